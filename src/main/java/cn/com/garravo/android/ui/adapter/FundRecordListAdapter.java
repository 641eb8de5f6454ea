/*
 * Shows a paged list of fund records, with a month header placed before each run of records from a
 * new month. updateRecords stores or appends the raw records and then rebuilds displayItems
 * through insertMonthTitles, which also notes the header indexes in titlePositions.
 * getItemViewType uses those indexes to choose the header or content layout, and getItemView binds
 * the displayItems entry at that position. fillPageParameter keeps its own page counter, so the
 * next request continues after the data already loaded.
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

import com.garravo.dyc.api.base.PageParameter;
import com.garravo.dyc.api.entityview.FundRecordView;

import java.util.LinkedList;
import java.util.List;

/**
 * 资金记录列表
 */
public class FundRecordListAdapter extends BasePagerAdapter {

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
         * Which layout this holder wraps: 1 for a record row, 2 for a month header. The
         * constructor sets it from the views it finds.
         */
        private int viewType = 1;

        RecordHolder(View itemView) {
            typeText = (TextView) itemView.findViewById(R.id.capital_type_textView);
            amountText = (TextView) itemView.findViewById(R.id.capital_amount_textView);
            timeText = (TextView) itemView.findViewById(R.id.capital_create_time_textView);
            remarkText = (TextView) itemView.findViewById(R.id.capital_remark_textView);
            statusText = (TextView) itemView.findViewById(R.id.fund_record_status_textView);

            groupTitleText = (TextView) itemView.findViewById(R.id.capital_group_title_textView);

            // The header layout is recognised by its title view, and that check comes first. If
            // neither view is found, the default of 1 stays.
            if (null != groupTitleText) {
                viewType = 2;
            } else if (null != typeText) {
                viewType = 1;
            }
        }

        @Override
        public void bind(FundRecordView recordView) {
            // The branch follows the inflated layout, not the item's isTitle flag. The layout
            // chosen in getItemView must therefore match the item at that position.
            if (viewType == 1) {
                typeText.setText(recordView.type);
                double amount = recordView.money.doubleValue();
                // Negative amounts show the formatted number with the minus colour. Zero and
                // positive amounts get a leading "+" and the positive colour.
                if (amount < 0d) {
                    amountText.setTextColor(context.getResources().getColor(R.color.fund_record_money_minus_color));
                    amountText.setText(StringUtils.formatNumber(amount, 2));
                } else if (amount >= 0d) {
                    amountText.setTextColor(context.getResources().getColor(R.color.fund_record_money_positive_color));
                    amountText.setText("+" + StringUtils.formatNumber(amount, 2));
                }
                timeText.setText(DateUtils.format(recordView.createdTime,
                        "MM-dd HH:mm"));
                remarkText.setText(recordView.remark);
                // An empty status writes an empty string, so a recycled row does not keep an
                // earlier record's status.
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
     * Raw records in load order across pages. Each rebuild of displayItems starts from this list.
     */
    protected List<FundRecordView> records = new LinkedList<>();
    /**
     * What the list shows: records with header items placed between them. Every position-based
     * method indexes this list.
     */
    protected List<FundRecordView> displayItems = new LinkedList<>();
    protected List<String> monthTitles = new LinkedList<>();
    /**
     * Header indexes into displayItems, stored as strings. getItemViewType compares them with the
     * position turned into a string.
     */
    private List<String> titlePositions = new LinkedList<>();
    private int pageNum = 1;

    public FundRecordListAdapter(Context context) {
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
        // A recycled convertView keeps its stored holder. The list only hands back a view of the
        // same view type, so the holder's layout matches.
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
    public int getDataCount() {
        return displayItems.size();
    }

    @Override
    public Object getDataItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public void clear() {
        // Empties all four lists, but notifies the list only if something was displayed.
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
     * Copies records into displayItems, then walks the records in order and inserts a header
     * before each record whose month differs from the one before it. Record i sits at index i +
     * renewOffset, where renewOffset counts the headers already inserted. For example, months A,
     * A, B give [header, r0, r1, header, r2], with headers at 0 and 3. Records are grouped only as
     * far as they arrive sorted, so a month that comes back later gets a second header.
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
     * With fromStart, recordViews replaces the stored records; otherwise it is appended. In both
     * cases the display lists are rebuilt from all records and the list is refreshed. A null
     * recordViews just rebuilds the current data.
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
        // A fresh load resets the counter to 1. Each load-more call raises it before it is sent,
        // so successive calls go 1, 2, 3.
        if (fromStart) {
            pageNum = 1;
        } else {
            ++pageNum;
        }
        pageParameter.setPageNum(pageNum);
        // Only a load-more request with stored records sends a bottom id, taken from the last
        // record through getLastId.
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
     * Returns null here, so the bottom id stays null unless a subclass overrides this.
     */
    protected Long getLastId(FundRecordView recordView) {
        return null;
    }
}
