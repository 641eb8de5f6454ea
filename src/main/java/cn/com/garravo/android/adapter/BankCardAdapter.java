/*
 * Shows BankCardView items in BaseHolderAdapter rows built from the bank-card choice layout, each
 * keyed by the card's own id. For each row the base class gets a BankCardViewHolder, which caches
 * the icon and name views once per inflated row. Binding first makes sure the shared ImageLoader
 * singleton is set up.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;

import com.garravo.dyc.api.entityview.BankCardView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BankCardAdapter extends BaseHolderAdapter<BankCardView> {

	public BankCardAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_choise_bank_card;
	}

	@Override
	protected Long getItemId(BankCardView item) {
		// The card's id becomes the row id, so rows for the same card keep one identity across
		// refreshes.
		return item.id;
	}

	@Override
	protected ViewHolder createViewHolder(View convertView) {
		return new BankCardViewHolder(convertView);
	}
	
	private class BankCardViewHolder extends ViewHolder {
		ImageView icon;
		TextView name;
		private ImageLoader imageLoader;
		
		public BankCardViewHolder(View convertView) {
			icon = (ImageView) convertView.findViewById(R.id.im_bank_icon);
			name = (TextView) convertView.findViewById(R.id.tv_bank_name);
		}
		  
		@Override
		public void bind(int position, BankCardView item) {
			imageLoader = ImageLoader.getInstance();
			if (!imageLoader.isInited()) {
				HakimApp.getInstance().initImageLoader();
			}
		}
	}

}
