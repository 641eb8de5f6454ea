/*
 * Sends this device's description to the server, as either a registration or a login binding
 * depending on the action passed in. runSafely picks the call, and both calls send a parameter
 * built by buildRegisterParameter. That parameter holds build info, screen metrics, IMEI, package,
 * channel and version data. Error tips are suppressed on both requests, and failures are ignored.
 * Only a successful registration has a local effect: it passes the token to PushPrefs.markUpdated.
 */
package cn.com.garravo.android.handler;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.net.RemoteApiClient;
import cn.com.garravo.android.safe.SafeRunnable;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.session.PushPrefs;

import com.garravo.dyc.api.common.param.LoginBindDeviceParameter;
import com.garravo.dyc.api.common.param.RegisterDeviceParameter;
import com.garravo.dyc.api.common.result.LoginBindDeviceResult;
import com.garravo.dyc.api.common.result.RegisterDeviceResult;
import com.garravo.dyc.api.constants.type.TerminalType;

public class DeviceRegistrar extends SafeRunnable {

    private Context context;
    private DeviceAction action;
    private String deviceToken;

    public DeviceRegistrar(Context context, DeviceAction action, String deviceToken) {
        this.context = context;
        this.action = action;
        this.deviceToken = deviceToken;
    }

    private void registerDevice() {
        RegisterDeviceParameter regp = buildRegisterParameter();
        new RemoteApiClient(context).registerDevice(regp, new ApiCallback<RegisterDeviceResult>(RegisterDeviceResult.class) {

            // Returning true means no error tip is shown for this background request.
            @Override
            protected boolean suppressErrorTip(RegisterDeviceResult result) {
                return true;
            }

            @Override
            public void onSuccess(RegisterDeviceResult result) {
                // Only a successful registration passes the token to PushPrefs. A failed one
                // leaves PushPrefs untouched.
                if (result.isSuccess()) {
                    PushPrefs.getInstance().markUpdated(deviceToken);
                }
            }

            @Override
            public void onFailure(Exception ex) {
            }
        });

    }

    /**
     * Sends the same device description as registration, but to the login-bind call. The result
     * does not affect anything.
     */
    private void loginBindDevice() {
        LoginBindDeviceParameter lbdp = buildLoginBindParameter();
        new RemoteApiClient(context).loginBindDevice(lbdp, new ApiCallback<LoginBindDeviceResult>(LoginBindDeviceResult.class) {

            @Override
            protected boolean suppressErrorTip(LoginBindDeviceResult result) {
                return true;
            }

            @Override
            public void onSuccess(LoginBindDeviceResult result) {
                if (result.isSuccess()) {
                }
            }

            @Override
            public void onFailure(Exception ex) {
            }
        });

    }

    private RegisterDeviceParameter buildRegisterParameter() {
        RegisterDeviceParameter regp = new RegisterDeviceParameter();
        regp.deviceToken = deviceToken;
        regp.buildBrand = Build.BRAND;
        regp.buildModel = Build.MODEL;
        regp.buildVersionRelease = Build.VERSION.RELEASE;
        regp.buildVersionSdkInt = Build.VERSION.SDK_INT;

        // Width, height and density are read from the default display's metrics.
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        regp.screenWidth = metrics.widthPixels;
        regp.screenHeight = metrics.heightPixels;
        regp.densityDpi = metrics.densityDpi;

        // The IMEI lookup sits outside both try blocks, so any exception it throws is not
        // swallowed here.
        regp.imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        PackageManager packageManager = context.getPackageManager();
        regp.packageName = context.getPackageName();
        try {
            // If this lookup throws, appName and the version fields keep their defaults and
            // building continues.
            PackageInfo packageInfo = packageManager.getPackageInfo(regp.packageName,
                    PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                regp.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                regp.appVersionCode = packageInfo.versionCode;
                regp.appVersionName = packageInfo.versionName;
            }
        } catch (Exception e) {
        }
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(regp.packageName,
                    PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Each metadata key is read only when present. A missing key leaves its field
                // unset.
                if (appInfo.metaData.containsKey("cn.com.garravo.android.CHANNEL")) {
                    regp.channelCode = appInfo.metaData.getString("cn.com.garravo.android.CHANNEL");
                }
                if (appInfo.metaData.containsKey("cn.com.garravo.android.VERSION")) {
                    regp.appVersionTime = AppUtils.getVersionFromBundle(appInfo.metaData);
                }
            }
        } catch (Exception e) {
        }
        regp.osType = TerminalType.ANDROID.getCode();
        return regp;
    }

    private LoginBindDeviceParameter buildLoginBindParameter() {
        // Builds a full registration parameter and copies every field across, so both requests
        // describe the device the same way. A field added to one parameter class must also be
        // copied here.
        RegisterDeviceParameter regp = buildRegisterParameter();
        LoginBindDeviceParameter lbdp = new LoginBindDeviceParameter();
        lbdp.deviceToken = regp.deviceToken;
        lbdp.buildBrand = regp.buildBrand;
        lbdp.buildModel = regp.buildModel;
        lbdp.buildVersionRelease = regp.buildVersionRelease;
        lbdp.buildVersionSdkInt = regp.buildVersionSdkInt;
        lbdp.screenWidth = regp.screenWidth;
        lbdp.screenHeight = regp.screenHeight;
        lbdp.densityDpi = regp.densityDpi;
        lbdp.imei = regp.imei;
        lbdp.packageName = regp.packageName;
        lbdp.appName = regp.appName;
        lbdp.appVersionCode = regp.appVersionCode;
        lbdp.appVersionName = regp.appVersionName;
        lbdp.channelCode = regp.channelCode;
        lbdp.appVersionTime = regp.appVersionTime;
        lbdp.osType = regp.osType;
        return lbdp;
    }

    @Override
    public void runSafely() {
        // Any other action, including null, does nothing.
        if (action == DeviceAction.REGISTER_DEVICE) {
            registerDevice();
        } else if (action == DeviceAction.LOGIN_BIND_DEVICE) {
            loginBindDevice();
        }
    }

    public enum DeviceAction {
        REGISTER_DEVICE,
        LOGIN_BIND_DEVICE
    }

}
