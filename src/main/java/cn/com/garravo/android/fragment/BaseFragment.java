package cn.com.garravo.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.com.garravo.android.net.RemoteApiClient;
import cn.com.garravo.android.view.dialog.ProgressDialog2;

/**
 * Base for fragments, the counterpart of BaseFragmentActivity. The root view is inflated once from
 * the layout given to the constructor and kept, so a fragment whose view is destroyed and created
 * again (as in a pager) is not set up twice. It keeps one loading dialog, a lazily created
 * RemoteApiClient and an optional receiver, registered while the fragment exists.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    private int layoutId;
    private View rootView;
    private ProgressDialog2 loadingDialog;
    private RemoteApiClient apiClient;
    private BroadcastReceiver extraReceiver;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * A subclass opts in by returning non-null from both createIntentFilter and createReceiver.
     * Both hooks run in onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerExtraReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createRootView(inflater, container, layoutId);
            initView(rootView, savedInstanceState);
        } else {
            // The kept view still hangs in the container it was shown in last.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Inflates the fragment layout; the title bar base wraps it in a frame with a title bar.
     */
    protected View createRootView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * Called once, with the root view, right after it is inflated.
     */
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    /**
     * The root view, title bar included; null until onCreateView.
     */
    public View getContentView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    private void registerExtraReceiver() {
        IntentFilter filter = createIntentFilter();
        if (filter != null) {
            extraReceiver = createReceiver();
            if (extraReceiver != null) {
                Context context = getActivity();
                // App broadcasts are sent to this package only, so the receiver need not be
                // exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(extraReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(extraReceiver, filter);
                }
            }
        }
    }

    private void unregisterExtraReceiver() {
        if (extraReceiver != null && getActivity() != null) {
            // unregisterReceiver throws if the receiver is not registered; that is ignored.
            try {
                getActivity().unregisterReceiver(extraReceiver);
            } catch (Exception e) {
            }
            extraReceiver = null;
        }
    }

    protected BroadcastReceiver createReceiver() {
        return null;
    }

    protected IntentFilter createIntentFilter() {
        return null;
    }

    public void showLoading(String text) {
        if (getActivity() == null) {
            return;
        }
        try {
            // On a repeated call only the text of the shown dialog changes.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog2(getActivity());
                loadingDialog.setMessageText(text);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            } else {
                loadingDialog.setMessageText(text);
            }
        } catch (Exception e) {
        }
    }

    public void showProgress(int textId) {
        showLoading(getString(textId));
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
            // Cleared so that the next showLoading builds and shows a new dialog.
            loadingDialog = null;
        }
    }

    /**
     * The fragment's request client, created on first use and released in onDestroy.
     */
    public RemoteApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new RemoteApiClient(getActivity());
        }
        return apiClient;
    }

    /**
     * This method is final, so click handling belongs in onClickSafe. Any exception from
     * onClickSafe is dropped.
     */
    @Override
    public final void onClick(View v) {
        try {
            onClickSafe(v);
        } catch (Exception e) {
            //如果发生错误，就忽略吧
        }
    }

    /**
     * 点击事件. A subclass handles its views and hands the others to super.
     */
    public void onClickSafe(View v) {
    }

    @Override
    public void onDestroy() {
        // The dialog, the receiver and the client's requests are released before super.onDestroy.
        hideLoading();
        unregisterExtraReceiver();
        if (apiClient != null) {
            apiClient.cancelOwnRequests();
            apiClient = null;
        }
        super.onDestroy();
    }
}
