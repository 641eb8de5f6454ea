package com.garravo.dyc.api.user.result;

import com.garravo.dyc.api.base.ObjectResult;

/**
 * 获取验证码-供App使用
 *
 * The payload is one String: the image captcha as a Base64 string, shown by the login and
 * register screens.
 */
public class GetValidateCodeResult extends ObjectResult<String> {

    private static final long serialVersionUID = 1L;

}
