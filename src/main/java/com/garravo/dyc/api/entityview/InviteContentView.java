/*
 * Bundles the pieces of an invitation to share: body text, an image URL, the invite link and a
 * title. All four are plain strings, exposed both as public fields and through getters and
 * setters, with no checks on format or emptiness.
 */
package com.garravo.dyc.api.entityview;

public class InviteContentView extends BaseView {
    private static final long serialVersionUID = 1L;

    public String content;
    public String imgUrl;
    public String inviteUrl;
    public String title;

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
