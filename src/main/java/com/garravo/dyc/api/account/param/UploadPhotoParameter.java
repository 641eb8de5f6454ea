/*
 * Base parameter subclass adding one public string field, fileStr, with no accessors.
 */
package com.garravo.dyc.api.account.param;

import com.garravo.dyc.api.base.BaseParameter;

public class UploadPhotoParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String             fileStr;

}
