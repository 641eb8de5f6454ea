/*
 * Pages through a fixed array of guide image resources in a ViewPager, inflating one page per
 * image. Only the last page shows the start button. On that page both the button and the image
 * open MainActivity, and the adapter itself is the click listener for both. Entering the app
 * passes along an optional target URL, launches the main screen, finishes the hosting guide screen
 * and calls enable on the shared prefs. Each click builds a join point that is handed to the
 * click-tracking aspect in a finally block.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.GuideActivity;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.session.CommonPrefs;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context context;
    private int[] images;
    private LayoutInflater inflater;
    /**
     * Optional. If it is set before the last page is tapped, it is passed to MainActivity as the
     * url extra.
     */
    private String targetUrl;

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * context must be a GuideActivity, because openMainActivity casts it to one.
     */
    public GuidePagerAdapter(Context context, int[] images) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.images = images;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        View pagerItem = (View) object;
        ViewPager viewPager = (ViewPager) container;
        viewPager.removeView(pagerItem);
    }

    public void finishUpdate(View container) {}

    public int getCount() {
        return images.length;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_guide_layout, container, false);
        ImageView mImageView = (ImageView) view.findViewById(R.id.image_view);
        View mButton = view.findViewById(R.id.start_button);
        // Only the last index gets a clickable start button; with three images, that is position
        // 2.
        if (position == images.length - 1) {
            mButton.setOnClickListener(this);
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setOnClickListener(null);
            mButton.setVisibility(View.GONE);
        }
        mImageView.setImageResource(images[position]);
        // The position tag lets onClick tell whether the tapped image is the last one.
        mImageView.setTag(position);
        mImageView.setOnClickListener(this);
        ViewPager viewPager = (ViewPager) container;
        // The returned view is the page key: isViewFromObject compares against it, and destroyItem
        // removes it.
        viewPager.addView(view, 0);
        return view;
    }

    public boolean isViewFromObject(View container, Object object) {
        return container.equals(object);
    }

    @Override
    public void onClick(View v) {
        // The join point is built before handling, and the finally block reports it even if the
        // handler throws.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            int id = v.getId();
            if (id == R.id.start_button) {
                openMainActivity();
            } else if (id == R.id.image_view) {
                // a click on the last guide image also enters the app
                Integer tag = (Integer) v.getTag();
                if (tag != null && tag.intValue() == images.length - 1) {
                    openMainActivity();
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    private void openMainActivity() {
        GuideActivity activity = ((GuideActivity) context);

        Intent intent = new Intent(context, MainActivity.class);
        // The url extra is added only when targetUrl is non-empty.
        if (StringUtils.isNotEmpty(targetUrl)) {
            intent.putExtra("url", targetUrl);
        }
        // The main screen is launched before the guide activity finishes, and prefs are enabled
        // last.
        activity.launch(intent);
        activity.finishActivity();
        CommonPrefs.getInstance().enable();

    }
    /**
     * Filled by the static initializer before any click can run.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    // builds the AspectJ join point used for click tracking
    private static void ajc$preClinit() {
        Factory factory = new Factory("GuidePagerAdapter.java", GuidePagerAdapter.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.com.garravo.android.adapter.GuidePagerAdapter", "android.view.View", "v", "", "void"), 83);
    }

    static {
        ajc$preClinit();
    }
}
