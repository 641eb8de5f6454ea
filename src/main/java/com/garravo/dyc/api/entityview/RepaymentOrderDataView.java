/*
 * Wraps a list of repayment orders: the RepaymentOrderView items, a DataMapBean for the top list,
 * and the total count of repayment records. totalCount is set separately from dataList, and
 * nothing here ties it to dataList.size().
 */
package com.garravo.dyc.api.entityview;

import java.util.List;

public class RepaymentOrderDataView extends BaseView {
    private static final long serialVersionUID = 1L;
    /**
     * 还款订单列表
     */
    public List<RepaymentOrderView> dataList;
    /**
     * 顶部列表
     */
    public DataMapBean dataMap;
    /**
     * 还款记录总条数
     */
    public Integer totalCount;

    public List<RepaymentOrderView> getDataList() {
        return dataList;
    }

    public DataMapBean getDataMap() {
        return dataMap;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setDataList(List<RepaymentOrderView> dataList) {
        this.dataList = dataList;
    }

    public void setDataMap(DataMapBean dataMap) {
        this.dataMap = dataMap;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
