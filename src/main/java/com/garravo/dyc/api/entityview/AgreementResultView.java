/*
 * Holds one agreement record in private fields, reached only through plain getter and setter pairs
 * that store and return references without checks. No method derives or validates anything, so
 * every value, null included, comes back exactly as last set.
 */
package com.garravo.dyc.api.entityview;

import java.util.Date;

public class AgreementResultView  extends BaseView{

	private static final long serialVersionUID = 1L;

	private Long id;
	
	private String fileName;
	
	private String downloadUrl;

	/**
	 * Because the field is named getAgreement, its bean accessors are getGetAgreement and
	 * setGetAgreement, and renaming the field changes the property name that bean-based tools see.
	 */
	private String getAgreement;
	
	private Integer status;
	
	private String type;
	
	private String jumpUrl;
	
	private Integer defaultAgreeStatus;
	
	/**
	 * Dates are stored and returned as the same mutable Date objects, so a caller that changes a
	 * returned Date also changes this view.
	 */
	private Date createTime;
	
	private Date updateTime;
	
	private String versionName;
	
	/**
	 * versionNo is numeric while versionName is free text, and nothing here keeps the two
	 * consistent.
	 */
	private Integer versionNo;

	public Date getCreateTime() {
		return createTime;
	}

	public Integer getDefaultAgreeStatus() {
		return defaultAgreeStatus;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String getGetAgreement() {
		return getAgreement;
	}

	public Long getId() {
		return id;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}


	public Integer getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getVersionName() {
		return versionName;
	}

	public Integer getVersionNo() {
		return versionNo;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}


	public void setDefaultAgreeStatus(Integer defaultAgreeStatus) {
		this.defaultAgreeStatus = defaultAgreeStatus;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setGetAgreement(String getAgreement) {
		this.getAgreement = getAgreement;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}


	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionNo(Integer versionNo) {
		this.versionNo = versionNo;
	}

	
	
}
