/*
 * Page transformer for a ViewPager that shrinks and fades pages as they move away from the centre.
 * A page fully off either side is hidden at the smallest scale. A page within one page width is
 * scaled, shifted and faded in proportion to its distance.
 */
package cn.com.garravo.android.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;
    /**
     * Scale applied to pages beyond one page width on either side, the same as the smallest
     * in-range scale.
     */
    private static float OFFSCREEN_SCALE = MIN_SCALE;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1) {
            // 滑动到开始位置
            page.setAlpha(0);
            page.setScaleX(OFFSCREEN_SCALE);
            page.setScaleY(OFFSCREEN_SCALE);

        } else if (position <= 1) {

            // Clamped so scale never drops below MIN_SCALE; e.g. position -0.05 gives 0.95,
            // position -0.5 gives 0.9, and alpha below then maps 0.9..1 onto 0.5..1, so 0.95 gives
            // 0.75.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Pages left of centre shift right and pages right of centre shift left, pulling the
            // shrunken pages back toward the centre.
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // 设置view的缩放
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // 设置view的透明度
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)
                    * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // 滑动到结束位置
            page.setAlpha(0);
            page.setScaleX(OFFSCREEN_SCALE);
            page.setScaleY(OFFSCREEN_SCALE);
        }
    }
}
