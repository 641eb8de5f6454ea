/*
 * Holds the state of keeping a VIP level: the level, a status code, and a heart image with its
 * caption.
 */
package com.garravo.dyc.api.entityview;

/**
 * VIP保级信息
 */
public class UserVipRelegationInfoView extends BaseView {

    private static final long serialVersionUID = 1L;

    public Integer level;// 保级等级
    public Integer status;// 保级状态：0（待保级），1（保级成功），2（保级失败）
    public String levelDescribe;// 心形图片描述文字
    public String picUrl;// 心形图片
}
