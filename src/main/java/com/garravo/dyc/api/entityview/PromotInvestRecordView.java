package com.garravo.dyc.api.entityview;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 好友投资流水View
 *
 */
public class PromotInvestRecordView extends BaseView {
    /**
     * Serialization checks this value per class, so sharing it with the other Promot views does
     * not tie their serialized forms together.
     */
    private static final long serialVersionUID = 7244760717804127575L;

    private Long id;
    /**
     * 投资时间
     */
    private Date investTime;
    /**
     * 好友昵称
     */
    private String userName;
    /**
     * 项目名称
     */
    private String productName;
    /**
     * 投资金额
     */
    private BigDecimal money;
    /**
     * 奖励百分比
     */
    private BigDecimal rate;
    /**
     * 投资额
     */
    private BigDecimal investMoney;
    /**
     * 投资周期（投资天数）
     */
    private Integer cycle;
    /**
     * 我的收益
     */
    private BigDecimal yield;

    /**
     * 获取 投资周期（投资天数）.
     *
     * @return Value for 投资周期（投资天数）.
     */
    public Integer getCycle() {
        // Cycle is counted in days, per the field comment.
        return cycle;
    }

    /**
     * 返回Id.
     *
     * @return the value of ID
     */
    public Long getId() {
        return id;
    }

    /**
     * 获取 投资额.
     *
     * @return Value for 投资额.
     */
    public BigDecimal getInvestMoney() {
        // investMoney and money are separate fields, and neither setter updates the other.
        return investMoney;
    }

    /**
     * 获取 投资时间.
     *
     * @return Value for 投资时间.
     */
    public Date getInvestTime() {
        return investTime;
    }

    /**
     * 获取 投资金额.
     *
     * @return Value for 投资金额.
     */
    public BigDecimal getMoney() {
        return money;
    }

    /**
     * 获取 项目名称.
     *
     * @return Value for 项目名称.
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 获取 奖励百分比.
     *
     * @return Value for 奖励百分比.
     */
    public BigDecimal getRate() {
        // Reward percentage as stored. yield is set on its own and is not computed from rate here.
        return rate;
    }

    /**
     * 获取 好友昵称.
     *
     * @return Value for 好友昵称.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 获取 我的收益.
     *
     * @return Value for 我的收益.
     */
    public BigDecimal getYield() {
        return yield;
    }

    /**
     * 设置 投资周期（投资天数）.
     *
     * @param cycle Value to set for 投资周期（投资天数）.
     */
    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }

    /**
     * 设置Id.
     *
     * @param id the value for ID
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 设置 投资额.
     *
     * @param investMoney Value to set for 投资额.
     */
    public void setInvestMoney(BigDecimal investMoney) {
        this.investMoney = investMoney;
    }

    /**
     * 设置 投资时间.
     *
     * @param investTime Value to set for 投资时间.
     */
    public void setInvestTime(Date investTime) {
        this.investTime = investTime;
    }

    /**
     * 设置 投资金额.
     *
     * @param money Value to set for 投资金额.
     */
    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    /**
     * 设置 项目名称.
     *
     * @param productName Value to set for 项目名称.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 设置 奖励百分比.
     *
     * @param rate Value to set for 奖励百分比.
     */
    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    /**
     * 设置 好友昵称.
     *
     * @param userName Value to set for 好友昵称.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 设置 我的收益.
     *
     * @param yield Value to set for 我的收益.
     */
    public void setYield(BigDecimal yield) {
        this.yield = yield;
    }

    @Override
    public String toString() {
        // Strings are quoted, so an empty name logs as '' and a null name as 'null'.
        return "PromotInvestRecordView{" +
                "id=" + id +
                ", investTime=" + investTime +
                ", userName='" + userName + '\'' +
                ", productName='" + productName + '\'' +
                ", money=" + money +
                ", rate=" + rate +
                ", investMoney=" + investMoney +
                ", cycle=" + cycle +
                ", yield=" + yield +
                '}';
    }
}
