package com.garravo.dyc.api.entityview;

/**
 * 登录（注册后登录）成功返回的用户凭证
 */
public class LoginUserView extends BaseView {

    private static final long serialVersionUID = 1L;

    /**
     * 访问令牌；为空时按登录失败处理
     */
    public String accessToken;

    /**
     * 登录用户标识，用于统计时识别用户
     */
    public String loginId;

    /**
     * 是否需要强制开通存管账户. A primitive that defaults to false when the server leaves it out,
     * because the login screen tests it directly.
     */
    public boolean forceOpenAccount;

}
