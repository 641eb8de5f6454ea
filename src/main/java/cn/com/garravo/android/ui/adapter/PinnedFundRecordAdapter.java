/*
 * Shows a paged list of fund records with a month header before each run of records from a new
 * month. It also tells PinnedSectionListView that headers are pinned. updateRecords fills records,
 * and insertMonthTitles then rebuilds displayItems together with the header indexes in
 * titlePositions. getItemViewType and getItemView use those indexes to choose and bind the header
 * or content layout for each position. fillPageParameter keeps a page counter for the next
 * request.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BasePagerAdapter;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.pullable.PinnedSectionListView;

import com.garravo.dyc.api.base.PageParameter;
import com.garravo.dyc.api.entityview.FundRecordView;

import java.util.LinkedList;
import java.util.List;

/**
 * 资金记录列表
 */
public class PinnedFundRecordAdapter extends BasePagerAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_TITLE = 1;

    public abstract class FundRecordHolder {
        public abstract void bind(FundRecordView recordView);
    }

    public class RecordHolder extends FundRecordHolder {
        TextView typeText;
        TextView amountText;
        TextView timeText;
        TextView remarkText;
        TextView statusText;
        TextView groupTitleText;
        /**
         * Holder layout kind: 1 is a record row, 2 is a month header. The constructor sets it from
         * which views the inflated layout contains.
         */
        private int viewType = 1;

        RecordHolder(View itemView) {
            typeText = (TextView) itemView.findViewById(R.id.capital_type_textView);
            amountText = (TextView) itemView.findViewById(R.id.capital_amount_textView);
            timeText = (TextView) itemView.findViewById(R.id.capital_create_time_textView);
            remarkText = (TextView) itemView.findViewById(R.id.capital_remark_textView);
            statusText = (TextView) itemView.findViewById(R.id.fund_record_status_textView);

            groupTitleText = (TextView) itemView.findViewById(R.id.capital_group_title_textView);

            // The title view marks a header layout and is checked first. If neither view is found,
            // the value stays 1.
            if (null != groupTitleText) {
                viewType = 2;
            } else if (null != typeText) {
                viewType = 1;
            }
        }

        @Override
        public void bind(FundRecordView recordView) {
            // The branch depends on the holder's layout, not on the item's isTitle flag.
            // getItemView must pick the layout that matches the item at each position.
            if (viewType == 1) {
                typeText.setText(recordView.type);
                double amount = recordView.money.doubleValue();
                // Negative amounts keep their formatted text with the minus colour. Zero or above
                // gets a "+" prefix and the red text colour.
                if (amount < 0d) {
                    amountText.setTextColor(context.getResources().getColor(R.color.fund_record_money_minus_color));
                    amountText.setText(StringUtils.formatNumber(amount, 2));
                } else if (amount >= 0d) {
                    amountText.setTextColor(context.getResources().getColor(R.color.item_normal_text_red_color));
                    amountText.setText("+" + StringUtils.formatNumber(amount, 2));
                }
                timeText.setText(DateUtils.format(recordView.createdTime,
                        "MM-dd HH:mm"));
                remarkText.setText(recordView.remark);
                // An empty status is written as an empty string, so a reused row drops the
                // previous record's status.
                if (StringUtils.isNotEmpty(recordView.status)) {
                    statusText.setText("[" + recordView.status + "]");
                } else {
                    statusText.setText("");
                }
            } else if (viewType == 2) {
                groupTitleText.setText(DateUtils.format(recordView.createdTime,
                        "yyyy\u5e74MM\u6708"));
            }
        }
    }

    /**
     * Raw records in the order they were loaded across pages. Every rebuild of displayItems starts
     * from here.
     */
    protected List<FundRecordView> records = new LinkedList<>();
    /**
     * Rows as displayed: records with header items inserted between them. All position-based
     * methods read this list.
     */
    protected List<FundRecordView> displayItems = new LinkedList<>();
    protected List<String> monthTitles = new LinkedList<>();
    /**
     * Header indexes into displayItems, kept as strings and matched against the position turned
     * into a string.
     */
    private List<String> titlePositions = new LinkedList<>();
    private int pageNum = 1;

    public PinnedFundRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return titlePositions.contains("" + position) ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        FundRecordHolder holder = null;
        // Reused views keep the holder stored in their tag. Android recycles only within a view
        // type, so the layout always matches.
        if (convertView == null) {
            switch (type) {
                case TYPE_CONTENT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_capital_record_content, null);
                    break;
                case TYPE_TITLE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_capital_record_title, null);
                    break;
            }
            holder = new RecordHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FundRecordHolder) convertView.getTag();
        }
        holder.bind(displayItems.get(position));
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_TITLE;
    }

    @Override
    public int getDataCount() {
        return displayItems.size();
    }

    @Override
    public Object getDataItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public void clear() {
        if (records.size() > 0) {
            records.clear();
        }
        if (displayItems.size() > 0) {
            displayItems.clear();
            this.notifyDataSetChanged();
        }
        if (monthTitles.size() > 0) {
            monthTitles.clear();
        }
        if (titlePositions.size() > 0) {
            titlePositions.clear();
        }
    }

    /**
     * Copies records into displayItems, then walks them in order and inserts a header wherever the
     * month text changes. Record i is found at index i + renewOffset, where renewOffset counts the
     * headers inserted so far. For example, months A, B, B give [header, r0, header, r1, r2], with
     * headers at 0 and 2. Unsorted input can produce several headers for the same month.
     */
    private void insertMonthTitles() {
        if (records.size() > 0) {
            String startMonth = monthTitles.size() > 0 ? monthTitles.get(0) : "";
            displayItems.addAll(records);
            int offset = records.size();
            int renewOffset = 0;
            for (int i = 0; i < records.size(); i++) {
                FundRecordView recordView = records.get(i);
                String month = DateUtils.format(recordView.createdTime,
                        "yyyy\u5e74MM\u6708");
                if (!startMonth.equalsIgnoreCase(month)) {
                    monthTitles.add(month);
                    FundRecordView title = new FundRecordView();
                    title.createdTime = recordView.createdTime;
                    title.isTitle = true;
                    displayItems.add(renewOffset + i, title);
                    titlePositions.add("" + (renewOffset + i));
                    offset += 1;
                    renewOffset += 1;
                    startMonth = month;
                }
            }
        }
    }

    /**
     * With fromStart, the stored records are replaced; otherwise recordViews is added after them.
     * Then the display lists are rebuilt from every stored record and the list is notified. A null
     * recordViews only rebuilds.
     */
    public void updateRecords(List<FundRecordView> recordViews, boolean fromStart) {
        if (fromStart) {
            records.clear();
            displayItems.clear();
            monthTitles.clear();
            titlePositions.clear();
        }
        if (recordViews != null) {
            for (FundRecordView recordView : recordViews) {
                records.add(recordView);
            }
        }
        displayItems.clear();
        monthTitles.clear();
        titlePositions.clear();
        insertMonthTitles();
        notifyDataSetChanged();
    }

    @Override
    public void fillPageParameter(PageParameter pageParameter, boolean fromStart) {
        super.fillPageParameter(pageParameter);
        // A fresh load restarts at page 1. A load-more increments the counter first, giving 2, 3
        // and so on.
        if (fromStart) {
            pageNum = 1;
        } else {
            ++pageNum;
        }
        pageParameter.setPageNum(pageNum);
        // A bottom id is sent only on load-more with stored records, using getLastId on the last
        // one.
        if (!fromStart) {
            if (records != null && records.size() > 0) {
                pageParameter.setBottomId(getLastId(records.get(records.size() - 1)));
            } else {
                pageParameter.setBottomId(null);
            }
        } else {
            pageParameter.setBottomId(null);
        }
    }

    /**
     * Returns null in this class, so requests carry no bottom id unless a subclass overrides it.
     */
    protected Long getLastId(FundRecordView recordView) {
        return null;
    }
}
