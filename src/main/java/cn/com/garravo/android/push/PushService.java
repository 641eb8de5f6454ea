/*
 * Three push lifecycle hooks, each taking a Context; PushHelper implements them.
 */
package cn.com.garravo.android.push;

import android.content.Context;

/**
 * 推送服务接口：初始化、恢复、停止
 */
public interface PushService {

    void initPush(Context context);

    void resumePush(Context context);

    void stopPush(Context context);
}
