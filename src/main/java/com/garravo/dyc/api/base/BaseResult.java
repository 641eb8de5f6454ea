/*
 * Serializable response envelope holding a return code and message. isSuccess and isNotLogin
 * compare the code with ServiceError constants, so a null code matches neither check.
 */
package com.garravo.dyc.api.base;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 基础返回类型
 */
@Getter
@Setter
@NoArgsConstructor
public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer retCode;// 返回码

    private String retMsg;// 返回消息

    public BaseResult(int retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /**
     * Any code other than the success value counts as failed, including a null code.
     */
    public boolean isFailed() {
        return !isSuccess();
    }

    public boolean isNotLogin() {
        return retCode != null && retCode.intValue() == ServiceError.NOT_LOGIN_ERROR.value;
    }

    public boolean isSuccess() {
        return retCode != null && retCode.intValue() == ServiceError.SUCCESS.value;
    }

}
