/*
 * Root of the view classes; because it implements Serializable, every subclass is serializable.
 */
package com.garravo.dyc.api.entityview;

import java.io.Serializable;

/**
 * View基类
 * 
 *
 */
public class BaseView implements Serializable {


    private static final long serialVersionUID = 1L;


}
