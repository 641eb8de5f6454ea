/*
 * Three primitive flags, all false until a caller sets them.
 */
package com.garravo.dyc.api.entityview;

/**
 * 响应给页面的字段
 * 发送验证码之后，返回给页面
 * 是否拆标
 * 是否新用户
 * 是否成功
 */
public class OpenAccountSubmitView extends BaseView {


    private static final long serialVersionUID = 1L;

    public boolean newUser;
    public boolean success;
    public boolean needSplit;

}
