/*
 * Home tab page that shows a pager of product cards and a banner, with pull-to-refresh. A load
 * first requests the current app list and turns its first entry into one card. It then always
 * requests the recommended borrow list, whichever way the first request ends, and appends a card
 * for that list's first entry. Both requests share the items list and the adapter, so the current
 * card, when present, comes before the borrow card. Only the borrow request's callbacks end the
 * pull-to-refresh state. Broadcasts about login or the shown borrow trigger a reload, and the
 * banner's auto-scroll follows pause, resume and destroy.
 */
package cn.com.garravo.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.BorrowPagerAdapter;
import cn.com.garravo.android.fragment.BaseTitleBarFragment;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.pagerindicater.CirclePageIndicator;
import cn.com.garravo.android.pagerindicater.PageIndicator;
import cn.com.garravo.android.product.ProductInfo;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.BannerView;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.current.param.GetCurrentAppListParameter;
import com.garravo.dyc.api.current.result.GetCurrentAppListResult;
import com.garravo.dyc.api.entityview.BorrowView;
import com.garravo.dyc.api.entityview.CurrentAppListView;
import com.garravo.dyc.api.product.param.GetRecommendedBorrowListParameter;
import com.garravo.dyc.api.product.result.GetRecommendedBorrowListResult;

import java.util.LinkedList;
import java.util.List;

public class MainTabHomeFragmentN1 extends BaseTitleBarFragment implements PullToRefreshLayout.OnRefreshListener {

  ViewPager viewPager;
  PageIndicator pageIndicator;
  private PullToRefreshLayout refreshLayout;
  private BannerView bannerView;
  private BorrowPagerAdapter adapter;
  /**
   * Card list shared by both request callbacks and handed to the adapter; it is changed in place
   * and setProducts is called again after most changes.
   */
  private List<ProductInfo> items = new LinkedList<>();
  /**
   * Last recommended borrow received, kept so the broadcast receiver can compare its borrowNo with
   * a changed borrow.
   */
  private BorrowView borrowView;
  private ProductInfo currentItem;
  /**
   * Previous borrow card, kept so the error paths can remove it before the chained borrow request
   * appends a new one.
   */
  private ProductInfo borrowItem;

  public MainTabHomeFragmentN1() {
    super(R.layout.fragment_home_huobao,
        R.string.main_tab_title_home);
  }


  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // Passing this as listener routes the right title text tap to onClickSafe, which opens the
    // seckill page.
    getTitleBar().setRightTextRes(R.string.sec_kill, this);
    viewPager = (ViewPager) findView(R.id.pager);
    adapter = new BorrowPagerAdapter(getContext());
    adapter.setProducts(items);
    viewPager.setAdapter(adapter);
    pageIndicator = (CirclePageIndicator) findView(R.id.indicator);
    pageIndicator.setViewPager(viewPager);
    refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pullLayout);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setResolveTouchConflict(true);
    bannerView = (BannerView) view.findViewById(R.id.banner_view);
    // The first load runs when the view is built; the banner is only asked to reload on a pull
    // refresh.
    loadData();

  }


  private void loadData() {
    loadCurrentAppList();
  }

  @Override
  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    // A pull refresh reloads both cards (the borrow request is chained from here) and the banner
    // list.
    loadCurrentAppList();
    bannerView.getBannerList();

  }

  private void loadCurrentAppList() {
    GetCurrentAppListParameter parameter = new GetCurrentAppListParameter();
    getApiClient().getCurrentAppList(parameter, new ApiCallback<GetCurrentAppListResult>(GetCurrentAppListResult.class) {
      @Override
      public void onSuccess(GetCurrentAppListResult result) {
        if (result.isSuccess()) {
          List<CurrentAppListView> list = result.getData();
          if (list != null && list.size() > 0) {
            // Clearing first makes each load replace both cards, since the chained borrow request
            // appends its card again afterwards.
            items.clear();
            // Only the first entry becomes a card; with three entries returned, two are ignored.
            CurrentAppListView singleItem = list.get(0);
            currentItem = new ProductInfo();
            currentItem.buyFee = singleItem.buyFee;
            currentItem.penalty = singleItem.compoundYield;
            currentItem.bonusRate = singleItem.entryUnit;
            currentItem.maxInvestment = singleItem.maxUnit;
            currentItem.tag = singleItem.currentNo;
            currentItem.redemptionFee = singleItem.redemptionFee;
            currentItem.spvName = singleItem.spvName;
            currentItem.totalAmount = singleItem.totalBalance;
            currentItem.type = singleItem.type;
            currentItem.cap = singleItem.userTotalLimit;
            currentItem.yieldCalType = singleItem.yieldCalType;
            items.add(currentItem);
            // The adapter now shows the current card alone until the borrow response appends the
            // second one.
            adapter.setProducts(items);
            // 加载推荐借款列表
            loadRecommendedBorrows();
          } else {
            // An empty list drops every card but still requests the recommended borrow so that
            // card can show.
            items.clear();
            loadRecommendedBorrows();
          }
        } else {
          // On an error result only the old borrow card is removed, so any current card stays and
          // the chained request cannot add a second borrow card.
          items.remove(borrowItem);
          adapter.setProducts(items);
          loadRecommendedBorrows();
        }

      }

      @Override
      public void onFailure(Exception e) {
        // A failed request is handled like an error result, with the request error shown
        // afterwards.
        items.remove(borrowItem);
        adapter.setProducts(items);
        loadRecommendedBorrows();
        super.showRequestError();
      }
    });
  }

  @Override
  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

  }

  @Override
  public void onClickSafe(View view) {
    if (view.getId() == TitleBar.rightTextViewId) {
      // The id matches the right text set in initView.
      openSecKill();
    } else {
      super.onClickSafe(view);
    }
  }


  private void openSecKill() {
    // The seckill web page opens only when the login check returns true.
    if (UserAuthChecker.of(getMainActivity()).requireLogin(true)) {
      new IntentLauncher(getActivity()).openWebviewWithType(ConfigUrlLoader.ConfigUrlType.secKillUrl, "整点秒杀");
    }
  }

  private MainActivity getMainActivity() {
    return (MainActivity) getActivity();
  }

  private void loadRecommendedBorrows() {
    GetRecommendedBorrowListParameter parameter = new GetRecommendedBorrowListParameter();
    getApiClient().getRecommendedBorrowList(parameter, new ApiCallback<GetRecommendedBorrowListResult>(GetRecommendedBorrowListResult.class) {
      @Override
      public void onSuccess(GetRecommendedBorrowListResult result) {
        // The refresh ends on every response that arrives, even an error result or an empty list;
        // failure and no network end it as failed instead.
        refreshLayout.finishRefresh();
        if (result.isSuccess()) {
          List<BorrowView> list = result.getData();
          if (list != null && list.size() > 0) {
            // As with the current list, only the first recommended borrow is shown.
            BorrowView singleItem = list.get(0);
            borrowView = singleItem;
            borrowItem = new ProductInfo();
            borrowItem.setDetailUrl(singleItem.activityBorrow);
            borrowItem.setTimestamp(singleItem.activityId);
            borrowItem.setAssignTypeCode(singleItem.assignType);
            borrowItem.setTitle(singleItem.borrowNo);
            borrowItem.setStatusCode(singleItem.borrowStatus);
            borrowItem.setBorrowTypeCode(singleItem.borrowType);
            borrowItem.setDeadline(singleItem.buyFromTime);
            borrowItem.setMinInvestment(singleItem.entryUnit);
            borrowItem.setProductId(singleItem.id);
            borrowItem.setMaxInvestment(singleItem.maxUnit);
            borrowItem.setDescription(singleItem.name);
            borrowItem.setTerm(singleItem.getPeriod());
            borrowItem.setRewardRate(singleItem.getProcess());
            borrowItem.setRepaymentMethod(singleItem.getRecommendedText());
            borrowItem.setYield(singleItem.getTotalBlanace());
            borrowItem.setAmount(singleItem.getYield());
            // Appended after any current card, so the pager order is current card, then borrow
            // card.
            items.add(borrowItem);
            adapter.setProducts(items);
          }
        }

      }

      @Override
      public void onFailure(Exception e) {
        refreshLayout.finishRefreshFailure();
      }

      @Override
      public void onNoNetwork() {
        // Default no-network handling runs first, then the pull indicator is ended as failed.
        super.onNoNetwork();
        refreshLayout.finishRefreshFailure();
      }
    });
  }

  @Override
  protected BroadcastReceiver createReceiver() {
    return new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A login change reloads both cards.
        if ("LOGGED_USER_CHANGED".equals(action)) {
          loadCurrentAppList();
        } else if ("BORROW_INFO_CHANGED".equals(action)) {
          String targetBorrowId = intent.getStringExtra("borrowNo");
          // Reloads only when the changed borrow is the one on screen: extra "B1" with shown
          // borrowNo "B1" reloads, "B2" is ignored, and nothing happens before a borrow has been
          // shown.
          if (targetBorrowId != null && borrowView != null && StringUtils.isEqual(targetBorrowId, borrowView.borrowNo)) {
            loadCurrentAppList();
          }
        }
      }
    };


  }

  @Override
  protected IntentFilter createIntentFilter() {
    // The filter must list the same action strings the receiver compares against.
    IntentFilter filter = new IntentFilter();
    filter.addAction("LOGGED_USER_CHANGED");
    filter.addAction("BORROW_INFO_CHANGED");
    return filter;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // bannerView is null if the view was never built, so each lifecycle call checks it first.
    if (bannerView != null) {
      bannerView.release();
    }
  }


  @Override
  public void onPause() {
    super.onPause();
    if (bannerView != null) {
      // Auto-scroll stops while the page is paused and starts again in onResume.
      bannerView.pauseAutoScroll();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (bannerView != null) {
      bannerView.resumeAutoScroll();
    }
  }
}
