/*
 * Checks three screens for one logged-in user: the help-centre feedback page reached from Mine, a
 * WebviewActivity launched by Intent with a config key, and the gallery. For each web page, the
 * loaded URL and the Authorization header are read from the ShadowWebView. The page's JS interface
 * object is then taken out and called directly, as page script would call it, and the activity it
 * starts is inspected. The expected URL prefix is built from the backend's base URL and the
 * session's access token.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.JsHandler;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;
import cn.com.garravo.android.utils.session.SessionPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

/**
 * The web pages load the config URL the stand-in gives, with the session token and the
 * bearer header, and their JS bridges open the screen a page names (pages of other sites get no
 * bridge); the gallery opens on the image it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void pagesLoadTheConfigUrlAndTheirBridgesOpenScreens() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, "13800000001", "abc12345");
        String token = SessionPrefs.getInstance().getAccessToken();
        // Requiring page plus "&" means the token must be followed by more parameters:
        // "...accessToken=T&x=1" passes, but "...accessToken=T2" fails.
        String page = backend.baseUrl() + "/page/helpCenter?accessToken=" + token;

        // Mine, help centre: the feedback page and its "APP" bridge (base64 JSON messages)
        main.findViewById(R.id.mine_help_center).performClick();
        final FeedbackWebviewActivity help = (FeedbackWebviewActivity) AppRun.next(main);
        final ShadowWebView helpView = shadowOf((WebView) help.findViewById(R.id.web_view));
        // The page is loaded only after the config URL arrives, so the last loaded URL stays null
        // until then.
        AppRun.waitFor("the help page", () -> helpView.getLastLoadedUrl() != null);
        assertTrue(helpView.getLastLoadedUrl(), helpView.getLastLoadedUrl().startsWith(page + "&"));
        assertEquals("Bearer " + token, helpView.getLastAdditionalHttpHeaders().get("Authorization"));
        // The feedback bridge takes a base64 string of UTF-8 JSON; the invest action with a
        // borrowNo is expected to open ProductDetailActivity.
        String message = "{\"callbackId\":\"7\",\"data\":{\"action\":\"invest\",\"borrowNo\":\"WY20240012\"}}";
        ((JsHandler) helpView.getJavascriptInterface("APP")).callNative(
                Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8)));
        Intent invest = AppRun.next(help).getIntent();
        assertEquals(ProductDetailActivity.class.getName(), invest.getComponent().getClassName());
        assertEquals("WY20240012", invest.getStringExtra(ProductDetailActivity.EXTRA_BORROW_NO));
        // The whole message is also passed on as the jsMessageObj extra, not just the borrow
        // number.
        assertNotNull(invest.getSerializableExtra("jsMessageObj"));

        // the plain web page, by its own Intent, and its "jsHandler" bridge
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        // The extra holds a config key, not a URL, and it resolves to the same help-centre page as
        // above.
        intent.putExtra(WebviewActivity.EXTRA_URL_KEY, "helpCenterUrl");
        final WebviewActivity web = AppRun.launch(WebviewActivity.class, intent);
        final ShadowWebView webView = shadowOf((WebView) web.findViewById(R.id.web_view));
        AppRun.waitFor("the web page", () -> webView.getLastLoadedUrl() != null);
        assertTrue(webView.getLastLoadedUrl(), webView.getLastLoadedUrl().startsWith(page + "&"));
        assertEquals("Bearer " + token, webView.getLastAdditionalHttpHeaders().get("Authorization"));
        ((JsHandler) webView.getJavascriptInterface("jsHandler")).showBorrow("XS20240001");
        // The plain page's bridge exposes showBorrow as its own method, with no base64 message.
        Activity borrow = AppRun.next(web);
        assertEquals("XS20240001", borrow.getIntent().getStringExtra(ProductDetailActivity.EXTRA_BORROW_NO));
        // a link to another site loads without the bridge, and one back to the app's host with it
        webView.getWebViewClient().shouldOverrideUrlLoading((WebView) web.findViewById(R.id.web_view), "https://example.org/");
        assertNull(webView.getJavascriptInterface("jsHandler"));
        webView.getWebViewClient().shouldOverrideUrlLoading((WebView) web.findViewById(R.id.web_view), page);
        assertNotNull(webView.getJavascriptInterface("jsHandler"));

        Intent images = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        images.putStringArrayListExtra(GalleryActivity.EXTRA_IMAGE_URL_LIST, new ArrayList<String>(Arrays.asList(
                backend.baseUrl() + "/files/a.jpg", backend.baseUrl() + "/files/b.jpg")));
        // The focused URL is the second of the two in the list, so the pager must open on index 1.
        images.putExtra(GalleryActivity.EXTRA_FOCUSED_IMAGE_URL, backend.baseUrl() + "/files/b.jpg");
        GalleryActivity gallery = AppRun.launch(GalleryActivity.class, images);
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
