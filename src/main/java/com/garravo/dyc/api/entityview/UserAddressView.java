package com.garravo.dyc.api.entityview;

/**
 * 用户收件地址
 */
public class UserAddressView extends BaseView {

    private static final long serialVersionUID = 1L;

    public Long id;

    public String personName;// 收件人

    public String mobilePhone;// 手机号

    public String province;// 省份

    public String city;// 城市

    public String area;// 地区

    public String address;// 详细地址

    public String postCode;// 邮编

    public String qq;// QQ

    public String email;// 邮箱

    /**
     * 地址类型："1" 为默认收货地址
     */
    public String type;

}
