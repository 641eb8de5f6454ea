/*
 * Pages through a set of image locations, each page holding an ImageView and a progress bar. The
 * constructor that takes a List converts it to an array and delegates to the array constructor.
 * That constructor makes sure the shared ImageLoader is initialised and builds the display options
 * used for every page. instantiateItem starts an asynchronous load whose listener drives the
 * progress bar and shows a toast on failure. destroyItem recycles the page's bitmap before
 * removing the view.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.dyc.master.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	private String[] urls;
	private LayoutInflater inflater;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public ImagePagerAdapter(Context context, List<String> urls) {
		// A null list becomes a null array; getCount later reads urls.length directly.
		this(context, urls != null ? urls.toArray(new String[urls.size()])
				: null);
	}

	public ImagePagerAdapter(Context context, String[] urls) {
		inflater = LayoutInflater.from(context);
		this.urls = urls;

		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			HakimApp.getInstance().initImageLoader();
		}

		// An empty URI shows the launcher icon, each view is cleared before loading, results are
		// cached on disk, and images fade in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher).resetViewBeforeLoading(true).cacheOnDisk(
				true).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// Assumes the image view holds a BitmapDrawable; when nothing has loaded yet the drawable
		// is null and recycling is skipped.
		BitmapDrawable drawable = ((BitmapDrawable) ((ImageView) view
				.findViewById(R.id.image_view)).getDrawable());
		if (drawable != null) {
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap != null) {
				// Recycling frees the bitmap's pixel memory right away instead of waiting for
				// garbage collection; the bitmap cannot be drawn afterwards.
				bitmap.recycle();
			}
		}

		((ViewPager) container).removeView(view);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// urls must be non-null; there is no empty fallback.
		return urls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = inflater.inflate(R.layout.item_gallery_layout, container, false);
		final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_view);
		final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progress_bar);

		String url = urls[position];
		if( url.startsWith("/") ){
			url = "file://" + url;
		}
		imageLoader.displayImage(url, imageView, displayOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// The spinner shows while loading, and both the success and the failure
						// callbacks hide it again.
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
								  FailReason failReason) {
						// A failure shows a short toast with the image-load-failed text.
						ToastUtil.showResShort(R.string.htips_image_load_failed);
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
								  Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						// Cancelling only calls the parent callback, so the progress bar keeps
						// whatever visibility it had.
						super.onLoadingCancelled(imageUri, view);
					}
				});

		((ViewPager) container).addView(imageLayout, 0);
		// The layout itself is the page key, matched by isViewFromObject.
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
