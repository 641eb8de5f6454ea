/*
 * Response envelope that adds one typed payload to the return code and message. The no-argument
 * constructor leaves the code, message and data null.
 */
package com.garravo.dyc.api.base;

import lombok.Getter;
import lombok.Setter;

/**
 * 业务数据类型
 */
@Getter
@Setter
public class ObjectResult<T> extends BaseResult {

    private static final long serialVersionUID = 1L;

    private T data;// 业务数据

    public ObjectResult() {
    }

    public ObjectResult(int retCode, String retMsg) {
        super(retCode, retMsg);
    }

}
