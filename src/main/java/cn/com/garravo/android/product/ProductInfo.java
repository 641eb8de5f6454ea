/*
 * Carries one lending product's details as public fields with accessors. Status, assignment type
 * and borrow type are stored as raw codes. The typed setters copy an enum's code, and the key
 * getters look the stored code up again through the enum's getByCode. They return its bundle key,
 * or an empty string when nothing matches. The getXByCode helpers ignore this object's fields and
 * only forward their argument to the enum lookup.
 */
package cn.com.garravo.android.product;

import com.garravo.dyc.api.constants.status.FrontBorrowStatus;
import com.garravo.dyc.api.constants.type.AssignType;
import com.garravo.dyc.api.constants.type.BorrowType;
import com.garravo.dyc.api.entityview.BaseView;

import java.util.Date;

/**
 * <li>借款产品信息基本信息</li>
 *
 */
public class ProductInfo extends BaseView {
    private static final long serialVersionUID = 1L;
    public Long productId;
    /**
     * Raw BorrowType code, written by setBorrowType or setBorrowTypeCode and turned into a key by
     * getBorrowTypeKey.
     */
    public String borrowTypeCode;
    public String repaymentMethod;
    /**
     * Raw AssignType code, written by setAssignType or setAssignTypeCode and turned into a key by
     * getAssignTypeKey.
     */
    public String assignTypeCode;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String iconUrl;
    public String detailUrl;
    /**
     * Amounts and rates are boxed Doubles, so any may be null and callers that unbox must check
     * first.
     */
    public Double bonusRate;
    public Double totalRate;
    public Double baseRate;
    public Double balance;
    public Double totalAmount;
    public Double amount;
    /**
     * Boxed Integer; getTerm returns it unchanged, null included.
     */
    public Integer term;
    public Double minInvestment;
    public Double maxInvestment;
    public Double cap;
    public Double floor;
    public Double reserve;
    public Double penalty;
    public String description;
    public String remark;
    public String tag;
    public Date deadline;
    public Long expireTime;
    public Double rewardRate;
    public String shareUrl;
    public String notice;
    /**
     * Raw FrontBorrowStatus code, written by setStatus or setStatusCode and turned into a key by
     * getStatusKey.
     */
    public Integer statusCode;
    public Double yield;
    public Integer sortOrder;
    public Integer limitCount;
    public Long timestamp;
    // 活期产品才有：买入/赎回费率、SPV公司名、活期类型(CurrentType)、计息方式(YieldCalType)
    public Double buyFee;
    public Double redemptionFee;
    public String spvName;
    public String type;
    public String yieldCalType;

    /**
     * Boxed, so sorting by it must handle null.
     */
    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setStatus(FrontBorrowStatus status) {
        // A null status leaves the previous code in place rather than clearing it.
        if (status != null)
            this.statusCode = status.getCode();
    }

    public void setAssignType(AssignType assignType) {
        // Same rule: a null argument keeps the current assignTypeCode.
        if (assignType != null)
            this.assignTypeCode = assignType.getCode();
    }

    public void setBorrowType(BorrowType borrowType) {
        // Same rule: a null argument keeps the current borrowTypeCode.
        if (borrowType != null)
            this.borrowTypeCode = borrowType.getCode();
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    public Long getProductId() {
        return productId;
    }

    public void setRewardRate(Double rewardRate) {
        this.rewardRate = rewardRate;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Looks up the argument, not this object's statusCode; getStatusKey covers the stored code.
     */
    public FrontBorrowStatus getStatusByCode(Integer statusCode) {
        return FrontBorrowStatus.getByCode(statusCode);
    }

    public String getTitle() {
        return title;
    }

    public void setMinInvestment(Double minInvestment) {
        this.minInvestment = minInvestment;
    }

    public void setBorrowTypeCode(String borrowTypeCode) {
        this.borrowTypeCode = borrowTypeCode;
    }

    /**
     * Looks up the argument only; borrowTypeCode is not read.
     */
    public BorrowType getBorrowTypeByCode(String code) {
        return BorrowType.getByCode(code);
    }

    public String getDescription() {
        return description;
    }

    public void setMaxInvestment(Double maxInvestment) {
        this.maxInvestment = maxInvestment;
    }

    public void setTerm(Integer term) {
        this.term = term;
    }

    public String getBorrowTypeCode() {
        return borrowTypeCode;
    }

    public void setYield(Double yield) {
        this.yield = yield;
    }

    public void setRepaymentMethod(String repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
    }

    public String getBorrowTypeKey() {
        // Looked up again on every call, so a changed code changes the key at once; no match gives
        // an empty string, never null.
        BorrowType type = BorrowType.getByCode(borrowTypeCode);
        return null == type ? "" : type.getBundleKey();
    }

    public void setAssignTypeCode(String assignTypeCode) {
        this.assignTypeCode = assignTypeCode;
    }

    /**
     * Looks up the argument only; assignTypeCode is not read.
     */
    public AssignType getAssignTypeByCode(String code) {
        return AssignType.getByCode(code);
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusKey() {
        // Uses the stored statusCode; with no matching status the result is an empty string, which
        // callers can test instead of null.
        FrontBorrowStatus status = FrontBorrowStatus.getByCode(statusCode);
        return null == status ? "" : status.getBundleKey();
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getTerm() {
        return term;
    }

    public Double getRewardRate() {
        return rewardRate;
    }

    public String getRepaymentMethod() {
        return repaymentMethod;
    }

    public Double getMinInvestment() {
        return minInvestment;
    }

    public Double getMaxInvestment() {
        return maxInvestment;
    }

    public Date getDeadline() {
        return deadline;
    }

    public Double getYield() {
        return yield;
    }

    public String getAssignTypeCode() {
        return assignTypeCode;
    }

    public String getAssignTypeKey() {
        // No matching AssignType gives an empty string instead of null.
        AssignType type = AssignType.getByCode(assignTypeCode);
        return null == type ? "" : type.getBundleKey();
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
