package com.garravo.dyc.api.entityview;

/**
 * 绑卡信息
 */
public class OpenCardInfoView extends BaseView {

    private static final long serialVersionUID = 1L;

   /**
    * This class has public fields only and no accessors. Each field holds the latest bound card's
    * data.
    */
   public String otherAccno;//String	最新银行卡卡号
   public String bankCode;//String	最新银行卡卡号简写
   public String bankName;//String	最新银行卡卡号中文名
   public String  reservedMobile;//String	用户实名认证时预留手机号

}
