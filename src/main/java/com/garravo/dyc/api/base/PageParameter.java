/*
 * Paging request fields: top and bottom anchor IDs, a page number and a page size.
 */
package com.garravo.dyc.api.base;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * 基础分页查询参数类型
 */
@Getter
@Setter
public class PageParameter extends BaseParameter {

    private static final long serialVersionUID = 1L;

    private Long topId;// 上预取ID

    private Long bottomId;// 下预取ID

    /**
     * Lombok accessors are turned off for this field, so the page number is read and written only
     * under the pageNum name by the two methods below.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Integer pageNo;// 起始页

    private Integer pageSize;// 页面大小

    public Integer getPageNum() {
        return pageNo;
    }

    public void setPageNum(Integer pageNo) {
        this.pageNo = pageNo;
    }

}
