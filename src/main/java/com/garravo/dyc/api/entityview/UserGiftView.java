package com.garravo.dyc.api.entityview;

import java.util.Date;

/**
 * 用户礼券实体
 */
public class UserGiftView extends BaseView {
    private static final long serialVersionUID = 1L;

    /**
     * This is a Long here, while UserDetailInfoView uses Integer for userId, so convert when
     * moving ids between them.
     */
    public Long userId;
    public String giftName;
    public Date expiredTime;
    public Date receiveTime;
    /**
     * This is an Integer, so null is possible besides the 1 and 0 in the note.
     */
    public Integer status;  //1,启用 0，未启用
    /**
     * This is a raw Integer code, and nothing in this class maps it to a meaning.
     */
    public Integer source;
    public String remark;
    /**
     * id and imgUrl have no accessors, so they are reached only as public fields.
     */
    public Long id;
    public String imgUrl;

    /**
     * @return the userId
     */
    public Long getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * @return the giftName
     */
    public String getGiftName() {
        return giftName;
    }

    /**
     * @param giftName
     *            the giftName to set
     */
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * @return the expiredTime
     */
    public Date getExpiredTime() {
        return expiredTime;
    }

    /**
     * @param expiredTime
     *            the expiredTime to set
     */
    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * @return the receiveTime
     */
    public Date getReceiveTime() {
        return receiveTime;
    }

    /**
     * @param receiveTime
     *            the receiveTime to set
     */
    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * @return the status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return the source
     */
    public Integer getSource() {
        return source;
    }

    /**
     * @param source
     *            the source to set
     */
    public void setSource(Integer source) {
        this.source = source;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark
     *            the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

}
