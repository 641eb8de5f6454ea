/*
 * Carries the feedback text on top of BaseParameter; Lombok's @Getter and @Setter generate the
 * accessors for content.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;

import lombok.Getter;
import lombok.Setter;

/**
 * 意见反馈
 */
@Getter
@Setter
public class FeedbackParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    private String content;// 反馈内容

}
