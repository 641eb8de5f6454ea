package cn.com.garravo.android.push;

import android.content.Context;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.handler.DeviceRegistrar;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.session.PushPrefs;

import java.util.UUID;

/**
 * 推送注册：本机没有推送通道，设备标识（rid）在本机生成一次并存入 PushPrefs，
 * 再通过 DeviceRegistrar 登记到后台。登录时 BaseLoginActivity 用同一个 rid 绑定设备。
 * The on/off switch itself is kept by the caller in PushPrefs.
 */
public class PushHelper implements PushService {

    /**
     * Makes sure this device has a rid and registers it with the backend unless that already
     * succeeded for this rid.
     */
    @Override
    public void initPush(Context context) {
        PushPrefs prefs = PushPrefs.getInstance();
        String rid = prefs.getRid();
        if (StringUtils.isEmpty(rid)) {
            rid = UUID.randomUUID().toString().replace("-", "");
            prefs.setRid(rid);
        }
        if (!prefs.isUpdated(rid)) {
            HakimApp.getInstance().submitTask(new DeviceRegistrar(context.getApplicationContext(),
                    DeviceRegistrar.DeviceAction.REGISTER_DEVICE, rid));
        }
    }

    /**
     * Switching push back on registers the device if it never was.
     */
    @Override
    public void resumePush(Context context) {
        initPush(context);
    }

    /**
     * No push channel is open here, so there is nothing to stop.
     */
    @Override
    public void stopPush(Context context) {
    }
}
