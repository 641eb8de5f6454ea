/*
 * Shows a four-step product progress bar: step dates are written from a borrow record, and the
 * icons, dots and captions of later steps change according to the record's borrow status. init
 * looks up every step view once from the inflated layout, and the two update methods apply the
 * same rules to two record types. Updates only set drawables and texts and never reset them, so
 * what a call shows builds on the layout's initial state and on any earlier call.
 */
package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.DateUtils;

import com.garravo.dyc.api.constants.status.BorrowStatus;
import com.garravo.dyc.api.entityview.BorrowChildDetailView;
import com.garravo.dyc.api.entityview.BorrowDetailView;

public class ProductStatusProgressView extends LinearLayout {

    /**
     * Icons of the four steps; the status branches swap in the drawables for reached steps.
     */
    private ImageView stepOneIcon;
    private ImageView stepTwoIcon;
    private ImageView stepThreeIcon;
    private ImageView stepFourIcon;
    /**
     * Connector dots after steps one to three; step one's dot is looked up, but no branch changes
     * it.
     */
    private View stepOneDot;
    private View stepTwoDot;
    private View stepThreeDot;
    /**
     * Captions of steps two and four that some statuses replace.
     */
    private TextView stepTwoText;
    private TextView stepFourText;
    /**
     * Date labels under the steps; step three never gets a date.
     */
    private TextView stepOneLabel;
    private TextView stepTwoLabel;
    private TextView stepThreeLabel;
    private TextView stepFourLabel;

    public ProductStatusProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProductStatusProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductStatusProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.product_status_progress_layout, this, true);

        stepOneIcon = (ImageView) root.findViewById(R.id.iv_status_step_one_icon);
        stepTwoIcon = (ImageView) root.findViewById(R.id.iv_status_step_two_icon);
        stepThreeIcon = (ImageView) root.findViewById(R.id.iv_status_step_three_icon);
        stepFourIcon = (ImageView) root.findViewById(R.id.iv_status_step_four_icon);
        stepOneDot = root.findViewById(R.id.status_step_one_dot_view);
        stepTwoDot = root.findViewById(R.id.status_step_two_dot_view);
        stepThreeDot = root.findViewById(R.id.status_step_three_dot_view);
        stepTwoText = (TextView) root.findViewById(R.id.tv_status_step_two_text);
        stepFourText = (TextView) root.findViewById(R.id.tv_status_step_four_text);
        stepOneLabel = (TextView) root.findViewById(R.id.tv_status_step_one);
        stepTwoLabel = (TextView) root.findViewById(R.id.tv_status_step_two);
        stepThreeLabel = (TextView) root.findViewById(R.id.tv_status_step_three);
        stepFourLabel = (TextView) root.findViewById(R.id.tv_status_step_four);
    }

    /**
     * Does nothing for a null record. Dates are formatted by DateUtils as yyyy.MM.dd, drawables
     * come from the passed context and strings from this view's resources.
     */
    public void updateWithChildDetail(Context context, BorrowChildDetailView detailView) {
        if (detailView != null) {
            /** #################第一步################### */
            String dateOne = DateUtils.format(detailView.buyFromTime, "yyyy.MM.dd");
            stepOneLabel.setText(dateOne);
            /** #################第二步################### */
            String dateTwo = DateUtils.format(detailView.actualProfitTime, "yyyy.MM.dd");
            stepTwoLabel.setText(dateTwo);

            /** #################第四步################### */
            String dateFour = DateUtils.format(detailView.repayTime, "yyyy.MM.dd");
            stepFourLabel.setText(dateFour);

            // The constant's code is compared first, so a null borrowStatus matches none of the
            // statuses and leaves the marks as they are. The collect status, and any code not
            // matched below, changes nothing beyond the dates.
            if (!BorrowStatus.STATUS_COLLECT.getCode().equals(detailView.borrowStatus)) {
                // Step two is reached, and step three shows its icon.
                if (BorrowStatus.STATUS_SUCCESS.getCode().equals(detailView.borrowStatus)) { // 回款中
                    stepTwoDot.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.product_status_normal_dot));
                    stepTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjqx));
                    stepThreeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_make_money));
                    stepTwoText.setText(getResources().getString(R.string.text_interest_bearing_date));
                } else if (BorrowStatus.STATUS_CLIEARD.getCode().equals(detailView.borrowStatus)) { // 已清算
                    stepTwoDot.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.product_status_normal_dot));
                    stepThreeDot.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.product_status_normal_dot));
                    stepTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjqx));
                    stepThreeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_make_money));
                    stepFourIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjdq));
                    stepTwoText.setText(getResources().getString(R.string.text_interest_bearing_date));
                    stepFourText.setText(getResources().getString(R.string.text_the_interest_day));
                } else if (BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(detailView.borrowStatus)) { // 满标待审
                    stepTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjqx));
                } else if (BorrowStatus.STATUS_FULL_REVIEW_FAIL.getCode().equals(detailView.borrowStatus)) { // 审核失败
                    stepTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjqx));
                    stepTwoText.setText(getResources().getString(R.string.text_audit_failure));
                }
            }
        }
    }

    /**
     * Same branches as updateWithChildDetail, applied to a BorrowDetailView, so a change to the
     * status rules needs making in both methods.
     */
    public void updateWithDetail(Context context, BorrowDetailView borrowDetailView) {
        /** #################第一步################### */
        if (borrowDetailView != null) {
            String dateOne = DateUtils.format(borrowDetailView.buyFromTime, "yyyy.MM.dd");
            stepOneLabel.setText(dateOne);
            /** #################第二步################### */
            String dateTwo = DateUtils.format(borrowDetailView.actualProfitTime, "yyyy.MM.dd");
            stepTwoLabel.setText(dateTwo);

            /** #################第四步################### */
            String dateFour = DateUtils.format(borrowDetailView.repayTime, "yyyy.MM.dd");
            stepFourLabel.setText(dateFour);

            // As above, a null status or the collect status leaves every mark as it is.
            if (!BorrowStatus.STATUS_COLLECT.getCode().equals(borrowDetailView.borrowStatus)) {
                if (BorrowStatus.STATUS_SUCCESS.getCode().equals(borrowDetailView.borrowStatus)) { // 回款中
                    stepTwoDot.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.product_status_normal_dot));
                    stepTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjqx));
                    stepThreeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_make_money));
                    stepTwoText.setText(getResources().getString(R.string.text_interest_bearing_date));
                } else if (BorrowStatus.STATUS_CLIEARD.getCode().equals(borrowDetailView.borrowStatus)) { // 已清算
                    stepTwoDot.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.product_status_normal_dot));
                    stepThreeDot.setBackgroundDrawable(context.getResources().getDrawable(
                            R.drawable.product_status_normal_dot));
                    stepTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjqx));
                    stepThreeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_make_money));
                    stepFourIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjdq));
                    stepTwoText.setText(getResources().getString(R.string.text_interest_bearing_date));
                    stepFourText.setText(getResources().getString(R.string.text_the_interest_day));
                } else if (BorrowStatus.STATUS_FULL_WAIT_REVIEW.getCode().equals(borrowDetailView.borrowStatus)) { // 满标待审
                    stepTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjqx));
                } else if (BorrowStatus.STATUS_FULL_REVIEW_FAIL.getCode().equals(borrowDetailView.borrowStatus)) { // 审核失败
                    stepTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_progress_yjqx));
                    stepTwoText.setText(getResources().getString(R.string.text_audit_failure));
                }
            }
        }
    }

}
