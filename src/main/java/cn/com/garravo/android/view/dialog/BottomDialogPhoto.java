/*
 * Bottom sheet offering take photo, choose from album and cancel, inflated from
 * layout_bottom_dialog_photo. The caller's listener receives clicks on the two photo options and
 * tells them apart by view id. Cancel, the empty backdrop and the back key all close the dialog.
 * The listener is attached on each show.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;

public class BottomDialogPhoto extends Dialog implements View.OnClickListener {
    /**
     * Public so the caller's listener can compare v.getId() against these to learn which option
     * was chosen.
     */
    public final static int TAKE_PHOTO_ID = R.id.tv_take_photo;
    public final static int PHOTO_ALBUMS_ID = R.id.tv_photo_albums;
    private TextView takePhotoView;
    private TextView photoAlbumsView;
    private TextView cancelView;
    /**
     * Caller-supplied handler for both photo options; it may be null, in which case those options
     * do nothing.
     */
    private View.OnClickListener clickListener;

    public BottomDialogPhoto(Context context,View.OnClickListener listener) {
        super(context, R.style.CustomDialog);
        this.clickListener = listener;
        initView(context);
    }

    /**
     * Skipped for a null listener, so the two options then have no click handler.
     */
    private void bindListeners() {
        if (clickListener != null) {
            photoAlbumsView.setOnClickListener(clickListener);
            takePhotoView.setOnClickListener(clickListener);
        }
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).
                inflate(R.layout.layout_bottom_dialog_photo, null);
        // Backdrop taps go to this dialog's onClick, which dismisses it.
        contentView.findViewById(R.id.empty_view)
                .setOnClickListener(this);
        takePhotoView = (TextView) contentView.findViewById(R.id.tv_take_photo);
        photoAlbumsView = (TextView) contentView.findViewById(R.id.tv_photo_albums);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(true);
        // Content fills the window so the empty backdrop view can catch taps outside the option
        // rows.
        setContentView(contentView,new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT));
    }


    private void adjustWindowHeight(Context context) {
        int screenHeight = getScreenHeight(context); //屏幕高度
        int statusBarHeight = getStatusBarHeight(context); //状态栏高度

        int realHeight = screenHeight - statusBarHeight;

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams params = window.getAttributes();
        params.height = realHeight;
        window.setAttributes(params);
    }

    private static int getScreenHeight(Context context) {
        WindowManager wm  = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        return wm.getDefaultDisplay().getHeight();
    }

    private static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return (resourceId > 0) ? res.getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.empty_view) {
            dismiss();
        }
    }

    /**
     * Listeners are bound before the window is shown, so the options respond from the first frame.
     */
    @Override
    public void show() {
        bindListeners();
        super.show();
    }
}
