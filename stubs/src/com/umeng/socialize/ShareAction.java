// Stand-in for the Umeng share SDK (com.umeng.socialize) in this project, not the SDK itself:
// only the members the app calls, written from its callers.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One share: what to send, where, and who hears the outcome. open() shows the share board as a
 * list dialog; share() sends to the set platform. No platform app or network is involved: the
 * listener gets onStart and then onResult for the platform.
 */
public class ShareAction {

    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * 分享面板上显示的平台，按给定顺序
     */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    /**
     * Reports a share to the set platform to the callback. The app always sets the platform and
     * something to share first.
     */
    public void share() {
        if (callback != null) {
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }

    /**
     * Shows the display list as a dialog. A pick goes to the board listener, which the app always
     * sets. Dismissing the dialog shares nothing.
     */
    public void open() {
        if (activity == null || activity.isFinishing() || displayList.isEmpty()) {
            return;
        }
        final SHARE_MEDIA[] platforms = displayList.toArray(new SHARE_MEDIA[0]);
        String[] labels = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            labels[i] = platforms[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        boardListener.onclick(new SnsPlatform(), platforms[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
