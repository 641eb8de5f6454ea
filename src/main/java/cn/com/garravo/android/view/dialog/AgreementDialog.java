/*
 * Agreement dialog that inflates dialog_dynamic_agreement_layout and exposes its views for callers
 * to fill. The caller sets the title, the bottom text and the two button labels, adds items to the
 * contract container and attaches click handlers through the getters. The back key and outside
 * touches cannot dismiss it, so a button handler must do so.
 */
package cn.com.garravo.android.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class AgreementDialog extends Dialog {
    private LinearLayout contractContainer;
    private TextView negativeView;
    private TextView positiveView;
    private TextView titleView;
    private TextView bottomView;
    private View contentView;

    /**
     * All views are inflated and bound in the constructor, so the getters return populated views
     * immediately after construction.
     */
    public AgreementDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_agreement_layout, null);
        contractContainer = (LinearLayout) contentView.findViewById(R.id.ll_dialog_contract_warp);
        negativeView = (TextView) contentView.findViewById(R.id.tv_agreement_negative);
        positiveView = (TextView) contentView.findViewById(R.id.tv_agreement_positive);
        titleView = (TextView) contentView.findViewById(R.id.tv_agreement_title);
        bottomView = (TextView) contentView.findViewById(R.id.tv_agreement_bottom);
        setContentView(contentView);
        // Not cancelable by back key or outside touch, so the user must answer through one of the
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // getWindow can return null, so the animation style is applied only when a window exists.
        Window w = getWindow();
        if (w != null) {
            w.setWindowAnimations(R.style.ZDialogDefaultAnimation);
        }
    }

    /**
     * Container for callers to add contract entries to at runtime.
     */
    public LinearLayout getContractContainer() {
        return contractContainer;
    }

    public TextView getPositiveView() {
        return positiveView;
    }

    public TextView getNegativeView() {
        return negativeView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getBottomView() {
        return bottomView;
    }
}
