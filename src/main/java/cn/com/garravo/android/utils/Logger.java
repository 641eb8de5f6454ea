/*
 * Declares static logging entry points for five levels (verbose, debug, info, warn, error). Each
 * level takes a plain message, a message with one argument, or a message with a throwable. It also
 * holds the shared text constants that LogEntry returns in place of real text.
 */
package cn.com.garravo.android.utils;

public class Logger {
    /**
     * Compile-time constant, so any `if (Logger.debugEnabled)` block is fixed at build time.
     */
    public static final boolean debugEnabled = false;

    public static void verbose(String msg) {

    }

    public static void verbose(Throwable e) {

    }

    /**
     * Only verbose has an Object-message overload and a throwable-only overload; other levels take
     * a String message.
     */
    public static void verbose(Object msg, Throwable e) {

    }

    public static void verbose(String msg, Object arg1) {

    }

    public static void verbose(String msg, Throwable e) {

    }

    public static void debug(String msg) {

    }

    public static void debug(String msg, Object arg1) {

    }

    public static void debug(String msg, Throwable e) {

    }

    public static void info(String msg) {

    }

    public static void info(String msg, Object arg1) {

    }

    public static void info(String msg, Throwable e) {

    }

    public static void warn(String msg) {

    }

    public static void warn(String msg, Object arg1) {

    }

    public static void warn(String msg, Throwable e) {

    }

    public static void error(String msg) {

    }

    public static void error(String msg, Object arg1) {

    }

    public static void error(String msg, Throwable e) {

    }

    /**
     * Public and non-final, so assigning it changes what LogEntry returns from getLocation,
     * getStackTrace and clearCaller.
     */
    public static String emptyText = "";
    public static String nullText = "null";
}
