/*
 * Runs the invite-friends screen: it gathers share content for an invite link and opens a share
 * board offering four platforms. onCreate reads optional title, content, URL and image extras, but
 * only when a serializable JsMessage arrives under "jsMessageObj". Without that message, the
 * invite button makes loadInviteContent fetch the content from the server. A successful fetch
 * stores the content in inviteContent and posts a message to ShareHandler, which calls
 * openShareBoard. Once content is stored, later clicks open the board without another request. The
 * board's click callback shares through the shared shareAction and records the chosen platform for
 * analytics, while shareListener reports the outcome with a toast.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AnalyticsEvents;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.view.ToastUtil;

import com.garravo.dyc.api.entityview.InviteContentView;
import com.garravo.dyc.api.user.param.GetInviteContentParameter;
import com.garravo.dyc.api.user.result.GetInviteContentResult;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

/**
 * 邀请好友页面
 *
 */
public class InviteFriendsNewActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /** 分享标题 */
	public static final String EXTRA_SHARE_TITLE = "PARAMETER_SHARE_TITLE";
    /** 分享内容 */
	public static final String EXTRA_SHARE_CONTENT = "PARAMETER_SHARE_CONTENT";
    /** 分享URL */
	public static final String EXTRA_SHARE_URL = "PARAMETER_SHARE_URL";
    /** 分享图片URL */
	public static final String EXTRA_SHARE_IMGURL = "PARAMETER_SHARE_IMGURL";

    /**
     * Set from the "jsMessageObj" extra; when it is non-null, the screen switches to the
     * extras-based share content.
     */
    private JsMessage jsMessage;

	/**
	 * Chooses the content source in loadInviteContent: true means the intent extras are used and
	 * the server is never asked.
	 */
	private boolean hasJsMessage = false;

	private CallbackMessage callbackMessage;

	/**
	 * These keep their empty defaults unless a JsMessage arrived; getStringExtra then replaces
	 * each one and gives null when that extra is absent.
	 */
	private String shareTitle = "";
	private String shareContent = "";
	private String shareUrl = "";
	private String shareImgUrl = "";

	/**
	 * Kept in a field because the share board's click callback, built inside openShareBoard, calls
	 * withText, withMedia and share on this same action.
	 */
	private ShareAction shareAction;

	/**
	 * Null until content is built from extras or fetched. A server result is stored here only when
	 * it carries an inviteUrl.
	 */
	private InviteContentView inviteContent;

    /**
     * Holds the activity only through a WeakReference, so a message still queued after the screen
     * closes does not keep it alive. The handler is created on the main thread, so
     * openShareBoard() runs there.
     */
    static class ShareHandler extends Handler {

        WeakReference<InviteFriendsNewActivity> activityRef;

        ShareHandler(InviteFriendsNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InviteFriendsNewActivity activity = activityRef.get();
            if(activity != null) {
                // Only what == -1 is acted on, which is the value loadInviteContent posts after a
                // successful fetch.
                if(msg.what == -1) {
                    activity.openShareBoard();
                }
            }
        }
    };

    private ShareHandler handler = new ShareHandler(this);

	/**
	 * Resolves the share content and then shows the board, either directly or, after a network
	 * fetch, through ShareHandler.
	 */
	private void loadInviteContent() {
		// On the extras path a fresh InviteContentView is built on every click, and only non-empty
		// extras overwrite its fields, so the request below does not run.
		if (hasJsMessage) {
            inviteContent = new InviteContentView();
            if(StringUtils.isNotEmpty(shareTitle)){
                inviteContent.title = shareTitle;
            }
            if(StringUtils.isNotEmpty(shareContent)){
                inviteContent.content = shareContent;
            }
            if(StringUtils.isNotEmpty(shareUrl)) {
                inviteContent.inviteUrl = shareUrl;
            }
            if(StringUtils.isNotEmpty(shareImgUrl)) {
                inviteContent.imgUrl = shareImgUrl;
            }
		}

		if (inviteContent == null) {
            // Blocks the screen until onFinish hides the spinner.
            showLoadingNonCancelable("");
            GetInviteContentParameter param = new GetInviteContentParameter();
            getActivityHelper().getInviteContent(param, new ApiCallback<GetInviteContentResult>(GetInviteContentResult.class) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onSuccess(GetInviteContentResult result) {
                    if (result.isSuccess()) {
                        InviteContentView data = result.getData();
                        // A result without data or without inviteUrl leaves inviteContent null, so
                        // nothing opens and the next click requests again.
                        if(data != null && data.inviteUrl != null){
                            inviteContent = data;
                            // Posts what == -1 so that ShareHandler opens the share board through
                            // openShareBoard().
                            Message msg = handler.obtainMessage();
                            msg.what = -1;
                            handler.sendMessage(msg);
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // A failed request shows a generic error toast and leaves inviteContent null,
                    // so the next click retries.
                    ToastUtil.showResShort(R.string.tips_service_request_error);
                }
            });
		}else{
            // Content already fetched, or just built from extras, is reused without a request.
            openShareBoard();
        }
	}

	private void dialHotLine() {
        try {
            // Removes every en dash from the configured number, for example "400–123–456" becomes
            // "400123456", so the tel: URI holds the number without those separators.
            String tel = getString(R.string.service_tel).replace("–", "");
            Uri uri = Uri.parse("tel:" + tel);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Builds the shared image and web card from inviteContent and opens the share board; it
     * returns at once when no content is loaded yet.
     */
    public void openShareBoard() {
        if(inviteContent == null) {
            return ;
        }
        final UMImage shareImage;
        // An empty imgUrl falls back to the bundled share icon; otherwise the image is loaded from
        // the URL, and either image serves as its own thumbnail.
        if(StringUtils.isEmpty(inviteContent.imgUrl)){
            shareImage = new UMImage(this,R.drawable.share_icon);
        }else{
            shareImage = new UMImage(this, inviteContent.imgUrl);
        }
        shareImage.setThumb(shareImage);

        final UMWeb web = new UMWeb(inviteContent.inviteUrl);
        web.setTitle(inviteContent.title);//标题
        web.setThumb(shareImage);  //缩略图
        web.setDescription(inviteContent.content);//描述

        // The display list fixes which four platforms appear, and the board callback then picks
        // the payload for each platform.
        shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
                        switch (shareMedia) {
                            case SINA: //新浪
                                // This platform gets plain text, the content followed directly by
                                // the invite URL, plus the image, instead of the web card the
                                // other three receive.
                                shareAction.withText(inviteContent.content + inviteContent.inviteUrl)
                                        .setPlatform(SHARE_MEDIA.SINA)
                                        .withMedia(shareImage)
                                        .share();
                                // The label is stored only for the analytics call after the
                                // switch.
                                sharedPlatformName = "新浪";
                                break;
                            case QQ: //QQ
                                shareAction.withMedia(web)
                                        .setPlatform(SHARE_MEDIA.QQ)
                                        .share();
                                sharedPlatformName = "QQ";
                                break;
                            case WEIXIN: //微信
                                shareAction.withMedia(web)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .share();
                                sharedPlatformName = "微信好友";
                                break;
                            case WEIXIN_CIRCLE: //微信朋友圈
                                shareAction.withMedia(web)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .share();
                                sharedPlatformName = "微信朋友圈";
                                break;
                            default:
                                break;
                        }
                        //分享事件
                        AnalyticsEvents.trackShareInvite(InviteFriendsNewActivity.this, inviteContent.inviteUrl, sharedPlatformName);

                    }
                });
        shareAction.open();
    }

	/**
	 * Label of the platform last picked on the share board, read by the analytics call.
	 */
	private String sharedPlatformName = "";
	/**
	 * Reports the outcome of a share with a short toast; start and cancel are ignored.
	 */
	private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showText("分享成功了");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showText("分享失败了");

        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the share library can finish a share that returned through
        // another activity and report it to shareListener.
        UMShareAPI.get(this).onActivityResult( requestCode, resultCode, data);
    }

    @Override
	public void onClickSafe(View v) {
		int id = v.getId();
		if (id == R.id.tv_customer_hot_line) {
			dialHotLine();

		} else if(id == R.id.btn_view_invited_list) {
			Intent intent = new Intent(this, UserInviteMembersActivity.class);
			startActivity(intent);
		}else if(id == R.id.btn_invite_friends_now){
            loadInviteContent();
        } else {
            super.onClickSafe(v);
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {

		super.setupTitledContent(savedInstanceState,
				R.layout.activity_invite_friends_new,
				R.string.title_invite_friend);

        // 处理传递过来的js回调
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The JsMessage arrives as a Serializable extra; without it none of the share extras
            // below are read.
            jsMessage = (JsMessage) extras.getSerializable("jsMessageObj");
			if (jsMessage != null) {
				hasJsMessage = true;
				String data = jsMessage.data;
				callbackMessage = new CallbackMessage();
				callbackMessage.callbackId = jsMessage.callbackId;

                // 获取分享信息
				shareTitle = getIntent().getStringExtra(
						EXTRA_SHARE_TITLE);
				shareContent = getIntent().getStringExtra(
						EXTRA_SHARE_CONTENT);
                shareUrl = getIntent().getStringExtra(EXTRA_SHARE_URL);
				shareImgUrl = getIntent().getStringExtra(
						EXTRA_SHARE_IMGURL);
			}
        }
		// Registers this activity as the click listener for the three buttons handled in
		// onClickSafe.
		ViewUtils.setOnClickListeners(this, this, new int[]{R.id.btn_view_invited_list, R.id.btn_invite_friends_now, R.id.tv_customer_hot_line});

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the share library's hold on this activity when the screen is destroyed.
		UMShareAPI.get(this).release();
	}
}
