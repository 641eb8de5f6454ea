/*
 * Mutable holder for three string values, each starting as an empty string, so the getters return
 * "" rather than null until a setter stores something else (null included).
 */
package cn.com.garravo.android.event;

public class ConfigStrings {
    private String first;
    private String second;
    private String third;

    public ConfigStrings() {
        first = "";
        second = "";
        third = "";
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
