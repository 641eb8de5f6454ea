// Stand-in for the Umeng share SDK (com.umeng.socialize) in this project, not the SDK itself:
// only the members the app calls, written from its callers.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, given either as a drawable resource or as an image URL.
 */
public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String imageUrl) {
    }

    /**
     * 缩略图，可以是图片自身
     */
    public void setThumb(UMImage thumb) {
    }
}
