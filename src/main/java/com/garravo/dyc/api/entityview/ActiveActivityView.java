/*
 * Holds one activity's id, code, rule text, image address and link as public fields, with no
 * behaviour.
 */
package com.garravo.dyc.api.entityview;

public class ActiveActivityView  extends BaseView {


    /**
     * Fixed serialization version for this Serializable view.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 活动ID
     */
    public Integer        id;
    
    /**
     * 活动编号
     */
    public String           code;

    /**
     * 活动规则
     */
    public String           description;

    /**
     * 图片连接地址
     */
    public String           imageUrl;

    /**
     * 跳转链接
     */
    public String           url;
}
