/*
 * Shows promotional activity banners as ViewPager pages, loading each image through Glide with
 * rounded corners and a blank placeholder. The adapter itself is each image's click listener, and
 * the page position is stored in the image tag. A tap on an activity coded "secsKill" needs a
 * logged-in user, otherwise it opens the login screen. Other activities open the web view with
 * their description and url. Each tap then posts a dismiss_dialog event.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.event.SingletonHolder;
import cn.com.garravo.android.event.StringValue;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.ui.LoginActivity;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;

import com.garravo.dyc.api.entityview.ActiveActivityView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryPageAdapter extends PagerAdapter implements View.OnClickListener {

	private Context context;
	private int layoutId;
	private List<ActiveActivityView> activities;

	private ImageLoader imageLoader;

	public GalleryPageAdapter(Context context, int layoutId,
			List<ActiveActivityView> activities) {
		this.context = context;
		this.layoutId = layoutId;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		// A null list yields no pages, though instantiateItem and onClick index it directly.
		return activities == null ? 0 : activities.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; the container adds it below.
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		ImageView image = (ImageView) view.findViewById(R.id.iv_pic);
		ActiveActivityView activity = activities.get(position);
		// The placeholder and error drawables are the same blank icon, so a failed load looks like
		// one still in progress. The corner transform is built with the value 6.
		com.bumptech.glide.Glide.with(context)
				.load(activity.imageUrl)
				.crossFade()
				.transform(new RoundedCornersTransform(context, 6))
				.placeholder(context.getResources().getDrawable(R.drawable.icon_blank))
				.error(context.getResources().getDrawable(R.drawable.icon_blank))
				.into(image);
		// The position is kept on the view so the shared onClick can find which activity was
		// tapped.
		image.setTag(position);
		image.setOnClickListener(this);
		container.addView(view);
		return view;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity comparison is enough.
		return view == object;
	}

	@Override
	public void onClick(View v) {

		if(v.getId() == R.id.iv_pic){
			Integer tag = (Integer) v.getTag();
			// code must be non-null here, because equals is called on it; for example the code
			// "secsKill" takes the login check.
			if(activities.get(tag).code.equals("secsKill")){
				if(UserAuthChecker.of(context).isLoggedIn()){
					openActivity(activities.get(tag));
				}else{
					Intent start = new Intent(context, LoginActivity.class);
					// return_back is passed to the login screen when the tapped activity needs a
					// logged-in user.
					start.putExtra("return_back", true);
					context.startActivity(start);
				}
			}else{
				openActivity(activities.get(tag));
			}
			// Posted after either branch, including the redirect to login, on every tap of the
			// picture.
			SingletonHolder.getInstance().post(new StringValue("dismiss_dialog"));
		}
	}

	private void openActivity(ActiveActivityView activity) {
		Intent start = new Intent(context, FeedbackWebviewActivity.class);
		// The activity description becomes the page title and its url the address to load.
		start.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, activity.description);
		start.putExtra(FeedbackWebviewActivity.URL_EXTRA, activity.url);
		context.startActivity(start);
	}
}
