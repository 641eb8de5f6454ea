/*
 * A home-page banner carousel: it shows a banner list in a ViewPager with a row of indicator dots,
 * advances every 15 seconds, and opens a target screen when a banner is tapped. Data comes first
 * from a five-minute file cache and then, depending on the cache, from a network request. Both
 * paths end in setResult, which rebuilds the dots and pages and starts a new auto-scroll message
 * loop. The page listener and the handler share currentPosition. The loop reads the pause and
 * release flags on every tick, and it reads a token that retires loops started by earlier results.
 */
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BannerView extends LinearLayout {
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private List<View> dotViews;
	private BannerPagerAdapter adapter;
	private BannerPageChangeListener pageChangeListener;
	private AutoScrollHandler scrollHandler;
	private int currentPosition = 0;
	private boolean layoutAdjusted = false;
	// 标识当前有效的轮播消息，旧标识的消息会被忽略
	private int scrollToken;
	private boolean autoScrollEnabled = true;
	private boolean released = false;

	private static final long AUTO_SCROLL_INTERVAL_MS = 15 * 1000;
	private ExpiringFileCache<GetBannerListResult> bannerCache;

	public BannerView(Context context) {
		super(context);
		initView(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initPlaceholder() {
	}

	private void initView(Context context) {
		View root = LayoutInflater.from(context).inflate(
				R.layout.layout_banner_view, this, true);
		viewPager = (ViewPager) root.findViewById(R.id.view_pager);
		dotLayout = (LinearLayout) root.findViewById(R.id.dot_layout);

		adapter = new BannerPagerAdapter(context);
		viewPager.setAdapter(adapter);

		pageChangeListener = new BannerPageChangeListener();
		viewPager.addOnPageChangeListener(pageChangeListener);
		scrollHandler = new AutoScrollHandler(this);

		bannerCache = new ExpiringFileCache<GetBannerListResult>(
				GetBannerListResult.class) {

			@Override
			protected long getDefaultExpiryMillis() {
				return 5 * 60 * 1000;
			}

			@Override
			protected String getCacheName() {
				return "banners";
			}
		};

		initPlaceholder();
		loadBanners();
	}

	private void loadBanners() {
		GetBannerListResult cached = bannerCache.get();
		// A cached list is shown at once. If the cache reports isDeleteOnExpire() as false, no
		// request is made; otherwise the network is also asked, and setResult may run a second
		// time.
		if (null != cached && null != cached.getData()) {
			setResult(cached.getData());
			if (!bannerCache.isDeleteOnExpire()) {
				return;
			}
		}

		getBannerList();
	}

	private void setResult(List<com.garravo.dyc.api.entityview.BannerView> banners) {
		dotLayout.removeAllViews();
		int sz = banners.size();
		// Keeps the position valid when the new list is shorter: position 4 with 3 banners becomes
		// 0.
		if (currentPosition >= sz) {
			currentPosition = 0;
		}

		dotViews = new ArrayList<View>(sz);
		for (int i = 0; i < sz; i++) {
			ImageView dotView = new ImageView(getContext());
			// Each dot is 15 by 15 pixels with 4 pixel margins on both sides.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					15, 15);
			params.leftMargin = 4;
			params.rightMargin = 4;
			dotLayout.addView(dotView, params);
			dotViews.add(dotView);
		}

		adapter.setBanners(banners);

		viewPager.setCurrentItem(currentPosition);
		// Called directly so the dot backgrounds are set even when the selected item does not
		// change, because ViewPager only reports onPageSelected on a change.
		pageChangeListener.onPageSelected(currentPosition);

		scrollToken = NumberUtils.random(0, 1000000);
		// arg1 carries the position at scheduling time and arg2 the token, both checked by
		// AutoScrollHandler.
		scrollHandler.sendMessageDelayed(
				scrollHandler.obtainMessage(0, currentPosition, scrollToken),
				AUTO_SCROLL_INTERVAL_MS);
	}

	public void pauseAutoScroll() {
		autoScrollEnabled = false;
	}

	public void resumeAutoScroll() {
		autoScrollEnabled = true;
	}

	public void release() {
		released = true;
	}

	/**
	 * Requests the index-page banner list. A result with data is written to the cache and shown; a
	 * null result, null data or a failure leaves the view as it is.
	 */
	public void getBannerList() {
		GetBannerListParameter parameter = new GetBannerListParameter();
		parameter.putBannerType(BannerType.INDEX_PAGE);
		RemoteApiClient client = new RemoteApiClient(this.getContext());
		client.getBannerList(parameter, new ApiCallback<GetBannerListResult>(
				GetBannerListResult.class) {
			@Override
			public void onSuccess(GetBannerListResult result) {
				if (null == result || null == result.getData()) {
					return;
				}

				result.getData();
				bannerCache.put(result);
				setResult(result.getData());
			}

			@Override
			public void onFailure(Exception exception) {
			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Runs only on the first layout: the height is derived from the width, so a 1080 px wide
		// view gets a height of 604 px (1080 / 1.7857… = 604.8, truncated).
		if (!layoutAdjusted) {
			layoutAdjusted = true;
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			lp.width = r - l;
			// 按固定宽高比计算高度
			lp.height = (int) (lp.width / 1.7857142857142858);
			this.setLayoutParams(lp);
		}
	}

	/**
	 * Holds its owner through a WeakReference, so pending delayed messages do not keep the view
	 * alive. Once the owner is collected, the loop ends because nothing is resent.
	 */
	static class AutoScrollHandler extends Handler {
		WeakReference<BannerView> ownerRef;

		public AutoScrollHandler(BannerView owner) {
			ownerRef = new WeakReference<BannerView>(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			BannerView owner = ownerRef.get();
			if (null == owner) {
				return;
			}

			BannerPagerAdapter adapter = owner.adapter;
			// A released view or a stale token ends the loop, since these returns skip the
			// reschedule below.
			if (null == adapter || owner.released) {
				return;
			}

			if (owner.scrollToken != msg.arg2) {
				return;
			}

			if (owner.autoScrollEnabled && adapter.getCount() > 0) {
				// Advances only if the user has not changed the page since the message was
				// scheduled. The count wraps, so with 3 banners position 2 goes to 0.
				if (msg.arg1 == owner.currentPosition) {
					owner.currentPosition = (++owner.currentPosition)
							% adapter.getCount();
					owner.viewPager.setCurrentItem(owner.currentPosition);
				}
			}

			// Rescheduled even while paused, so resumeAutoScroll takes effect on the next tick;
			// the current position is sent so the next tick can compare against it.
			this.sendMessageDelayed(
					this.obtainMessage(0, owner.currentPosition, msg.arg2),
					AUTO_SCROLL_INTERVAL_MS);
		}
	}

	/**
	 * Wraps around at the ends: when a drag ends idle on the last page without a fling, it jumps
	 * to the first page, and on the first page to the last. With 5 pages, dragging against the end
	 * of page 4 leads to page 0.
	 */
	private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

		// 上一次滑动是否进入惯性滚动，仅拖动未滚动时在首尾循环
		boolean settling = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				settling = false;
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				if ((viewPager.getCurrentItem() == viewPager.getAdapter()
						.getCount() - 1) && !settling) {
					viewPager.setCurrentItem(0);
				} else if ((viewPager.getCurrentItem() == 0) && !settling) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
				}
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
			// Keeps the shared position in step with user swipes, which the auto-scroll handler
			// relies on.
			currentPosition = position;

			if (null == dotViews) {
				return;
			}

			for (int i = 0; i < dotViews.size(); i++) {
				if (i == position) {
					dotViews.get(position).setBackgroundResource(
							R.drawable.guide_dot_focus);
				} else {
					dotViews.get(i).setBackgroundResource(
							R.drawable.guide_dot_blur);
				}
			}

		}
	}

	/**
	 * Builds one page per banner with an image whose tap opens the banner's target.
	 * getItemPosition returns POSITION_NONE so notifyDataSetChanged makes the ViewPager rebuild
	 * every page for a new list.
	 */
	public class BannerPagerAdapter extends PagerAdapter implements OnClickListener {
		private List<com.garravo.dyc.api.entityview.BannerView> banners;
		private LayoutInflater inflater;
		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;

		public BannerPagerAdapter(Context ctx) {
			inflater = LayoutInflater.from(ctx);

			imageLoader = ImageLoader.getInstance();
			if (!imageLoader.isInited()) {
				HakimApp.getInstance().initImageLoader();
			}
			displayOptions = DisplayOptionsFactory.createPlainOptions().build();
		}

		public com.garravo.dyc.api.entityview.BannerView getBanner(int index) {
			// Out-of-range indexes and a missing list give null, which createItemView treats as no
			// page.
			if (null == banners || index <= -1 || index >= banners.size()) {
				return null;
			}
			return banners.get(index);
		}

		public void setBanners(List<com.garravo.dyc.api.entityview.BannerView> banners) {
			this.banners = banners;
			notifyDataSetChanged();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				removeItemView(container, position, object);
			} catch (Exception e) {
			}
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return null == banners ? 0 : banners.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Any exception while building a page yields null instead of failing the pager.
			try {
				return createItemView(container, position);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		private Object createItemView(ViewGroup container, int position) {
			// After release no further pages are created.
			if (released) {
				return null;
			}

			com.garravo.dyc.api.entityview.BannerView banner = getBanner(position);
			if (null == banner) {
				return null;
			}

			View itemView = inflater.inflate(R.layout.layout_banner_item,
					container, false);
			ImageView imageView = (ImageView) itemView
					.findViewById(R.id.image_view);
			String imageUrl = banner.imageUrl;
			if (imageUrl.startsWith("/")) {
				imageUrl = "file://" + imageUrl;
			}
			if (!imageLoader.isInited()) {
				HakimApp.getInstance().initImageLoader();
			}
			imageLoader.displayImage(imageUrl, imageView, displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							super.onLoadingCancelled(imageUri, view);
						}
					});
			// The banner is stored on the image under this key so onBannerTapped can recover it.
			imageView.setTag(R.id.image_view, banner);
			imageView.setOnClickListener(this);
			((ViewPager) container).addView(itemView, 0);
			return itemView;
		}

		private void removeItemView(ViewGroup container, int position,
				Object object) {
			// A null object comes from a page whose creation returned null, so there is no view to
			// remove.
			if (null == object) {
				return;
			}

			View item = (View) object;
			ImageView imageView = (ImageView) item
					.findViewById(R.id.image_view);
			android.graphics.drawable.Drawable drawable = imageView
					.getDrawable();

			if (null != drawable) {
				// Assumes a BitmapDrawable; any other drawable throws here, and destroyItem
				// swallows the exception.
				BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
				Bitmap bmp = bmpDrawable.getBitmap();
				if (null != bmp) {
					bmp.recycle();
				}
			}

			((ViewPager) container).removeView(item);
		}

		@Override
		public void onClick(View v) {
			// Failures while handling a tap are swallowed so a bad banner cannot crash the view.
			try {
				onBannerTapped(v);
			} catch (Exception e) {
			}
		}

		private void onBannerTapped(View v) {
			com.garravo.dyc.api.entityview.BannerView banner = (com.garravo.dyc.api.entityview.BannerView) v
					.getTag(R.id.image_view);
			if (null != banner) {
				handleBannerClick(banner);
			}
		}

		private void handleBannerClick(com.garravo.dyc.api.entityview.BannerView banner) {
			try {
				handleBannerUrl(banner);
			} catch (Exception e) {
			}
		}

		private void openProductDetail(String borrowNo) {
			Context ctx = BannerView.this.getContext();
			Intent intent = new Intent(ctx, ProductDetailActivity.class);
			intent.putExtra("borrowNo", borrowNo);
			ctx.startActivity(intent);
		}

		/**
		 * Checks the banner's URL parameters in order. A non-empty borrowNo opens the product
		 * detail page. Failing that, an activityClassName that resolves to an Activity subclass is
		 * started with all parameters. Otherwise the URL opens in the web page screen. An empty
		 * webUrl does nothing.
		 */
		private void handleBannerUrl(com.garravo.dyc.api.entityview.BannerView banner) {
			if (StringUtils.isEmpty(banner.webUrl)) {
				return;
			}

			HashMap<String, String> params = StringUtils
					.parseParams(banner.webUrl);
			if (null != params) {
				String borrowNo = params.get("borrowNo");
				if (StringUtils.isNotEmpty(borrowNo)) {
					openProductDetail(borrowNo);
					return;
				}

				String activityClassName = params
						.get("activityClassName");
				if (StringUtils.isNotEmpty(activityClassName)) {
					Class<?> activityClass = JsHandler
							.parseClass(activityClassName);
					if (null != activityClass
							&& (Activity.class.isAssignableFrom(activityClass) || FragmentActivity.class
									.isAssignableFrom(activityClass))) {
						JsHandler.startActivityWithParameters(
								BannerView.this.getContext(), activityClass,
								params);
						return;
					}
				}
			}

			openFeedbackPage(banner);
		}

		private void openFeedbackPage(com.garravo.dyc.api.entityview.BannerView banner) {
			Context ctx = BannerView.this.getContext();
			Intent intent = new Intent(ctx, FeedbackWebviewActivity.class);
			// The web page screen gets the banner title and the raw webUrl as extras.
			intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, banner.title);
			intent.putExtra(FeedbackWebviewActivity.URL_EXTRA, banner.webUrl);
			ctx.startActivity(intent);
		}
	}
}
