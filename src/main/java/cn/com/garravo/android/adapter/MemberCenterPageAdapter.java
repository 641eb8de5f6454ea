/*
 * Pages through VIP levels, one page per level, and opens prize dialogs whose content and style
 * come from a level's prize entry. getCount and instantiateItem both skip the first entry of the
 * level list, so page p shows entry p + 1. prepareDialog copies a prize's detail entries into
 * fields and passes them to showDialog, which fills a MemberCenterDialog builder according to the
 * dialog type. The right-hand button calls requestPrize, which calls getPrizeByUserVipLevel and,
 * on success, reports a level through the VipLevelCallback given to the constructor.
 * setVipLevelList replaces the data and redraws the pages.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.net.ApiCallback;
import cn.com.garravo.android.net.RemoteApiClient;
import cn.com.garravo.android.utils.ImageLoader;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.dialog.MemberCenterDialog;

import com.garravo.dyc.api.account.param.GetPrizeByUserVipLevelParameter;
import com.garravo.dyc.api.account.result.GetPrizeByUserVipLevelResult;
import com.garravo.dyc.api.entityview.UserVipLevelDetailInfoView;
import com.garravo.dyc.api.entityview.VipLevelDialogDetailView;
import com.garravo.dyc.api.entityview.VipLevelPrizeView;

import java.util.ArrayList;
import java.util.List;

public class MemberCenterPageAdapter extends PagerAdapter implements
        View.OnClickListener {
    private Context context;
    /**
     * Inflated for every page, so it must contain the six icon views iv_pic0 to iv_pic5 and the
     * level and amount text views looked up in instantiateItem.
     */
    private int layoutResId;//布局文件
    private String name;// 礼品名称
    private List<UserVipLevelDetailInfoView> vipLevelList;// VIP等级数据源
    /**
     * Read by requestPrize, both for the level sent with the request and for the level reported
     * back. When this field or its level is null, the request's level is left unset and 0 is
     * reported.
     */
    private UserVipLevelDetailInfoView vipLevelDetail;// VIP等级对象
    /**
     * prepareDialog overwrites only the dialog fields that belong to the current prize's type.
     * Values left from an earlier prize of another type stay in place and are still passed to
     * showDialog.
     */
    private int dialogType;// 礼品类型
    private String pictureUrl;// 礼品图片
    private String secondPictureUrl;// 礼品图片
    private String detail;// 礼品内容
    private String secondDetail;// 礼品内容
    private String vipDetail;// vip内容
    private String remark;// 备注
    private String reminderDetail;// 提醒内容
    private List<VipLevelPrizeView> prizeList;//礼品数据源
    private VipLevelCallback listener; //回调接口
    
    
    /** 礼品图标 */
    private ArrayList<ImageView> pictureViews;

    public MemberCenterPageAdapter(Context context, int layoutResId,
            List<UserVipLevelDetailInfoView> vipLevelList,VipLevelCallback listener) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.vipLevelList = vipLevelList;
        this.listener = listener;
    }

    /**
     * @Title: showDialog
     * @Description: 领取奖品对话框
     * @param type
     *            :1:领取两个礼品，2：领取一个礼品，3：领取一个礼品，需要提醒
     * @param title
     *            :标题
     * @param leftImageUrl
     *            :第一个礼品图片
     * @param rightImageUrl
     *            :第二个礼品图片
     * @param leftText
     *            :第一个礼品内容
     * @param rightText
     *            :第二个礼品内容
     * @param bottomText
     *            ：底部文字
     * @return void 返回类型
     */
    private void showDialog(int type, String title, String leftImageUrl,
            String rightImageUrl, String leftText, String rightText,
            String bottomText, String remark, String reminderText) {
        // 创建对话框
        MemberCenterDialog.Builder builder = new MemberCenterDialog.Builder(context);
        // 设置对话框
        builder.setStyle(type);
        // Type 1 shows two prizes side by side, type 2 one prize with bottom text and a remark,
        // and type 3 a yes/no reminder. Type 3 takes its text from the reminderDetail field rather
        // than a parameter; any other type gets only the style.
        switch (type) {
        case 1:
            builder.setTitle(title); //设置标题
            builder.setLeftImageUrl(StringUtils.toFullUrl(leftImageUrl)); //设置左边图片
            builder.setRightImageUrl(StringUtils.toFullUrl(rightImageUrl)); //设置右边图片
            builder.setLeftText(leftText);//设置左边文字
            builder.setRightText(rightText); //设置右边文字
            builder.setLeftButtonText(reminderText);
            break;
        case 2:
            builder.setTitle(title);
            builder.setLeftImageUrl(StringUtils.toFullUrl(leftImageUrl));
            builder.setBottomText(bottomText); //设置下边文字
            builder.setRemarkText(remark); //设置备注
            builder.setLeftButtonText(reminderText); //设置按钮的文字
            break;
        case 3:
            // The title comes from the reminder string resource instead of the prize name.
            builder.setTitle(StringUtils.getString(context, R.string.reminder)); //设置提醒文字
            builder.setBottomText(this.reminderDetail); //设置提醒内容
            builder.setLeftButtonText("否"); //设置左边按钮的文字
            builder.setRightButtonText("是"); //设置右边按钮的文字
            break;
        }
        
        // 设置监听事件
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == R.id.tv_bottom_left_button) {//左边按钮，取消
                    dialog.dismiss();
                } else if (which == R.id.tv_bottom_right_button) {//右边按钮，确定
                    requestPrize(); //领取礼品
                    dialog.dismiss(); //取消
                }
            }
        };
        // 设置按钮监听事件
        builder.setDialogClickListener(listener);
        builder.setButtonClickListener(listener);
        // 显示对话框
        builder.create().show();
    }

    // 设置对话框内容
    private void prepareDialog(VipLevelPrizeView prize) {
        // A null prize shows no dialog.
        if (prize != null) {
            // detailList must hold at least two entries for type 1 and at least one for types 2
            // and 3, or List.get throws.
            List<VipLevelDialogDetailView> detailList = prize.detailList;//获得提示信息
            name = prize.name; // 获取礼品名
            dialogType = prize.dialogType;//获取上的类型
            switch (dialogType) {
            case 1:
                detail = detailList.get(0).detail;//第一个礼品内容
                pictureUrl = detailList.get(0).pictureUrl; //第一个礼品图片链接
                secondDetail = detailList.get(1).detail; //第二个礼品内容
                secondPictureUrl = detailList.get(1).pictureUrl; //第二个礼品图片链接
                break;
            case 2:
                vipDetail = detailList.get(0).detail; //礼品内容
                pictureUrl = detailList.get(0).pictureUrl; //礼品图片链接
                remark = detailList.get(0).remark; //备注
                break;
            case 3:
                reminderDetail = detailList.get(0).detail; //提醒内容
                break;
            }
            //进行显示对话框
            showDialog(dialogType, name, pictureUrl, secondPictureUrl, detail,
                    secondDetail, vipDetail, remark, null);
        }
    }

    /** vip等级管理回调，获取最新的vip等级 */
    public interface VipLevelCallback {
        void onDialogConfirmed();

        //vip回调
        void onVipLevelChanged(int level);
    }

    /**
     * A new RemoteApiClient is built for each request.
     */
    public void requestPrize() {
        //api客户端
        RemoteApiClient client = new RemoteApiClient(context);
        //vip参数
        GetPrizeByUserVipLevelParameter parameter = new GetPrizeByUserVipLevelParameter();
        //获取用户vip信息
        if (vipLevelDetail != null && vipLevelDetail.level != null) {
            //用户vip信息
            parameter.level = vipLevelDetail.level;
        }
        client.getPrizeByUserVipLevel(parameter,
                new ApiCallback<GetPrizeByUserVipLevelResult>(
                        GetPrizeByUserVipLevelResult.class) {
                    @Override
                    public void onSuccess(GetPrizeByUserVipLevelResult result) {
                        //获取vip的等级信息
                        if (result.isSuccess() && listener != null) {
                            // Reports one less than the stored level when that level is present
                            // and at least 0, otherwise 0; for example, level 3 reports 2.
                            listener
                                    .onVipLevelChanged((vipLevelDetail != null && vipLevelDetail.level != null && vipLevelDetail.level >= 0) ? (vipLevelDetail.level - 1)
                                            : 0);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure the ApiCallback's showRequestError is used and the listener
                        // is not called.
                        super.showRequestError();
                    }
                });
    }

    //设置vip等级信息
    public void setVipLevelList(List<UserVipLevelDetailInfoView> vipLevelList) {
        this.vipLevelList = vipLevelList;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One less than the list size, because the first level entry gets no page; a list of 5
        // levels gives 4 pages, and a null list gives 0.
        return vipLevelList == null ? 0 : (vipLevelList.size() - 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //加载布局文件
        View view = LayoutInflater.from(context)
                .inflate(layoutResId, null);
        //礼品图标
        ImageView picIV0 = (ImageView) view.findViewById(R.id.iv_pic0);
        ImageView picIV1 = (ImageView) view.findViewById(R.id.iv_pic1);
        ImageView picIV2 = (ImageView) view.findViewById(R.id.iv_pic2);
        ImageView picIV3 = (ImageView) view.findViewById(R.id.iv_pic3);
        ImageView picIV4 = (ImageView) view.findViewById(R.id.iv_pic4);
        ImageView picIV5 = (ImageView) view.findViewById(R.id.iv_pic5);
        //设置图片
        pictureViews = new ArrayList<ImageView>(6);
        pictureViews.add(picIV0);
        pictureViews.add(picIV1);
        pictureViews.add(picIV2);
        pictureViews.add(picIV3);
        pictureViews.add(picIV4);
        pictureViews.add(picIV5);
        
        TextView vipLevelTV = (TextView)view.findViewById(R.id.tv_vip_level);
        TextView minAmountTV = (TextView) view.findViewById(R.id.tv_minAmount);
        TextView maxAmountTV = (TextView) view.findViewById(R.id.tv_maxAmount);

        // Offset by one to match getCount: position 0 shows the entry at index 1.
        UserVipLevelDetailInfoView vipLevelEntity = vipLevelList
                .get(position + 1);
        vipLevelTV.setText("VIP" + vipLevelEntity.level);
        minAmountTV.setText(StringUtils.formatNumber(vipLevelEntity.minAmount, 0, true));
        // The upper bound is written only when maxAmount is positive; otherwise the view keeps the
        // layout's text.
        if (vipLevelEntity.maxAmount > 0) {
            maxAmountTV.setText("＜"
                    + StringUtils.formatNumber(vipLevelEntity.maxAmount, 0, true));
        }
        prizeList = vipLevelEntity.vipLevelPrizeViewList; //获取vip等级礼品列表
        int prizeSize = prizeList.size();
        // Prize i is loaded into the i-th icon, which is tagged with the page position. Icons past
        // the prize count are hidden, so a level with 2 prizes shows icons 0 and 1 and hides 2 to
        // 5.
        for (int i = 0; i < prizeList.size(); i++) {
            String picURL = StringUtils.toFullUrl(prizeList.get(i).picture);
            ImageLoader.loadImage(context,picURL,pictureViews.get(i)); //设置礼包的图标
            pictureViews.get(i).setTag(position);
        }
        for (int i = prizeSize; i < pictureViews.size(); i++) {
            pictureViews.get(i).setVisibility(View.INVISIBLE);
        }

        // The page view itself is the key object, which isViewFromObject compares by identity and
        // destroyItem removes from the container.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
    }
}
