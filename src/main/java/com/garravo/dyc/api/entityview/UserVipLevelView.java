/*
 * Returns a user's VIP level, a special level, an expected balance, a string-to-string detail map
 * and a level display text, as public fields without logic.
 */
package com.garravo.dyc.api.entityview;

import java.util.Map;

/**
 * 用户vip等级返回实体
 * @ClassName: UserVipLevelView
 */
public class UserVipLevelView extends BaseView {
    private static final long serialVersionUID = 1L;

    public Integer level;

    public Integer specialLevel;

    public Double expectBalance;

    public Map<String, String> detailMap;

    public String levelText;

}
