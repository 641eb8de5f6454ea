package cn.com.garravo.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.cache.ExpiringFileCache;
import cn.com.garravo.android.handler.DisplayOptionsFactory;
import cn.com.garravo.android.handler.JsHandler;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.net.RemoteApiClient;
import cn.com.garravo.android.ui.ProductDetailActivity;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.common.param.GetBannerListParameter;
import com.garravo.dyc.api.common.result.GetBannerListResult;
import com.garravo.dyc.api.constants.type.BannerType;
import com.garravo.dyc.api.entityview.BannerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Banner carousel that requests its banner list as soon as it is constructed. It shows one dot per
 * banner and advances one page every ROTATE_INTERVAL_MS (15 s) while auto-scroll is enabled.
 */
public class AdvertisingBannerView extends LinearLayout {

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<View> dotViews;
    private BannerPagerAdapter pagerAdapter;
    private BannerPageChangeListener pageChangeListener;
    // Current banner position of the ViewPager
    private int currentPosition = 0;
    private View layoutRoot;
    // BannerListener
    public BannerListener bannerListener;
    // Handler to automatically scroll the ViewPager
    private AutoScrollHandler rotateHandler;
    // Banner image rotate interval
    private static final long ROTATE_INTERVAL_MS = 15000L;
    // Banner size adjusted
    private boolean sizeApplied = false;
    // Automatic scrolling of banner images enabled/disabled
    private boolean autoScrollEnabled = true;
    private ExpiringFileCache<GetBannerListResult> bannerRequest;
    // Automatic scrolling of banner images has stopped completely
    private boolean stopped = false;
    // Token to distinguish the ViewPager rotation status
    private int rotateToken = 0;

    public AdvertisingBannerView(Context context) {
        super(context);
        init(context);
    }

    public AdvertisingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's children are added to this view.
        layoutRoot = inflater.inflate(R.layout.layout_advertising_banner_view, this, true);
        viewPager = (ViewPager) layoutRoot.findViewById(R.id.view_pager);
        dotLayout = (LinearLayout) layoutRoot.findViewById(R.id.dot_layout);
        // Initialize the ViewPager's Adapter
        pagerAdapter = new BannerPagerAdapter(context);
        viewPager.setAdapter(pagerAdapter);
        // Add the OnPageChangeListener
        pageChangeListener = new BannerPageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Create the event handler that will auto-scroll the ViewPager's images
        rotateHandler = new AutoScrollHandler(this);

        // Initial the banner listeners
        initListeners();
        // The request starts inside the constructor, and bannerListener is only read when the
        // response arrives. A listener set through setViewResultListener before then still
        // receives the result.
        loadBanners();
    }

    private void initListeners() {
    }

    /**
     * Download the banner list from the server
     */
    private void loadBanners() {
        getBannerList();
    }

    /**
     * Fill the result page into control
     *
     * @param banners
     */
    private void setResult(List<BannerView> banners) {
        // Any earlier dots are removed first, so calling this again leaves exactly one dot per
        // banner.
        this.dotLayout.removeAllViews();
        int bannerCount = banners.size();
        // Keeps a restored position valid when the new list is shorter. For example, position 4
        // with 3 banners restarts at 0.
        if (this.currentPosition >= bannerCount) {
            this.currentPosition = 0;
        }
        this.dotViews = new ArrayList<View>(bannerCount);
        // Dot size and margins are raw pixels, not dp. Each dot takes 15 + 4 + 4 = 23 px of width,
        // so 5 banners give a 115 px row.
        for (int index = 0; index < bannerCount; index++) {
            // Create a dot to indicate a flag
            ImageView dotView = new ImageView(getContext());
            // Control the width and height of the dot view
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.leftMargin = 4;
            params.rightMargin = 4;
            this.dotLayout.addView(dotView, params);
            this.dotViews.add(dotView);
        }
        // Bind the banner data to view pager adapter
        this.pagerAdapter.setBanners(banners);
        // Switch to the current page if the page restored
        this.viewPager.setCurrentItem(currentPosition);
        // Call by pageChangeListener manually
        this.pageChangeListener.onPageSelected(currentPosition);
        // Start the auto scroll message
        this.rotateToken = NumberUtils.random(0, 1000000);
        // A fresh token is taken on every call. Any message still queued from an earlier call
        // carries the old token in arg2, so AutoScrollHandler drops it and only the newest loop
        // keeps running. arg1 records the position the advance is meant for.
        this.rotateHandler.sendMessageDelayed(this.rotateHandler.obtainMessage(0, currentPosition, rotateToken), ROTATE_INTERVAL_MS);
    }

    /**
     * Pause the automatic scrolling of the ViewPager
     */
    public void pauseAutoScroll() {
        // The handler loop keeps rescheduling while paused and only skips the page change.
        // Resuming takes effect at the next tick, up to 15 s later.
        this.autoScrollEnabled = false;
    }

    /**
     * Resume the automatic scrolling of the ViewPager
     */
    public void resumeAutoScroll() {
        this.autoScrollEnabled = true;
    }

    /**
     * Stop automatic scrolling the banner permanently
     */
    public void stopAutoScroll() {
        // Once set, the handler stops rescheduling and createItemView returns null for new pages.
        // Nothing in this class clears the flag.
        this.stopped = true;
    }

    /**
     * Get banner list from server
     */
    public void getBannerList() {
        // A new client is created on every call. A null result or null data triggers no callback,
        // and failures are ignored.
        GetBannerListParameter parameter = new GetBannerListParameter();
        parameter.putBannerType(BannerType.ADVERTISING_PAGE);
        RemoteApiClient client = new RemoteApiClient(getContext());
        client.getBannerList(parameter, new ApiCallback<GetBannerListResult>(GetBannerListResult.class) {

            @Override
            public void onSuccess(GetBannerListResult result) {
                if (result != null && result.getData() != null) {
                    List<BannerView> banners = result.getData();
                    // The listener is notified before the pages are rebuilt. An empty list only
                    // calls onBannersEmpty and leaves the current banners in place.
                    if (banners != null && banners.size() > 0) {
                        // Call bannerListener.onBannersLoaded() successfully
                        if (bannerListener != null) {
                            bannerListener.onBannersLoaded(banners);
                        }
                        // Populate the page control with successful result
                        setResult(result.getData());

                    } else {
                        // Call bannerListener.onBannersEmpty() when no result
                        if (bannerListener != null) {
                            bannerListener.onBannersEmpty();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Exception ex) {

            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Applied only once. setLayoutParams requests another layout pass, which would otherwise
        // repeat this block, and width changes after the first layout are ignored.
        if (!this.sizeApplied) {
            this.sizeApplied = true;
            ViewGroup.LayoutParams params = getLayoutParams();
            int width = r - l;
            // Compute the height based on banner ratio
            double ratio = 1.7857142857142858;
            // The height is truncated. For example, a width of 1080 px gives 1080 / 1.7857… =
            // 604.8, stored as 604.
            int height = (int) ((width * 1.0) / ratio);
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * Set the BannerListener
     *
     * @param bannerListener
     */
    public void setViewResultListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public interface BannerListener {
        void onBannersLoaded(List<BannerView> banners);

        void onBannersEmpty();
    }

    /**
     * BannerPagerAdapter represents how the banners will be presented
     */
    public class BannerPagerAdapter extends PagerAdapter implements OnClickListener {

        private LayoutInflater inflater;
        private List<BannerView> banners;
        private ImageLoader imageLoader;
        private DisplayImageOptions displayOptions;

        public BannerPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Initialize image loader and options
            imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                HakimApp.getInstance().initImageLoader();
            }
            displayOptions = DisplayOptionsFactory.createPlainOptions().build();
        }

        /**
         * Set the model into the pager adapter.
         *
         * @param banners
         */
        public void setBanners(List<BannerView> banners) {
            this.banners = banners;
            // Together with getItemPosition returning POSITION_NONE, this makes the ViewPager
            // destroy and recreate every page from the new list.
            this.notifyDataSetChanged();
        }

        /**
         * Get the current banner
         *
         * @param index
         * @return the banner in given index
         */
        public BannerView getBanner(int index) {
            BannerView banner = null;
            // Returns null for out-of-range indexes and before banners are set, so callers must
            // check.
            if (this.banners != null && index > -1 && index < this.banners.size()) {
                banner = this.banners.get(index);
            }
            return banner;
        }

        /**
         * Perform safe destroyItem operation
         *
         * @param container The container View
         * @param position  Position index of the item to be destroyed
         * @param object    Object of the item to be destroyed
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Exceptions are swallowed, so a failure here leaves the page in place instead of
            // crashing the pager.
            try {
                this.destroyItemView(container, position, object);
            } catch (Exception ex) {
                // Ignore
            }
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return this.banners != null ? this.banners.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page counts as removed on notifyDataSetChanged, so stale pages are
            // never reused.
            return POSITION_NONE;
        }

        /**
         * Perform safe instantiateItem operation
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = null;
            try {
                // May return null, either when stopped or for a missing banner. isViewFromObject
                // then matches no view for that position.
                item = this.createItemView(container, position);
            } catch (Exception ex) {
                // Ignore
            }
            return item;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the item view itself.
            return view.equals(object);
        }

        @Override
        public void onClick(View v) {
            try {
                this.handleClick(v);
            } catch (Exception ex) {
                // Ignore
            }
        }

        /**
         * Handle click to open this banner
         *
         * @param v
         */
        private void handleClick(View v) {
            // Get the banner in the tag property
            BannerView banner = (BannerView) v.getTag(R.id.image_view);
            if (banner != null) {
                // Open this banner properly
                this.openBanner(banner);
            }
        }

        /**
         * The bitmap is recycled before the view is removed, so it must not be drawn by any other
         * view afterwards.
         */
        private void destroyItemView(ViewGroup container, int position, Object object) {
            if (object != null) {
                View itemView = (View) object;
                // Clear up the Bitmap in the ImageView
                ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
                if (bitmapDrawable != null) {
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                ((ViewPager) container).removeView(itemView);
            }
        }

        /**
         * Open this banner picture depends on the configuration
         */
        private void openBanner(BannerView banner) {
            // Start a different action for this banner by the destination
            try {
                this.routeBanner(banner);
            } catch (Exception ex) {
                // Ignore
            }
        }

        private void openProductDetail(String borrowNo) {
            Context context = getContext();
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("borrowNo", borrowNo);
            context.startActivity(intent);
        }

        /**
         * Route the banner link to different destinations by its URI
         *
         * @param banner
         */
        private void routeBanner(BannerView banner) {
            // Drop out if the uri string is empty
            if (StringUtils.isEmpty(banner.webUrl)) {
                return;
            }
            HashMap<String, String> uriParameters = StringUtils.parseUrlParameters(banner.webUrl);
            if (uriParameters != null) {
                // If the uri contains a product number, open the product detail
                String borrowNo = uriParameters.get("borrowNo");
                if (StringUtils.isNotEmpty(borrowNo)) {
                    this.openProductDetail(borrowNo);
                    return;
                }
                // Detect if the target class is an Activity and then call normal route
                String activityClassName = uriParameters.get("activityClassName");
                if (StringUtils.isNotEmpty(activityClassName)) {
                    Class<?> activityClass = JsHandler.parseClass(activityClassName);
                    // Classes that are not Activity types fall through to the web page.
                    if (activityClass != null && (Activity.class.isAssignableFrom(activityClass)
                            || FragmentActivity.class.isAssignableFrom(activityClass))) {
                        // Open the Activity by parameters
                        Context context = getContext();
                        JsHandler.startActivityWithParameters(context, activityClass, uriParameters);
                        return;
                    }
                }
            }
            // Otherwise, open the web page directly
            this.openWebPage(banner);
        }

        private void openWebPage(BannerView banner) {
            // Open the webpage with an intent directly
            Context context = getContext();
            Intent intent = new Intent(context, FeedbackWebviewActivity.class);
            intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, banner.title);
            intent.putExtra(FeedbackWebviewActivity.URL_EXTRA, banner.webUrl);
            context.startActivity(intent);
        }

        private Object createItemView(final ViewGroup container, final int position) {
            // Create nothing once the banner has been stopped
            if (stopped) {
                return null;
            }
            // Get the banner information
            BannerView banner = this.getBanner(position);
            if (banner == null) {
                return null;
            }

            // Get nested item view
            View itemView = inflater.inflate(R.layout.layout_banner_item, container, false);
            // Get the image view of the item
            ImageView imageView = (ImageView) itemView.findViewById(R.id.image_view);
            String imageUri = banner.imageUrl;
            // Treat absolute paths as local files
            if (imageUri.startsWith("/")) {
                imageUri = "file://" + imageUri;
            }
            // Initialize the image loader if necessary
            if (!imageLoader.isInited()) {
                HakimApp.getInstance().initImageLoader();
            }
            imageLoader.displayImage(imageUri, imageView, displayOptions,
                    new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                      com.nostra13.universalimageloader.core.assist.FailReason failReason) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            super.onLoadingCancelled(s, view);

                        }
                    });
            // Keep the banner in tag property
            imageView.setTag(R.id.image_view, banner);
            // The adapter is the click listener for every page. It reads the banner back from the
            // tag set just above.
            imageView.setOnClickListener(this);
            // Add the banner item into the container
            ViewPager viewPager = (ViewPager) container;
            // The item view is both added to the pager and returned, which is what
            // isViewFromObject compares against.
            viewPager.addView(itemView, 0);

            return itemView;
        }
    }

    /**
     * BannerPageChangeListener represents a change listener of the ViewPager
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The flag is true after SETTLING and false after DRAGGING. A smooth page change (DRAGGING
         * or setCurrentItem, then SETTLING, then IDLE) therefore does not wrap. A drag that
         * returns straight to IDLE on the first or last page jumps to the opposite end.
         */
        boolean settling = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Dragging end
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !settling) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !settling) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    settling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    settling = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Auto-scroll compares this value with msg.arg1. A manual swipe therefore cancels the
            // pending advance, and the loop continues from the new page.
            currentPosition = position;
            // Change the dot color to indicate a different banner
            if (dotViews != null) {
                for (int index = 0; index < dotViews.size(); index++) {
                    if (index == position) {
                        dotViews.get(position).setBackgroundResource(R.drawable.vp_dot_selected_blue);
                    } else {
                        dotViews.get(index).setBackgroundResource(R.drawable.vp_dot_selected);
                    }
                }
            }

        }

    }

    /**
     * AutoScrollHandler to scroll the ViewPager regularly
     */
    static class AutoScrollHandler extends Handler {

        /**
         * A weak reference, so queued delayed messages do not keep a detached view alive. Once the
         * view is collected the loop ends.
         */
        WeakReference<AdvertisingBannerView> viewRef;

        public AutoScrollHandler(AdvertisingBannerView view) {
            this.viewRef = new WeakReference<AdvertisingBannerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvertisingBannerView view = viewRef.get();
            // The loop ends permanently when the view is gone, the adapter is null, stopAutoScroll
            // was called, or the token is outdated. Otherwise it always reschedules, even while
            // paused.
            if (view != null) {
                BannerPagerAdapter pagerAdapter = view.pagerAdapter;
                if (pagerAdapter != null) {
                    // Stop rotating banners permanently or token not matched?
                    if (!view.stopped && view.rotateToken == msg.arg2) {
                        // Only switch page if the component is visible and the banner position not changed
                        if (view.autoScrollEnabled && pagerAdapter.getCount() > 0 && msg.arg1 == view.currentPosition) {
                            // scroll the next page
                            view.currentPosition = (view.currentPosition + 1) % pagerAdapter.getCount();
                            // Wraps around. For example, with 3 banners, position 2 advances to (2
                            // + 1) % 3 = 0.
                            view.viewPager.setCurrentItem(view.currentPosition);
                        }
                        // A message is sent by the Handler itself to continue the loop
                        this.sendMessageDelayed(obtainMessage(0, view.currentPosition, msg.arg2), ROTATE_INTERVAL_MS);
                    }
                }
            }
        }
    }
}
