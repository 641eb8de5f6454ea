package cn.com.garravo.android.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.com.garravo.dyc.master.R;

public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView target) {
        com.bumptech.glide.Glide.with(context).load(url).crossFade().placeholder(R.drawable.ic_launcher_bg).error(R.drawable.ic_launcher_bg).into(target);
    }

    /**
     * Unlike the overload above, this passes the given resource to just one step of the chain and
     * has no placeholder(...) step.
     */
    public static void loadImage(Context context, String url, ImageView target, int defaultImageResId) {
        com.bumptech.glide.Glide.with(context).load(url).crossFade().error(defaultImageResId).into(target);
    }
}
