/*
 * Empty serializable base type with no fields of its own.
 */
package com.garravo.dyc.api.base;

import java.io.Serializable;

/**
 * 基础展示类
 */
public class BaseView implements Serializable {

    private static final long serialVersionUID = 1L;

}
