package com.garravo.dyc.api.entityview;

import java.util.Date;

/** 邀请记录View */
public class PromotInviteRecordView extends BaseView {
  /**
   * Same value as the other Promot views. Serialization checks it per class, so this does not link
   * them.
   */
  private static final long serialVersionUID = 7244760717804127575L;

  /** 返回Id. */
  private Long id;

  /** 被邀好友昵称. */
  private String inviteUserName;

  /** 注册时间. */
  private Date registerTime;

  /** 投资状态. */
  private Integer investStatus;

  /**
   * 返回Id.
   *
   * @return the value of ID
   */
  public Long getId() {
    return id;
  }

  /**
   * 获取 投资状态.
   *
   * @return Value for 投资状态.
   */
  public Integer getInvestStatus() {
    // Status code as a raw Integer. Nothing here maps it to a status.
    return investStatus;
  }

  /**
   * 获取 被邀好友昵称.
   *
   * @return Value for 被邀好友昵称.
   */
  public String getInviteUserName() {
    return inviteUserName;
  }

  /**
   * 获取 注册时间.
   *
   * @return Value for 注册时间.
   */
  public Date getRegisterTime() {
    return registerTime;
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
   * 设置 投资状态.
   *
   * @param investStatus Value to set for 投资状态.
   */
  public void setInvestStatus(Integer investStatus) {
    this.investStatus = investStatus;
  }

  /**
   * 设置 被邀好友昵称.
   *
   * @param inviteUserName Value to set for 被邀好友昵称.
   */
  public void setInviteUserName(String inviteUserName) {
    this.inviteUserName = inviteUserName;
  }

  /**
   * 设置 注册时间.
   *
   * @param registerTime Value to set for 注册时间.
   */
  public void setRegisterTime(Date registerTime) {
    this.registerTime = registerTime;
  }

  /**
   * Strings are printed without quotes, so a null name shows as null.
   */
  @Override
  public String toString() {
    return "PromotInviteRecordView [id="
        + id
        + ", inviteUserName="
        + inviteUserName
        + ", investStatus="
        + investStatus
        + ", registerTime="
        + registerTime
        + "]";
  }
}
