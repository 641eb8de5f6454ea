/*
 * Shows one or more images in a swipeable pager, opened at the image the caller marked as focused.
 * The URL list and the focused URL come from the intent extras named by the two constants; if
 * neither is present, the activity closes itself.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.com.garravo.android.adapter.ImagePagerAdapter;
import cn.com.garravo.android.ui.base.BaseTitleBarFragmentActivity;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.dyc.master.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览页面
 */
public class GalleryActivity extends BaseTitleBarFragmentActivity {

    public static final String EXTRA_IMAGE_URL_LIST = "image_url_list";

    public static final String EXTRA_FOCUSED_IMAGE_URL = "focused_image_url";

    private ViewPager viewPager;

    private ImagePagerAdapter imageAdapter;

    private void showImages() {
        // 图片列表及选中图片
        List<String> imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URL_LIST);
        String focusedImageUrl = getIntent().getStringExtra(EXTRA_FOCUSED_IMAGE_URL);

        // Needs either a non-empty list or a non-empty focused URL.
        if ((imageUrls != null && imageUrls.size() != 0) || !StringUtils.isEmpty(focusedImageUrl)) {
            viewPager = (ViewPager) findViewById(R.id.view_pager);

            int focusedIndex;
            // intent 里面传了图片列表
            if (null != imageUrls && imageUrls.size() > 0) {
                focusedIndex = -1;
                for (int i = 0; i < imageUrls.size(); i++) {
                    String url = imageUrls.get(i);
                    // Only the first match is kept: for [a, b, a] with a focused, the index stays
                    // 0. With no match it stays -1 and the pager opens at 0.
                    focusedIndex = (focusedIndex == -1 && url.equals(focusedImageUrl)) ? i : focusedIndex;
                }
            } else {// 只传递了选中图片
                // Only a focused URL was given, so it becomes a one-item list shown at index 0.
                imageUrls = new ArrayList<String>(1);
                imageUrls.add(focusedImageUrl);
                focusedIndex = -1;
            }
            int currentIndex = focusedIndex == -1 ? 0 : focusedIndex;

            imageAdapter = new ImagePagerAdapter(this, imageUrls);
            viewPager.setAdapter(imageAdapter);
            viewPager.setCurrentItem(currentIndex);
        } else { // 没有图片列表或者选中图片，关闭该activity
            finish();
        }
    }

    public void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState, R.layout.activity_gallery);
        showImages();
        init();
    }

}
