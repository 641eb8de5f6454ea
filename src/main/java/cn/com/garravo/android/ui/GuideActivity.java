/*
 * Shows a swipeable introduction made of four images, with a row of indicator dots below it.
 * onCreate reads an optional "url" extra, and init hands it to the pager adapter, builds one dot
 * per image and registers the activity as page listener. onPageSelected then highlights the dot of
 * the visible page.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.GuidePagerAdapter;
import cn.com.garravo.android.ui.base.BaseActivity;
import cn.com.garravo.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Pages in display order; the array's length also sets the number of dots.
     */
    private static int[] guideImages = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4 };

    private ViewPager viewPager;
    private GuidePagerAdapter guideAdapter;
    private LinearLayout dotLayout;
    private List<View> dotViews;
    private String url;

    private void init() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotLayout = (LinearLayout) findViewById(R.id.dot_layout);

        guideAdapter = new GuidePagerAdapter(this, guideImages);
        guideAdapter.setTargetUrl(url);
        viewPager.setAdapter(guideAdapter);
        viewPager.addOnPageChangeListener(this);

        // Dots are 10dp squares with 3dp on each side, so neighbours sit 6dp apart; dip2px
        // converts these to pixels for the screen's density.
        dotViews = new ArrayList<View>(guideImages.length);
        float dpSize = 10.0F;
        float dpMargin = 3.0F;
        int width = DensityUtils.dip2px(this, dpSize);
        int margin = DensityUtils.dip2px(this, dpMargin);
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dotLayout.addView(imageView, params);
            dotViews.add(imageView);
        }
        // Called by hand because the listener reports only page changes, so without this call no
        // dot would be focused at start.
        this.onPageSelected(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState, R.layout.activity_guide);

        Intent intent = getIntent();
        if (intent != null) {
            // Read before init, which passes it to the adapter; it stays null when the extra is
            // absent.
            url = intent.getStringExtra("url");
        }

        init();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // dotViews is null until init builds it, so a call before then does nothing. Each dot gets
        // the focus drawable when it matches position and the blur drawable otherwise.
        if (this.dotViews != null) {
            int size = this.dotViews.size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    this.dotViews.get(position).setBackgroundResource(R.drawable.guide_dot_focus);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.guide_dot_blur);
                }
            }


        }
    }
}
