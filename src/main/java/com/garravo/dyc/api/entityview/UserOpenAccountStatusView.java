/*
 * Returns a user's account-opening state as a single Integer status code.
 */
package com.garravo.dyc.api.entityview;

/**
 * 用户开户状态
 */
public class UserOpenAccountStatusView extends BaseView {

    private static final long serialVersionUID = 1L;
    // 开户状态
    public Integer status;
}
