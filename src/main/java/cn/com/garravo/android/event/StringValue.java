/*
 * Immutable wrapper carrying one string fixed at construction.
 */
package cn.com.garravo.android.event;

public class StringValue {
    private String value;

    public StringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
