/*
 * Shows one boot-page image fetched from the server in an ImageView, and reports each outcome to a
 * BootPageListener. load() first builds the file cache and then tries any cached result before
 * querying the server. A server result with pages is written to the cache and then passed to
 * showBootPage. showBootPage loads the first page's image and calls onPageReady when the image is
 * displayed. Every empty, failed, cancelled or throwing path ends in onNoPage instead, so the
 * caller can always move on.
 */
package cn.com.garravo.android.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.cache.ExpiringFileCache;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.net.RemoteApiClient;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.account.param.GetBootPageListParameter;
import com.garravo.dyc.api.account.result.GetBootPageListResult;
import com.garravo.dyc.api.entityview.BootPageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>
 * <code>
 * 显示启动页
 * </code>
 * </p>
 */
public class BootPageLoader {

    private Context context;
    /**
     * Held weakly so that a pending request or image load does not keep the view alive. Every use
     * calls get() and reports onNoPage once the view has been cleared.
     */
    private WeakReference<ImageView> imageView;
    private ExpiringFileCache<GetBootPageListResult> bootPageCache;
    private BootPageListener listener;

    /**
     * getPlaceholderRes supplies the drawable shown while the remote image is pending or could not
     * be loaded.
     */
    public interface BootPageListener {
        void onNoPage();

        void onPageReady(BootPageView bootPageView);

        int getPlaceholderRes();
    }

    public BootPageLoader(Context context, ImageView imageView, BootPageListener listener) {
        this.context = context;
        this.imageView = new WeakReference<>(imageView);
        this.listener = listener;
    }

    /**
     * Only the first entry of the list is used. An empty list, a cleared view or a blank
     * androidImgUrl ends in onNoPage without touching the view.
     */
    private void showBootPage(List<BootPageView> bootPageList) {
        if (bootPageList == null || bootPageList.size() == 0) {
            listener.onNoPage();
            return;
        }
        ImageView imageView = this.imageView.get();
        if (imageView == null) {
            listener.onNoPage();
            return;
        }

        final BootPageView bootPageView = bootPageList.get(0);
        String url = bootPageView.androidImgUrl;
        if (StringUtils.isEmpty(url)) {
            listener.onNoPage();
            return;
        }

        try {
            ImageLoader loader = ImageLoader.getInstance();
            // Initializes the shared loader on demand, so the calls below work even if the
            // application has not set it up yet.
            if (!loader.isInited()) {
                HakimApp.getInstance().initImageLoader();
            }
            // loadImageSync fetches the bitmap on the calling thread before the asynchronous
            // display starts. A non-null result clears the view's background; otherwise the
            // placeholder becomes the background behind the image.
            if (loader.loadImageSync(url) != null) {
                imageView.setBackgroundDrawable(null);
            } else {
                imageView.setBackgroundResource(listener.getPlaceholderRes());
            }
            DisplayImageOptions.Builder options = DisplayOptionsFactory.createPlainOptions();
            // Stretches the image to fill the view's bounds exactly.
            options.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
            // The page counts as ready only when display completes. Failure and cancellation
            // report no page, and the start event is ignored.
            loader.displayImage(url, imageView, options.build(), new SimpleImageLoadingListener() {

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    listener.onNoPage();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    listener.onPageReady(bootPageView);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    listener.onNoPage();
                }
            });
        } catch (Exception ex) {
            // Any exception from the loader setup or the calls above is reported as no page.
            listener.onNoPage();
        }
    }

    private void initCache() {
        // The cache is named "splash" and its entries expire after 300000 ms, which is five
        // minutes.
        this.bootPageCache = new ExpiringFileCache<GetBootPageListResult>(GetBootPageListResult.class) {
            @Override
            protected long getDefaultExpiryMillis() {
                return 300000L;
            }

            @Override
            protected String getCacheName() {
                return "splash";
            }

        };
        // Writing stays enabled, so each successful fetch that has pages is stored. Reading is
        // switched off.
        this.bootPageCache.setReadEnabled(false);
        this.bootPageCache.setWriteEnabled(true);
    }

    /**
     * A cached result with data is shown first. The server is still queried afterwards if the
     * cache deletes on expiry, or if nothing usable was cached.
     */
    private void loadCachedPage() {
        GetBootPageListResult bootPageResult = this.bootPageCache.get();
        if (bootPageResult != null && bootPageResult.getData() != null) {
            showBootPage(bootPageResult.getData());
            if (!this.bootPageCache.isDeleteOnExpire()) {
                return;
            }
        }

        fetchBootPage();
    }

    private void fetchBootPage() {
        ImageView imageView = this.imageView.get();
        if (imageView == null) {
            listener.onNoPage();
            return;
        }
        // The placeholder is set as the image while the request is in flight.
        imageView.setImageResource(listener.getPlaceholderRes());
        GetBootPageListParameter param = new GetBootPageListParameter();
        new RemoteApiClient(context).getBootPageList(param, new ApiCallback<GetBootPageListResult>(GetBootPageListResult.class) {
            @Override
            public void onSuccess(GetBootPageListResult result) {
                // Only a success that carries at least one page is cached and displayed. A success
                // with an empty list, a failure or any other state reports onNoPage.
                if (result.isSuccess()) {
                    final List<BootPageView> bootPageList = result.getData();
                    if (bootPageList != null && bootPageList.size() > 0) {
                        bootPageCache.put(result);
                        showBootPage(result.getData());
                        return;
                    }
                    listener.onNoPage();
                    return;
                } else if (result.isFailed()) {
                    listener.onNoPage();
                    return;
                }
                listener.onNoPage();
            }

            @Override
            public void onFailure(Exception ex) {
                listener.onNoPage();
            }

            @Override
            public void onNoNetwork() {
                // The base no-network handling runs before no page is reported.
                super.onNoNetwork();
                listener.onNoPage();
            }

        });
    }

    /**
     * The cache must exist before loadCachedPage reads it, which is why initCache runs first.
     */
    public void load() {
        initCache();
        loadCachedPage();
    }
}
