/*
 * Wraps an org.json JSONArray so reads by index never throw: each JSONException is printed and
 * turned into a default return. A wrapper built from unparsable text holds a null array; size is
 * then 0 and every getter returns its default. Nested arrays and objects come back wrapped, so
 * chained reads stay exception-free.
 */
package cn.com.garravo.android.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数组
 */
public class JsonArrayWrapper {

    /**
     * Null when the string constructor failed to parse. It is public, so callers may read or
     * replace it.
     */
    public JSONArray array;

    public JsonArrayWrapper(String body) {
        try {
            array = new JSONArray(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JsonArrayWrapper(JSONArray array) {
        this.array = array;
    }

    /**
     * 数组长度
     */
    public int size() {
        return array != null ? array.length() : 0;
    }

    /**
     * An out-of-range index, caught as a JSONException, yields null.
     */
    public Object get(int pos) {
        if (array != null) {
            try {
                return array.get(pos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Unlike the other getters this returns false, not null, on failure, so a missing or
     * non-boolean entry reads as false.
     */
    public Boolean getBoolean(int pos) {
        if (array != null) {
            try {
                return array.getBoolean(pos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public Double getDouble(int pos) {
        if (array != null) {
            try {
                return array.getDouble(pos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public Integer getInt(int pos) {
        if (array != null) {
            try {
                return array.getInt(pos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public JsonArrayWrapper getArray(int pos) {
        if (array != null) {
            JSONArray value;
            try {
                value = array.getJSONArray(pos);
                if (value != null) {
                    return new JsonArrayWrapper(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public JsonObjectWrapper getObject(int pos) {
        if (array != null) {
            JSONObject value;
            try {
                value = array.getJSONObject(pos);
                if (value != null) {
                    return new JsonObjectWrapper(value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public Long getLong(int pos) {
        if (array != null) {
            try {
                return array.getLong(pos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public String getString(int pos) {
        if (array != null) {
            try {
                return array.getString(pos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
