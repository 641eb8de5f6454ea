/*
 * Logs a user in, reads the Find tab's news through its adapter, then opens the classroom,
 * about-us, platform page, feedback and help screens and checks each against what StandInBackend
 * serves or records. The help list is launched directly, and its first row is expected to open
 * InviteFriendActivity with a help page URL. names reads the adapter until getItem returns null.
 */
package cn.com.garravo.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import backend.standin.StandInBackend;

import cn.com.garravo.android.AppRun;
import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.adapter.NewsArticleAdapter;
import cn.com.garravo.android.utils.FeedbackWebviewActivity;
import cn.com.garravo.android.view.widget.TitleBar;

import com.garravo.dyc.api.entityview.NewsArticleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Find tab's news, and the knowledge classroom, about us, feedback and help screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    private static final String PHONE = "13800000029";

    @Test
    public void findShowsNewsAndOpensClassroomAboutFeedbackAndHelp() {
        StandInBackend backend = AppRun.freshInstall();
        MainActivity main = AppRun.startToMain();
        AppRun.logIn(main, backend, PHONE, "abc12345");
        View find = AppRun.tab(main, R.id.main_tab_button_account);
        NewsArticleAdapter news = (NewsArticleAdapter) ((RecyclerView) find.findViewById(R.id.rv_find)).getAdapter();
        // A non-null first item means the news has loaded into the adapter.
        AppRun.waitFor("the news", () -> news.getItem(0) != null);
        // List equality checks both the titles and their order as the adapter holds them.
        assertEquals(Arrays.asList("平台完成银行存管系统升级", "平台累计出借金额突破8亿元", "会员中心上线，VIP 加息最高0.6%"),
                names(news));

        find.findViewById(R.id.tv_find_zskt).performClick();
        KnowledgeClassroomActivity classroom = AppRun.open(KnowledgeClassroomActivity.class);
        AppRun.waitFor("the classroom's articles", () -> AppRun.texts(classroom).contains("如何看懂年化收益率"));
        assertTrue(AppRun.texts(classroom).contains("什么是等额本息？"));

        find.findViewById(R.id.tv_find_about_us).performClick();
        AboutUsActivity about = AppRun.open(AboutUsActivity.class);
        about.findViewById(R.id.platform_intro_layout).performClick();
        FeedbackWebviewActivity intro = AppRun.open(FeedbackWebviewActivity.class);
        WebView web = AppRun.find(intro.getWindow().getDecorView(), WebView.class, null);
        AppRun.waitFor("the platform page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // Only the prefix is checked: the base URL, the page path and the start of a query string,
        // whose parameters are not compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.baseUrl() + "/page/platformIntroduce?"));

        about.findViewById(R.id.more_feedback).performClick();
        FeedbackActivity feedback = AppRun.open(FeedbackActivity.class);
        AppRun.type(feedback, R.id.edittext_feedback_msg, "希望增加更多短期产品");
        feedback.findViewById(R.id.title_bar_right_textview).performClick();
        // A finishing screen marks the send. The backend must then hold exactly the typed text.
        AppRun.waitFor("the feedback sent", feedback::isFinishing);
        assertEquals("希望增加更多短期产品", backend.lastFeedback());

        // Nothing in the app starts the help list: started by its own Intent.
        HelpCenterActivity help = AppRun.launch(HelpCenterActivity.class);
        AppRun.waitFor("the help list", () -> AppRun.texts(help).contains("如何注册？"));
        assertTrue(AppRun.texts(help).contains("提现多久到账？"));
        // A row opens its page in InviteFriendActivity, as the first commit has it.
        ListView rows = AppRun.find(help.getWindow().getDecorView(), ListView.class, null);
        // Clicks the first row at position 0 with id 0.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        InviteFriendActivity page = AppRun.open(InviteFriendActivity.class);
        // The page to show arrives in the WebviewActivity.EXTRA_URL extra, built from the
        // backend's base URL.
        assertEquals(backend.baseUrl() + "/page/help/301", page.getIntent().getStringExtra(WebviewActivity.EXTRA_URL));
    }

    private static List<String> names(NewsArticleAdapter adapter) {
        List<String> out = new ArrayList<String>();
        // The loop stops at the first null, so it needs getItem to return null past the end rather
        // than throw; a null item in the middle would cut the list short.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            out.add(((NewsArticleView) adapter.getItem(i)).getName());
        }
        return out;
    }
}
