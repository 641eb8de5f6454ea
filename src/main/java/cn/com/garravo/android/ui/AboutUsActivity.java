/*
 * Shows the about screen: the app version, a QR code image whose URL comes from ConfigUrlLoader,
 * and three tappable rows. onCreate sets the titled layout, then initViews binds the views and
 * click handlers, then init starts the QR code load. The loader's callbacks drive the loading
 * indicator and hand each URL they receive to showQrCode. Taps reach the click handler, which
 * opens the introduction web page, the app store listing, or the feedback screen for a logged-in
 * user.
 */
package cn.com.garravo.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.ConfigUrlLoader;
import cn.com.garravo.android.handler.DisplayOptionsFactory;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.IntentLauncher;
import cn.com.garravo.android.utils.ViewUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseTitleBarActivity {

    private ImageView qrCodeImage;

    private TextView initData;

    private void init() {
        loadQrCode();
    }

    // 加载二维码地址并显示
    private void loadQrCode() {
        // Both the cached URL and the resolved URL are passed to showQrCode, so the image can be
        // set twice. Every callback except onLoadStart hides the loading indicator.
        new ConfigUrlLoader(this, ConfigUrlLoader.ConfigUrlType.qrcodeUrl,
                new ConfigUrlLoader.ConfigUrlCallback() {

                    @Override
                    public void onLoadStart() {
                        showLoadingRes(R.string.htips_loading_data);
                    }

                    @Override
                    public void onCacheUrl(String url) {
                        showQrCode(url);
                        hideLoading();
                    }

                    @Override
                    public void onLoadFailed() {
                        hideLoading();
                    }

                    @Override
                    public void onUrlResolved(String url) {
                        showQrCode(url);
                        hideLoading();
                    }
                }).load();
    }

    private void initViews() {
        qrCodeImage = findImageViewById(R.id.aboutus_imageview);
        ((TextView) findViewById(R.id.tv_wechat)).setTextIsSelectable(true);
        // The label is the fixed prefix plus AppUtils.getVersionName(); for example, a version
        // name of 2.3 shows 当前版本:V2.3.
        this.findTextViewById(R.id.tv_version_code).setText("当前版本:V" + AppUtils.getVersionName());

        ViewUtils.setOnClickListeners(this, this, new int[]{
                R.id.platform_intro_layout,
                R.id.more_praise,
                R.id.more_feedback
        });

    }

    private void openAppMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    protected void showQrCode(String url) {
        ImageLoader il = ImageLoader.getInstance();
        // Universal Image Loader must be initialized before displayImage is called, so the
        // app-wide initializer runs here if that has not happened yet.
        if (!il.isInited()) {
            HakimApp.getInstance().initImageLoader();
        }
        il.displayImage(url, qrCodeImage, DisplayOptionsFactory.createPlainOptions().build());
    }

    @Override
    public void onClickSafe(View v) {
        int id = v.getId();
        if (id == R.id.platform_intro_layout) {
            new IntentLauncher(this).openWebviewWithType(ConfigUrlLoader.ConfigUrlType.platformIntroduceUrl, "机构简介");
        } else if (id == R.id.more_praise) {
            openAppMarket();
        } else if (id == R.id.more_feedback) {
            // The feedback screen opens only when requireLogin(false) returns true; otherwise
            // nothing is launched here.
            if (UserAuthChecker.of(this).requireLogin(false)) {
                launchClass(FeedbackActivity.class);
            }
        } else {
            super.onClickSafe(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set first, so that the findViewById calls in initViews and init find
        // their views.
        super.setupTitledContent(savedInstanceState,
                R.layout.activity_about_us, R.string.title_more_aboutus);
        initViews();
        init();
    }


}
