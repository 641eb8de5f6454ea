package cn.com.garravo.android.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.com.garravo.dyc.master.R;

public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView target) {
        com.bumptech.glide.l.c(context).a(url).f().d(R.drawable.ic_launcher_bg).j(R.drawable.ic_launcher_bg).a(target);
    }

    /**
     * Unlike the overload above, this passes the given resource to just one step of the chain and
     * has no d(...) step.
     */
    public static void loadImage(Context context, String url, ImageView target, int defaultImageResId) {
        com.bumptech.glide.l.c(context).a(url).f().j(defaultImageResId).a(target);
    }
}
