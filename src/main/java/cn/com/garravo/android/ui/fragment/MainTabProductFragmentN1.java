/*
 * Hosts two product lists in a ViewPager under a two-button radio group in the title bar, and
 * keeps the pager, the radio buttons and the title bar's filter button in step. Page changes,
 * radio checks and SWITCH_PRODUCT_TAB broadcasts all end in onPageSelected, which records the
 * current fragment, shows the filter button only for a page that is not a HuobaoProductFragment,
 * closes an open filter panel and resets the filter choices. The filter panel is inflated from a
 * ViewStub on its first toggle. Its three option groups hold one selection each, and applyFilter
 * reads them into period, minimum amount and type for the current ProductFragment.
 */
package cn.com.garravo.android.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.fragment.BaseTitleBarFragment;
import cn.com.garravo.android.fragment.FragmentTab;
import cn.com.garravo.android.handler.ViewAnimator;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.SymmetricalRadioGroup;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.constants.type.BorrowFilterType;
import com.garravo.dyc.api.constants.type.PeriodType;

import java.util.ArrayList;
import java.util.List;

public class MainTabProductFragmentN1 extends BaseTitleBarFragment implements ViewPager.OnPageChangeListener,
		View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * 用于接收切换Tab页的广播。
	 */
	public static final String EXTRA_TAB_ID = "PARAMETER_TAB_ID";

	/**
	 * 产品Tab页的索引。
	 */
	public static final int TAB_NEW = 0;
	/**
	 * Tab indices follow the order tabs are added in initView: 0 is the HuobaoProductFragment
	 * page and 1 the ProductFragment page. Broadcasts carry one of these in EXTRA_TAB_ID.
	 */
	public static final int TAB_PREVIEW = 1;

	/**
	 * 初始显示的Tab页
	 */
	private static final int INITIAL_TAB = TAB_NEW;

	/**
	 * The pager and its adapter are created once in initView, and every tab switch goes through
	 * them.
	 */
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;

	/**
	 * Maps tab index to radio button id. Its keys are exactly 0 and 1, which indexOfTabId relies
	 * on when it treats the loop index as a key.
	 */
	private SparseIntArray radioIdByTab;

	/**
	 * 标签按钮容器
	 */
	private SymmetricalRadioGroup tabRadioGroup;

	/**
	 * Set on every onPageSelected. applyFilter casts it to ProductFragment, which fits because the
	 * filter button is shown only for pages that are not HuobaoProductFragment.
	 */
	private BasePagerFragment currentFragment;

	/**
	 * filterLayout stays null until the first toggleFilter inflates this stub, and the code tests
	 * that null to tell whether the panel has ever been built.
	 */
	private ViewStub filterViewStub;
	private View filterLayout;

	/**
	 * 过滤器Tag Id -> View
	 */
	private SparseArray<View> periodViews;
	/**
	 * Like periodViews, these map a view id to the option view. Each view's tag holds the value
	 * applyFilter passes on.
	 */
	private SparseArray<View> amountViews;
	private SparseArray<View> typeViews;

	/**
	 * Null until the first toggleFilter, so hideFilter is only reached after a non-null check on
	 * it.
	 */
	private ViewAnimator filterPanel;

	/**
	 * The "all" option of each group. They are reselected after every page change, and each is
	 * null until the panel is built, which select tolerates.
	 */
	private TextView allDurationView, allAmountView, allTypeView;

	public MainTabProductFragmentN1() {
		super(R.layout.fragment_product_current, R.string.main_tab_title_product);
	}

	/**
	 * The Y of the last ACTION_DOWN on the filter layout, compared on ACTION_UP to tell a tap from
	 * a drag.
	 */
	private float touchDownY;

	@Override
	@SuppressLint("InflateParams")
	protected void initView(View root, Bundle savedInstanceState) {

		// 设置右边筛选按钮
		getTitleBar().setRightButton(R.drawable.title_bar_filter_normal, this);

		// Inflated with a null parent because it is added to the title bar, not to the fragment's
		// layout.
		tabRadioGroup = (SymmetricalRadioGroup) LayoutInflater.from(getContext()).inflate(
				R.layout.layout_product_radio_huobao, null);
		tabRadioGroup.setOnCheckedChangeListener(this);
		tabRadioGroup.setLeftButtonBackgroundResId(R.drawable.radio_button_bg_left_huobao);
		tabRadioGroup.setRightButtonBackgroundResId(R.drawable.radio_button_bg_right_huobao);
		tabRadioGroup.updateBackgrounds();
		getTitleBar().setContentView(tabRadioGroup);

		filterViewStub = (ViewStub) root.findViewById(R.id.filter_view_stub);

		viewPager = (ViewPager) root.findViewById(R.id.view_pager);
		// 预加载的页数以0计，也就是向前预载1页，向后预载1页
		viewPager.setOffscreenPageLimit(0);

		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);

		// The order of these tabs sets the indices TAB_NEW and TAB_PREVIEW and must match
		// radioIdByTab.
		List<FragmentTab> tabs = new ArrayList<FragmentTab>();
		HuobaoProductFragment fragmentHuobao = HuobaoProductFragment.newInstance();
		ProductFragment fragmentNormal = ProductFragment.newInstance(null);
		tabs.add(new FragmentTab(fragmentHuobao, "活期"));
		tabs.add(new FragmentTab(fragmentNormal, "定期"));
		pagerAdapter.setTabs(tabs);

		getTitleBar().getLeftButton().setVisibility(View.GONE);

		radioIdByTab = new SparseIntArray(2);
		radioIdByTab.put(0, R.id.product_radio_button_new);
		radioIdByTab.put(1, R.id.product_radio_button_preview);

		// Goes through selectTab rather than setCurrentItem alone, because page 0 is already
		// current and the pager would fire no onPageSelected to set up the title bar and radio
		// button.
		selectTab(INITIAL_TAB);

	}

	@Override
	public void onClickSafe(View view) {
		int id = view.getId();
		// Title bar clicks are checked first. The lookups in the three maps make each filter group
		// act as a single-choice group: clear every view in the group, then select the one
		// clicked.
		if (id == TitleBar.rightButtonId) {
			toggleFilter();
		} else if (periodViews.get(id) != null) {
			clearSelection(periodViews);
			view.setSelected(true);
		} else if (amountViews.get(id) != null) {
			clearSelection(amountViews);
			view.setSelected(true);
		} else if (typeViews.get(id) != null) {
			clearSelection(typeViews);
			view.setSelected(true);
		} else if (id == R.id.filter_button) {
			applyFilter();
		} else if (id == R.id.clear_filter_textview) {
			clearFilterSelections();
		} else {
			super.onClickSafe(view);
		}
	}

	@Override
	protected BroadcastReceiver createReceiver() {
		return new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without EXTRA_TAB_ID falls back to TAB_NEW.
				if ("SWITCH_PRODUCT_TAB".equals(intent.getAction())) {
					int tabId = intent.getIntExtra(MainTabProductFragmentN1.EXTRA_TAB_ID, MainTabProductFragmentN1.TAB_NEW);
					selectTab(tabId);
				}
			}
		};
	}

	@Override
	protected IntentFilter createIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("SWITCH_PRODUCT_TAB");
		return filter;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// A checked radio id is turned back into a pager index. Checking the button that
		// onPageSelected just checked changes nothing, and setting the already-current item fires
		// no callback, so the round trip ends there.
		selectTabById(checkedId);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Reached from the pager and directly from selectTab, so it must stay correct when called
		// twice for the same position.
		currentFragment = pagerAdapter.getFragment(position);
		if (currentFragment instanceof HuobaoProductFragment) {
			getTitleBar().hideRightButton();
		} else {
			getTitleBar().showRightButton();
		}
		getTitleBar().getLeftButton().setVisibility(View.INVISIBLE);

		// isShown is only true while the panel is visible, so a hidden panel is left alone.
		if (filterLayout != null && filterLayout.isShown()) {
			// 关闭筛选面板
			if (filterPanel != null) {
				hideFilter();
			}
		}

		tabRadioGroup.check(getTabRadioId(position));

		// Filter choices are reset on every page change, and the "all" options are then selected
		// again. Before the panel exists, the maps and views are null, and clearSelection and
		// select both skip null.
		clearFilterSelections();
		select(allDurationView);
		select(allAmountView);
		select(allTypeView);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch on the filter overlay, so touches do not reach the
		// list behind it.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			v.performClick();
			// Hides the panel on a tap or an upward drag. A drag that ends 20 pixels or more below
			// where it started keeps it open. For example, down at 300 and up at 310 gives 10, so
			// it hides; up at 350 gives 50, so it stays.
			if (event.getY() - touchDownY < 20) {
				if (filterPanel != null) {
					hideFilter();
				}
			}
			break;
		}
		return true;
	}

	/**
	 * 切换筛选选择视图的显示
	 */
	private void toggleFilter() {
		// The icon is picked from the state before the toggle: pressed when the panel is about to
		// open, normal when it is about to close.
		if (filterLayout == null || !filterLayout.isShown()) {
			getTitleBar().setRightButton(R.drawable.title_bar_filter_pressed, this);
		} else {
			getTitleBar().setRightButton(R.drawable.title_bar_filter_normal, this);
		}

		// 当首次点击时，才执行初始化操作
		if (filterLayout == null) {

			filterViewStub.inflate();
			filterLayout = findView(R.id.filter_layout);
			filterLayout.setOnTouchListener(this);
			// Starts hidden so that the animator's first toggle opens the panel.
			filterLayout.setVisibility(View.GONE);
			filterPanel = new ViewAnimator(filterLayout);

			periodViews = new SparseArray<View>(6);
			amountViews = new SparseArray<View>(4);
			typeViews = new SparseArray<View>(4);

			allDurationView = (TextView) findView(R.id.filter_all_duration);
			allDurationView.setTag(PeriodType.NONE);

			TextView inMonthView = (TextView) findView(R.id.filter_within_a_month);
			inMonthView.setTag(PeriodType.IN_ONE_MONTH);

			TextView oneToThreeMonthView = (TextView) findView(R.id.filter_one_to_three_month);
			oneToThreeMonthView.setTag(PeriodType.ONE_TO_THREE_MONTH);

			TextView threeToSixMonthView = (TextView) findView(R.id.filter_three_to_six_month);
			threeToSixMonthView.setTag(PeriodType.THREE_TO_SIX_MONTH);

			TextView sixToTwelveMonthView = (TextView) findView(R.id.filter_six_to_twelve_month);
			sixToTwelveMonthView.setTag(PeriodType.SIX_TO_TWELVE_MONTH);

			TextView moreThanAYearView = (TextView) findView(R.id.filter_more_than_a_year);
			moreThanAYearView.setTag(PeriodType.MORE_THAN_A_YEAR);

			allAmountView = (TextView) findView(R.id.filter_all_amount);
			// A tag of 0 means no minimum amount. applyFilter turns any tag below 1 into null.
			allAmountView.setTag((double) 0);

			// Has no tag, so choosing it gives a null type in applyFilter.
			allTypeView = (TextView) findView(R.id.filter_type_all);

			TextView hundredView = (TextView) findView(R.id.filter_hundred);
			hundredView.setTag(100.d);

			TextView thousandView = (TextView) findView(R.id.filter_thousand);
			thousandView.setTag(1000.d);

			TextView tenThousandView = (TextView) findView(R.id.filter_ten_thousand);
			tenThousandView.setTag(10000.d);

			periodViews.put(R.id.filter_all_duration, allDurationView);
			periodViews.put(R.id.filter_within_a_month, inMonthView);
			periodViews.put(R.id.filter_one_to_three_month, oneToThreeMonthView);
			periodViews.put(R.id.filter_three_to_six_month, threeToSixMonthView);
			periodViews.put(R.id.filter_six_to_twelve_month, sixToTwelveMonthView);
			periodViews.put(R.id.filter_more_than_a_year, moreThanAYearView);

			amountViews.put(R.id.filter_all_amount, allAmountView);
			amountViews.put(R.id.filter_hundred, hundredView);
			amountViews.put(R.id.filter_thousand, thousandView);
			amountViews.put(R.id.filter_ten_thousand, tenThousandView);

			TextView newUserView = (TextView) findView(R.id.filter_type_new);
			newUserView.setTag(BorrowFilterType.NEW_USER);

			TextView previewView = (TextView) findView(R.id.filter_type_preview);
			previewView.setTag(BorrowFilterType.PREVIEW);

			TextView recommendedView = (TextView) findView(R.id.filter_type_recommend);
			recommendedView.setTag(BorrowFilterType.RECOMMENDED);

			typeViews.put(R.id.filter_type_all, allTypeView);
			typeViews.put(R.id.filter_type_new, newUserView);
			typeViews.put(R.id.filter_type_preview, previewView);
			typeViews.put(R.id.filter_type_recommend, recommendedView);

			setClickListeners(periodViews, this);
			setClickListeners(amountViews, this);
			setClickListeners(typeViews, this);

			select(allDurationView);
			select(allAmountView);
			select(allTypeView);

			// The apply and clear buttons are wired through the content view because they are not
			// part of the three option maps.
			ViewUtils.setOnClickListeners(getContentView(), this, new int[] { R.id.filter_button, R.id.clear_filter_textview });
		}

		// On the first call the panel was built just above and starts hidden, so this toggle opens
		// it.
		if (filterPanel != null) {
			filterPanel.toggle();
		}
	}

	private void clearSelection(SparseArray<View> viewMap) {
		if (viewMap != null) {
			int size = viewMap.size();
			for (int index = 0; index < size; index++) {
				// keyAt walks the map in key order, so every view in the group is visited whatever
				// its ids are.
				viewMap.get(viewMap.keyAt(index)).setSelected(false);
			}
		}
	}

	private void setClickListeners(SparseArray<View> viewMap, View.OnClickListener listener) {
		if (viewMap != null) {
			int size = viewMap.size();
			for (int index = 0; index < size; index++) {
				viewMap.get(viewMap.keyAt(index)).setOnClickListener(listener);
			}
		}
	}

	/**
	 * 查找视图集合中已选中的视图。
	 * 
	 * @param viewMap
	 *            由目标资源ID -> 视图组成的集合。
	 * @return 已选中的视图，如果找不到则返回null。
	 */
	private View findSelectedView(SparseArray<View> viewMap) {
		// Returns the first selected view in key order. onClickSafe keeps at most one selected per
		// group, and a null map gives null.
		if (viewMap != null) {
			int size = viewMap.size();

			for (int index = 0; index < size; index++) {
				View target = viewMap.get(viewMap.keyAt(index));
				if (target.isSelected()) {
					return target;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * 选中指定视图，如果view参数为null，则不作任何操作。
	 * 
	 * @param view
	 *            目标视图。
	 */
	private void select(View view) {
		if (view != null) {
			view.setSelected(true);
		}
	}

	/**
	 * 选中指定索引的Tab
	 * 
	 * @param tabIndex
	 *            指定Tab索引号
	 */
	private void selectTab(int tabIndex) {
		// onPageSelected is called directly as well because setCurrentItem fires no callback when
		// the index is already current, as happens for the initial tab.
		viewPager.setCurrentItem(tabIndex);
		onPageSelected(tabIndex);
	}

	/**
	 * 根据选中的RadioButton标识切换Tab页
	 * 
	 * @param checkedRadioId
	 *            选中的RadioButton标识
	 */
	private void selectTabById(int checkedRadioId) {
		// An id that is not in radioIdByTab gives -1 here.
		int index = indexOfTabId(checkedRadioId);
		viewPager.setCurrentItem(index);
	}

	/**
	 * 根据出借RadioButton的标识，查找其Tab页所在的索引号。
	 * 
	 * @param radioButtonId
	 *            出借RadioButton标识
	 * @return 其Tab页所在的索引号。
	 */
	private int indexOfTabId(int radioButtonId) {
		// radioIdByTab.get(index) treats the loop index as a key. This works only because the keys
		// are 0..size-1.
		for (int index = 0; index < radioIdByTab.size(); index++) {
			if (radioButtonId == radioIdByTab.get(index)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * 根据Tab页的索引号，查找其对应的RadioButton的标识。
	 * 
	 * @param tabId
	 *            Tab页的索引号。
	 * @return Tab页所有者的RadioButton标识。
	 */
	private int getTabRadioId(int tabId) {
		// Returns -1 for an index that has no radio button.
		return radioIdByTab.get(tabId, -1);
	}

	/**
	 * 清除筛选选定状态。
	 */
	private void clearFilterSelections() {
		clearSelection(periodViews);
		clearSelection(amountViews);
		clearSelection(typeViews);
	}

	/**
	 * 应用筛选器。
	 */
	private void applyFilter() {
		// The panel is closed before the values are read, and reading the views does not depend on
		// whether they are visible.
		hideFilter();
		PeriodType period = null;
		Double minAmount = null;
		BorrowFilterType type = null;
		// 获取期限过滤参数
		View selected = findSelectedView(periodViews);
		if (selected != null) {
			// The "all" period option carries PeriodType.NONE, so it passes a value rather than
			// null.
			period = (PeriodType) selected.getTag();
		}
		// 获取金额过滤参数
		selected = findSelectedView(amountViews);
		if (selected != null) {
			minAmount = (Double) selected.getTag();
			// Amount tags of 0.0 for "all" become null, while 100.0, 1000.0 and 10000.0 pass
			// through unchanged. For example, choosing the thousand option sends 1000.0.
			if (minAmount != null && minAmount.doubleValue() < 1) {
				minAmount = null;
			}
		}
		// 获取类型过滤参数
		selected = findSelectedView(typeViews);
		if (selected != null) {
			type = (BorrowFilterType) selected.getTag();
		}
		((ProductFragment) currentFragment).applyFilterWithType(period, minAmount, type);
	}

	/**
	 * 隐藏筛选栏，并将展开按钮复位。
	 */
	private void hideFilter() {
		// Needs filterPanel to be non-null, so each caller checks it first. The icon is reset to
		// normal because the panel is now closed.
		filterPanel.hide();
		getTitleBar().setRightButton(R.drawable.title_bar_filter_normal, MainTabProductFragmentN1.this);
	}

}
