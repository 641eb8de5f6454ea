/*
 * Banner list request that stores the display position as a string code and converts between that
 * code and the BannerType enum.
 */
package com.garravo.dyc.api.common.param;

import com.garravo.dyc.api.base.BaseParameter;
import com.garravo.dyc.api.constants.type.BannerType;

import lombok.Getter;
import lombok.Setter;

/**
 * 获取Banner列表
 */
@Getter
@Setter
public class GetBannerListParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    public String bannerType;// Banner显示位置

    /**
     * Looks up the enum for the code it is given, not for this object's own field.
     */
    public BannerType findBannerType(String code) {
        return BannerType.getByCode(code);
    }

    public void putBannerType(BannerType bannerType) {
        // A null argument leaves the current code unchanged rather than clearing it.
        if (bannerType != null) {
            this.bannerType = bannerType.getCode();
        }
    }

}
