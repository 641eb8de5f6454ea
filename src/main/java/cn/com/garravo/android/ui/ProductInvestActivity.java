/*
 * Runs the screen where a user enters an amount to invest in one loan product. It reads the
 * product, repayment type and rates from the launching intent, fetches the balance and the
 * agreement list, and recomputes expected interest as the amount text changes. The amount watcher
 * also enforces the input format, and every edit drops the coupon chosen before, so a coupon is
 * picked again on the coupon page, returned through onActivityResult, or by selectBestRedPacket.
 * Pressing next runs the auth check, the agreement tick, a server coupon check, local amount and
 * balance checks and saving the agreement choice, in that order, before the confirm page opens.
 */
package cn.com.garravo.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.UserAuthChecker;
import cn.com.garravo.android.handler.jsbean.CallbackMessage;
import cn.com.garravo.android.handler.jsbean.JsMessage;
import cn.com.garravo.android.model.UserInfo;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.ui.base.BaseTitleBarActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DensityUtils;
import cn.com.garravo.android.utils.Navigator;
import cn.com.garravo.android.utils.NumberUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.utils.ViewUtils;
import cn.com.garravo.android.utils.session.SessionPrefs;
import cn.com.garravo.android.view.ToastUtil;
import cn.com.garravo.android.view.dialog.AgreementDialog;
import cn.com.garravo.android.view.dialog.AlertDialogHelper;
import cn.com.garravo.android.view.dialog.CommonDialog2;
import cn.com.garravo.android.view.dialog2.CustomDialog;

import com.garravo.dyc.api.account.param.CheckRedPacketParameter;
import com.garravo.dyc.api.account.param.GetForceOpenAccountParameter;
import com.garravo.dyc.api.account.param.GetUserAccountInfoParameter;
import com.garravo.dyc.api.account.param.GetUserAssetInfoParameter;
import com.garravo.dyc.api.account.result.CheckRedPacketResult;
import com.garravo.dyc.api.account.result.GetForceOpenAccountResult;
import com.garravo.dyc.api.account.result.GetUserAccountInfoResult;
import com.garravo.dyc.api.account.result.GetUserAssetInfoResult;
import com.garravo.dyc.api.common.param.GetInterceptRechargeAndWithdrawParameter;
import com.garravo.dyc.api.common.result.InterceptRechargeAndWithdrawResult;
import com.garravo.dyc.api.constants.status.OpenAccountStatus;
import com.garravo.dyc.api.entityview.AgreementResultView;
import com.garravo.dyc.api.entityview.BorrowDetailView;
import com.garravo.dyc.api.entityview.ForceOpenAccountView;
import com.garravo.dyc.api.entityview.RedPacketView;
import com.garravo.dyc.api.user.param.GetAgreementsParameter;
import com.garravo.dyc.api.user.param.SetUserAgreementsParameter;
import com.garravo.dyc.api.user.result.GetAgreementsResult;
import com.garravo.dyc.api.user.result.SetUserAgreementResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Listens to the agreement checkbox itself, so that unticking a box that was ticked by default can
 * be reported to the server.
 */
public class ProductInvestActivity extends BaseTitleBarActivity implements
    CompoundButton.OnCheckedChangeListener {

	/**
	 * Extra key for the chosen coupon's face value or rate as text; it is sent to the coupon page
	 * with the current couponAmount and read back from its result.
	 */
	public static final String EXTRA_REDPACKET_CHOSEN = "invest_redpacket_chosen";

	/**
	 * 投资金额
	 */
	public static final String EXTRA_INVEST_MONEY = "invest_money";

	/**
	 * Extra key for the selected coupon id, passed both ways with the coupon page and on to the
	 * confirm page.
	 */
	public static final String EXTRA_REDPACKET_IDS = "invest_redpacket_ids";

	/**
	 * Extra key for the repayment type code; the values 1, 2 and 3 choose between
	 * AppUtils.calcInterest, calcCompoundInterest and calcPeriodInterest in the watcher and in
	 * calculateInterest.
	 */
	public static final String EXTRA_ASSIGN_TYPE = "assign_type";

	/**
	 * Extra key for the value passed as the last argument to calcPeriodInterest; it defaults to 0
	 * when absent.
	 */
	public static final String EXTRA_DURATION_TYPE = "duration_type";

	public static final String EXTRA_COUPON_REMARK = "coupon_remark";

	/**
	 * Extra key for a rate added to the product yield in the watcher's interest figure; the
	 * confirm page receives it only when it is above zero.
	 */
	public static final String EXTRA_USER_INTEREST_RATE = "user_interest_rate";

    /**
     * Extra key for the coupon type, where 5 marks a voucher and 6 an interest coupon in this
     * screen's branches.
     */
    public static final String EXTRA_VOUCHER_TYPE = "voucher_type";
	/**
	 * 从红包列表页返回
	 */
	public final static int REQUEST_CODE_RED_PACKET = 1001;

    /**
     * Remark of the current coupon, set by showRedPacket or by the coupon page result and
     * forwarded to the confirm page.
     */
    private String couponRemark;

	/**
	 * Type of the current coupon; validateInvestAmount subtracts couponAmount from the balance
	 * shortfall only when this is 5.
	 */
	private Integer voucherType;


    /**
     * 当前可用红包张数
     */
	private int redPacketCount;

	/**
	 * The empty instance is replaced in initViews by the borrow extra, whose entryUnit, leftAmount
	 * and maxUnit drive the whole-amount button and validateInvestAmount.
	 */
	private BorrowDetailView borrowDetailDTO = new BorrowDetailView();

	private EditText amountInput;
    private TextView couponText;
	private TextView redPacketCountText;
	private TextView remainAccountText;
	private TextView leftAmountText;

	/**
	 * Label naming the chosen coupon, such as 50元抵用券; its text goes to the confirm page as
	 * coupon_text.
	 */
	private TextView couponChoiceText;
    private TextView voucherText;
	/**
	 * Extra gain from the coupon, forwarded to the confirm page as coupon.
	 */
	private TextView couponInterestText;
	private double userInterestRate;

	private CheckBox agreementCheckBox;

	/**
	 * Disabled in initViews and enabled only once a non-empty agreement list arrives.
	 */
	private Button nextButton;

	private CustomDialog progressDialog;
	private TextView agreementText;
	private LinearLayout agreementLayout;
	private LinearLayout contractLayout;

	/**
	 * Expected product interest text, forwarded to the confirm page as predict_profit.
	 */
	private TextView interestText;
	
    /**
     * 最后一次自动匹配的加息券或抵用券
     */
    private RedPacketView selectedRedPacket;

    /**
     * 最后一次产品最优加息券
     */
    private RedPacketView bestInterestCoupon;

    /**
     * 最佳抵用券
     */
	private RedPacketView bestVoucher;

    /**
     * 产品预期利息
     */
	private double interestAmount = 0.0;
	
    /**
     * 选择的加息券或抵用券ID
     */
	private String redPacketIds;

	/**
	 * Product number sent to the coupon page and to the coupon check; a BORROW_INFO_CHANGED
	 * broadcast can overwrite it.
	 */
	private String borrowNo;

    /**
     * Parsed amount shared by the next-button handler, checkRedPacketAndInvest and
     * validateInvestAmount; a failed parse in validateInvestAmount keeps the previous value.
     */
    double investAmount;

    private String productName;
    
	/**
	 * 账户可用余额
	 */
	private double availableBalance;
    /**
     * 产品期限
     */
	private int productPeriod;

	/**
	 * Candidates with couponType 5, refilled on each selectBestRedPacket call.
	 */
	private List<RedPacketView> voucherRedPackets;
	
	/**
	 * All other candidates, treated as interest coupons.
	 */
	private List<RedPacketView> interestRedPackets;
	
	private long borrowId;

	/**
	 * Recomputes interest and reshapes the typed amount; each setText inside afterTextChanged
	 * re-enters all three callbacks with the rewritten text.
	 */
	TextWatcher amountWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A non-empty text recomputes expected interest at the product yield plus
			// userInterestRate, e.g. yield 8 plus 0.5 passes 8.5, and clears the coupon lines.
			if (StringUtils.isNotEmpty(s.toString())) {

				//产品加息收益
				Double amount = NumberUtils.parseDouble(s.toString());
				
				double interest = 0.0;
				// Any assignType other than 1, 2 or 3 leaves interest at 0.
				if ("1".equals(assignType)) {
					interest = AppUtils.calcInterest(amount, productPeriod, yieldRate + userInterestRate);
				} else if ("2".equals(assignType)) {
					interest = AppUtils.calcCompoundInterest(amount, productPeriod, yieldRate + userInterestRate);
				} else if ("3".equals(assignType)) {
					interest = AppUtils.calcPeriodInterest(amount, productPeriod, yieldRate + userInterestRate, durationType);
				}
				// The absolute value is both shown and stored, so a negative result appears as
				// positive.
				interestText.setText(StringUtils.formatNumber(Math.abs(interest), 2) + "元 ");
				interestAmount = Math.abs(interest);
		        //可用优惠券
		        voucherText.setVisibility(View.INVISIBLE);
		        couponInterestText.setText("");
				couponChoiceText.setText("");

				onAmountChanged();
				onInterestRecalculated();
			} else {
	            //产品加息收益
		        interestText.setText("0.00元");
		        voucherText.setVisibility(View.INVISIBLE);
		        //加息券加息收益
		        couponInterestText.setText("");
		        couponText.setText("暂无优惠券可用");
				couponChoiceText.setText("");
				redPacketCountText.setText("");
		    }
			// Runs for every edit, empty or not, so a changed amount always discards the chosen
			// coupon and the user must pick again.
			redPacketIds = null;
			couponAmount = null;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// previousInput is kept only while decimals are allowed; afterTextChanged uses it to
			// tell whether a point was already present before this edit.
			if (decimalInputActive) {
				previousInput = s.toString();
			}
		}

		@Override
		public void afterTextChanged(Editable ed) {
			try {
				// When the remainder is at or below the minimum the user must invest exactly that
				// remainder, so two decimals are allowed and none of the integer rules below
				// apply. A null leftAmount or entryUnit throws on unboxing and ends in the catch.
				if(borrowDetailDTO.leftAmount <= borrowDetailDTO.entryUnit){
					ViewUtils.limitDecimalPlaces(ed, 2);
					return;
				}
				String s = ed.toString();



				// Set by the whole-amount button just before it writes a decimal remainder, so
				// that text keeps two decimals; the flag is used once, and decimalInputActive
				// stays on afterwards because nothing in this class sets it back to false.
				if (fillFullAmountPending) {
					ViewUtils.limitDecimalPlaces(ed, 2);
					fillFullAmountPending = false;
					decimalInputActive = true;
				} else {

					// Leading zeros are stripped, e.g. 007 becomes 7; the cursor is moved to the
					// end because setText resets it.
					if (s.startsWith("0")) {
						String withoutLeadingZeros = s.replaceFirst("^0+", "");
						amountInput.setText(withoutLeadingZeros);
						amountInput.setSelection(withoutLeadingZeros.length());
					}



					// With decimal input on, a point survives only if the text before the edit
					// already had one; a point newly typed into a whole number is removed, e.g.
					// 120 edited to 120. returns to 120.
					if (decimalInputActive) {
						String source = ed.toString();
						if(previousInput.contains(".")){
							ViewUtils.limitDecimalPlaces(ed, 2);
						}else{
							if(source.contains(".")){
								String withoutPoint=source.replace(".", "");
								amountInput.setText(withoutPoint);
								amountInput.setSelection(withoutPoint.length());
							}
						}
					} else {
						// Without decimal input only whole yuan are accepted, so every point is
						// dropped, e.g. 12.5 becomes 125.
						if(s.contains(".")){
							String withoutPoint=s.replace(".", "");
							amountInput.setText(withoutPoint);
							amountInput.setSelection(withoutPoint.length());
						}
					}
				}

			} catch (Exception ex) {
				ToastUtil.showText(getString(R.string.toast_the_target_information_failed_to_be_obtained));
			}
		}
	};


	/**
	 * Handles the recharge link, the coupon row, the next button and the whole-amount button; any
	 * other id goes to the base class.
	 */
	@Override
	public void onClickSafe(View v) {
		switch (v.getId()) {
		case R.id.tv_recharge:
			checkInterceptRecharge();
			break;
		case R.id.product_invest_redpacket_layout:
        	// An empty or non-numeric amount throws in Double.valueOf and shows the same prompt as
        	// a zero amount.
        	try {
            	double amount = Double.valueOf(getInputAmount());
            	if(amount<=0){
					ToastUtil.showText(getString(R.string.toast_please_enter_the_loan_amount));
            	}else{
            		// The current ids and amount go along so the coupon page can mark the coupon
            		// already chosen; its answer comes back through onActivityResult.
            		Intent intent = new Intent(this, ProductRedPacketActivity.class);
	                intent.putExtra(ProductRedPacketActivity.EXTRA_RED_PACKET_MODE, ProductRedPacketActivity.MODE_NONE);
		            intent.putExtra(ProductRedPacketActivity.EXTRA_AMOUNT, amount);
		            intent.putExtra("borrowNo", borrowNo);
	                intent.putExtra(EXTRA_INVEST_MONEY,amountInput.getText().toString());
	                intent.putExtra("borrow_id", borrowId);
	                intent.putExtra(EXTRA_REDPACKET_IDS, redPacketIds);
	                intent.putExtra(EXTRA_REDPACKET_CHOSEN, couponAmount);
	                startActivityForResult(intent, REQUEST_CODE_RED_PACKET);
            	}
			} catch (Exception ex) {
				ToastUtil.showText(getString(R.string.toast_please_enter_the_loan_amount));
			}
			break;

		case R.id.product_invest_nextbtn:
			// Double.parseDouble also throws on an empty string, so a blank field stops here with
			// the incorrect-amount toast.
			try {
				investAmount = Double.parseDouble(getInputAmount());
			} catch (NumberFormatException e) {
				ToastUtil.showText(getString(R.string.toast_the_amount_is_incorrectly_entered));
				return;
			}

			// When checkAll returns false nothing further happens on this press.
			if (UserAuthChecker.of(this).checkAll()) {
				// Validate the invest amount
				if (StringUtils.isEmpty(getInputAmount())) {
					return;
				}
				investAmount = Double.parseDouble(getInputAmount());

				// Agreement
				
                if (!agreementCheckBox.isChecked()) {
                	// Ticking inside this dialog does not continue the flow, so next must be
                	// pressed again afterwards.
                	showAgreementDialog();
                }else{
                    //校验红包数据是否发生变化,如果红包数据变化了,提示设重新选择
                    checkRedPacketAndInvest();
                }
            }
			break;
		case R.id.product_invest_wholenum:



			// Both limits must be present, since the comparisons below unbox them.
			if (null == borrowDetailDTO.entryUnit || null == borrowDetailDTO.leftAmount) {
				ToastUtil.showText(getString(R.string.toast_the_target_information_failed_to_be_obtained));
				return;
			}
			// availableBalance stays 0 until loadAssetInfo succeeds, so pressing this button early
			// shows this toast.
			if (availableBalance <= 0) {//用户没有可用资金时，提示：余额不足
				ToastUtil.showText(getString(R.string.toast_insufficient_balance));
				return;
			}


			// With the remainder at or below the minimum the field gets the smaller of balance and
			// remainder, with two decimals, e.g. balance 30.5 and remainder 80 fill in the
			// balance.
			if (borrowDetailDTO.leftAmount <= borrowDetailDTO.entryUnit) {//新增标的剩余金额小于等于起投金额的逻辑
				if(availableBalance<borrowDetailDTO.leftAmount){
					String balance1=StringUtils.formatNumber(availableBalance,2,false);
					amountInput.setText(balance1);
				}else{
					String leftAmount = StringUtils.formatNumber(this.borrowDetailDTO.leftAmount, 2, false);
					amountInput.setText(leftAmount);
				}
			} else {
				// A balance below the minimum only warns; the balance is still written into the
				// field below.
				if (availableBalance < borrowDetailDTO.entryUnit) {
					String entryUnit = StringUtils.formatNumber(borrowDetailDTO.entryUnit, 2, false, false);
					ToastUtil.showText(String.format(getString(R.string.toast_the_balance_is_not_enough_the_minimum_loan_amount_is_x_yuan), entryUnit));
				}

				// The balance is cut to whole yuan by dropping the last three characters, so a
				// two-decimal text such as 1234.56 becomes 1234, which the integer-only watcher
				// accepts.
				if (availableBalance < borrowDetailDTO.leftAmount) {//用户资金少于剩余可投金额时，填入用户余额
					String balance=StringUtils.formatNumber(availableBalance,2,false);
					amountInput.setText(balance.substring(0,balance.length()-3));
				} else {
					// The flag must be set before setText, because the watcher runs during that
					// call and without it would strip the point, turning a remainder like 1500.50
					// into 150050.
					fillFullAmountPending = true;
					amountInput.setText(StringUtils.formatNumber(borrowDetailDTO.leftAmount, 2, false));
				}
			}
			// Any filled value above maxUnit is replaced by maxUnit with no decimals, e.g. 5000
			// with a maximum of 2000 becomes 2000.
			Double inputAmount = NumberUtils.parseDoubleOrNull(this.getInputAmount());
			if (inputAmount != null && inputAmount > borrowDetailDTO.maxUnit) {
				amountInput.setText(StringUtils.formatNumber(borrowDetailDTO.maxUnit, 0, false));
			}
			amountInput.setSelection(amountInput.getText().toString().length());

            onAmountChanged();
			break;
		default:
			super.onClickSafe(v);
			break;
		}
	}

	private boolean hasJsMessage = false;

	private JsMessage jsMessage;

	/**
	 * initViews must run before loadData, because it assigns borrowDetailDTO from the intent and
	 * loadData reads it for the remainder label.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setupContent(savedInstanceState, R.layout.activity_product_invest);
		initViews();
		loadData();
		refreshAccountInfo();
	}

	/**
	 * Gives the interest a given rate earns on the current input with the product's repayment type
	 * and period, used to value interest coupons; empty input, an unparsable rate or a missing
	 * assignType yields 0, and a negative result is clamped to 0.
	 */
	private double calculateInterest(String rateText){
		Double investAmount=null;
		Double rate = null;
		double interest=0.0;
		if(StringUtils.isEmpty(getInputAmount())){
			return 0.0;
		}else{
			try {
				 rate = Double.valueOf(rateText);
				 investAmount = Double.valueOf(getInputAmount());
			} catch (NumberFormatException ignore) {
			}
			

			if (rate == null || assignType == null) {
			    return 0.0;
            }
        	
        	// Here rateText is the coupon rate and the input field is the principal.
        	if ("1".equals(assignType)) {
				interest = AppUtils.calcInterest(investAmount, productPeriod, rate);
			} else if ("2".equals(assignType)) {
				interest = AppUtils.calcCompoundInterest(investAmount, productPeriod, rate);
			} else if ("3".equals(assignType)) {
				interest = AppUtils.calcPeriodInterest(investAmount, productPeriod, rate, durationType);
			}
        	
			if (interest < 0) {
				return 0.0;
			}
			return interest;
		}
	}

	/**
	 * 根据输入框金额，在候选优惠券集合中自动匹配最优的优惠券
	 * 
	 * @param candidates
	 *            候选的优惠券
	 */
	private void selectBestRedPacket(final List<RedPacketView> candidates) {

		// The two lists are reused across calls and cleared, so they hold only this call's
		// candidates.
		if(interestRedPackets == null){
			interestRedPackets = new ArrayList<>();
		}
		if(voucherRedPackets == null){
			voucherRedPackets= new ArrayList<>();
		}
        voucherRedPackets.clear();
        interestRedPackets.clear();

        //按类型拆分为抵用券和加息券
        for(int i=0;i<candidates.size();i++){
        	// couponType 5 marks a voucher; every other type is counted as an interest coupon.
        	if(candidates.get(i).couponType == 5){
        		voucherRedPackets.add(candidates.get(i));
        	}else{
        		interestRedPackets.add(candidates.get(i));
        	}
        }
        // An empty group sets its best value to 0 so that it cannot win the comparison below.
        if(interestRedPackets.size() == 0){
        	bestInterestAmount = 0.0;
        }
        if(interestRedPackets != null && interestRedPackets.size()>0){
        	pickBestInterestCoupon(interestRedPackets);
        }
        if(voucherRedPackets.size() == 0){
        	bestVoucherAmount = 0.0;
        }
        if(voucherRedPackets != null && voucherRedPackets.size()>0) {
            pickBestVoucher(voucherRedPackets);
        }

        //加息券收益大于抵用券金额
        if(bestInterestAmount > bestVoucherAmount){
        	// Both values are in yuan: the voucher's face value against the interest the best rate
        	// earns on the current input, e.g. 12.40 of interest beats a 10 voucher.
        	selectedRedPacket = bestInterestCoupon;

        //抵用券金额大于加息券收益
        }else if(bestInterestAmount < bestVoucherAmount){
            selectedRedPacket = bestVoucher;
        }else{

        	//当是三种不同的情况 1. 都不为空  2. 加息券空  3.代金券为空
        	if(bestInterestCoupon == null && bestVoucher == null){
        		// With no best coupon of either kind, nothing is selected or shown.
        		return;
        	}else if(bestInterestCoupon == null  && bestVoucher != null){
        		selectedRedPacket = bestVoucher;
        	}else if(bestInterestCoupon != null && bestVoucher == null){
        		selectedRedPacket = bestInterestCoupon;
        	}else{
        		 // On equal values the coupon that expires first wins, and the voucher wins when
        		 // both expire at the same moment.
        		 if(bestInterestCoupon.expiredTime.getTime() >  bestVoucher.expiredTime.getTime()){
        			 selectedRedPacket = bestVoucher;
                 }else if(bestInterestCoupon.expiredTime.getTime() <  bestVoucher.expiredTime.getTime()){
                	 selectedRedPacket = bestInterestCoupon;
                 }else{
                	 selectedRedPacket = bestVoucher;
                 }
        	}

        }

        //不为空时  回写页面
        if(selectedRedPacket != null){
        	// showRedPacket writes the pick into the labels and into the coupon fields that
        	// validation and the confirm page read.
        	showRedPacket(selectedRedPacket);
        }
        
	}



	/**
	 * Face value of the best voucher, set by pickBestVoucher.
	 */
	private double bestVoucherAmount = 0.0;
	/**
	 * Interest in yuan earned by the best interest coupon; showRedPacket also displays it for type
	 * 6.
	 */
	private double bestInterestAmount = 0.0;
	/**
	 * 根据抵用券候选集合 选择金额最大的抵用券，金额相同时选最早过期的
	 *
	 */
	private void pickBestVoucher(List<RedPacketView> vouchers) {
		// Puts larger amounts first; the difference is cast to int, so amounts less than one yuan
		// apart count as equal and the earlier expiry goes first. The first element is then taken
		// as the pick.
		Collections.sort(vouchers, new Comparator<RedPacketView>() {
			@Override
			public int compare(RedPacketView lhs, RedPacketView rhs) {
				int order = (int) (rhs.amount - lhs.amount);
				if(order == 0){
                    return lhs.expiredTime.compareTo(rhs.expiredTime);
                }else{
                	return order;
                }
			}
		});
		bestVoucherAmount = vouchers.get(0).amount;
		bestVoucher = vouchers.get(0);
	}



	/**
	 * 根据加息券候选集合 选择利率最高的加息券，利率相同时选最早过期的
	 * @param interestCoupons 候选的加息券
	 */
	private void pickBestInterestCoupon(List<RedPacketView> interestCoupons) {
		// Same order as pickBestVoucher but by the sign of the difference, so any rate difference
		// counts; the top rate is then turned into yuan through calculateInterest on the current
		// input.
		Collections.sort(interestCoupons, new Comparator<RedPacketView>() {
			@Override
			public int compare(RedPacketView lhs, RedPacketView rhs) {
				int order = 0;
                double temp = rhs.amount - lhs.amount;
                if(temp > 0){
                	order = 1;
                }else if(temp < 0){
                	order = -1;
                }else{
                	order = 0;
                }
				if(order == 0){
                    return lhs.expiredTime.compareTo(rhs.expiredTime);
                }else{
                	return order;
                }
			}
		});
		bestInterestAmount = calculateInterest(String.valueOf((interestCoupons.get(0).amount)));
		bestInterestCoupon = interestCoupons.get(0);
	}

	private void initViews() {
		// repayType and period are passed on unchanged to the confirm page.
		repayType = getIntent().getStringExtra("repayType");
		period = getIntent().getStringExtra("period");
		remainAccountText = findTextViewById(R.id.product_invest_remainAccount);
		redPacketCountText = findTextViewById(R.id.product_invest_redpacket_num);
        couponText = findTextViewById(R.id.product_invest_redpacket);
		amountInput = findEditTextById(R.id.product_invest_money);
		interestText = findTextViewById(R.id.product_invest_interest);
		leftAmountText = findTextViewById(R.id.tv_left_amount);
        couponChoiceText = findTextViewById(R.id.tv_user_choice_coupon);
        couponInterestText = findTextViewById(R.id.product_invest_interest_coupon);
        voucherText = findTextViewById(R.id.tv_voucher);
		agreementLayout = (LinearLayout) findViewById(R.id.ll_agreement_layout);
		agreementText = findTextViewById(R.id.tv_agree_the_investment_agreement);
		agreementCheckBox = (CheckBox) findViewById(R.id.check_box_investment_agreement);
		agreementCheckBox.setOnCheckedChangeListener(this);
		contractLayout = (LinearLayout) findViewById(R.id.ll_contract_warp_layout);
		nextButton = (Button) findViewById(R.id.product_invest_nextbtn);
		nextButton.setEnabled(false);
        ViewUtils.setOnClickListeners(this, this, R.id.product_invest_nextbtn, R.id.product_invest_wholenum, R.id.tv_recharge, R.id.product_invest_redpacket_layout);
        if(getIntent()!=null){
			// A missing borrow extra leaves borrowDetailDTO null; the setup block below is then
			// skipped and no watcher is attached.
			borrowDetailDTO = (BorrowDetailView)getIntent().getSerializableExtra("borrow");
			assignType = getIntent().getStringExtra(EXTRA_ASSIGN_TYPE);
			durationType = getIntent().getLongExtra(EXTRA_DURATION_TYPE, 0L);
			userInterestRate = getIntent().getDoubleExtra(EXTRA_USER_INTEREST_RATE, 0.0);
		}
		
		// A jsMessageObj extra marks a screen opened from web content; the message is forwarded to
		// the confirm page and its callbackId kept in callbackMessage.
		Bundle data = getIntent().getExtras();
		if (data != null) {
			jsMessage = (JsMessage) data.getSerializable("jsMessageObj");
			if (jsMessage != null) {
				hasJsMessage = true;
				String originParameter = jsMessage.data;
				
				callbackMessage = new CallbackMessage();
				callbackMessage.callbackId = jsMessage.callbackId;

			}
		}

        if(borrowDetailDTO != null){
            try {
                productName = borrowDetailDTO.name;
                yieldRate = borrowDetailDTO.yield;
                productPeriod = borrowDetailDTO.period;
                borrowId = borrowDetailDTO.id;
                amountInput.setHint(StringUtils.formatNumber(borrowDetailDTO.entryUnit, 2, true,true)
                		+ "元起出借,1元的整数倍递增");
                ViewUtils.setupEditTexts(amountInput);
                borrowNo = borrowDetailDTO.borrowNo;
            	getTitleBar().setTitle(productName);
                // The watcher is attached last, after the hint and setupEditTexts, so only later
                // edits and setText calls reach it.
                amountInput.addTextChangedListener(amountWatcher);
			} catch (Exception e) {
				ToastUtil.showText(getString(R.string.toast_the_target_information_failed_to_be_obtained));
			}
        }
    
	}
	/**
	 * Shows the remainder, then starts the balance and agreement requests, which run independently
	 * of each other.
	 */
	private void loadData() {
        if (borrowDetailDTO != null) {
            leftAmountText.setText(StringUtils.formatNumber(borrowDetailDTO.leftAmount, 2, false)
            		+ "元");
        }
        loadAssetInfo();
        loadAgreements();
    }

    private void loadAgreements() {
        GetAgreementsParameter request = new GetAgreementsParameter();
        // An empty or unsuccessful agreement result leaves the agreement area hidden and the next
        // button disabled.
        request.agreeType = "1";
        getActivityHelper().getAgreements(request, new ApiCallback<GetAgreementsResult>(GetAgreementsResult.class) {
            @Override
            public void onSuccess(GetAgreementsResult result) {
                if (result.isSuccess()) {
                    List<AgreementResultView> agreements = result.getData();
                    if (agreements != null && agreements.size() > 0) {
                        showAgreements(agreements);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                showRequestError();
            }
        });
    }

	private void loadAssetInfo() {
        GetUserAssetInfoParameter request = new GetUserAssetInfoParameter();
        getActivityHelper().getUserAssetInfo(request, new ApiCallback<GetUserAssetInfoResult>(GetUserAssetInfoResult.class) {
            @Override
            public void onSuccess(GetUserAssetInfoResult result) {
                // The balance changes only when the response carries a value; otherwise the
                // previous one stays, initially 0. The ASSERT_INFO_CHANGED broadcast also reloads
                // it.
                if (result.isSuccess() && result.getData() != null && result.getData().availableBalance != null) {
                    availableBalance = result.getData().availableBalance;
                    remainAccountText.setText(StringUtils.formatNumber(availableBalance, 2, true, false));
                }
            }

            @Override
            public void onFailure(Exception error) {
                showRequestError();
            }
        });
    }

    private String getInputAmount() {
        return amountInput.getText().toString().trim();
    }
    
	private void onAmountChanged() {
	}

	/**
	 * Opens the recharge page with the current balance as user_left_amount.
	 */
	private void goToRecharge() {
		Intent intent = new Intent(this, RechargeActivityNew.class);
		intent.putExtra("user_left_amount", availableBalance);
		startActivity(intent);
	}

    /**
     * Shows each agreement as a tappable link that opens its jumpUrl, enables next and sets the
     * initial tick.
     */
    private void showAgreements(List<AgreementResultView> agreements) {
        this.agreements = agreements;
        // show hidden layout
        agreementLayout.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        List<String> ids = new ArrayList<String>();
        List<Integer> defaultStatus =new ArrayList<Integer>();
        // Add contract to warp layout
        contractLayout.removeAllViews();
        // One params object is shared by every link, and each pass sets the same 4dp top margin on
        // it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < agreements.size(); i++) {
            // Ids are gathered for agreementIds, e.g. ids 3 and 7 become 3,7 after the join below.
            ids.add(String.valueOf(agreements.get(i).getId()));//把协议ID拼接一起
            // agreementChecked is both the initial tick and the defaultAgree sent when saving;
            // setChecked below fires onCheckedChanged only if the state changes, and a tick set to
            // true never submits anything.
            defaultStatus.add(agreements.get(i).getDefaultAgreeStatus());//集合内包含1时不默认勾选
            TextView contractSubText = new TextView(this);
            params.topMargin = DensityUtils.dip2px(this, 4);
            contractSubText.setPadding(0, DensityUtils.dip2px(this, 4), 0,
            		DensityUtils.dip2px(this, 4));
            contractSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            contractSubText.setTextColor(getResources().getColor(R.color.item_normal_text_blue_color));
            contractSubText.setText(agreements.get(i).getFileName());
            final int index = i;
            contractSubText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openUrl(ProductInvestActivity.this, agreements.get(index).getJumpUrl());
                }
            });
            contractSubText.setLayoutParams(params);
            contractLayout.addView(contractSubText);
        }
        //协议Id拼接
        agreementIds = StringUtils.join(",", ids);
        //默认同意状态中含有1时不默认勾选
        agreementChecked = defaultStatus.contains(Integer.valueOf(1))==false?true:false;
        
        //true为勾选，false为没勾选
        agreementCheckBox.setChecked(agreementChecked);
}

    private String agreementIds = "";
    private List<AgreementResultView> agreements;
	private String repayType;
	private String period;
	private double yieldRate;
	/**
	 * Whether the amount may carry up to two decimals; turned on by the whole-amount fill.
	 */
	private boolean decimalInputActive;

	/**
	 * Repayment type code from EXTRA_ASSIGN_TYPE, compared as the strings 1, 2 and 3.
	 */
	private String assignType;
	private long durationType;

	/**
	 * Text before the current edit, recorded only while decimals are allowed.
	 */
	private String previousInput;
	/**
	 * One-shot flag telling the watcher to keep the decimals of the remainder just filled in.
	 */
	private boolean fillFullAmountPending;
	/**
	 * True while the agreements are ticked by default and the user has not unticked them; sent as
	 * defaultAgree.
	 */
	private boolean agreementChecked;

	/**
	 * 校验红包数据的合法性
	 */
	private void checkRedPacketAndInvest() {

        // The server checks the chosen coupon against borrowNo and investAmount, with redPacketIds
        // null when no coupon is chosen. Only a success runs the local checks and then saves the
        // agreement with agree true, which opens the confirm page.
        showLoadingRes(R.string.processing);

        CheckRedPacketParameter request = new CheckRedPacketParameter();
        request.borrowNo = borrowNo;
        request.amount = investAmount;
        request.redPacketIds = redPacketIds;
        getActivityHelper().checkRedPacket(request, new ApiCallback<CheckRedPacketResult>(CheckRedPacketResult.class) {

            @Override
            public void onFinish() {
                // onFinish hides the loader whatever the outcome.
                hideLoading();
            }

            @Override
            public void onSuccess(CheckRedPacketResult result) {
                if (result.isSuccess()) {
                	if(!validateInvestAmount()){
                		return;
                	}
                	submitAgreement(agreementIds, true, agreementChecked,true);
                }
            }

            @Override
            public void onFailure(Exception error) {
                showRequestError();
            }
        });
    }

	/**
	 * Forwards the amount, the coupon state and the interest texts as currently shown, rather than
	 * recomputing them.
	 */
	private void openConfirmPage() {
		Intent intent = new Intent(this, ProductInvestConfirmActivity.class);
		if (hasJsMessage) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("jsMessageObj", jsMessage);
			intent.putExtras(bundle);
		}
		intent.putExtra("coupon_text", couponChoiceText.getText().toString());
		intent.putExtra(ProductInvestActivity.EXTRA_INVEST_MONEY, getInputAmount());
        intent.putExtra(EXTRA_REDPACKET_IDS, redPacketIds);

		// period is the intent's period extra, replaced by an empty string when the product has no
		// period.
		intent.putExtra("period", borrowDetailDTO.period == null ? "" : period);
		intent.putExtra("repayType", repayType);

		String interest = interestText.getText().toString().trim();//产品加息收益
	    String couponInterest = couponInterestText.getText().toString();//优惠券加息收益
		intent.putExtra("predict_profit", interest);
		intent.putExtra("coupon", couponInterest);
        intent.putExtra(EXTRA_COUPON_REMARK, couponRemark);
		intent.putExtra("product_depository_type", borrowDetailDTO.supportDepository);
		intent.putExtra(EXTRA_VOUCHER_TYPE, voucherType);
		// The rate is added only when positive, so otherwise the confirm page receives no such
		// extra at all.
		if (userInterestRate > 0.0) {
			intent.putExtra("user_interest_rate", userInterestRate);
		}
		intent.putExtra("product_detail_model", borrowDetailDTO);

		startActivity(intent);
	}

	private CallbackMessage callbackMessage;

	/**
	 * Returns true only when every check passes; each failed check shows its toast or the recharge
	 * dialog and returns false. With minimum 100, remainder 5000 and maximum 2000, 50 fails the
	 * minimum, 3000 fails the maximum and 1500 goes on to the balance check.
	 */
	private boolean validateInvestAmount() {
		if (borrowDetailDTO.leftAmount <= 0) {
			ToastUtil.showText(getString(R.string.toast_no_loanable_balance));//无可借金额
		} else if (getInputAmount().equals(".") || getInputAmount().equals("0.")
				|| getInputAmount().equals("0")) {
			ToastUtil.showText(getString(R.string.toast_please_enter_the_loan_amount));
		} else if (StringUtils.isEmpty(getInputAmount())) {
			ToastUtil.showText(getString(R.string.toast_please_enter_the_loan_amount));
			ViewUtils.focusEditText(this, amountInput);
		} else {
			try {
				investAmount = Double.parseDouble(getInputAmount());
			} catch (NumberFormatException ignore) {
				// 解析失败时沿用上次的金额
			}
			// The minimum applies only while the remainder reaches it; when the remainder is
			// smaller, the next branch accepts only the exact remainder, e.g. 60 against a minimum
			// of 100.
			if (investAmount - borrowDetailDTO.entryUnit < 0  && borrowDetailDTO.leftAmount >= borrowDetailDTO.entryUnit) {
				String entryUnit = StringUtils.formatNumber(borrowDetailDTO.entryUnit, 2, false, false);
				ToastUtil.showText(String.format(getString(R.string.toast_the_subject_of_the_minimum_loan_amount_is_x_yuan), entryUnit));//标的最低借款金额为
			} else if (investAmount != borrowDetailDTO.leftAmount && borrowDetailDTO.leftAmount < borrowDetailDTO.entryUnit) {
				String issueAmount = StringUtils.formatNumber(borrowDetailDTO.leftAmount, 2, false, false);
				ToastUtil.showText(
						String.format(getString(R.string.toast_the_subject_of_the_minimum_loan_amount_is_x_yuan),
								issueAmount));
			} else if (investAmount - borrowDetailDTO.maxUnit > 0) {
				String maxAmount = StringUtils.formatNumber(borrowDetailDTO.maxUnit, 2, false, false);
				ToastUtil.showText(String.format(getString(R.string.toast_the_subject_of_the_maximum_loan_amount_is_x_yuan), maxAmount));
			} else if (investAmount - borrowDetailDTO.leftAmount > 0) {
				String leftAmount = StringUtils.formatNumber(borrowDetailDTO.leftAmount, 2, false, false);
				ToastUtil.showText(String.format(getString(R.string.toast_the_subject_of_the_remaining_loan_amount_is_x_yuan),
						leftAmount));//标的剩余借款金额为
			}
	        else {
	            //该单笔出借金额 - 当前可用余额 > 当前选择代金券的优惠面额, 提示余额不足去充值
	            if(StringUtils.isEmpty(couponAmount)){
	                // Without a coupon the amount may not exceed the available balance.
	                if(investAmount - availableBalance >0){
	                	showInsufficientBalanceDialog();
	                }else{
	                	return true;
	                }
	            }else{
	            	//该单笔出借金额 - 当前可用余额+当前选择代金券的优惠面额 if >0, 提示余额不足去充值
	            	double voucherDeduction = Integer.valueOf(5).equals(voucherType) ? Double.parseDouble(couponAmount) : 0.0;
	            	if(investAmount - availableBalance - voucherDeduction >0){
	            		// With a voucher its face value is subtracted too; an interest coupon's
	            		// rate is not. E.g. 1000 input, 950 balance
	            		// and a 50 voucher give 0 and pass; a 40 voucher leaves 10 and shows the
	            		// dialog.
	            		showInsufficientBalanceDialog();
	            	}else{
	            		return true;
	            	}
	            }
	        }
		}
		
		return false;
	}

	/**
	 * One listener serves both buttons and treats which as the button id, so only the confirm
	 * button opens RechargeActivity, and either button closes the dialog.
	 */
	private void showInsufficientBalanceDialog() {
    	AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(this);

    	builder.setMessage("可用余额不足，确认是否充值？");
    	builder.setCancelable(false);
    	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
    		
    		public void onClick(DialogInterface dialog, int which) {
    			switch (which) {
				case R.id.right_button:
					launchClass(RechargeActivity.class);
					break;
				}
    	    	
    	    	dialog.dismiss();
    		}
    	};
    	builder.setLeftButton(R.string.cancel, listener);
    	builder.setRightButton(R.string.confirm, listener);
    	builder.create().show();
    }

	/**
	 * 查询是否拦截充值，未拦截时进入充值或开户流程
	 */
	private void checkInterceptRecharge() {
		// A successful check lets recharge go ahead; otherwise the server's message is shown in a
		// reminder dialog.
		showLoadingNonCancelable("");
		GetInterceptRechargeAndWithdrawParameter request = new GetInterceptRechargeAndWithdrawParameter();
		getActivityHelper().getInterceptRechargeAndWithdraw(request, new ApiCallback<InterceptRechargeAndWithdrawResult>(InterceptRechargeAndWithdrawResult.class) {
			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}

			@Override
			public void onSuccess(InterceptRechargeAndWithdrawResult result) {
				if (result.isSuccess()){
					goToRechargeOrOpenAccount();
				}else{
					String message =result.getRetMsg();
					showReminder(message);
				}
			}

			@Override
			public void onFailure(Exception error) {
				showRequestError();
			}

			@Override
			protected boolean suppressErrorTip(InterceptRechargeAndWithdrawResult response) {
				// Returns true for retCode 2 as well as for whatever the base class already
				// covers.
				return response.getRetCode().intValue() == 2 || super.suppressErrorTip(response);
			}
		});
	}
	/**
	 * 进入充值页或开户页
	 */
	private void goToRechargeOrOpenAccount() {
		// The session's risk level is compared with the open-account code; refreshAccountInfo
		// writes account data into the same SessionPrefs when the screen starts.
		UserInfo session = SessionPrefs.getInstance().getSession();
		// 用户未开户的跳到强制开户页，用户已开户的可以进行充值
		if (OpenAccountStatus.OPEN_ACCOUNT.getCode().equals(session.getRiskLevel())) {
			goToRecharge();
		} else {
			checkForceOpenAccount();
		}
	}
	/**
	 * 查询用户是否需要进行开户操作，查询强制开户接口
	 */
	private void checkForceOpenAccount() {
		// Only a successful result with data reaches handleForceOpenAccount; null data does
		// nothing.
		showLoadingNonCancelable("");
		GetForceOpenAccountParameter request = new GetForceOpenAccountParameter();
		getActivityHelper().getForceOpenAccount(request, new ApiCallback<GetForceOpenAccountResult>(GetForceOpenAccountResult.class) {
			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}

			@Override
			public void onSuccess(GetForceOpenAccountResult result) {
				if (result.isSuccess()){
					ForceOpenAccountView forceOpenAccountResultView = result.getData();
					if (forceOpenAccountResultView != null) {
						handleForceOpenAccount(forceOpenAccountResultView);
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				showRequestError();
			}

			@Override
			public void onNoNetwork() {
				super.onNoNetwork();
			}
		});
	}

	/**
	 * 处理查询的强制开户结果
	 * @param resultView 强制开户查询结果
	 */
	private void handleForceOpenAccount(ForceOpenAccountView resultView) {
		// 1. 是否需要进行开户
		if (resultView.forceOpenAccount) {
			// A forced open takes precedence over noForceType; type 1 opens RechargeActivity only
			// after checkAll passes, type 2 opens the recharge page with the balance, and any
			// other type does nothing.
			Intent intent = new Intent(this, OpenAccountGuideActivity.class);
			startActivity(intent);
		} else if (resultView.noForceType == 1) {
			if (UserAuthChecker.of(this).checkAll()) {
				Intent intent = new Intent(this, RechargeActivity.class);
				startActivity(intent);
			}
		} else if (resultView.noForceType == 2) {
			goToRecharge();
		}
	}

	/**
     * 显示警告提示框
     * @param msg 提示信息内容
     */
    private void showReminder(String msg) {
        // Single-button reminder that closes only when the bottom button id is reported.
        CommonDialog2.AlertDialogBuilder builder = new  CommonDialog2.AlertDialogBuilder(this);
        builder.setTitle(getString(R.string.reminder));
        builder.setMessage(msg);

        builder.setBottomListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.bottom_button:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        builder.create().show();
    }
    
    //回显选中的优惠券
    private void showRedPacket(RedPacketView couponInfo) {
    	//借款金额为空(还没开始输入借款金额)时，不显示代金券信息
    	if (StringUtils.isEmpty(getInputAmount())) {
            // With an empty amount nothing is recorded, so the coupon fields keep their current
            // values.
            couponChoiceText.setText("");
            couponText.setText("暂无优惠券可用");
            redPacketCountText.setText("");
        } else {
            // Type 5 shows the face value in yuan; type 6 shows the rate with bestInterestAmount,
            // so it relies on pickBestInterestCoupon having run for the same input.
            Integer type = couponInfo.couponType;
            voucherText.setVisibility(View.VISIBLE);
            switch (type) {
            case 5:
            	voucherText.setText("(抵用券)");
                couponChoiceText.setText(couponInfo.amount + "元抵用券");
                couponInterestText.setText(" +" + couponInfo.amount + "元");
                break;
            case 6:
            	voucherText.setText("(加息券)");
                couponChoiceText.setText(couponInfo.amount + "%加息券");
                couponInterestText.setText(" +" + StringUtils.formatNumber(bestInterestAmount, 2, false) + "元");
                break;
            default:
            	break;
	        }
            // These fields feed validateInvestAmount and openConfirmPage; an unknown type still
            // records them while the visible type label keeps its old text.
            couponRemark = couponInfo.remark;//用于传参
            voucherType =type;//type是优惠卷类型
            redPacketIds = String.valueOf(couponInfo.id);//优惠卷ID
            couponAmount =  String.valueOf(couponInfo.amount);//优惠卷面额
            redPacketCountText.setText("");
            couponText.setText("");
        }
    }

    /**
     * Face value or rate of the chosen coupon as text; null after any amount edit.
     */
    private String couponAmount;

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The coupon page's answer is recognized by a result code equal to
		// REQUEST_CODE_RED_PACKET; only then is the coupon state copied from data.
		switch (resultCode) {
            
		case REQUEST_CODE_RED_PACKET:
		    couponAmount = data.getStringExtra(EXTRA_REDPACKET_CHOSEN);
		    redPacketIds = data.getStringExtra(EXTRA_REDPACKET_IDS);
			// A missing type reads as 0, which matches neither branch below.
			voucherType = data.getIntExtra(EXTRA_VOUCHER_TYPE, 0);
			couponRemark = data.getStringExtra(EXTRA_COUPON_REMARK);
			if(!StringUtils.isEmpty(redPacketIds)){
				voucherText.setVisibility(View.VISIBLE);
				if(voucherType == 5){
					voucherText.setText("(抵用券)");
		            couponChoiceText.setText(couponAmount+"元抵用券");
					couponInterestText.setText(" +"+couponAmount+"元");
				}else if(voucherType == 6){
					// The returned rate is valued through calculateInterest on the current amount,
					// which gives 0 when the amount is empty.
					double amount = calculateInterest(couponAmount);
					couponInterestText.setText(" +" + StringUtils.formatNumber(Double.valueOf(amount), 2, false) + "元");
					voucherText.setText("(加息券)");
		            couponChoiceText.setText(couponAmount+"%加息券");
				}
				redPacketCountText.setText("");
				couponText.setText("");
			}else{
				// With no coupon chosen the label goes back to the count of usable coupons.
				redPacketCountText.setText(redPacketCount + "");
				couponText.setText(" 张可用");
				voucherText.setVisibility(View.INVISIBLE);
				couponChoiceText.setText("");
                couponInterestText.setText("");
			}
			break;
		default:
			break;
		}
	}
    
    /**
     * 提交用户对协议操作
     * @param agreementIds 协议ID,多个以","分割
     * @param agree 用户勾选status
     * @param defaultAgree 用户持久化勾选status
     * @param proceed 是否需要跳页
     */
	private void submitAgreement(final String agreementIds, boolean agree, boolean defaultAgree,
			final boolean proceed) {
		// proceed is true only from the invest flow; the checkbox untick passes false, so its save
		// neither opens a page nor shows a failure.
		showLoadingNonCancelable("");
		SetUserAgreementsParameter request = new SetUserAgreementsParameter();
		request.agree = agree;
		request.defaultAgree = defaultAgree;
		request.agreementId = agreementIds;
		getActivityHelper().setUserAgreements(request, new ApiCallback<SetUserAgreementResult>(SetUserAgreementResult.class) {
			@Override
			public void onFinish() {
				hideLoading();
				super.onFinish();
			}
			
			@Override
			public void onSuccess(SetUserAgreementResult response) {
				if (response.isSuccess()) {
					// Only a successful save opens the confirm page, and only when proceed is set;
					// an unsuccessful response does nothing here.
					if (proceed) {
						openConfirmPage();
					}
				}
			}
			
			@Override
			public void onFailure(Exception error) {
				if (proceed) {
					showRequestError();
				}
			}
		});
	}

	/**
	 * Stores the latest account data in SessionPrefs, which goToRechargeOrOpenAccount reads; a
	 * failure shows the request error.
	 */
	protected void refreshAccountInfo() {
		GetUserAccountInfoParameter request = new GetUserAccountInfoParameter();
		getActivityHelper().getUserAccountInfo(request, new ApiCallback<GetUserAccountInfoResult>(GetUserAccountInfoResult.class) {
			@Override
			public void onSuccess(GetUserAccountInfoResult result) {
				if (result.isSuccess() && result.getData() != null) {
					SessionPrefs.getInstance().updateAccount(result.getData());
				}
			}

			@Override
			public void onFailure(Exception error) {
				showRequestError();
			}
		});
	}

	@Override
	protected BroadcastReceiver createExtraReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// A balance change reloads the balance; a product change replaces borrowNo with
				// the broadcast's value, even when that value is missing or empty.
				if ("ASSERT_INFO_CHANGED".equals(action)) {
					loadAssetInfo();
				}
 
				if ("BORROW_INFO_CHANGED".equals(action)) {
					borrowNo = intent.getStringExtra("borrowNo");
					if(!StringUtils.isEmpty(borrowNo)){
						onAmountChanged();
					}
				}
			}
		};
	}

	@Override
	protected IntentFilter createExtraFilter() {
		// The actions added here must match the strings checked in createExtraReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ASSERT_INFO_CHANGED");
		filter.addAction("BORROW_INFO_CHANGED");
		return filter;
	}

    private void onInterestRecalculated(){}

    private void showAgreementDialog() {
        // Returns early when the agreements have not arrived, in which case pressing next shows
        // nothing.
        if (agreements == null || agreements.size() < 0) {
            return;
        }

        // The dialog lists the same agreement links as the page, with larger text and tighter
        // spacing.
        final AgreementDialog dialog = new AgreementDialog(this);

        LinearLayout contractLayout = dialog.getContractContainer();

        contractLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < agreements.size(); i++) {
            TextView contractSubText = new TextView(this);
            params.topMargin = DensityUtils.dip2px(this, 2);
            contractSubText.setPadding(0, DensityUtils.dip2px(this, 2), 0,
            		DensityUtils.dip2px(this, 2));
            contractSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            contractSubText.setTextColor(getResources().getColor(R.color.item_normal_text_blue_color));
            contractSubText.setText(agreements.get(i).getFileName());
            final int index = i;
            contractSubText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openUrl(ProductInvestActivity.this, agreements.get(index).getJumpUrl());
                }
            });
            contractSubText.setLayoutParams(params);
            contractLayout.addView(contractSubText);
        }

        dialog.getTitleView().setText(getString(R.string.agreement_investment_title));
        dialog.getBottomView().setText(getString(R.string.when_you_click_agree_you_have_read_and_agree_to_the_relevant_agreement_information));
        // Neither button continues the invest flow; they only set the tick. As the box is always
        // unticked when next opens this dialog, the negative button leaves the state unchanged and
        // fires no checked-change callback.
        dialog.getNegativeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementCheckBox.setChecked(false);
                dialog.dismiss();
            }
        });

        dialog.getPositiveView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                agreementCheckBox.setChecked(true);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 监听协议的状态变化，取消默认勾选时调用后端接口
     */
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the first untick of a default-ticked box is reported: the save sends agree and
		// defaultAgree as false, clearing the flag stops repeats, and later saves from the invest
		// flow then send defaultAgree as false.
		if(agreementChecked && !isChecked){
			submitAgreement(agreementIds,false,false,false);
			agreementChecked = false;
		}
    }
}
