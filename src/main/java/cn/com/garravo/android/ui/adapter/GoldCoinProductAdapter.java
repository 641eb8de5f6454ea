/*
 * Lists gold-coin products, each with plus and minus buttons that set how many of it to exchange.
 * The chosen counts live in quantities, keyed by product id, so they survive row recycling.
 * totalChange tracks the net number of clicks over all products. Callers read both through the
 * getters.
 */
package cn.com.garravo.android.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.GoldCoinProductView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoldCoinProductAdapter extends
		BaseHolderAdapter<GoldCoinProductView> {

	/**
	 * Chosen count per product id. Products never clicked have no entry and are shown as 0.
	 */
	private HashMap<Long, Integer> quantities = new HashMap<Long, Integer>();
	private List<Long> productIds = new ArrayList<Long>();

	/**
	 * Scratch value shared by every row's click handlers; it is read back from the edit text on
	 * each click.
	 */
	private int quantity;
	/**
	 * Net clicks over all products: plus adds one, and minus subtracts one only when the count was
	 * above zero.
	 */
	private int totalChange;

	public GoldCoinProductAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_goldcoin_exchange_layout;
	}

	@Override
	protected ViewHolder createViewHolder(View view) {
		return new ProductHolder(view);
	}

	@Override
	protected Long getItemId(GoldCoinProductView item) {
		return item.id;
	}

	private class ProductHolder extends ViewHolder {

		private TextView bonusText;
		private TextView numText;
		private TextView addButton;
		private TextView subButton;
		private EditText quantityEdit;

		public ProductHolder(View view) {
			super();
			bonusText = (TextView) view
					.findViewById(R.id.goldcoin_exchange_bonusnum);
			numText = (TextView) view.findViewById(R.id.goldcoin_exchange_num);
			addButton = (TextView) view
					.findViewById(R.id.goldcoin_exchange_btnadd);
			subButton = (TextView) view
					.findViewById(R.id.goldcoin_exchange_btnsub);
			quantityEdit = (EditText) view
					.findViewById(R.id.goldcoin_exchange_edittext);
		}

		@Override
		public void bind(int position, final GoldCoinProductView product) {
			bonusText.setText(StringUtils.formatNumber(product.amount, 2,
					false, true) + "元");
			// Second figure is the amount times 100; for example, an amount of 1.5 gives 150.
			numText.setText(StringUtils.formatNumber(
					NumberUtils.multiply(product.amount.doubleValue(), 100d), 2,
					false, true)
					+ "");

			// Listeners are set again on every bind, so a recycled row acts on the product it now
			// shows.
			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (quantityEdit.getText() != null) {
						quantity = Integer
								.parseInt(quantityEdit.getText().toString());
						++quantity;
						quantityEdit.setText(quantity + "");
						++totalChange;
						quantities.put(product.id, quantity);
					}
				}
			});

			subButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (quantityEdit.getText() != null) {
						quantity = Integer
								.parseInt(quantityEdit.getText().toString());
						// The count never drops below zero; at zero the click changes nothing, not
						// even totalChange.
						if (quantity > 0) {
							--quantity;
							quantityEdit.setText(quantity + "");
							--totalChange;
							quantities.put(product.id, quantity);
						}

					}
				}
			});

			// The field is disabled, so its text only changes through the buttons and bind. This
			// keeps it a whole number that parseInt can read.
			quantityEdit.setEnabled(false);
			// Restores this product's saved count, or 0, so a recycled row does not keep another
			// product's number.
			if (!quantities.containsKey(product.id)) {
				quantityEdit.setText("0");
			} else {
				quantityEdit.setText(quantities.get(product.id) + "");
			}

		}
	}

	public int getTotalChange() {
		return totalChange;
	}

	/**
	 * Returns the live map rather than a copy, so changes made by the caller affect the adapter.
	 */
	public HashMap<Long, Integer> getQuantities() {
		return quantities;
	}

}
