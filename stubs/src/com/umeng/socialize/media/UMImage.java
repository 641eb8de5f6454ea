// Stand-in for the Umeng share SDK (com.umeng.socialize) in this project, not the SDK itself:
// only the members the app calls, written from its callers.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given either as a drawable resource or as an image URL.
 */
public class UMImage {

    private final Context context;
    private final int resId;
    private final String imageUrl;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
        this.imageUrl = null;
    }

    public UMImage(Context context, String imageUrl) {
        this.context = context;
        this.resId = 0;
        this.imageUrl = imageUrl;
    }

    /**
     * 缩略图，可以是图片自身
     */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "UMImage{" + (imageUrl != null ? imageUrl : "res:" + resId) + "}";
    }
}
