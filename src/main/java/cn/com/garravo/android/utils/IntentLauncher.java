/*
 * Starts FeedbackWebviewActivity from a stored Context, passing a title plus either a literal URL
 * or a ConfigUrlLoader.ConfigUrlType key. It also holds an ActivityTarget set through setPage,
 * which the launch methods do not read. ActivityTarget pairs an id, a tag and an activity name.
 */
package cn.com.garravo.android.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.garravo.android.handler.ConfigUrlLoader;

public class IntentLauncher {

    /**
     * Enum constants are single shared instances, so the setters change id, tag or activityName
     * for every user in the process.
     */
    public enum ActivityTarget {
        ACT_FEEDBACK_JS(1, "", "FeedbackWebviewActivity"),
        ACT_MAINACTIVITY_TAB(2, "tab1", "MainActivity");
        ActivityTarget(int id, String tag, String activityName) {
            this.id = id;
            this.tag = tag;
            this.activityName = activityName;
        }

        int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        String tag;

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityName() {
            return activityName;
        }

        String activityName;
    }

    Context context;

    ActivityTarget page;

    public IntentLauncher(Context context) {
        this.context = context;
    }

    public ActivityTarget getPage() {
        return page;
    }

    public void openWebviewWithType(ConfigUrlLoader.ConfigUrlType type, String title) {
        Intent intent = new Intent(context, FeedbackWebviewActivity.class);
        intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, title);
        // Sends type.toString() under URL_KEY_EXTRA rather than URL_EXTRA, so the activity gets a
        // key, not an address. type must not be null.
        intent.putExtra(FeedbackWebviewActivity.URL_KEY_EXTRA, type.toString());
        context.startActivity(intent);
    }

    public void setPage(ActivityTarget page) {
        this.page = page;
    }

    public void openWebview(String url, String title) {
        Intent intent = new Intent(context, FeedbackWebviewActivity.class);
        intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, title);
        intent.putExtra(FeedbackWebviewActivity.URL_EXTRA, url);
        context.startActivity(intent);
    }
}
