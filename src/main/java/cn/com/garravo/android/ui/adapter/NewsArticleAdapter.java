/*
 * Binds news articles into rows through BaseQuickAdapter. Each row gets a title, a summary and a
 * thumbnail loaded by Glide. Clicks on the row container are passed to the adapter's child-click
 * listener.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.adapter.base.BaseViewHolder;

import com.garravo.dyc.api.entityview.NewsArticleView;

import java.util.List;

public class NewsArticleAdapter extends BaseQuickAdapter<NewsArticleView, BaseViewHolder> {
    private Context context;

    /**
     * This constructor leaves context null, so convert loads images with the image view's own
     * context.
     */
    public NewsArticleAdapter(@LayoutRes int layoutResId, @Nullable List<NewsArticleView> data) {
        super(layoutResId, data);
    }

    public NewsArticleAdapter( Context context, @Nullable List<NewsArticleView> data) {
        super(R.layout.rv_find_news_item_layout);
        this.context = context;
    }

    public NewsArticleAdapter( Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsArticleView item) {
        ImageView img = helper.findView(R.id.iv_news_pic);
        helper.setText(R.id.tv_news_title, item.getName())
                .setText(R.id.tv_news_content, item.getSummary());
        // Glide falls back to the ImageView's context when none was given. It fades the image in
        // and shows the launcher icon if loading fails.
        com.bumptech.glide.Glide.with(context != null ? context : img.getContext())
                .load(item.getThumbNail())
                .crossFade()
                .error(R.drawable.ic_launcher)
                .into(img);

        // Registers the row container so its clicks reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.rv_find_item);

    }
}
