/*
 * Holds one log record (level, tag, and a message or a throwable) plus caller file and method
 * names, and offers a helper that trims a dotted name to its last segment. The caller fields and
 * several accessors fall back to Logger.emptyText, so both classes share the same empty-text
 * constant.
 */
package cn.com.garravo.android.utils;

public class LogEntry {
    private String fileName;
    private String methodName;
    private LogLevel level;
    private String tag;
    private Object message;
    private Throwable throwable;

    public LogEntry() {

    }

    /**
     * Sets only level and tag, leaving message and throwable null.
     */
    public LogEntry(LogLevel level, String tag) {
        this.level = level;
        this.tag = tag;
    }

    /**
     * Carries a plain message. The throwable stays null, so a record holds one or the other,
     * depending on the constructor used.
     */
    public LogEntry(LogLevel level, String tag, Object message) {
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    public LogEntry(LogEntry.LogLevel level, String tag, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.throwable = throwable;
    }

    public void print() {

    }

    private String stringify(Object val) {
        return Logger.emptyText;
    }

    /**
     * Keeps the text after the last dot, for example "a.b.Foo" gives "Foo". A name with no dot is
     * returned unchanged, a trailing dot yields "", and null yields null.
     */
    public static String getShortName(String name) {
        if (name == null) return null;
        int offset = name.lastIndexOf('.');
        if (offset >= 0) {
            name = name.substring(offset + 1);
        }
        return name;
    }

    private void flush() {

    }

    public String getLocation() {
        return Logger.emptyText;
    }

    public String getStackTrace() {
        return Logger.emptyText;
    }

    /**
     * Resets both caller fields to Logger.emptyText rather than null.
     */
    private void clearCaller() {
        fileName = Logger.emptyText;
        methodName = Logger.emptyText;
    }

    /**
     * Ordinals run from Error (0) to Verbose (4) in declaration order.
     */
    public static enum LogLevel {
        Error, Warning, Information, Debug, Verbose
    }
}
