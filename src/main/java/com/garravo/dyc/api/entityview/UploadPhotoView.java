/*
 * Returns the result of an image upload: the stored path, file name, storage bucket and image URL,
 * as public fields.
 */
package com.garravo.dyc.api.entityview;

/**
 * 上传图片后返回View
 */
public class UploadPhotoView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     *路径
     */
    public String path;
    /**
     *文件名
     */
    public String fileName;
    /**
     *存放
     */
    public String bucket;
    /**
     *图片地址
     */
    public String url;
}
