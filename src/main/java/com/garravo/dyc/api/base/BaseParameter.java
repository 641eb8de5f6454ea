/*
 * Serializable base for request parameters, holding the caller's terminal type and version code.
 */
package com.garravo.dyc.api.base;

import java.io.Serializable;

/**
 * 基础参数类型
 */
public class BaseParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    public String terminalType;// 终端类型

    public Integer versionCode;// 版本号

}
