/*
 * Static helpers for masking card, ID and phone text, checking ID and name input, throttling
 * clicks, reading app metadata from the package manager, computing interest through NumberUtils,
 * and handling views and images. The only mutable state is lastClickTime, which only isRapidClick
 * reads and writes, without synchronization. The metadata helpers take their Context from
 * HakimApp.getInstance() and turn any exception into null, 0 or "" instead of throwing.
 */
package cn.com.garravo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.garravo.android.HakimApp;
import cn.com.garravo.android.R;
import cn.com.garravo.android.handler.DisplayOptionsFactory;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AppUtils {

    // 小于5秒之內當做快速點擊事件處理
    private static final long FAST_CLICK_DELTA_TIME_MS = 5000;
    /**
     * Wall-clock time of the last click that isRapidClick accepted. It starts at 0, so the first
     * call sees a huge gap and is accepted.
     */
    private static long lastClickTime;

    public static String getTailNumberText(String cardNumber) {
        String result = cardNumber;
        // Null and strings of four or fewer characters come back unchanged. Otherwise the last
        // four characters get the prefix, e.g. "6222000012345678" → "尾号5678".
        if (cardNumber != null && cardNumber.length() > 4) {
            result = "尾号" + cardNumber.substring(cardNumber.length() - 4);
        }
        return result;
    }

    public static boolean isValidIdCard(String str) {
        // Only length and character classes are checked: 15 characters that pass
        // StringUtils.isNumeric, or 17 such characters followed by a digit or x/X. Null gives
        // length 0 and so false.
        int len = str != null ? str.length() : 0;
        if (len == 15) {
            return StringUtils.isNumeric(str);
        }
        if (len == 18) {
            String tail = str.substring(len - 1);
            String head = str.substring(0, len - 1);
            if (StringUtils.isNumeric(head) && (StringUtils.isNumeric(tail) || tail.equalsIgnoreCase("x"))) {
                return true;
            }
        }
        return false;
    }

    // 长度2到30且不含ASCII字符
    public static boolean isChineseName(String name) {
        boolean isChsStr = false;
        // Null, or a length outside 2..30, returns false. Length counts UTF-16 units. Any char
        // below 0x80 (letter, digit, space, dot) rejects the name, while every other character
        // passes.
        int len = name != null ? name.length() : 0;
        if (len >= 2 && len <= 30) {
            isChsStr = true;
            for (int cnt = 0; cnt < len; cnt++) {
                if (name.charAt(cnt) < 0x80) {
                    isChsStr = false;
                    break;
                }
            }
        }
        return isChsStr;
    }

    public static String maskIdNumber(String idNumber) {
        String maskedIdNumber = idNumber;
        // Strings of 10 or fewer characters, and null, come back unchanged. Otherwise the first
        // six and last four characters stay and each one between becomes '*', so the length is
        // kept. An 18-character ID gives pivot 14 and eight stars.
        if (idNumber != null && idNumber.length() > 10) {
            StringBuilder idNumberBuilder = new StringBuilder();
            idNumberBuilder.append(idNumber.substring(0, 6));
            int pivot = idNumber.length() - 4;
            for (int cnt = 6; cnt < pivot; cnt++) {
                idNumberBuilder.append("*");
            }
            idNumberBuilder.append(idNumber.substring(idNumber.length() - 4));
            maskedIdNumber = idNumberBuilder.toString();
        }
        return maskedIdNumber;
    }

    public static String maskPhoneNumber(String phoneNumber) {
        String maskedPhoneNumber = phoneNumber;
        // Only strings of exactly 11 characters are masked, keeping three leading and four
        // trailing characters around four stars: "12345678901" → "123****8901". Anything else,
        // including null, is returned as is.
        if (phoneNumber != null && phoneNumber.length() == 11) {
            maskedPhoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
        }
        return maskedPhoneNumber;
    }

    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // Rejected calls leave lastClickTime alone, so the 5000 ms window runs from the last
        // accepted click. Accepted at t=0, calls at 3000 and 4999 return true, and the call at
        // 5000 returns false and restarts the window. If the clock moves backwards, the gap is
        // negative and calls return true.
        if (elapsedTime < FAST_CLICK_DELTA_TIME_MS) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    public static String normalizeText(String text) {
        return StringUtils.md5Text(text);
    }

    public static void restrictPinInput(EditText editText) {
        // setFilters replaces any filters already on the field with this single six-character
        // limit. The input type asks for a numeric keyboard with password masking.
        InputFilter lengthFilter = new InputFilter.LengthFilter(6);
        editText.setFilters(new InputFilter[] { lengthFilter });
        editText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
    }

    public static Long getVersionFromBundle(Bundle vbundle) {
        Long version = null;
        // vbundle must not be null. A missing key gives null; a present value is trimmed and
        // handed to NumberUtils.parseLong.
        if (vbundle.containsKey("cn.com.garravo.android.VERSION")) {
            version = NumberUtils.parseLong(StringUtils.trimmed(vbundle.getString("cn.com.garravo.android.VERSION")));
        }
        return version;
    }

    public static String getChannel() {
        String channel = null;
        try {
            Context context = HakimApp.getInstance();
            // GET_META_DATA is what fills info.metaData; without it the bundle is null and no
            // channel is found. Null is returned when the entry is missing or any exception
            // occurs.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle metaBundle = info.metaData;
                if (metaBundle != null && metaBundle.containsKey("cn.com.garravo.android.CHANNEL")) {
                    channel = metaBundle.getString("cn.com.garravo.android.CHANNEL");
                }
            }
        } catch (Exception exception) {
        }
        return channel;
    }

    public static int getVersionCode() {
        try {
            Context context = HakimApp.getInstance();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (Exception exception) {
        }
        return 0;
    }

    public static String getVersionName() {
        try {
            Context context = HakimApp.getInstance();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (Exception exception) {
        }
        return "";
    }

    public static double roundAmount(Double num) {
        return NumberUtils.toDouble(num);
    }

    /**
     * durationType is compared as text. Codes 2, 3 and 4 scale amount × rate% by 1, 3 or 6
     * twelfths; any other code leaves result null before roundScale.
     */
    public static double calcPeriodInterest(Double amount, Integer periods, Double rate, long durationType) {
        amount = NumberUtils.toDouble(amount);
        periods = NumberUtils.toInteger(periods);
        rate = NumberUtils.toDouble(rate);
        // Rate arrives as a percent and becomes a fraction kept to 16 decimals, e.g. 6 → 0.06.
        // With code 3 and amount 12000: 12000 × 0.06 = 720, × 3 = 2160, ÷ 12 = 180.00.
        rate = NumberUtils.divideScaled(rate, 100.0, 16);
        String durationTypeCode = String.valueOf(durationType);
        Double result = null;
        if ("2".equals(durationTypeCode)) {
            result = NumberUtils.multiply(amount, rate);
            result = NumberUtils.multiply(result, 1.0);
            result = NumberUtils.divideScaled(result, 12.0, 2);
        } else if ("3".equals(durationTypeCode)) {
            result = NumberUtils.multiply(amount, rate);
            result = NumberUtils.multiply(result, 3.0);
            result = NumberUtils.divideScaled(result, 12.0, 2);
        } else if ("4".equals(durationTypeCode)) {
            result = NumberUtils.multiply(amount, rate);
            result = NumberUtils.multiply(result, 6.0);
            result = NumberUtils.divideScaled(result, 12.0, 2);
        }
        return NumberUtils.roundScale(result, periods, 2);
    }

    // 等额本息：月利率 = 年利率 / 100 / 12，返回总利息
    public static double calcCompoundInterest(Double amount, Integer months, Double rate) {
        amount = NumberUtils.toDouble(amount);
        months = NumberUtils.toInteger(months);
        rate = NumberUtils.toDouble(rate);
        // Annual percent becomes a monthly fraction at 16 decimals: 12 → 0.12 → 0.01, and with 12
        // months temp is (1.01)^12 ≈ 1.126825.
        Double result = NumberUtils.divideScaled(rate, 100.0, 16);
        result = NumberUtils.divideScaled(result, 12.0, 16);
        Double temp = Math.pow((1 + result), months);
        // Monthly payment is P·r·temp ÷ (temp − 1), rounded to 2 decimals: 12000 × 0.01 × 1.126825
        // ÷ 0.126825 ≈ 1066.19.
        result = NumberUtils.divideScaled(NumberUtils.multiply(NumberUtils.multiply(amount, result), temp),
                NumberUtils.subtract(temp, 1.0), 2);
        // Total interest is the rounded payment times months minus the principal: 1066.19 × 12 −
        // 12000 = 794.28.
        result = NumberUtils.subtract(NumberUtils.multiply(result, months), amount);
        return result;
    }

    /**
     * amount × days × rate% / 365. For example, 10000 × 30 × 3.65% / 365 = 30.
     */
    public static double calcInterest(Double amount, Integer days, Double rate) {
        amount = NumberUtils.toDouble(amount);
        days = NumberUtils.toInteger(days);
        rate = NumberUtils.toDouble(rate);
        rate = NumberUtils.divideScaled(rate, 100.0, 16);
        Double result = NumberUtils.multiply(amount, days);
        result = NumberUtils.multiply(result, rate);
        result = NumberUtils.divide(result, 365.0);
        return NumberUtils.round(result, 16);
    }

    public static void openFeedbackPage(Context context, String url, String title) {
        Intent intent = new Intent(context, FeedbackWebviewActivity.class);
        intent.putExtra(FeedbackWebviewActivity.TITLE_EXTRA, title);
        intent.putExtra(FeedbackWebviewActivity.URL_EXTRA, url);
        context.startActivity(intent);
    }

    public static void slideSwitchViews(Context context, final View from, final View to) {

        Animation leftOutAnim = AnimationUtils.loadAnimation(context, R.anim.translate_between_interface_left_out);
        Animation rightInAnim = AnimationUtils.loadAnimation(context, R.anim.translate_between_interface_right_in);

        // 启动动画
        rightInAnim.setDuration(500);
        rightInAnim.setFillAfter(true);
        // to is made visible before its slide-in starts so the animation is drawn. Both animations
        // run together for 500 ms, overriding the resource durations. from keeps its visibility
        // and stays at its end position through fillAfter.
        to.setVisibility(View.VISIBLE);
        to.startAnimation(rightInAnim);

        // 隐藏动画
        leftOutAnim.setDuration(500);
        leftOutAnim.setFillAfter(true);
        from.startAnimation(leftOutAnim);
    }

    public static void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            try {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    bitmapDrawable.getBitmap().recycle();
                }
                // Clearing the image and then the drawable callback drops the view's links to the
                // drawable. If an earlier step throws, for example when getBitmap returns null,
                // the catch swallows it and these steps are skipped.
                imageView.setImageBitmap(null);
                if (drawable != null) {
                    drawable.setCallback(null);
                }
            } catch (Exception ex) {
            }
        }
    }

    public static void loadImageInto(ImageView imageView, String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The shared ImageLoader must be initialized before displayImage, so the application's
        // initImageLoader runs on first use. Display options are rebuilt from
        // DisplayOptionsFactory on every call.
        if (!imageLoader.isInited()) {
            HakimApp.getInstance().initImageLoader();
        }
        imageLoader.displayImage(url, imageView, DisplayOptionsFactory.createBankCardOptions().build());
    }
}
