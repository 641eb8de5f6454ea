/*
 * Carries the data for sending a user into card binding: the target address, the address reached
 * after success, an order number and a bind-type code. Each field is public and also has a
 * getter/setter pair over the same state. The bind type is stored as a String code. putBindType
 * writes an enum's code in, while findBindType and getBindTypeText resolve a code back to BindType
 * through BindType.getByCode.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.type.BindType;

/**
 * 绑卡跳转URL视图
 * 
 *
 */
public class BindCardAuthView  extends BaseView {

    private static final long serialVersionUID = 1L;

    /**
     * 跳转URL
     */
    public String url;
    
    /**
     * 跳转URL成功后，重定向后的URL
     */
    public String successUrl;
    
    /**
     * 订单号
     */
    public String orderNo;


    /**
     * 绑卡类型：@{link BindType}
     */
    public String bindType;
    
    
    /**
     *  跳转URL
     * 
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     *  跳转URL
     * 
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    
    /**
     * 跳转URL成功后，重定向后的URL
     * 
     * @return
     */
    public String getSuccessUrl() {
        return successUrl;
    }

    /**
     * 跳转URL成功后，重定向后的URL
     * 
     * @param successUrl
     */
    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    
    /**
     * 订单号
     * 
     * @return
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 订单号
     * 
     * @param orderNo
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    
    /**
     * 绑卡类型：@{link BindType}
     * 
     * @return
     */
    public String getBindType() {
        return bindType;
    }

    /**
     * 绑卡类型：@{link BindType}
     * 
     * @param bindType
     */
    public void setBindType(String bindType) {
        this.bindType = bindType;
    }
    
    /**
     * 绑卡类型：@{link BindType}
     * 
     * @param bindType
     */
    public BindType findBindType(String bindType) {
        // Looks up the argument, not the stored bindType field, so callers must pass the code they
        // want resolved.
        return BindType.getByCode(bindType);
    }

    /**
     * 设置绑卡类型
     * 
     * @param bindType
     */
    public void putBindType(BindType bindType) {
        // A null argument is ignored, which leaves any earlier bindType in place instead of
        // clearing it.
        if (bindType != null) {
            this.bindType = bindType.getCode();
        }
    }
    
    /**
     * 绑卡类型：@{link BindType}
     * 
     * @return
     */
    public String getBindTypeText() {
        // Resolves the stored code on each call; when getByCode finds no match the text is an
        // empty string rather than null.
        BindType type = BindType.getByCode(bindType);
        return type == null ? "" : type.getBundleKey(); 
    }
    
    
}
