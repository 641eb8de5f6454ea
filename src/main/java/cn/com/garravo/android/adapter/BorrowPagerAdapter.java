/*
 * Supplies ViewPager pages, one per ProductInfo, each showing a wheel view with yield, term,
 * minimum investment and a progress ring, plus a type badge and an invest button. instantiateItem
 * inflates a page and decides its mode. bindProductView then fills the wheel through
 * updateInvestButton and setWheelProgress for that mode. A click reads the mode stored on the
 * button and routes through openProductDetail. setProducts replaces the list, and getItemPosition
 * returning POSITION_NONE makes the pager rebuild every page on each refresh.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.product.ProductCategory;
import cn.com.garravo.android.product.ProductInfo;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.ProductDetailActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.ProductWheelView;
import cn.com.garravo.android.view.ProductWheelView.Mode;
import cn.com.garravo.android.view.WheelIndicatorView.WheelIndicatorItem;

import com.garravo.dyc.api.constants.status.BorrowStatus;
import com.garravo.dyc.api.constants.status.FrontBorrowStatus;
import com.garravo.dyc.api.constants.type.BorrowType;

import java.util.LinkedList;
import java.util.List;

public class BorrowPagerAdapter extends PagerAdapter {

	/**
	 * Starts as an empty list rather than null, so getCount is valid before setProducts is ever
	 * called.
	 */
	private List<ProductInfo> items = new LinkedList<ProductInfo>();
	private Context context;
	
	public BorrowPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so the view and the key
		// are compared directly.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(View view, int position) {
		return super.instantiateItem(view, position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Declared final so the click listener created below can capture it.
		final ProductInfo productInfo = this.items.get(position);
		ProductWheelView wheelView;
		ImageView typeImage;
		final Button investBtn ;
		LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_home_borrow_pager, container, false);
		wheelView = (ProductWheelView)view.findViewById(R.id.product_wheel_view);
		typeImage = (ImageView)view.findViewById(R.id.product_type_imageview);
		investBtn = (Button)view.findViewById(R.id.invest_button);
		// The wheel view receives the button it belongs with.
		wheelView.setInvestButton(investBtn);
		//默认是普通类型
		if(position == 0 && StringUtils.isNotEmpty(this.items.get(0).tag)) {
			// Only the first page can be in demand mode, and only when its product has a non-empty
			// tag; every other page is tagged normal mode.
			wheelView.setCurrentMode(0);
			// The button tag records the mode so the click listener can recover it later without
			// holding the wheel view.
			investBtn.setTag(Mode.MODE_DEMAND);
		} else {
			investBtn.setTag(Mode.MODE_NOMAL);
		}
		// Must run after the mode is chosen, because both the button and the wheel contents branch
		// on getCurrentMode.
		bindProductView(wheelView, productInfo, typeImage, investBtn);
		((ViewPager) container).addView(view, 0);
		investBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is always a Mode, since every page sets one above before the listener
				// exists.
				Mode mode = (Mode)v.getTag();
				openProductDetail(productInfo,mode);
			}
		});
		return view;
	}
	
	/**
	 * Normal mode opens the product detail screen; a null product does nothing. Demand mode sends
	 * the user to the product tab of MainActivity, and only when UserAuthChecker.checkAll passes.
	 * Any other mode does nothing.
	 */
	private void openProductDetail(ProductInfo product,Mode mode) {
		if(Mode.MODE_NOMAL.equals(mode)) {
			if(product == null) return;
			Intent intent = new Intent(context, ProductDetailActivity.class);
			// The extra keys do not match the field names (for example borrow_yield carries
			// amount, borrow_name carries description), so the receiving screen must read exactly
			// these keys.
			intent.putExtra("borrowNo", product.title);
			intent.putExtra("borrow_yield", product.amount);
			intent.putExtra("borrow_duration", product.term);
			intent.putExtra("borrow_name", product.description);
			intent.putExtra("borrow_id", product.productId);
			intent.putExtra("borrow_type", product.borrowTypeCode);
			context.startActivity(intent);
		} else if(Mode.MODE_DEMAND.equals(mode)){
			if(UserAuthChecker.of(context).checkAll()){
				Intent start = new Intent(context, MainActivity.class);
				start.putExtra("tid", R.id.main_tab_button_product);
				context.startActivity(start);
				// Besides starting MainActivity with the product tab id, a broadcast asks any
				// listener to switch to product tab index 0.
				Intent intent = new Intent();
				intent.setAction("SWITCH_PRODUCT_TAB");
				intent.putExtra("PARAMETER_TAB_ID", 0);
				HakimApp.broadcastIntent(intent);
			}
			
		}
	}
	
	/**
	 * Sets the button's text, enabled state and background from the wheel's mode and the product's
	 * status. Only a product whose status is STATUS_COLLECT gets the orange lend-immediately
	 * button in normal mode. In demand mode only the text changes.
	 */
	private void updateInvestButton(ProductWheelView wheelView,ProductInfo productInfo,Button investBtn) {
		//活期产品
		if(wheelView.getCurrentMode().equals(Mode.MODE_DEMAND)) {
			investBtn.setText(context.getString(R.string.text_lend_immediately));
		} else if(wheelView.getCurrentMode().equals(Mode.MODE_NOMAL)){
			if(productInfo == null) {
				// With no product in normal mode the button is disabled, so the click path cannot
				// reach openProductDetail with it.
				investBtn.setEnabled(false);
			} else {
				investBtn.setEnabled(true);
				Integer statusCode = productInfo.statusCode;
				if(!BorrowStatus.STATUS_COLLECT.getCode().equals(statusCode)) {
					FrontBorrowStatus status = FrontBorrowStatus.getByCode(statusCode);
					// A status code that FrontBorrowStatus cannot map leaves the button text empty
					// rather than failing.
					String statusStr = "";
					if(status != null) {
						statusStr = status.getBundleKey();
					}
					investBtn.setText(statusStr);
					investBtn.setBackgroundResource(R.drawable.button_bg_gray_round);
				} else {
					investBtn.setText(context.getString(R.string.text_lend_immediately));
					investBtn.setBackgroundResource(R.drawable.button_bg_orange_round);
				}
			}
		}
	}
	
	/**
	 * Fills the wheel for the current mode, and it updates the button first. Normal mode shows
	 * amount, term, minimum investment and rewardRate progress. Demand mode shows penalty and
	 * bonusRate with a full ring. A null product in either mode zeroes the texts, hides the badge
	 * and empties the ring.
	 */
	private void bindProductView(ProductWheelView wheelView, ProductInfo productInfo, ImageView typeImage,Button investBtn) {
		updateInvestButton(wheelView,productInfo, investBtn);
		if(wheelView.getCurrentMode().equals(Mode.MODE_NOMAL)) {
			if (productInfo != null) {
				String amountStr = StringUtils.formatNumber(AppUtils.roundAmount(productInfo.amount), 2, false
						, true);
				// The dot is escaped because split takes a regex. If the formatted text is "8.50",
				// parts is ["8","50"], giving integer "8" and decimal ".50". If it is "8", parts
				// has one entry and the decimal view is hidden.
				String[] parts = amountStr.split("\\.");
				if (parts.length == 1) {
					wheelView.yieldIntegerView.setText(parts[0]);
					ViewUtils.hide(wheelView.yieldDecimalView);
				} else {
					wheelView.yieldIntegerView.setText(parts[0]);
					wheelView.yieldDecimalView.setText("." + parts[1]);
					ViewUtils.show(wheelView.yieldDecimalView);
				}
				wheelView.durationView.setText("" + NumberUtils.toInteger(productInfo.term));
				wheelView.minInvestText.setText(StringUtils.formatNumber(productInfo.minInvestment, 2
						, false, true));

				// Badge choice: a new-user borrow type gets the new-user tag, the HUOBAO category
				// gets its own tag, and anything else, including a null code, gets the recommended
				// tag.
				if (productInfo.borrowTypeCode!=null&&productInfo.borrowTypeCode.equals(BorrowType.NEW.getCode())) {
					typeImage.setImageResource(R.drawable.icon_tag_newuser);
				} else if(productInfo.borrowTypeCode!=null&&productInfo.borrowTypeCode.equals(ProductCategory.HUOBAO.getCode())) {
					typeImage.setImageResource(R.drawable.icon_tag_huobao);
				} else {
					typeImage.setImageResource(R.drawable.icon_tag_recommended);
				}
				ViewUtils.show(typeImage);
				// rewardRate drives the ring fill; setWheelProgress turns it into an integer
				// percent.
				setWheelProgress(wheelView,productInfo.rewardRate);
			} else {
				wheelView.yieldIntegerView.setText("0");
				ViewUtils.hide(wheelView.yieldDecimalView);
				wheelView.durationView.setText("0");
				wheelView.minInvestText.setText("0");
				ViewUtils.hide(typeImage);
				setWheelProgress(wheelView,0d);
			}
		} else if(wheelView.getCurrentMode().equals(Mode.MODE_DEMAND)) {
			if (productInfo != null) {
				// In demand mode the large number comes from penalty and the minimum-investment
				// text shows bonusRate, reusing the same views as normal mode.
				String amountStr = StringUtils.formatNumber(AppUtils.roundAmount(productInfo.penalty), 2, false
						, true);
				String[] parts = amountStr.split("\\.");
				if (parts.length == 1) {
					wheelView.yieldIntegerView.setText(parts[0]);
					ViewUtils.hide(wheelView.yieldDecimalView);
				} else {
					wheelView.yieldIntegerView.setText(parts[0]);
					wheelView.yieldDecimalView.setText("." + parts[1]);
					ViewUtils.show(wheelView.yieldDecimalView);
				}
				wheelView.minInvestText.setText(StringUtils.formatNumber(productInfo.bonusRate, 2
						, false, true));
				typeImage.setImageResource(R.drawable.icon_tag_huobao);
				ViewUtils.show(typeImage);
				// Demand pages always show a full ring, whatever the product data.
				setWheelProgress(wheelView,100d);
			} else {
				wheelView.yieldIntegerView.setText("0");
				ViewUtils.hide(wheelView.yieldDecimalView);
				wheelView.durationView.setText("0");
				wheelView.minInvestText.setText("0");
				ViewUtils.hide(typeImage);
				setWheelProgress(wheelView,0d);
			}
		}
	
	}
	
	/**
	 * Each call adds one indicator item to the wheel on top of setting the fill. Normal mode uses
	 * the given progress and animates. Other modes fix the fill at 100 and do not start the
	 * animation, ignoring the argument.
	 */
	private void setWheelProgress(ProductWheelView wheelView,Double progress) {
		if (Mode.MODE_NOMAL.equals(wheelView.getCurrentMode())) {
			wheelView.wheelIndicator.setFilledPercent(NumberUtils.toInteger(progress));
			WheelIndicatorItem indicatorItem =
					new WheelIndicatorItem(1.8f, Color.parseColor("#f2683a"));
			wheelView.wheelIndicator.addWheelIndicatorItem(indicatorItem);
			wheelView.wheelIndicator.startItemsAnimation();
		} else {
			wheelView.wheelIndicator.setFilledPercent(NumberUtils.toInteger(100));
			WheelIndicatorItem indicatorItem =
					new WheelIndicatorItem(1.8f, Color.parseColor("#f2683a"));
			wheelView.wheelIndicator.addWheelIndicatorItem(indicatorItem);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view returned by instantiateItem, so removing it undoes the
        // addView.
        View view = (View)object;
        ((ViewPager) container).removeView(view);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page counts as changed after notifyDataSetChanged, so the pager destroys and
		// rebuilds all pages rather than keeping stale ones.
		return POSITION_NONE;
	}
	
	/**
	 * A null or empty list is ignored and the current pages stay. Otherwise the contents are
	 * replaced in place and the pager is told to refresh.
	 */
	public void setProducts(List<ProductInfo> productInfos) {
		if(productInfos != null && productInfos.size() > 0) {
			items.clear();
			items.addAll(productInfos);
			this.notifyDataSetChanged();
		}
	}

}
