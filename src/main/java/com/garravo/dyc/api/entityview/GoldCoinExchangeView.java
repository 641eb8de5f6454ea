/*
 * Carries one gold coin exchange entry as plain data: the credits spent, how many were exchanged,
 * the target id, an amount and a timestamp. Each field is public and also has a matching getter
 * and setter, so it can be filled directly or through bean-style accessors. No method checks or
 * converts a value.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

/**
 * com.garravo.dyc.api.entityview
 * 金币兑换产品列表
 */
public class GoldCoinExchangeView extends BaseView {
    private static final long serialVersionUID = 1L;

    public Integer credits;        //    	Integer	使用积分
    public Integer exchangeCount;    //    	Integer	兑换数量
    public Long id;                //    	Long	兑换标的id
    public Double money;            //    	double	投资金额
    public Date updateTime;        //    	Date	创建时间

    public Integer getCredits() {
        return credits;
    }

    public Integer getExchangeCount() {
        return exchangeCount;
    }

    public Long getId() {
        return id;
    }

    public Double getMoney() {
        return money;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setCredits(Integer credits) {
        this.credits = credits;
    }

    public void setExchangeCount(Integer exchangeCount) {
        this.exchangeCount = exchangeCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
