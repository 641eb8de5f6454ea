/*
 * Shows gold coin history in two tabs: a MyGoldCoinFragment for CreditsOpType.INCREASE and one for
 * CreditsOpType.REDUCE. init wires the ViewPager, TabPagerAdapter and PagerSlidingTabStrip
 * together. onPageSelected keeps currentFragment on the fragment of the selected tab.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.fragment.FragmentTab;
import cn.com.garravo.android.ui.base.BaseTitleBarFragmentActivity;
import cn.com.garravo.android.ui.fragment.MyGoldCoinFragment;
import cn.com.garravo.android.view.PagerSlidingTabStrip;

import com.garravo.dyc.api.constants.type.CreditsOpType;

import java.util.ArrayList;
import java.util.List;

public class MyGoldCoinDetailActivity extends BaseTitleBarFragmentActivity implements ViewPager.OnPageChangeListener {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private BasePagerFragment currentFragment;

	/**
	 * Index of the tab shown first; 0 is the INCREASE tab. The same constant is also passed to
	 * setOffscreenPageLimit.
	 */
	private static final int defaultPage = 0;

	private void init() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setOffscreenPageLimit(defaultPage);
		pagerAdapter = new TabPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		MyGoldCoinFragment preFragment = new MyGoldCoinFragment(CreditsOpType.INCREASE);
		MyGoldCoinFragment lastFragment = new MyGoldCoinFragment(CreditsOpType.REDUCE);

		List<FragmentTab> tabList = new ArrayList<FragmentTab>();
		tabList.add(new FragmentTab(preFragment, "收入"));
		tabList.add(new FragmentTab(lastFragment, "支出"));
		// Tab order follows list order: index 0 is INCREASE and index 1 is REDUCE.
		pagerAdapter.setTabs(tabList);

		// The strip is bound only after the adapter has received its tabs through setTabs.
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setTabTextColorStateList(getResources().getColorStateList(R.color.tab_strip_text_colors));

		// onPageSelected is called directly after setCurrentItem, so currentFragment is set for
		// the first page without waiting for a page-change callback.
		viewPager.setCurrentItem(defaultPage);
		onPageSelected(defaultPage);
	}

	private void registerExtraReceiver() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupTitledContent(savedInstanceState, R.layout.activity_my_goldcoin_detail,
				R.string.title_my_goldcoin_detail);
		init();
		registerExtraReceiver();
	}

	@Override
	public void onPageScrollStateChanged(int pageIndex) {
	}

	@Override
	public void onPageScrolled(int currentPageIndex, float percentOffset, int offsetPixel) {
	}

	@Override
	public void onPageSelected(int pageIndex) {
		// Looks the fragment up by position in the adapter; for example, index 1 gives the REDUCE
		// fragment.
		currentFragment = pagerAdapter.getFragment(pageIndex);
	}

}
