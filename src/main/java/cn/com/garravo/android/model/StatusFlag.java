/*
 * Holds a nullable integer flag that counts as set only when it equals 1.
 */
package cn.com.garravo.android.model;

/**
 * 状态标识
 */
public class StatusFlag {

    public Integer value;

    public boolean isSet() {
        return value != null && value == 1;
    }
}
