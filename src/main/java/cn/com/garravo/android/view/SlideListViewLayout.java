package cn.com.garravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import cn.com.garravo.android.R;
import cn.com.garravo.android.view.pullable.PullToRefreshLayout;
import cn.com.garravo.android.view.pullable.PullableListView;
import cn.com.garravo.android.view.slide.SlideListView;

/**
 * Inflates layout_slide_list_view into itself and forwards refresh, load-more and state events to
 * the data loader.
 */
public class SlideListViewLayout extends FrameLayout  implements PullToRefreshLayout.OnRefreshListener, PullableListView.PullableListViewListener {
	private PullToRefreshLayout refreshLayout;
	private SlideListView listView;
	private ContentHolderView contentHolder;

	private boolean refreshClearData = true, pullToRefreshClearData = false;
	private CustomPullableListViewLayout.OnRefreshListener dataLoader;

	public SlideListViewLayout(Context context) {
		super(context);

		initViews(context);
	}

	public SlideListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}
	
	public SlideListViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);
	}

	private void initViews(Context context) {
		
		LayoutInflater.from(context).inflate(R.layout.layout_slide_list_view, this, true);
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
		refreshLayout.setOnRefreshListener(this);

		listView = (SlideListView) findViewById(R.id.list_view);
		listView.setPullableListViewListener(this);

		contentHolder = (ContentHolderView) findViewById(R.id.content_holder_view);
	}

	/**
	 * A refresh that is not a pull down ends the refresh indicator and shows the holder's loading
	 * state. Data is cleared first on such a refresh when refreshClearData is set (default true), or
	 * on a pull down when pullToRefreshClearData is set (default false). Without a loader nothing is
	 * cleared or loaded.
	 */
	private void startLoad(boolean isRefresh, boolean isPullDown) {
		if (isRefresh && !isPullDown) {
			refreshLayout.finishRefresh();
			contentHolder.showLoading();
		}

		if (dataLoader != null) {
			if ((isRefresh && refreshClearData && !isPullDown) || (isPullDown && pullToRefreshClearData)) {
				dataLoader.clearData();
			}

			dataLoader.loadData(isRefresh, isPullDown);
		}
	}

	private void refreshData(boolean isRefresh) {
		startLoad(isRefresh, false);
	}

	@Override
	public void onLoad() {
		refreshLayout.finishRefresh();
		contentHolder.showContent();
	}
	
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshView) {
		// Both flags false, so existing data is never cleared before loading more.
		startLoad(false, false);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshView) {
		// isPullDown is true here, so the indicator/loading step is skipped and clearing follows
		// pullToRefreshClearData only.
		startLoad(true, true);
	}

	/**
	 * The loader is stored before the pull modes are applied to the list.
	 */
	public void setDataLoaders(CustomPullableListViewLayout.OnRefreshListener dataLoader, PullableListView.PullMode defaultMode, PullableListView.PullMode hasMoreMode, PullableListView.PullMode noMoreMode) {
		setPullableListDataLoader(dataLoader);
		
		setPullModes(defaultMode, hasMoreMode, noMoreMode);
	}

	public void setPullModes(PullableListView.PullMode defaultMode, PullableListView.PullMode hasMoreMode, PullableListView.PullMode noMoreMode) {
		listView.setPullModes(defaultMode, hasMoreMode, noMoreMode);
	}
	
	public void setRefreshing(boolean refreshing) {
		// The refresh layout is reset whatever the flag; only the list's loading state follows it.
		refreshLayout.finishRefresh();
		listView.setLoading(refreshing);
	}
	
	@Override
	public void showLoadingState() {
		contentHolder.showLoading();
		
		refreshLayout.finishRefresh();
	}

	@Override
	public void showEmptyState() {
		refreshLayout.finishRefresh();
		
		// Tapping retry runs the same refresh as reloadData.
		contentHolder.showEmpty(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshData(true);
			}
		});
	}
	
	@Override
	public void showErrorState() {
		refreshLayout.finishRefresh();
		
		contentHolder.showError(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				refreshData(true);
			}
		});
	}

	public void pauseLoading() {
		refreshLayout.finishRefresh();
		listView.pauseLoadMore();
	}
	
	public void stopLoadMore() {
		listView.stopLoadMore();
	}
	
	public void reloadData() {
		refreshData(true);
	}
	
	public ContentHolderView getContentHolderView() {
		return contentHolder;
	}
	
	public PullToRefreshLayout getPullToRefreshLayout() {
		return refreshLayout;
	}
	
	public PullableListView getPullableListView() {
		return listView;
	}
	
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}
	
	/**
	 * Set whether clear the origin data. If set <code>true</code>, all the old data will be removed when performs a pull to refresh, default is <code>false</code>.
	 */
	public void setPullToRefreshClearData(boolean pullToRefreshClearData) {
		this.pullToRefreshClearData = pullToRefreshClearData;
	}
	
	public void setPullableListDataLoader(CustomPullableListViewLayout.OnRefreshListener dataLoader) {
		this.dataLoader = dataLoader;
	}
	
	/**
	 * Set whether clear the old data or not. If set <code>true</code>, all the data will be cleared firstly if performs a refresh.
	 */
	public void setRefreshClearData(boolean refreshClearData) {
		this.refreshClearData = refreshClearData;
	}
}
