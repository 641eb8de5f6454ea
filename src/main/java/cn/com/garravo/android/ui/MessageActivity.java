/*
 * Lists locally stored messages read from MessageDao in pages of 20 on a background AsyncTask.
 * loadData resets or advances the offset field, and each task copies it when created. A
 * NEW_MESSAGE broadcast reloads the list, and the screen sends that action itself when it clears
 * the hint flag on open or on finish. Clearing deletes every stored message after confirmation and
 * reloads. When destroyed with an empty activity stack, MainActivity is launched.
 */
package cn.com.garravo.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.MessageAdapter;
import cn.com.garravo.android.db.MessageDao;
import cn.com.garravo.android.model.MessageItem;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.session.CommonPrefs;
import cn.com.garravo.android.view.CustomPullableListViewLayout;
import cn.com.garravo.android.view.SlideListViewLayout;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;
import cn.com.garravo.android.view.pullable.PullableListView;
import cn.com.garravo.android.view.widget.TitleBar;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息界面
 */
public class MessageActivity extends BaseTitleBarActivity implements CustomPullableListViewLayout.OnRefreshListener {

    /**
     * 每页展示数量20
     */
    public static final int PAGE_SIZE = 20;

    /**
     * 上下文属性
     */
    private int offset = 0;

    /**
     * 适配器属性
     */
    private MessageAdapter adapter;

    /**
     * 滑动部件属性
     */
    private SlideListViewLayout messageListLayout;

    /**
     * 非属性初始化
     */
    private void initViews() {
        // Clicks on the right title text reach onClickSafe as TitleBar.rightTextViewId.
        getTitleBar().setRightTextRes(R.string.clear_message, this);
        getTitleBar().setRightTextViewColor(getResources().getColor(R.color.clickable_text_colors_blue));

        messageListLayout = (SlideListViewLayout) findViewById(R.id.slide_list_view_layout);
        messageListLayout.setDataLoaders(this, PullableListView.PullMode.PULL_FROM_END, PullableListView.PullMode.PULL_FROM_END, PullableListView.PullMode.DISABLED);

        adapter = new MessageAdapter(this);
        messageListLayout.setAdapter(adapter);
        // The adapter itself handles item clicks.
        messageListLayout.getPullableListView().setOnItemClickListener(adapter);
        messageListLayout.getPullToRefreshLayout().setResolveTouchConflict(true);

        // The flag is cleared and NEW_MESSAGE broadcast only when it was set, so later opens send
        // nothing.
        if (CommonPrefs.getInstance().isHintShown()) {
            CommonPrefs.getInstance().setHintShown(false);
            HakimApp.broadcastAction("NEW_MESSAGE");
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        messageListLayout.reloadData();
    }

    /**
     * 显示清空消息确定提示框
     */
    private void confirmClearMessages() {
        // With a null or empty adapter no dialog appears.
        if (adapter != null && !adapter.isEmpty()) {
            AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);
            builder.setMessage("确定删除全部消息吗？");
            builder.setCancelable(false);
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the right (confirm) button deletes every stored message and reloads;
                    // both buttons dismiss the dialog.
                    if (which == R.id.right_button) {
                        MessageDao.deleteAll();
                        refreshList();
                    }
                    dialog.dismiss();
                }
            };
            builder.setLeftButton(R.string.cancel, listener);
            builder.setRightButton(R.string.confirm, listener);
            builder.create().show();
        }
    }

    /**
     * 如果activityStack没有元素就导航进主页
     */
    private void navigateToMainIfEmpty() {
        // Checked after super.onDestroy; a null or empty stack opens MainActivity.
        LinkedList<WeakReference<Activity>> activitys = HakimApp.getInstance().getActivityStack();
        if (activitys == null || activitys.size() == 0) {
            launchClass(MainActivity.class);
        }
    }

    /**
     * 刷所有新数据
     */
    @Override
    public void clearData() {
        adapter.clear();
    }

    /**
     * 加载更多
     */
    @Override
    public void loadData(boolean isRefresh, boolean isPullDown) {
        // A refresh restarts at offset 0. Any other load moves forward one page, so the
        // second extra page reads rows 20–39.
        if (isRefresh) {
            offset = 0;
        } else {
            offset += PAGE_SIZE;
        }
        MessageListTask task = new MessageListTask(isRefresh);
        // Loads run one after another on the shared serial executor.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * 异步加载消息列表
     */
    class MessageListTask extends AsyncTask<Void, Void, List<MessageItem>> {

        private boolean refresh;

        /**
         * Copied in the constructor on the UI thread, so later changes to offset before the
         * background work runs do not affect this query.
         */
        private final int queryOffset;

        public MessageListTask(boolean refresh) {
            this.refresh = refresh;
            this.queryOffset = offset;
        }

        protected List<MessageItem> loadMessages(Void... params) {
            // The offset captured when the task was created is used here.
            return MessageDao.query(queryOffset, PAGE_SIZE);
        }

        protected void showMessages(List<MessageItem> data) {
            // refresh is passed through as setData's second argument.
            adapter.setData(data, refresh);
            // setRefreshing receives true only when the page had rows; a null or empty page passes
            // false.
            messageListLayout.setRefreshing(data != null && data.size() > 0);
        }

        @Override
        protected List<MessageItem> doInBackground(Void... params) {
            return loadMessages(params);
        }

        @Override
        protected void onPostExecute(List<MessageItem> result) {
            showMessages(result);
        }

    }

    @Override
    public void finish() {
        // Same hint check as in initViews, so the flag is also cleared on leaving.
        if (CommonPrefs.getInstance().isHintShown()) {
            CommonPrefs.getInstance().setHintShown(false);
            HakimApp.broadcastAction("NEW_MESSAGE");
        }
        super.finish();
    }

    @Override
    protected BroadcastReceiver createExtraReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this action is in the filter; any such broadcast reloads the list.
                if ("NEW_MESSAGE".equals(intent.getAction())) {
                    messageListLayout.reloadData();
                }
            }
        };
    }

    @Override
    protected IntentFilter createExtraFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("NEW_MESSAGE");
        return filter;
    }

    @Override
    public void onClickSafe(View v) {
        if (v.getId() == TitleBar.rightTextViewId) {
            confirmClearMessages();
        } else {
            super.onClickSafe(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setupTitledContent(savedInstanceState, R.layout.activity_message, R.string.title_message);
        // Views and the adapter must exist before the first load fills them.
        initViews();
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        navigateToMainIfEmpty();
    }

}
