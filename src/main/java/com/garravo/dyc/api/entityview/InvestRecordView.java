/*
 * Holds one investment record for listing: amount, time, record id and user name. Every field is
 * public and has a plain getter and setter pair. None of them validates or formats its value, so
 * amounts arrive as raw Double values.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

/**
 * com.garravo.dyc.api.entityview
 * 获取投资记录
 */
public class InvestRecordView extends BaseView {
    private static final long serialVersionUID = 1L;
    public Double amount;        //    	Double	投资金额
    public Date createdTime;    //    	Date	投资时间
    public Long id;                //    	Long	投资记录ID
    public String username;        //    	String	用户名

    public Double getAmount() {
        return amount;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
