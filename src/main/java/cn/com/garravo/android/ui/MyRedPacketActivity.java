/*
 * Shows the user's red packets in three tabs, each tab a MyRedPacketFragment filtered by one
 * RedPacketStatus. The tab strip is bound to the ViewPager and forwards page changes to this
 * activity, which keeps currentFragment pointing at the selected tab's fragment.
 */
package cn.com.garravo.android.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.fragment.FragmentTab;
import cn.com.garravo.android.ui.base.BaseTitleBarFragmentActivity;
import cn.com.garravo.android.ui.fragment.MyRedPacketFragment;
import cn.com.garravo.android.view.PagerSlidingTabStrip;

import com.garravo.dyc.api.constants.status.RedPacketStatus;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketActivity extends BaseTitleBarFragmentActivity implements ViewPager.OnPageChangeListener {
	private static final int DEFAULT_TAB = 0;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private TabPagerAdapter tabAdapter;
	private BasePagerFragment currentFragment;

	private void init() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// ViewPager raises a limit below 1 to 1, so the neighbouring tabs are still kept alive.
		viewPager.setOffscreenPageLimit(0);
		tabAdapter = new TabPagerAdapter(this);
		viewPager.setAdapter(tabAdapter);

		// 初始化各个Tab
		MyRedPacketFragment unused = new MyRedPacketFragment(RedPacketStatus.STATUS_UNUSED);
		MyRedPacketFragment used = new MyRedPacketFragment(RedPacketStatus.STATUS_USED);
		MyRedPacketFragment expired = new MyRedPacketFragment(RedPacketStatus.STATUS_EXPIRED);

		// List order fixes the tab positions: 0 is unused (DEFAULT_TAB), 1 is used and 2 is
		// expired.
		List<FragmentTab> tabs = new ArrayList<FragmentTab>();
		tabs.add(new FragmentTab(unused, "可使用"));
		tabs.add(new FragmentTab(used, "已使用"));
		tabs.add(new FragmentTab(expired, "已过期"));

		tabAdapter.setTabs(tabs);

		tabStrip.setViewPager(viewPager);
		// The listener is given to the strip, which sits between the pager and this activity for
		// page callbacks.
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setTabTextColorStateList(this.getResources().getColorStateList(R.color.tab_strip_text_colors));
		viewPager.setCurrentItem(DEFAULT_TAB);
		// Called directly so that currentFragment is set at startup without waiting for a
		// page-change callback.
		onPageSelected(DEFAULT_TAB);
	}

	private void registerExtraReceiver() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupTitledContent(savedInstanceState, R.layout.activity_my_red_packet, R.string.title_my_red_packet);
		init();
		registerExtraReceiver();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Looks up the fragment for the position in the same order in which the tabs were added.
		currentFragment = tabAdapter.getFragment(position);

	}
}
