package cn.com.garravo.android.adapter.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garravo.dyc.api.base.PageParameter;

/**
 * 分页列表适配器基类
 * <p>
 * Base for ListView adapters whose rows come page by page from the backend. It keeps the page
 * number and fills the paging fields of a request; subclasses hold the rows and build the views.
 * Row ids are the positions, so an OnItemClickListener can use the id it gets as the data index
 * even when the list has header views.
 */
public abstract class BasePagerAdapter extends BaseAdapter {

    /** 每页条数 */
    public static final int DEFAULT_PAGE_SIZE = 20;

    protected Context context;

    /**
     * Number of the page asked for last; 0 before any request and after clear.
     */
    protected int pageNum = 0;

    protected int pageSize = DEFAULT_PAGE_SIZE;

    public BasePagerAdapter(Context context) {
        this.context = context;
    }

    /** 数据条数 */
    public abstract int getDataCount();

    /** 指定位置的数据, 越界时由 getItem 返回 null */
    public abstract Object getDataItem(int position);

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getDataCount()) {
            return null;
        }
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    /**
     * Sets only the page size. The page number is left to the two-argument form.
     */
    public void fillPageParameter(PageParameter pageParameter) {
        pageParameter.setPageSize(pageSize);
    }

    /**
     * fromStart asks for page 1 again; otherwise the page after the last one asked for. bottomId is
     * left null here: the holder adapter sets it from its last row.
     */
    public void fillPageParameter(PageParameter pageParameter, boolean fromStart) {
        fillPageParameter(pageParameter);
        if (fromStart) {
            pageNum = 1;
        } else {
            ++pageNum;
        }
        pageParameter.setPageNum(pageNum);
        pageParameter.setBottomId(null);
    }

    /**
     * Drops the paging state so the next request asks for page 1. Subclasses that hold rows drop
     * them too.
     */
    public void clear() {
        pageNum = 0;
        notifyDataSetChanged();
    }
}
