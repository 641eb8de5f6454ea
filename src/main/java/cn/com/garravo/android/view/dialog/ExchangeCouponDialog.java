/*
 * Shows the result of a coupon exchange, with a title, notes, an amount and an optional gift
 * image. The constructor inflates the layout, keeps references to its views and sets the close
 * icon and the confirm button to dismiss the dialog. The public setters each change one view in
 * place, so they work before or after show(). showRedPacket loads a remote image into the gift
 * view through the shared ImageLoader and sets the loader up first if needed.
 */
package cn.com.garravo.android.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.DisplayOptionsFactory;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ExchangeCouponDialog extends Dialog implements View.OnClickListener {

    private ImageView closeImage;
    private TextView titleView, resultNoteView, redPacketAmountView;
    private TextView addNote1View, addNote2View;
    private RelativeLayout redPacketImageLayout;
    private Button sureButton;
    private ImageView giftImage;

    /**
     * Taken from ImageLoader.getInstance() in showRedPacket and stays null until that is called.
     */
    private ImageLoader imageLoader;

    public ExchangeCouponDialog(Context context) {
        super(context, R.style.CustomDialog);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_exchange_coupon_layout, null);
        // An alpha of 50 out of 255 over black gives the root a faint dark tint.
        view.setBackgroundColor(Color.argb(50, 0, 0, 0));
        closeImage = (ImageView) view.findViewById(R.id.close_imageView);
        titleView = (TextView) view.findViewById(R.id.title_textView);
        resultNoteView = (TextView) view.findViewById(R.id.result_note_textView);
        redPacketAmountView = (TextView) view.findViewById(R.id.red_packet_amount_textView);
        redPacketImageLayout = (RelativeLayout) view.findViewById(R.id.red_packet_img_layout);
        addNote1View = (TextView) view.findViewById(R.id.add_note1_textView);
        addNote2View = (TextView) view.findViewById(R.id.add_note2_textView);
        sureButton = (Button) view.findViewById(R.id.sure_button);
        giftImage = (ImageView) view.findViewById(R.id.iv_user_real_gift);

        // Both views use this dialog's onClick; setSureButton later replaces the button's handler.
        closeImage.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        setContentView(view);
        setCancelable(true);
    }

    public void hideRedPacket() {
        // GONE removes the red-packet area from the layout, unlike showRedPacket, which uses
        // INVISIBLE and keeps its space.
        redPacketImageLayout.setVisibility(View.GONE);
    }

    /**
     * The extra notes stay as the layout sets them until a setter makes them visible; this
     * overload reads a string resource.
     */
    public void setAddNote2(int resId) {
        addNote2View.setVisibility(View.VISIBLE);
        addNote2View.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The new listener replaces the dismissing handler, so the button no longer closes the dialog
     * unless the caller's listener does.
     */
    public void setSureButton(String text, View.OnClickListener clickListener) {
        sureButton.setText(text);
        sureButton.setOnClickListener(clickListener);
    }

    public void setTitleHighlight(String title) {
        titleView.setText(title);
        // Same as setTitle, but it also applies a fixed highlight color.
        titleView.setTextColor(Color.parseColor("#ff515b"));
    }

    public void setResultNote(String note) {
        resultNoteView.setText(note);
    }

    public void setRedPacketAmount(String amount) {
        redPacketAmountView.setText(amount);
    }

    public void setAddNote1(String note) {
        addNote1View.setVisibility(View.VISIBLE);
        addNote1View.setText(note);
    }

    public void setAddNote2(String note) {
        addNote2View.setVisibility(View.VISIBLE);
        addNote2View.setText(note);

    }

    public void showRedPacket(String drawableXmlUrl) {
        // The red-packet area keeps its space but is not drawn while the gift image is loaded into
        // giftImage.
        redPacketImageLayout.setVisibility(View.INVISIBLE);

        imageLoader = ImageLoader.getInstance();

        // The loader has to be initialized before displayImage is called, so the application
        // instance sets it up the first time.
        if (!imageLoader.isInited()){
            HakimApp.getInstance().initImageLoader();
        }
        imageLoader.displayImage(drawableXmlUrl, giftImage, DisplayOptionsFactory.createPlainOptions().build());
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // A click on the close icon, or on the confirm button while it still uses this handler,
        // ends in dismiss(); other ids are ignored.
        if (id == R.id.close_imageView) {
            dismiss();
        } else if (id == R.id.sure_button) {
            dismiss();
        }
    }
}
