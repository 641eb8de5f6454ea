/*
 * Holds one cached value with its absolute expiry time and turns it into a single string: the
 * expiry millis, a fixed separator, then the value as JSON. parse reverses this, using the given
 * class to rebuild the value.
 */
package cn.com.garravo.android.cache;

import cn.com.garravo.android.utils.JsonUtils;
import cn.com.garravo.android.utils.NumberUtils;

import java.io.Serializable;

public class CacheEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String separator = "@!#272";
    public Long expiryTime;
    public Object value;

    public String serialize() {
        return NumberUtils.toLong(expiryTime) + separator + JsonUtils.toJsonString(value);
    }

    public boolean parse(String json, Class<?> valuetype) {

        String[] temp = json.split(separator);
        // Anything other than exactly two pieces is rejected, including a value whose JSON itself
        // contains the separator text.
        if (temp.length == 2) {
            expiryTime = NumberUtils.parseLong(temp[0]);
            value = JsonUtils.fromJsonToObject(temp[1], valuetype);
            return true;
        } else {
            return false;
        }

    }
}
