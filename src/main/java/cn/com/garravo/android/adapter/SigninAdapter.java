/*
 * Draws a fixed strip of 14 day cells for sign-in. Each cell shows the day of month of its date,
 * and the cell at todayIndex is drawn as "今" in red while the others show their week label in
 * grey. getItemCount always returns 14, so dates needs at least 14 entries and weekLabels needs an
 * entry at every position except todayIndex. setSignHistories rebuilds signDates in the same order
 * as signHistories, so index i refers to the same record in both lists. A day whose date matches a
 * record with status 2 gets the sign icon, and markTodaySigned forces the icon on for today.
 */
package cn.com.garravo.android.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.DateUtils;

import com.garravo.dyc.api.entityview.SignHistoryView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**签到*/
public class SigninAdapter extends RecyclerView.Adapter {

    private List<String> weekLabels ; // Week 星期描述 二三四五...
    private List<SignHistoryView> signHistories ; // 签到集合
    private int todayIndex;
    private List<Date> dates ;          // 日期的集合
    /**
     * Cast to int and used as the pixel width of each cell.
     */
    private float itemWidth;
    private boolean todayMarked ;       // 是否标志今天的图标
    private List<String> signDates ;    // 签到日期的集合

    public SigninAdapter(List<String> labels ,List<Date> dates,int todayIndex,float itemWidth){
        this.weekLabels = labels ;
        this.dates = dates ;
        this.todayIndex = todayIndex ;
        this.itemWidth = itemWidth ;
    }

    class SigninViewHolder extends RecyclerView.ViewHolder{

        TextView weekText ;                 // 周
        TextView dateText;
        ImageView signIcon ;                // 图标
        View lineView ;

        public SigninViewHolder(View itemView) {
            super(itemView);
            weekText = (TextView) itemView.findViewById(R.id.tv_week);
            dateText = (TextView) itemView.findViewById(R.id.tv_calendar);
            signIcon = (ImageView) itemView.findViewById(R.id.iv_singin);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    public SigninViewHolder createSigninViewHolder(ViewGroup parent , int viewType){
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.list_item_signin_record,parent,false);
        // The inflated params are replaced so that every cell gets the same fixed width and wraps
        // its height.
        itemView.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT)); // 设置宽度
        return new SigninViewHolder(itemView);
    }

    /**标记今天已签到*/
    public void markTodaySigned(){
        todayMarked = true ;
        // 通知刷新
        notifyDataSetChanged();
    }

    public void bindItem(SigninViewHolder holder, int position){
        final SigninViewHolder mHolder = holder ;
        if(position == todayIndex){
            // 今天      这里今天的颜色
            mHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            mHolder.weekText.setText("今");
            mHolder.weekText.setTextColor(Color.parseColor("#fd5e63"));
            mHolder.dateText.setTextColor(Color.parseColor("#fd5e63"));
            mHolder.lineView.setVisibility(View.INVISIBLE);
            String dateString = DateUtils.format(dates.get(position),"yyyyMMdd") ;
            // The last two characters of the yyyyMMdd string are the two-digit day, such as 05.
            mHolder.dateText.setText(dateString.substring(dateString.length() - 2));
            if(todayMarked){
                mHolder.signIcon.setVisibility(View.VISIBLE);
            }else{
                mHolder.signIcon.setVisibility(View.INVISIBLE);
            }
        }else{
            // 非今天
            mHolder.signIcon.setVisibility(View.INVISIBLE);
            mHolder.itemView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            String dateString = DateUtils.format(dates.get(position),"yyyyMMdd") ;
            mHolder.dateText.setText(dateString.substring(dateString.length() - 2));
            mHolder.weekText.setText(weekLabels.get(position));
            mHolder.weekText.setTextColor(Color.parseColor("#999999"));
            mHolder.dateText.setTextColor(Color.parseColor("#999999"));
            mHolder.lineView.setVisibility(View.VISIBLE);
        }

        // signDates is always created when signHistories is set, so this null check also covers
        // it. The loop can only turn the icon on, never off, so a matching record with status 2
        // shows the icon even on a day set INVISIBLE above.
        if(signHistories != null){
            // 判断日期是否相同
            for (int i = 0 ; i<signDates.size(); i++){
                String temp = DateUtils.format(dates.get(position),"yyyyMMdd");
                if(temp.equals(signDates.get(i)) && signHistories.get(i).status == 2){
                    mHolder.signIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * signDates is cleared and refilled so that its entries line up by index with signHistories. A
     * null list leaves it empty.
     */
    public void setSignHistories(List<SignHistoryView> signHistories) {
        this.signHistories = signHistories;

        if(signDates == null){
            signDates = new ArrayList<>();
        }
        signDates.clear();
        if(this.signHistories != null ){
            for (int i = 0 ; i<this.signHistories.size() ;i++ ){
                String temp = DateUtils.format(this.signHistories.get(i).signinDate,"yyyyMMdd");
                signDates.add(temp);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The cell count does not depend on the size of the lists, which must therefore cover all 14
     * positions.
     */
    @Override
    public int getItemCount() {
        // 固定返回14
        return 14;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SigninViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSigninViewHolder(parent, viewType);
    }
}
