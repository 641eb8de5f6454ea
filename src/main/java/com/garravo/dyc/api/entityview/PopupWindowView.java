package com.garravo.dyc.api.entityview;

/**
 * com.garravo.dyc.api.entityview
 */
public class PopupWindowView extends BaseView {
    private static final long serialVersionUID = 1L;
    public String picture;        //	picture	String	图片
    /**
     * Per the note, 0 means no activity and 1 means an activity. The field is boxed, so it may be
     * null.
     */
    public Integer status;    //	status	Integer	0无活动   1有活动
    public String text;        //	text	String	窗口显示文字

}
