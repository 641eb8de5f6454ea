package cn.com.garravo.android.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import cn.com.garravo.android.config.Constants;
import cn.com.garravo.android.net.RequestSender;
import cn.com.garravo.android.net.ResponseCallback;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交支付：把后台返回的支付表单（PayCodec 编成的 JSON）以表单 POST 发到支付地址，
 * 支付结果的 JSON 文本（ret_code、ret_msg、result_pay）作为 Message.obj 交给调用方的 Handler。
 */
public class PaymentSender {

    /**
     * 支付表单提交地址，在后台服务地址之下
     */
    private static final String PAY_URL = Constants.Url.BACKEND + "/pay/submit";

    /**
     * ret_code handed on when the form could not be sent or no answer came back.
     */
    private static final String RET_CODE_SEND_FAILED = "-1";

    /**
     * @param payData      PayCodec.toJsonString 得到的支付表单
     * @param handler      receives one Message with the given what and the answer text as obj
     * @param what         Message.what of the answer
     * @param activity     the paying screen; nothing is handed on once it is finishing
     * @param showProgress whether a progress dialog covers the screen while the form is sent
     */
    public void pay(String payData, final Handler handler, final int what, final Activity activity,
                    boolean showProgress) {
        final ProgressDialog progress = showProgress ? ProgressDialog.show(activity, null, "支付中…", true, false) : null;
        new RequestSender(activity).sendRequest(Request.Method.POST, PAY_URL, PayCodec.toFormParams(payData),
                new ResponseCallback() {
                    @Override
                    public void onResult(String result) {
                        deliver(result);
                    }

                    @Override
                    public void onNoNetwork() {
                        deliver(failure("网络错误，网络未开启或连接不可用"));
                    }

                    @Override
                    public void onError(Exception e) {
                        deliver(failure("支付请求失败"));
                    }

                    @Override
                    public void onFinish() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                    }

                    private void deliver(String content) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        handler.sendMessage(handler.obtainMessage(what, content));
                    }
                });
    }

    private static String failure(String message) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ret_code", RET_CODE_SEND_FAILED);
            obj.put("ret_msg", message);
        } catch (JSONException e) {
            // put with a String key and value does not throw
        }
        return obj.toString();
    }
}
