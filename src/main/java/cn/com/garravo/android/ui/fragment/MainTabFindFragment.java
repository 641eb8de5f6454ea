/*
 * Discover tab that shows a header of shortcut entries and an ad banner above a paged news list in
 * a RecyclerView. initView builds the adapter around newsList, adds the header, wires the header
 * clicks and banner callbacks, then loads page 1 with a loading dialog. loadNews serves both a
 * refresh, which resets pageNum to 1 and replaces the data, and a load-more, for which
 * onLoadMoreRequested has already advanced pageNum and a failure steps it back. Pull-to-refresh
 * reloads page 1 and the banners, and the banner callbacks show or hide the banner area.
 */
package cn.com.garravo.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.base.BaseQuickAdapter;
import cn.com.garravo.android.fragment.BaseTitleBarFragment;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.AboutUsActivity;
import cn.com.garravo.android.ui.KnowledgeClassroomActivity;
import cn.com.garravo.android.ui.MainActivity;
import cn.com.garravo.android.ui.adapter.NewsArticleAdapter;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.UdeskHelper;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.utils.session.SwitchPrefs;
import cn.com.garravo.android.view.AdvertisingBannerView;
import cn.com.garravo.android.view.DycImprovedRefreshLayout;

import com.garravo.dyc.api.common.param.GetNewsArticleListParameter;
import com.garravo.dyc.api.common.result.GetNewsArticleListResult;
import com.garravo.dyc.api.entityview.BannerView;
import com.garravo.dyc.api.entityview.NewsArticleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MainTabFindFragment extends BaseTitleBarFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.LoadMoreListener, AdvertisingBannerView.BannerListener, PtrHandler {

    private DycImprovedRefreshLayout refreshLayout;
    /**
     * Backs the adapter and is replaced by a successful refresh; item clicks look up the article
     * here by position.
     */
    private List<NewsArticleView> newsList;
    private RecyclerView recyclerView;
    private NewsArticleAdapter adapter;
    private RelativeLayout bannerLayout;
    private AdvertisingBannerView bannerView;//广告banner
    private View headerView;
    /**
     * One-based page of the last request: raised before a load-more, reset by a refresh, lowered
     * again when a load-more fails.
     */
    private int pageNum = 1;

    public MainTabFindFragment() {
        super(R.layout.fragment_find, R.string.main_tab_title_find);
    }

    @Override
    protected void initView(View container, Bundle savedInstanceState) {
        newsList = new ArrayList<NewsArticleView>();
        // 初始化下拉刷新控件
        refreshLayout = (DycImprovedRefreshLayout) container.findViewById(R.id.refresh_layout_find);
        refreshLayout.setPtrHandler(this);
        recyclerView = (RecyclerView) container.findViewById(R.id.rv_find);
        LinearLayoutManager manager = new LinearLayoutManager(getMainActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 初始化适配器
        adapter = new NewsArticleAdapter(getMainActivity(), newsList);
        recyclerView.setAdapter(adapter);
        // The header is added before setupViews, which looks up its child views.
        adapter.addHeaderView(createHeaderView());

        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        setupViews(headerView);
        // 加载第一页
        loadFirstPage();
    }

    /**
     * isRefresh chooses between reset-and-replace and append; showLoading is true only for the
     * first page.
     */
    private void loadNews(final boolean isRefresh, boolean showLoading) {
        if (showLoading) {
            showLoading("");
        }
        GetNewsArticleListParameter parameter = new GetNewsArticleListParameter();
        if (isRefresh) {
            pageNum = 1;
        }
        parameter.setPageNum(pageNum);
        parameter.setPageSize(20);
        parameter.type = 1;//type=1
        getApiClient().getNewsArticleList(parameter, new ApiCallback<GetNewsArticleListResult>(GetNewsArticleListResult.class) {
            @Override
            public void onFinish() {
                // Ends both the pull indicator and the loading dialog for refresh and load-more
                // alike.
                super.onFinish();
                refreshLayout.refreshComplete();
                hideLoading();
            }

            @Override
            public void onSuccess(GetNewsArticleListResult result) {
                // 判断业务
                if (result.isSuccess()) {
                    if (isRefresh) {
                        // A refresh with null data keeps the current list; otherwise load-more is
                        // turned off when the first page does not fill the screen.
                        if (result.getData() != null) {
                            newsList = result.getData();
                            adapter.setNewData(newsList);
                            adapter.disableLoadMoreIfNotFullPage(recyclerView);
                        }
                    } else {
                        // A load-more page is appended and load-more stays open only when hasMore
                        // is true; otherwise load-more ends and this page's data is not added.
                        if (result.hasMore()) {
                            adapter.addData(result.getData());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Example: after page 2, a failed request for page 3 sets pageNum back to 2, so
                // the next load-more asks for page 3 again.
                if (!isRefresh) {
                    pageNum -= 1;
                    adapter.loadMoreFail();
                }
                super.showRequestError();
            }
        });
    }

    /**
     * 设置View
     * @param view
     */
    private void setupViews(View view) {
        // The vip_status switch decides whether the member center entry is visible and clickable.
        if(view != null) {
            if (SwitchPrefs.getInstance().getSwitch("vip_status")) {
                view.findViewById(R.id.tv_find_member_center).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_find_member_center).setOnClickListener(this);
            } else {
                view.findViewById(R.id.tv_find_member_center).setVisibility(View.GONE);
                view.findViewById(R.id.tv_find_member_center).setOnClickListener(null);
            }
            view.findViewById(R.id.tv_find_contact_service).setOnClickListener(this);
            view.findViewById(R.id.tv_find_about_us).setOnClickListener(this);
            view.findViewById(R.id.tv_find_zskt).setOnClickListener(this);

            bannerLayout = (RelativeLayout) view.findViewById(R.id.rl_find_advertising_layout);
            bannerView = (AdvertisingBannerView) view.findViewById(R.id.banner_view_find);
            // Banner results come back to this fragment through onBannersLoaded and
            // onBannersEmpty.
            bannerView.setViewResultListener(this);
        }
    }

    private View createHeaderView() {
        // Inflated without a parent and kept in headerView so setupViews can find its children.
        headerView = View.inflate(getMainActivity(), R.layout.tab_find_rv_header_view, null);
        return headerView;
    }

    private void loadFirstPage() {
        loadNews(true, true);
    }

    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and onFailure rolls it back.
        pageNum += 1;
        loadNews(false, false);
    }

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        // The launcher is used only by the announcement branch.
        IntentLauncher launcher = new IntentLauncher(getMainActivity());
        if (id == R.id.tv_find_member_center) {
            // 会员中心
            UserAuthChecker authChecker = UserAuthChecker.of(getMainActivity());
            // The member center opens only when requireLogin(false) returns true.
            if (authChecker.requireLogin(false)) {
                Navigator.openMemberCenter(getMainActivity());
            }
        } else if (id == R.id.tv_find_signin) {
            // 签到
            Navigator.openSignIn(getMainActivity());
        } else if (id == R.id.tv_find_contact_service) {
            // 联系客服
            UdeskHelper.startUdeskChat(getMainActivity(), SessionPrefs.getInstance().getSession());
        } else if (id == R.id.tv_find_zskt) {
            // 知识课堂
            getMainActivity().launchClass(KnowledgeClassroomActivity.class);
        } else if (id == R.id.tv_find_about_us) {
            // 关于我们
            getMainActivity().launchClass(AboutUsActivity.class);
        } else if (id == R.id.tv_find_gold_exchange) {
            // 积分兑换说明
            Navigator.openPointsRule(getMainActivity());
        } else if (id == R.id.tv_find_platform_announcement) {
            // 平台公告
            launcher.openWebviewWithType(ConfigUrlLoader.ConfigUrlType.appMpListUrl, "新闻公告");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Udesk connection that the contact-service entry may have opened.
        UdeskHelper.disconnectUdesk();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The position is used directly as the list index; only an article with a non-empty jump
        // URL opens, in a web view titled with its name.
        if (newsList != null && newsList.size() > 0) {
            if (StringUtils.isNotEmpty(newsList.get(position).getJumpUrl())) {
                Intent intent = new Intent(getMainActivity(), FeedbackWebviewActivity.class);
                intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, newsList.get(position).getName());
                intent.putExtra(FeedbackWebviewActivity.URL_EXTRA, newsList.get(position).getJumpUrl());
                getMainActivity().startActivity(intent);
            }
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads the first page without the loading dialog.
        loadNews(true, false);
        // A pull-to-refresh also reloads banners. onBannersLoaded and onBannersEmpty then show or hide
        // the banner area.
        bannerView.getBannerList();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Whether a pull may start is left to the library's default content check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onBannersLoaded(List<BannerView> listResult) {
        bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannersEmpty() {
        bannerLayout.setVisibility(View.GONE);
    }
}
