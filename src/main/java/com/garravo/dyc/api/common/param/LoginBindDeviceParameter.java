/*
 * Device details sent with a login binding: app name, version and channel, hardware and OS build
 * data, screen size and density, and a device token. The OS type is kept as a string code, and the
 * two helpers convert between it and TerminalType.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.TerminalType;

import lombok.Getter;
import lombok.Setter;

/**
 * 登录绑定设备参数
 */
@Setter
@Getter
public class LoginBindDeviceParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String appName;// 应用名称

    public Integer appVersionCode;// 应用版本code

    public String appVersionName;// 应用版本名称

    public Long appVersionTime;// 应用版本时间

    public String buildBrand;// 设备制造商

    public String buildModel;// 设备型号

    public String buildVersionRelease;// 操作系统版本号

    public Integer buildVersionSdkInt;// 操作系统sdk version

    public String channelCode;// app渠道编号

    public Integer densityDpi;// 物理像素密度

    public String deviceToken;// 设备Token

    public String imei;// imei码

    public String osType;// 操作系统

    public String packageName;// app包名

    public Integer screenHeight;// 屏幕高度

    public Integer screenWidth;// 屏幕宽度

    /**
     * Resolves the code it is given, not this object's osType field, so pass osType to read the
     * field back as an enum.
     */
    public TerminalType findTerminalType(String code) {
        return TerminalType.getByCode(code);
    }

    public void putOsType(TerminalType osType) {
        // A null enum leaves the existing code in place.
        if (osType != null) {
            this.osType = osType.getCode();
        }
    }

}
