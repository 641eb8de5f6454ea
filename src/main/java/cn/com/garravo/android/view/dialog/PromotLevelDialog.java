/*
 * Shows a user's promotion level and what is needed to reach the next one. setPromotView stores
 * the progress object together with its current and next levels. show() is overridden to rebuild
 * the texts from them just before the dialog appears, so the data must be set before show() to be
 * displayed. The close icon and the confirm button both dismiss the dialog.
 */
package cn.com.garravo.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.utils.StringUtils;

import com.garravo.dyc.api.entityview.CurrentPromotView;
import com.garravo.dyc.api.entityview.PromotLevelView;

public class PromotLevelDialog extends Dialog {
	
	/**
	 * Fragments that are joined into the level texts without spaces, in the order built in
	 * updateLevelInfo.
	 */
	static final String NO_LEVEL_TEXT = "您还没有等级！";
	static final String INVITE_TEXT = "再邀请";
	static final String FRIEND_TEXT = "位好友，或好友再出借";
	static final String UPGRADE_TEXT = "元即可升级至";
	static final String MAX_LEVEL_TEXT = "恭喜您！您已是最高等级推广大使！";
	static final String ENJOY_TEXT = "享受";
	static final String REWARD_TEXT = "%奖励！";

	private PromotLevelView currentLevelView, nextLevelView;
	private CurrentPromotView currentPromotView;
	private TextView rankInfoView, nextRankInfoView, nextRankConditionView;
	private Button sureButton;
	private ImageView closeImage;

	public PromotLevelDialog(Context context) {
		super(context, R.style.CustomDialog);
		initView(context);
	}
	
	/**
	 * Branches on the current level code 0 to 3. With no current level, or with any other code,
	 * the views keep the text and visibility they already had. Codes 0 to 2 read nextLevelView and
	 * currentPromotView, so those must be non-null for those levels.
	 */
	private void updateLevelInfo(){
		if(currentLevelView !=null ){
			double currentRate = currentLevelView.getRate().doubleValue();
			int currentLevelCode = currentLevelView.getLevelCode();
			if(currentLevelCode == 0){//显示等级0
				// Level 0 shows the no-level text and hides the next-level line, but the condition
				// line still names the next level and its reward.
				this.rankInfoView.setText(NO_LEVEL_TEXT);
				this.rankInfoView.setVisibility(View.VISIBLE);
				
				this.nextRankInfoView.setVisibility(View.GONE);
				
				double money = currentPromotView.getNeedMoney().doubleValue();
				// Rates are held as fractions and multiplied by 100 for display; for example 0.05
				// becomes 5 before it is formatted with 2 as the digits argument.
				double rate = nextLevelView.getRate().doubleValue()*100;
				// Order: invite fragment, user count, friend fragment, formatted amount, upgrade
				// fragment, next level name, enjoy fragment, percentage, reward fragment.
				StringBuilder nextRankCondition = new StringBuilder(INVITE_TEXT).
				append(currentPromotView.getNeedUserCount()).append(FRIEND_TEXT)
				.append(StringUtils.formatNumber(money, 2))
				.append(UPGRADE_TEXT)
				.append(nextLevelView.getLevelName())
				.append(ENJOY_TEXT)
				.append(StringUtils.formatNumber(rate, 2))
				.append(REWARD_TEXT);
				
				nextRankConditionView.setText(nextRankCondition);
				nextRankConditionView.setVisibility(View.VISIBLE);
			}else if(currentLevelCode==1){// 一级
				// Levels 1 and 2 build the same texts: the current level with its own percentage,
				// the next level's name, and a condition that omits the next level's reward.
				double money = currentPromotView.getNeedMoney().doubleValue();
				// Here the percentage is formatted the same way, with 2 as the digits argument.
				this.rankInfoView.setText(currentLevelView.getLevelName()+ENJOY_TEXT+StringUtils.formatNumber(currentRate*100, 2)+"%奖励");
				this.rankInfoView.setVisibility(View.VISIBLE);
				
				this.nextRankInfoView.setText("下一等级: " +nextLevelView.getLevelName());
				this.nextRankInfoView.setVisibility(View.VISIBLE);
				
				StringBuilder nextRankCondition = new StringBuilder(INVITE_TEXT).
				append(currentPromotView.getNeedUserCount()).append(FRIEND_TEXT)
				.append(StringUtils.formatNumber(money, 2))
				.append(UPGRADE_TEXT)
				.append(nextLevelView.getLevelName());
				nextRankConditionView.setText(nextRankCondition);
				nextRankConditionView.setVisibility(View.VISIBLE);
				
			}else if(currentLevelCode == 2){
				double money = currentPromotView.getNeedMoney().doubleValue();
				this.rankInfoView.setText(currentLevelView.getLevelName()+ENJOY_TEXT+StringUtils.formatNumber(currentRate*100, 2)+"%奖励");
				this.rankInfoView.setVisibility(View.VISIBLE);
				
				this.nextRankInfoView.setText("下一等级: " +nextLevelView.getLevelName());
				this.nextRankInfoView.setVisibility(View.VISIBLE);
				
				StringBuilder nextRankCondition = new StringBuilder(INVITE_TEXT).
				append(currentPromotView.getNeedUserCount()).append(FRIEND_TEXT)
				.append(StringUtils.formatNumber(money, 2))
				.append(UPGRADE_TEXT)
				.append(nextLevelView.getLevelName());
				
				nextRankConditionView.setText(nextRankCondition);
				nextRankConditionView.setVisibility(View.VISIBLE);
			}else if(currentLevelCode == 3){//最高级
				// At the top level only the rank line is shown; both next-level views are hidden.
				this.rankInfoView.setText(currentLevelView.getLevelName()+ENJOY_TEXT+StringUtils.formatNumber(currentRate*100, 2)+"%奖励");
				this.rankInfoView.setVisibility(View.VISIBLE);
				
				this.nextRankInfoView.setVisibility(View.GONE);
				this.nextRankConditionView.setVisibility(View.GONE);
			}
		}
	}

	private void initView(Context context) {
		// The view is built once here; each later show() only updates its texts.
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite_layout, null);
		view.setBackgroundColor(Color.argb(50, 0, 0, 0));


		rankInfoView = (TextView) view.findViewById(R.id.rank_info_textView);
		nextRankInfoView = (TextView) view.findViewById(R.id.next_rank_info_textView);
		nextRankConditionView = (TextView) view.findViewById(R.id.next_rank_condition);
		sureButton = (Button) view.findViewById(R.id.sure_button);
		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		closeImage = (ImageView) view.findViewById(R.id.close_imageView);
		closeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setCancelable(true);
	}

	/**
	 * promotView must not be null, because its getters are called right away; the levels are read
	 * at this point, not at show().
	 */
	public void setPromotView(CurrentPromotView promotView){
		this.currentLevelView = promotView.getCurrentLevelView();
		this.nextLevelView = promotView.getNextLevelView();
		this.currentPromotView = promotView;
	}
	
	@Override
	public void show() {
		// The texts are refreshed on every show, so data set between two shows appears on the
		// second one.
		updateLevelInfo();
		super.show();
	}
}
