/*
 * Runs a daily sign-in screen: a horizontal strip of fourteen days (last week and this week,
 * Monday to Sunday) marked with sign-in history, a sign-in button, and a short reward dialog.
 * onCreate first runs initViews, which reads the screen width and asks the server whether today is
 * already signed. It then builds the day labels, dates and history query date, and creates the
 * handler. Last, it builds the RecyclerView and loads history, so screenWidth and queryDate are
 * set before they are used. A successful sign-in saves a local flag, swaps the button for the
 * checked state, marks today in the adapter and broadcasts an action.
 */
package cn.com.garravo.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.SigninAdapter;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.view.dialog.TipsDialog;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.constants.status.SignInStatus;
import com.garravo.dyc.api.entityview.SignHistoryView;
import com.garravo.dyc.api.entityview.SignInStatusView;
import com.garravo.dyc.api.entityview.SignInView;
import com.garravo.dyc.api.user.param.CheckSignInStatusParameter;
import com.garravo.dyc.api.user.param.GetSignHistoryParameter;
import com.garravo.dyc.api.user.param.SignInParameter;
import com.garravo.dyc.api.user.result.CheckSignInStatusResult;
import com.garravo.dyc.api.user.result.GetSignHistoryResult;
import com.garravo.dyc.api.user.result.SignInResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SigninActivity extends BaseTitleBarActivity {
    private RecyclerView recyclerView;
    private SigninAdapter signinAdapter;
    /**
     * Fourteen weekday labels, Monday to Sunday twice, parallel by index to dates.
     */
    private List<String> weekLabels;
    private List<Date> dates;
    /**
     * Index of today in dates: 7 for Monday up to 13 for Sunday, since indexes 0 to 6 are the
     * previous week.
     */
    private int todayIndex;
    /**
     * The first date in the strip (previous week's Monday) as yyyy-MM-dd, sent as the history
     * query.
     */
    private String queryDate;

    private TextView signinButton;
    private ImageView checkedIcon;
    private TextView checkedText;

    /**
     * Screen width in pixels, set by init(); one seventh of it is each day cell's width.
     */
    private int screenWidth;
    private ActivityHandler handler;
    private TipsDialog tipsDialog;


    /**
     * Draws the theme's listDivider drawable after every visible child and reserves matching space
     * through getItemOffsets.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;
        private final int[] ATTRS = new int[]{android.R.attr.listDivider};
        private Drawable divider;
        private int orientation;

        public DividerItemDecoration(Context context, int orientation) {
            // Reads android.R.attr.listDivider from the context's theme; the TypedArray is
            // recycled right after the drawable is taken.
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
            setOrientation(orientation);
        }

        public void setOrientation(int orientation) {
            // Only HORIZONTAL (0) or VERTICAL (1) is accepted; any other value throws.
            if (orientation != HORIZONTAL && orientation != VERTICAL) {
                throw new IllegalArgumentException("invalid orientation");
            }
            this.orientation = orientation;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            if (orientation == VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        /**
         * Draws a line under each child, spanning the padded width, starting below the child's
         * bottom margin and as tall as the divider's intrinsic height.
         */
        public void drawVertical(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                new RecyclerView(parent.getContext());
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        /**
         * Draws a vertical strip to the right of each child's right margin, as wide as the
         * divider's intrinsic width and spanning the padded height.
         */
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        /**
         * Reserves the divider's thickness below (vertical) or to the right (horizontal) of each
         * item, so the drawn divider sits in that gap rather than over the next child.
         */
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (orientation == VERTICAL) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }


    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each cell gets screenWidth / 7.0 pixels so exactly seven days fill the screen, e.g. 1080
        // px gives 154.29 px per cell.
        signinAdapter = new SigninAdapter(weekLabels, dates, todayIndex, (float) (screenWidth / 7.0));
        recyclerView.setAdapter(signinAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        // Brings index 7, the current week's Monday, into view so the current week is what shows
        // first.
        recyclerView.scrollToPosition(7);
    }

    private void initDates() {
        if (weekLabels == null) {
            weekLabels = new ArrayList<>();
        }
        if (dates == null) {
            dates = new ArrayList<>();
        }
        // The labels run Monday to Sunday twice to match the fourteen dates built below.
        weekLabels.add("一");
        weekLabels.add("二");
        weekLabels.add("三");
        weekLabels.add("四");
        weekLabels.add("五");
        weekLabels.add("六");
        weekLabels.add("日");
        weekLabels.add("一");
        weekLabels.add("二");
        weekLabels.add("三");
        weekLabels.add("四");
        weekLabels.add("五");
        weekLabels.add("六");
        weekLabels.add("日");

        Calendar lastCalendar = Calendar.getInstance();
        // The calendar uses a fixed GMT+8 zone, so the weekday and dates come out the same
        // whatever the device's zone.
        lastCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String week = String.valueOf(lastCalendar.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); other days map by dow + 5, e.g. Wednesday
        // (4) gives 9, two after the current Monday at 7, while Sunday is the last cell, 13.
        if (!week.equals("1")) {
            todayIndex = Integer.valueOf(week) + 7 - 2;
        } else {
            todayIndex = 13;
        }
        // Stepping back todayIndex days lands on the previous week's Monday, e.g. 9 days back from
        // a Wednesday.
        lastCalendar.add(Calendar.DATE, -todayIndex);
        int date = lastCalendar.get(Calendar.DAY_OF_MONTH);
        int month = lastCalendar.get(Calendar.MONTH) + 1;
        int year = lastCalendar.get(Calendar.YEAR);
        queryDate = DateUtils.format(lastCalendar.getTime(), "yyyy-MM-dd");
        dates.add(lastCalendar.getTime());
        // Thirteen more one-day steps after the first date give fourteen dates, one per label.
        for (int i = 0; i < 13; i++) {
            lastCalendar.add(Calendar.DATE, 1);
            date = lastCalendar.get(Calendar.DAY_OF_MONTH);
            month = lastCalendar.get(Calendar.MONTH) + 1;
            year = lastCalendar.get(Calendar.YEAR);
            dates.add(lastCalendar.getTime());
        }
    }

    /**
     * Asks for history starting at queryDate; only a successful, non-empty list reaches the
     * adapter, so a null or empty result leaves the strip unmarked.
     */
    private void loadSignHistory() {
        GetSignHistoryParameter param = new GetSignHistoryParameter();
        param.queryDate = queryDate;
        getActivityHelper().getSignHistory(param, new ApiCallback<GetSignHistoryResult>(GetSignHistoryResult.class) {
            @Override
            public void onSuccess(GetSignHistoryResult result) {
                if (result.isSuccess()) {
                    List<SignHistoryView> histories = result.getData();
                    if (histories != null && histories.size() > 0) {
                        setHistory(histories);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }
        });
    }

    /**
     * Relies on signinAdapter already existing, which holds because onCreate builds the
     * RecyclerView before loading history.
     */
    private void setHistory(List<SignHistoryView> histories) {
        signinAdapter.setSignHistories(histories);
    }

    /**
     * The title bar's right text and the sign-in button both route their clicks to onClickSafe in
     * this activity.
     */
    private void initViews() {
        TitleBar titleBar = getTitleBar();
        titleBar.setRightTextRes(R.string.title_my_goldcoin, this);
        titleBar.setRightTextViewColor(R.color.common_text_color_grey);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        signinButton = (TextView) findViewById(R.id.tv_signin_btn);
        checkedIcon = (ImageView) findViewById(R.id.iv_already_checked);
        checkedText = (TextView) findViewById(R.id.tv_already_checked);
        ViewUtils.setOnClickListeners(this, this, new int[]{R.id.tv_signin_btn});

        // init must run here so screenWidth is set before initRecyclerView sizes the cells.
        init();
        refreshSignInState();
    }

    /**
     * The status request is asynchronous, so the buttons here reflect the flag as stored before
     * this check. A YES response saves the flag and then shows the checked state.
     */
    private void refreshSignInState() {
        checkSignInStatus();
        if (CommonPrefs.getInstance().isCheckCodeValid()) {
            updateCheckedState(true);
        } else {
            updateCheckedState(false);
        }
    }

    /**
     * Shows a non-cancelable loading indicator that onFinish hides. Only a YES status changes
     * anything; other statuses, null data or failures never switch the view back to unchecked.
     */
    private void checkSignInStatus() {
        showLoadingNonCancelable("");
        CheckSignInStatusParameter param = new CheckSignInStatusParameter();
        getActivityHelper().checkSignInStatus(param, new ApiCallback<CheckSignInStatusResult>(CheckSignInStatusResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
                super.onFinish();
            }

            @Override
            public void onSuccess(CheckSignInStatusResult result) {
                if (result.isSuccess()) {
                    SignInStatusView status = result.getData();
                    if (status == null) return;
                    if (status.status != null && status.status.equals(SignInStatus.YES.getCode())) {
                        CommonPrefs.getInstance().saveCheckCode(); //保存“今日已签到”标记
                        updateCheckedState(true);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
            }
        });
    }

    /**
     * true hides the sign-in button and shows the checked text and icon; false does the reverse.
     */
    private void updateCheckedState(boolean checked) {
        if (checked) {
            ViewUtils.hideViews(signinButton);
            ViewUtils.showViews(checkedText, checkedIcon);
        } else {
            ViewUtils.hideViews(new View[]{checkedText, checkedIcon});
            ViewUtils.show(signinButton);
        }
    }

    /**
     * Shows a loading message that onFinish hides, then posts the sign-in request; every effect
     * below happens only on a successful result.
     */
    private void signIn() {
        showLoadingRes(R.string.checkin_processing);
        SignInParameter param = new SignInParameter();
        getActivityHelper().signIn(param, new ApiCallback<SignInResult>(SignInResult.class) {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(SignInResult result) {
                if (result.isSuccess()) {
                    SignInView signInView = result.getData();
                    // Without data or credits nothing changes, so the local flag is not saved and
                    // the button stays visible.
                    if (signInView == null || signInView.credits == null) {
                        return;
                    }
                    CommonPrefs.getInstance().saveCheckCode(); //保存“今日已签到”标记
                    updateCheckedState(true);
                    showRewardTip(signInView.credits);
                    // Keeps the strip in step without reloading history from the server.
                    signinAdapter.markTodaySigned();
                    HakimApp.broadcastAction("USER_CHECK_IN_SUCCESS");
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.showRequestError();
            }

            /**
             * 恭喜获得积分提示
             */
            private void showRewardTip(Integer points) {
                // Any earlier tip is dismissed first, so tipsDialog only ever tracks one dialog;
                // the new one is closed by the handler 2000 ms later.
                dismissGoldDialog();
                tipsDialog = new TipsDialog(SigninActivity.this);
                tipsDialog.setMessage("您已成功获取" + points + "个积分");
                tipsDialog.setIconResource(R.drawable.icon_gold_coin);
                tipsDialog.show();

                handler.postDelayed(new SafeRunnable() {
                    @Override
                    public void runSafely() {
                        dismissGoldDialog();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Tolerates a null or already hidden dialog and always clears the field, so it can be called
     * repeatedly from the timer and onDestroy.
     */
    private void dismissGoldDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        tipsDialog = null;
    }

    /**
     * Reads the default display's width in pixels into screenWidth.
     */
    public void init() {
        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        systemService.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }


    /**
     * The title bar's right text opens MyGoldCoinActivity, the sign-in button starts signIn, and
     * any other id goes to the base class.
     */
    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        if (id == TitleBar.rightTextViewId) {
            Intent intent = new Intent(this, MyGoldCoinActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_signin_btn) {
            signIn();
        } else {
            super.onClickSafe(v);
        }
    }


    /**
     * A Handler that holds the activity only through a WeakReference; here it just runs the
     * delayed reward dialog dismissal.
     */
    static class ActivityHandler extends Handler {
        WeakReference<SigninActivity> activityRef;

        ActivityHandler(SigninActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates activity_signin under a title bar titled with the check_in string; this must
        // come before initViews looks up views.
        super.setupTitledContent(savedInstanceState, R.layout.activity_signin, R.string.check_in);
        initViews();
        initDates();
        handler = new ActivityHandler(this);
        initRecyclerView();
        loadSignHistory();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending callbacks stops the 2000 ms dismissal from running after destroy; the
        // dialog is then closed directly.
        handler.removeCallbacksAndMessages(null);
        dismissGoldDialog();
        super.onDestroy();
    }
}
