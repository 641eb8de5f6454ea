package cn.com.garravo.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

/**
 * 数值工具：精确的加减乘除与四舍五入（经 BigDecimal 计算，避免 0.1 + 0.2 之类的二进制误差），
 * 空值按 0 处理的取值，字符串解析，随机数。
 */
public class NumberUtils {

    // 未指定精度的除法保留的小数位
    private static final int DEFAULT_DIVIDE_SCALE = 10;

    private static final Random RANDOM = new Random();

    // null、NaN、无穷按 0
    static BigDecimal decimal(Number value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return BigDecimal.valueOf(value.longValue());
        }
        double d = value.doubleValue();
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return BigDecimal.ZERO;
        }
        // valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its binary expansion
        return BigDecimal.valueOf(d);
    }

    /*********************************** 四则运算（null 按 0） ***********************************/

    public static double add(Number v1, Number v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static double subtract(Number v1, Number v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    public static double multiply(Number v1, Number v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /**
     * Division kept to 10 decimal places, half up. A zero or null divisor gives 0.
     */
    public static double divide(Number v1, Number v2) {
        return divideScaled(v1, v2, DEFAULT_DIVIDE_SCALE);
    }

    /**
     * Division rounded half up to scale decimal places, e.g. divideScaled(10, 3, 2) = 3.33. A zero
     * or null divisor gives 0.
     */
    public static double divideScaled(Number v1, Number v2, int scale) {
        BigDecimal divisor = decimal(v2);
        if (divisor.signum() == 0) {
            return 0;
        }
        return decimal(v1).divide(divisor, Math.max(scale, 0), RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounds half up to scale decimal places: round(2.345, 2) = 2.35. Null gives 0.
     */
    public static double round(Number value, int scale) {
        return decimal(value).setScale(Math.max(scale, 0), RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * value × factor rounded half up to scale places, e.g. an interest per period times the number
     * of periods.
     */
    public static double roundScale(Number value, Number factor, int scale) {
        return decimal(value).multiply(decimal(factor))
                .setScale(Math.max(scale, 0), RoundingMode.HALF_UP).doubleValue();
    }

    /*********************************** 空值按 0 的取值 ***********************************/

    public static double toDouble(Number value) {
        return value == null ? 0.0 : value.doubleValue();
    }

    public static Integer toInteger(Number value) {
        return value == null ? Integer.valueOf(0) : Integer.valueOf(value.intValue());
    }

    public static int toInt(Number value) {
        return value == null ? 0 : value.intValue();
    }

    public static long toLong(Number value) {
        return value == null ? 0L : value.longValue();
    }

    /*********************************** 字符串解析 ***********************************/

    /**
     * Surrounding spaces and thousands separators are ignored. Empty or unparseable text gives 0.
     */
    public static double parseDouble(String text) {
        Double value = parseDoubleOrNull(text);
        return value == null ? 0.0 : value.doubleValue();
    }

    /**
     * Null for empty or unparseable text.
     */
    public static Double parseDoubleOrNull(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim().replace(",", "");
        if (s.length() == 0) {
            return null;
        }
        try {
            return Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Strict: surrounding spaces and thousands separators are ignored, but empty or unparseable
     * text throws NumberFormatException, so callers can report a bad amount.
     */
    public static Double parseAmount(String text) {
        if (text == null) {
            throw new NumberFormatException("null");
        }
        return Double.valueOf(text.trim().replace(",", ""));
    }

    /**
     * Empty or unparseable text gives 0.
     */
    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Decimal text of the number, "" for null: 120 gives "120".
     */
    public static String format(Number value) {
        return value == null ? "" : String.valueOf(value);
    }

    /*********************************** 随机数 ***********************************/

    /**
     * Uniform in [min, max], both ends included.
     */
    public static int random(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * Uniform in [min, max], both ends included.
     */
    public static long random(long min, long max) {
        if (max <= min) {
            return min;
        }
        long bound = max - min + 1;
        long r = RANDOM.nextLong() % bound;
        if (r < 0) {
            r += bound;
        }
        return min + r;
    }

    /**
     * Uniform in [min, max).
     */
    public static double random(double min, double max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextDouble() * (max - min);
    }
}
