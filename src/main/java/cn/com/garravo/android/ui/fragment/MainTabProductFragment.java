/*
 * Product tab page that hosts a single product list page in a ViewPager and adds a drop-down
 * filter panel. The panel is inflated from a ViewStub on the first tap of the left title button.
 * Each later tap toggles it. The panel has two single-choice groups, duration and minimum amount.
 * Selection lives only in each view's selected state and tag, and confirming passes the chosen
 * tags to the product page's applyFilter. The page can also show a gallery dialog of active
 * activities. It registers on the event bus in initView, so a "dismiss_dialog" event can close
 * that dialog, and it unregisters in onDestroy.
 */
package cn.com.garravo.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.GalleryPageAdapter;
import cn.com.garravo.android.adapter.pager.TabPagerAdapter;
import cn.com.garravo.android.event.SingletonHolder;
import cn.com.garravo.android.event.StringValue;
import cn.com.garravo.android.fragment.BasePagerFragment;
import cn.com.garravo.android.fragment.BaseTitleBarFragment;
import cn.com.garravo.android.fragment.FragmentTab;
import cn.com.garravo.android.handler.ViewAnimator;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.ScalePageTransformer;
import cn.com.garravo.android.view.SymmetricalRadioGroup;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.account.param.GetActiveActivityParameter;
import com.garravo.dyc.api.account.result.GetActiveActivityResult;
import com.garravo.dyc.api.constants.type.PeriodType;
import com.garravo.dyc.api.entityview.ActiveActivityView;

import java.util.ArrayList;
import java.util.List;

public class MainTabProductFragment extends BaseTitleBarFragment
    implements ViewPager.OnPageChangeListener, View.OnTouchListener {


  private BasePagerFragment pagerFragment;
  private ViewPager galleryPager;
  private ImageView popCloseButton;
  private Dialog popupDialog;

  /**
   * Used as the product pager's offscreen page limit; ViewPager treats values under 1 as 1.
   */
  private static final int defaultIndex = 0;

  private static int[] blankIcons = new int[]{
      R.drawable.icon_blank, R.drawable.icon_blank, R.drawable.icon_blank,
      R.drawable.icon_blank, R.drawable.icon_blank
  };

  /**
   * 显示产品
   */
  private ViewPager viewPager;

  /**
   * 产品页面适配器
   */
  private TabPagerAdapter pagerAdapter;

  private SparseIntArray filterOrder;

  private SymmetricalRadioGroup filterGroup;

  /**
   * ViewStub，懒加载，只在打开筛选页面后初始化
   */
  private ViewStub filterViewStub;

  /**
   * 筛选页面布局
   */
  private View filterLayout;

  /**
   * 各个按钮以id为key保存，方便根据id查找并修改
   */
  private SparseArray<View> durationFilters;
  /**
   * Both groups are keyed by view id, so onClickSafe can tell by a lookup which group a tapped
   * view belongs to.
   */
  private SparseArray<View> amountFilters;

  /**
   * 显示/隐藏视图的控制器
   */
  private ViewAnimator dropdownController;

  /**
   * “全部期限”和“全部金额”
   */
  private TextView allDurationView;
  private TextView allAmountView;

  /**
   * Y position at ACTION_DOWN on the filter panel, compared with the ACTION_UP position in
   * onTouch.
   */
  private float touchDownY;


  public MainTabProductFragment() {
    super(R.layout.fragment_product, R.string.main_tab_title_product);
  }


  /**
   * The first call builds the panel once, guarded by filterLayout being null; every call,
   * including the first, then toggles the panel.
   */
  private void setupFilter() {

    if (filterLayout == null) {
      filterViewStub.inflate();
      filterLayout = findView(R.id.filter_layout);
      filterLayout.setOnTouchListener(this);
      // The panel starts hidden so that the toggle at the end of this method shows it on the first
      // open.
      filterLayout.setVisibility(View.GONE);
      dropdownController = new ViewAnimator(filterLayout);
      // Capacities match the six duration and four amount views put below.
      durationFilters = new SparseArray<>(6);
      amountFilters = new SparseArray<>(4);

      allDurationView = (TextView) findView(R.id.filter_all_duration);
      // Tags carry the filter values that applyFilter reads back from the selected view.
      allDurationView.setTag(PeriodType.NONE);
      TextView withinAMonthView = (TextView) findView(R.id.filter_within_a_month);
      withinAMonthView.setTag(PeriodType.IN_ONE_MONTH);
      TextView oneToThreeMonthView = (TextView) findView(R.id.filter_one_to_three_month);
      oneToThreeMonthView.setTag(PeriodType.ONE_TO_THREE_MONTH);
      TextView threeToSixMonthView = (TextView) findView(R.id.filter_three_to_six_month);
      threeToSixMonthView.setTag(PeriodType.THREE_TO_SIX_MONTH);
      TextView sixToTwelveMonthView = (TextView) findView(R.id.filter_six_to_twelve_month);
      sixToTwelveMonthView.setTag(PeriodType.SIX_TO_TWELVE_MONTH);
      TextView greaterThanAYearView = (TextView) findView(R.id.filter_more_than_a_year);
      greaterThanAYearView.setTag(PeriodType.MORE_THAN_A_YEAR);
      allAmountView = (TextView) findView(R.id.filter_all_amount);
      // A tag of 0 means no minimum; applyFilter turns any value under 1 into null.
      allAmountView.setTag(new Double(0));
      TextView hundredView = (TextView) findView(R.id.filter_hundred);
      hundredView.setTag(new Double(100));
      TextView thousandView = (TextView) findView(R.id.filter_thousand);
      thousandView.setTag(new Double(1000));
      TextView tenThousandView = (TextView) findView(R.id.filter_ten_thousand);
      tenThousandView.setTag(new Double(10000));

      durationFilters.put(R.id.filter_all_duration, allDurationView);
      durationFilters.put(R.id.filter_within_a_month, withinAMonthView);
      durationFilters.put(R.id.filter_one_to_three_month, oneToThreeMonthView);
      durationFilters.put(R.id.filter_three_to_six_month, threeToSixMonthView);
      durationFilters.put(R.id.filter_six_to_twelve_month, sixToTwelveMonthView);
      durationFilters.put(R.id.filter_more_than_a_year, greaterThanAYearView);

      amountFilters.put(R.id.filter_all_amount, allAmountView);
      amountFilters.put(R.id.filter_hundred, hundredView);
      amountFilters.put(R.id.filter_thousand, thousandView);
      amountFilters.put(R.id.filter_ten_thousand, tenThousandView);

      // this is the listener, so taps on any filter option reach onClickSafe.
      setClickListeners(durationFilters, this);
      setClickListeners(amountFilters, this);

      // 默认选中“全部期限”和“全部金额”
      select(allDurationView);
      select(allAmountView);

      // 重置和确认按钮
      ViewUtils.setOnClickListeners(getContentView(), this, new int[]{R.id.filter_button, R.id.clear_filter_textview});
    }

    // dropdownController exists once the panel is built, so the toggle shows it on one tap and
    // hides it on the next.
    if (dropdownController != null) {
      dropdownController.toggle();
    }
  }

  /**
   * Index loop over keyAt and get covers every view in the group; a null group, before the panel
   * exists, is skipped.
   */
  private void deselectAll(SparseArray<View> filters) {
    if (filters != null) {
      View filter;
      int size = filters.size();
      for (int i = 0; i < size; i++) {
        filter = filters.get(filters.keyAt(i));
        filter.setSelected(false);
      }
    }
  }

  private void setClickListeners(SparseArray<View> filters, View.OnClickListener listener) {

    if (filters != null) {
      View filter;
      int size = filters.size();
      for (int i = 0; i < size; i++) {
        filter = filters.get(filters.keyAt(i));
        filter.setOnClickListener(listener);
      }
    }
  }

  /**
   * Builds a new dialog on each call, with a transparent window holding a gallery pager and a
   * close button.
   */
  private void showActivityDialog(List<ActiveActivityView> list) {
    popupDialog = new Dialog(getContext());
    Window window = popupDialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.setContentView(R.layout.viewpager_gallery);
    galleryPager = (ViewPager) popupDialog.findViewById(R.id.vp_gallery);
    popCloseButton = (ImageView) popupDialog.findViewById(R.id.iv_popclose);
    popCloseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupDialog.dismiss();
      }
    });
    // Keeps up to three pages on each side of the current one alive.
    galleryPager.setOffscreenPageLimit(3);
    // Page scrolls in the gallery reach onPageScrolled here.
    galleryPager.addOnPageChangeListener(this);
    galleryPager.setPageTransformer(false, new ScalePageTransformer());
    GalleryPageAdapter galleryAdapter = new GalleryPageAdapter(getContext(), R.layout.viewpager_gallery_item, list);
    galleryPager.setAdapter(galleryAdapter);
    // The dialog fills the width, wraps its content's height and is centred.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER);
    popupDialog.setCancelable(true);
    popupDialog.show();
  }

  /**
   * Returns the first selected view in key order, or null if none is selected. Click handling
   * keeps at most one selected view per group, so this is the group's choice.
   */
  private View findSelected(SparseArray<View> filters) {
    if (filters != null) {
      View filter;
      int size = filters.size();
      for (int i = 0; i < size; i++) {
        filter = filters.get(filters.keyAt(i));
        if (filter.isSelected()) {
          return filter;
        }
      }
      return null;
    } else {
      return null;
    }

  }

  private void select(View filter) {
    if (filter != null) {
      filter.setSelected(true);
    }
  }

  private int getFilterOrder(int id) {
    return filterOrder.get(id, -1);
  }

  @SuppressLint("InflateParams")
  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // The left title button opens and closes the filter panel through onClickSafe.
    getTitleBar().setLeftButton(R.drawable.icon_fifter, this);
    filterViewStub = (ViewStub) view.findViewById(R.id.filter_view_stub);

    viewPager = (ViewPager) view.findViewById(R.id.view_pager);
    viewPager.setOffscreenPageLimit(defaultIndex);
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);

    // The only tab; applyFilter casts this fragment back to ProductFragmentNew.
    pagerFragment = ProductFragmentNew.newDefaultInstance();
    List<FragmentTab> fragments = new ArrayList<>();
    FragmentTab fragmentTab = new FragmentTab(pagerFragment);
    fragments.add(fragmentTab);
    pagerAdapter.setTabs(fragments);
    // Registration lets onDialogEvent receive bus events until onDestroy unregisters.
    SingletonHolder.getInstance().register(this);
  }


  private void loadActivities() {
    GetActiveActivityParameter parameter = new GetActiveActivityParameter();
    // The dialog opens only for a successful result with at least one activity.
    getApiClient().getActiveActivity(parameter, new ApiCallback<GetActiveActivityResult>(GetActiveActivityResult.class) {
      @Override
      public void onSuccess(GetActiveActivityResult result) {
        if (result.isSuccess()) {
          List<ActiveActivityView> list = result.getData();
          if (list != null && list.size() > 0) {
            showActivityDialog(list);
          }
        }

      }

      @Override
      public void onFailure(Exception e) {
        super.showRequestError();
      }
    });
  }


  @com.squareup.otto.Subscribe
  public void onDialogEvent(StringValue value) {
    // Only "dismiss_dialog" is handled; other values are ignored.
    switch (value.getValue()) {
      case "dismiss_dialog":
        if (popupDialog != null && popupDialog.isShowing()) {
          popupDialog.dismiss();
        }
        break;
    }

  }


  /**
   * 处理标题栏按钮和筛选项的点击
   */
  @Override
  public void onClickSafe(View view) {
    // Title buttons are checked first, then group membership by id, so a tapped option ends up the
    // only selected view in its group.
    final int id = view.getId();
    if (id == TitleBar.leftButtonId) {
      setupFilter();
    } else if (id == TitleBar.rightButtonId) {
      // 右侧按钮不做处理
    } else if (durationFilters.get(id) != null) {
      deselectAll(durationFilters);
      view.setSelected(true);
    } else if (amountFilters.get(id) != null) {
      deselectAll(amountFilters);
      view.setSelected(true);
    } else if (id == R.id.filter_button) {
      applyFilter();
    } else if (id == R.id.clear_filter_textview) {
      clearFilters();
    } else {
      super.onClickSafe(view);
    }
  }

  /**
   * With both groups cleared, confirming passes null for both filters.
   */
  private void clearFilters() {
    deselectAll(durationFilters);
    deselectAll(amountFilters);
  }

  private void applyFilter() {
    // The panel is hidden before the selection is read and applied.
    collapseFilter();
    View view = findSelected(durationFilters);
    PeriodType periodType = view != null ? (PeriodType) view.getTag() : null;
    view = findSelected(amountFilters);
    // Example: "1,000" tag gives 1000.0; "all amount" tag gives 0.0, which the check below turns
    // into null.
    Double minimumInvestment = view != null ? (Double) view.getTag() : null;
    if (minimumInvestment != null && minimumInvestment < 1) {
      minimumInvestment = null;
    }
    ((ProductFragmentNew) pagerFragment).applyFilter(periodType, minimumInvestment);
  }

  private void collapseFilter() {
    dropdownController.hide();

  }

  @Override
  public void onPageScrollStateChanged(int arg0) {
  }

  @Override
  public void onPageScrolled(int arg0, float size, int arg2) {
    // Before KitKat, ll_layout is redrawn on every scroll callback of the gallery.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      findView(R.id.ll_layout).invalidate();
    }
  }

  @Override
  public void onPageSelected(int arg0) {
  }


  @Override
  public boolean onTouch(View view, MotionEvent event) {

    // Returning true consumes every touch on the panel, so nothing beneath it receives the
    // gesture.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchDownY = event.getY();
        break;
      case MotionEvent.ACTION_UP:
        // 抬起位置未比按下位置向下超过20时收起筛选器
        view.performClick();
        // Example: down at 100 and up at 110 gives 10, so the panel collapses; up at 150 gives 50,
        // so it stays open. Upward moves give negative values and also collapse it.
        float delta = event.getY() - touchDownY;
        if (delta < 20 && dropdownController != null) {
          collapseFilter();
        }
        break;
    }

    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A dialog still showing is dismissed, and the bus registration made in initView is removed.
    if (popupDialog != null && popupDialog.isShowing()) {
      popupDialog.dismiss();
    }
    SingletonHolder.getInstance().unregister(this);
  }
}
