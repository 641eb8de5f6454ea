/*
 * Names the avatar-upload response by fixing ObjectResult's type argument to UploadPhotoView and
 * declaring no other members.
 */
package com.garravo.dyc.api.account.result;

import com.garravo.dyc.api.base.ObjectResult;
import com.garravo.dyc.api.entityview.UploadPhotoView;

/**
 * 头像上传接口
 *
 * The payload is one UploadPhotoView.
 */
public class UploadPhotoResult extends ObjectResult<UploadPhotoView> {

    private static final long serialVersionUID = 1L;

}
