/*
 * Holds a user's depository account details as public string fields with no logic: name, ID
 * number, electronic and virtual account numbers, reserved phone and opening branch.
 */
package com.garravo.dyc.api.entityview;

/**
 * 用户存管账户基础信息
 */
public class UserBankDepositoryInfoView extends BaseView {
    private static final long serialVersionUID = 1L;

    public String personName     ;//个人姓名
    public String personCardNo   ;//证件号
    public String virEcardNo     ;//虚拟电子账号
    public String ecardNo        ;//电子账号
    public String otherAccno     ;//虚拟二类账号
    public String reservedMobile ;//预留手机号
    public String branchName     ; // 开户支行名称
}
