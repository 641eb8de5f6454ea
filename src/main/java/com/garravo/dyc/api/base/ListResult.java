/*
 * Response envelope that adds a list payload to the inherited return code and message.
 */
package com.garravo.dyc.api.base;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 基础列表数据类型
 */
@Getter
@Setter
@NoArgsConstructor
public class ListResult<T> extends BaseResult {

    private static final long serialVersionUID = 1L;

    private List<T> data;// 数据list

    public ListResult(int retCode, String retMsg) {
        super(retCode, retMsg);
    }

    /**
     * Returns true only for a non-null list with at least one element, so both an empty list and a
     * null list return false.
     */
    public boolean hasMore() {
        return data != null && data.size() > 0;
    }

}
