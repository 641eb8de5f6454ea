/*
 * Binds a user's gifts into list rows through BaseHolderAdapter. Each row shows the name, a status
 * label, the receive and expiry times, a remark and an image loaded by Universal Image Loader.
 * bind sets every field on each call, so a recycled row shows nothing left from an earlier gift.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.handler.DisplayOptionsFactory;
import cn.com.garravo.android.utils.DateUtils;

import com.garravo.dyc.api.entityview.UserGiftView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserGiftAdapter extends BaseHolderAdapter<UserGiftView> {

    public UserGiftAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_gift_layout;
	}

	@Override
	protected ViewHolder createViewHolder(View view) {
		return new UserGiftHolder(view);
	}

	@Override
	protected Long getItemId(UserGiftView item) {
		// The gift's id serves as the list item id.
		return item.id;
	}

	class UserGiftHolder extends ViewHolder {

		private ImageView giftImage;
		private TextView nameText;
		private TextView statusText;
		private TextView achieveDateText;// 获得时间
		private TextView outDateText;// 过期日期
		private TextView remarkText;// 备注

		private ImageLoader imageLoader;

		UserGiftHolder(View convertView) {
			super(); 

			giftImage = (ImageView) convertView.findViewById(R.id.gift_imageView);
			nameText = (TextView) convertView.findViewById(R.id.gift_title_name_textView);
			statusText = (TextView) convertView.findViewById(R.id.gift_status_textView);
			achieveDateText = (TextView) convertView.findViewById(R.id.gift_achieve_date);
			outDateText = (TextView) convertView.findViewById(R.id.gift_out_date_textView);
			remarkText = (TextView) convertView.findViewById(R.id.gift_remark_textView);
		}

		@Override
		public void bind(int position, final UserGiftView gift) { 
			nameText.setText(gift.giftName); 

			int status = gift.status;
			// Only status codes 1 and 2 have a label; other codes clear it.
			if(1 == status){
				statusText.setText("已领取");
			} else if(2 == status){
				statusText.setText("已过期");
			} else {
				statusText.setText("");
			}
 
			// Both times use a full date-and-time pattern and are shown after a fixed label.
			String achieveDate = DateUtils.format(gift.receiveTime,
                    "yyyy-MM-dd HH:mm:ss");
			achieveDateText.setText("获得时间: " + achieveDate);

			String outDate = DateUtils.format(gift.expiredTime,
                    "yyyy-MM-dd HH:mm:ss");
			outDateText.setText("过期时间: " + outDate);

			// 备注
			remarkText.setText("备注: " + gift.remark);
			// 加载图片
			loadImage(gift.imgUrl);
		}

		/**
		 * Gets the shared ImageLoader and asks the application to initialise it first if needed.
		 * That step must come before displayImage can run.
		 */
		protected void loadImage(String url) { 
			imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                HakimApp.getInstance().initImageLoader();
            }

			// Each call builds plain display options and shows the image at url in the row's image
			// view.
			imageLoader.displayImage(url, giftImage,
                    DisplayOptionsFactory.createPlainOptions().build());
		}
	}
}
