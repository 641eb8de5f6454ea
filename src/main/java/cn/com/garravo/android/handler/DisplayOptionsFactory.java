/*
 * Supplies preset Universal Image Loader option builders. They are returned unbuilt, so callers
 * can add settings before calling build(), as BootPageLoader does.
 */
package cn.com.garravo.android.handler;

import cn.com.garravo.android.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class DisplayOptionsFactory {

    /**
     * Uses the launcher icon while loading, for an empty URI and on failure, and caches on disk
     * and in memory.
     */
    public static DisplayImageOptions.Builder createDefaultOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheOnDisk(true).cacheInMemory(true).displayer(new SimpleBitmapDisplayer());
    }

    public static DisplayImageOptions.Builder createPlainOptions() {
        // Has no placeholder images and caches on disk only. The view is not reset before loading,
        // so its previous content stays until the new image arrives.
        return new DisplayImageOptions.Builder().cacheOnDisk(true).resetViewBeforeLoading(false).displayer(new SimpleBitmapDisplayer()).cacheInMemory(false);
    }

    public static DisplayImageOptions.Builder createBankCardOptions() {
        // Uses the bank-card icon for loading, empty-URI and failure states, and caches on disk
        // only.
        return new DisplayImageOptions.Builder().cacheOnDisk(true).displayer(new SimpleBitmapDisplayer())
                .showImageOnLoading(R.drawable.icon_bank_card).showImageForEmptyUri(R.drawable.icon_bank_card)
                .showImageOnFail(R.drawable.icon_bank_card).cacheInMemory(false);
    }

}
