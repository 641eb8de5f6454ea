/*
 * Carries a user's profile: phone, ID, name, gender, birthday, province, family, job and income
 * states with their display texts, mailbox, notification flags and address list. All fields are
 * private, so access goes through the getters and setters only. Each status has an Integer code
 * and a separate text field, and nothing here keeps the two in step. toString prints every field,
 * including the address list through its elements' own toString.
 */
package com.garravo.dyc.api.entityview;

import java.util.List;

/**
 * 用户基本信息
 */
public class UserDetailInfoView extends BaseView {
    private static final long serialVersionUID = 1L;

    /**
     * Every field is a boxed or reference type, so unset values read as null through the getters.
     */
    private String mobilePhone; //手机号码
    private Integer userId; //用户id
    private String personName; //客户的真实姓名
    private String gender; //性别
    /**
     * birthday is a plain string, and no date format is checked here.
     */
    private String birthday; //生日
    private String provinceName; //省名称
    /**
     * familyStatus, jobStatus and incomeStatus hold only codes. Their names live in the matching
     * Text fields, which must be set separately.
     */
    private Integer familyStatus; //家庭状况	“familyStatus”, “家庭状况”,”未婚未育,已婚未育,丁克家庭,已为人父母”
    private Integer jobStatus; //工作状况	“jobStatus”，“工作状况”,”班族,工商业主,学生,无业,退休”
    private Integer incomeStatus; //财务状况
    private String mailBox; //电子邮箱
    /**
     * messageStatus and topicStatus are Boolean, so null is a possible third state besides true
     * and false.
     */
    private Boolean messageStatus; //消息状态
    private Boolean topicStatus; //活动推送状态
    private String jobStatusText; //工作状态名字
    private String familyStatusText; //家庭状态名字
    private String incomeStatusText; //财务状况名字
    /**
     * The setter stores the list reference as given, and the getter returns that same reference.
     */
    private List<UserAddressView> addressList; //地址列表

    /**
     * @return the mobilePhone
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * @param mobilePhone
     *            the mobilePhone to set
     */
    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * @return the userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<UserAddressView> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<UserAddressView> addressList) {
        this.addressList = addressList;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Integer getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(Integer familyStatus) {
        this.familyStatus = familyStatus;
    }

    public Integer getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(Integer jobStatus) {
        this.jobStatus = jobStatus;
    }

    public Integer getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(Integer incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public String getMailBox() {
        return mailBox;
    }

    public void setMailBox(String mailBox) {
        this.mailBox = mailBox;
    }

    public Boolean getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(Boolean messageStatus) {
        this.messageStatus = messageStatus;
    }

    public Boolean getTopicStatus() {
        return topicStatus;
    }

    public void setTopicStatus(Boolean topicStatus) {
        this.topicStatus = topicStatus;
    }

    public String getJobStatusText() {
        return jobStatusText;
    }

    public void setJobStatusText(String jobStatusText) {
        this.jobStatusText = jobStatusText;
    }

    public String getFamilyStatusText() {
        return familyStatusText;
    }

    public void setFamilyStatusText(String familyStatusText) {
        this.familyStatusText = familyStatusText;
    }

    public String getIncomeStatusText() {
        return incomeStatusText;
    }

    public void setIncomeStatusText(String incomeStatusText) {
        this.incomeStatusText = incomeStatusText;
    }

    @Override
    public String toString() {
        // Every field is printed as is, and a null field prints as "null". addressList renders
        // through List.toString, which calls each element's toString.
        return "UserDetailInfoDataView [mobilePhone=" + mobilePhone + ", userId=" + userId + ", personName=" + personName
                + ", gender=" + gender + ", birthday=" + birthday + ", provinceName=" + provinceName + ", familyStatus="
                + familyStatus + ", jobStatus=" + jobStatus + ", incomeStatus=" + incomeStatus + ", mailBox=" + mailBox
                + ", messageStatus=" + messageStatus + ", topicStatus=" + topicStatus + ", jobStatusText="
                + jobStatusText + ", familyStatusText=" + familyStatusText + ", incomeStatusText=" + incomeStatusText
                + ", addressList=" + addressList + "]";
    }

}
