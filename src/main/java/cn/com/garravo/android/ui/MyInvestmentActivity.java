/*
 * Hosts the holdings tabs in a ViewPager and tells the selected tab's fragment to refresh after
 * each profit statistics load. initViews creates one InvestmentFragment per HoldingStatus (ING,
 * WAIT, REPIED), and onPageSelected keeps currentFragment on the selected one. loadProfitStatis
 * stores the fetched statistics in profitStatis, then calls refreshBottomSummary on
 * currentFragment.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.fragment.FragmentTab;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarFragmentActivity;
import cn.com.garravo.android.ui.fragment.InvestmentFragment;
import cn.com.garravo.android.view.PagerSlidingTabStrip;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.account.param.GetProfitStatisParameter;
import com.garravo.dyc.api.account.result.GetProfitStatisResult;
import com.garravo.dyc.api.constants.status.HoldingStatus;
import com.garravo.dyc.api.entityview.ProfitStatisView;

import java.util.ArrayList;
import java.util.List;

/**
 * Three tabs of holdings by HoldingStatus. Also keeps profit statistics, which are returned by
 * getProfitStatis.
 */
public class MyInvestmentActivity extends BaseTitleBarFragmentActivity implements ViewPager.OnPageChangeListener {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private TabPagerAdapter pagerAdapter;
	private ProfitStatisView profitStatis;

	/**
	 * Holds the fragment of the selected tab. It is set by onPageSelected, which initViews calls
	 * once for the first page.
	 */
	private InvestmentFragment currentFragment;

	private static final int defaultPage = 0;

	private void initViews() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// defaultPage (0) is also the value passed here as the offscreen page limit.
		viewPager.setOffscreenPageLimit(defaultPage);
		pagerAdapter = new TabPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		// Fragments are built through newInstance with their HoldingStatus. The list order below
		// gives ING index 0, WAIT index 1 and REPIED index 2.
		InvestmentFragment ingFragment = InvestmentFragment.newInstance(HoldingStatus.STATUS_ING);
		InvestmentFragment waitFragment = InvestmentFragment.newInstance(HoldingStatus.STATUS_WAIT);
		InvestmentFragment repiedFragment = InvestmentFragment.newInstance(HoldingStatus.STATUS_REPIED);

		List<FragmentTab> tabList = new ArrayList<FragmentTab>();
		tabList.add(new FragmentTab(ingFragment, getString(R.string.text_loan_in)));
		tabList.add(new FragmentTab(waitFragment, getString(R.string.text_repayment_in)));
		tabList.add(new FragmentTab(repiedFragment, getString(R.string.text_completed)));
		pagerAdapter.setTabs(tabList);

		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setTabTextColorStateList(getResources().getColorStateList(R.color.tab_strip_text_colors));

		viewPager.setCurrentItem(defaultPage);
		onPageSelected(defaultPage);
	}

	/**
	 * On any onSuccess, profitStatis is set to whatever getData returns, without an isSuccess
	 * check. The fragment refresh is skipped while currentFragment is null.
	 */
	public void loadProfitStatis() {
		GetProfitStatisParameter param = new GetProfitStatisParameter();
		getActivityHelper().getProfitStatis(param, new ApiCallback<GetProfitStatisResult>(GetProfitStatisResult.class) {

			@Override
			public void onSuccess(GetProfitStatisResult returnData) {
				profitStatis = returnData.getData();
				if (currentFragment != null) {
					currentFragment.refreshBottomSummary();
				}
			}

			@Override
			public void onFailure(Exception error) {
				// On failure profitStatis keeps its previous value and only a short toast is
				// shown.
				ToastUtil.showTextShort(getString(R.string.text_earning_information_acquisition_failed));
			}
		});
	}

	/**
	 * Null until the loadProfitStatis request has succeeded.
	 */
	public ProfitStatisView getProfitStatis() {
		return profitStatis;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupTitledContent(savedInstanceState, R.layout.activity_my_investment, R.string.title_my_investment);
		initViews();
	}

	@Override
	public void onPageScrollStateChanged(int pageIndex) {
	}

	@Override
	public void onPageScrolled(int currentPageIndex, float percentOffset, int offsetPixel) {
	}

	@Override
	public void onPageSelected(int pageIndex) {
		// The cast holds because every tab added in initViews is an InvestmentFragment; for
		// example, index 2 gives the REPIED fragment.
		currentFragment = (InvestmentFragment) pagerAdapter.getFragment(pageIndex);
	}

}
