package cn.com.garravo.android.adapter.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.garravo.android.view.dialog.ProgressDialog2;

import com.garravo.dyc.api.base.PageParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 ViewHolder 的分页列表适配器
 * <p>
 * Holds the rows in dataList. Each row view is inflated from getLayoutId once and keeps the
 * ViewHolder built by createViewHolder in its tag, so a recycled view is only bound again. The
 * adapter is also the click listener rows may give their child views: a subclass overrides onClick
 * and hands other views to super.
 */
public abstract class BaseHolderAdapter<T> extends BasePagerAdapter implements View.OnClickListener {

    protected List<T> dataList = new ArrayList<T>();

    private ProgressDialog2 loadingDialog;

    public BaseHolderAdapter(Context context) {
        super(context);
    }

    /**
     * 行布局. Subclasses that build their row views in getItemView need not override it.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected abstract ViewHolder createViewHolder(View convertView);

    /**
     * The row's own id, used as the bottomId of the next page request. Null when the rows have
     * no id.
     */
    protected Long getItemId(T item) {
        return null;
    }

    protected View inflate(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public int getDataCount() {
        return dataList.size();
    }

    @Override
    public Object getDataItem(int position) {
        return dataList.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A subclass that builds no holder gets the bare row.
        if (holder != null) {
            holder.bind(position, (T) getDataItem(position));
        }
        return convertView;
    }

    /**
     * Besides the page number, a request for a later page carries the id of the last row as
     * bottomId.
     */
    @Override
    public void fillPageParameter(PageParameter pageParameter, boolean fromStart) {
        super.fillPageParameter(pageParameter, fromStart);
        if (!fromStart && dataList.size() > 0) {
            pageParameter.setBottomId(getItemId(dataList.get(dataList.size() - 1)));
        }
    }

    /**
     * clear drops the old rows first; a null list only redraws.
     */
    public void setData(List<T> list, boolean clear) {
        if (clear) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops every row and the paging state, so the next load starts again from page 1.
     */
    @Override
    public void clear() {
        dataList.clear();
        super.clear();
    }

    /**
     * Clicks on the row child views given this adapter as listener; a subclass handles its views
     * and hands the others to super.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * On a repeated call only the text of the shown dialog changes.
     */
    public void showLoading(String text) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog2(context);
                loadingDialog.setMessageText(text);
                loadingDialog.show();
            } else {
                loadingDialog.setMessageText(text);
            }
        } catch (Exception e) {
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
            loadingDialog = null;
        }
    }

    /**
     * 行视图持有者. A holder overrides bind to fill its row.
     */
    public abstract class ViewHolder {

        public void bind(int position, T item) {
        }

        @SuppressWarnings("unchecked")
        protected <V extends View> V findView(View root, int id) {
            return (V) root.findViewById(id);
        }

        protected TextView findTextView(View root, int id) {
            return (TextView) root.findViewById(id);
        }

        protected void showView(View view) {
            view.setVisibility(View.VISIBLE);
        }

        protected void hideView(View view) {
            view.setVisibility(View.GONE);
        }
    }
}
