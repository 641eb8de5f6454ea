/*
 * Describes one gold coin transaction: credits, transaction id, an operation type code, a remark
 * and a time. The operation type is kept as a raw string code. putOpType stores an enum's code,
 * and getOpTypeText maps the stored code back to that enum's bundle key.
 */
package com.garravo.dyc.api.entityview;

import com.garravo.dyc.api.constants.type.CreditsOpType;

import java.util.Date;

/**
 * com.garravo.dyc.api.entityview
 * 获取我的金币详情
 */
public class GoldCoinView extends BaseView {
    private static final long serialVersionUID = 1L;

    public Integer credits;    //    	Integer	积分
    public Long id;            //    	Long	交易流水ID
    public String opType;        //    	String	操作类型
    public String remark;        //    	String	备注
    public Date updateTime;    //    	Date	创建时间

    /**
     * Looks up the enum for the given code only; it does not read this view's opType.
     */
    public CreditsOpType findCreditsOpType(String code) {
        return CreditsOpType.getByCode(code);
    }

    public Integer getCredits() {
        return credits;
    }

    public Long getId() {
        return id;
    }

    public String getOpType() {
        return opType;
    }

    public String getOpTypeText() {
        CreditsOpType e = CreditsOpType.getByCode(opType);
        // When the lookup returns null, the result is an empty string instead of null, so callers
        // can render it directly.
        return e == null ? "" : e.getBundleKey();
    }

    public String getRemark() {
        return remark;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void putOpType(CreditsOpType type) {
        if (type != null) {
            this.opType = type.getCode();
        }
    }

    public void setCredits(Integer credits) {
        this.credits = credits;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
