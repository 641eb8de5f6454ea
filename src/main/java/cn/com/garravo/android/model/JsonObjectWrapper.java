/*
 * Wraps an org.json JSONObject so reads by key return null (false for booleans) instead of
 * throwing. Each getter checks has() first, so an absent key returns the default without printing
 * anything. A present key of the wrong type throws inside org.json, is printed, and also yields
 * the default. getArray and getObject use getJsonArray and getJsonObject and wrap their results
 * for chained reads.
 */
package cn.com.garravo.android.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json对象
 */
public class JsonObjectWrapper {

    /**
     * Null when the string constructor could not parse its input; every getter then returns its
     * default.
     */
    private JSONObject json;

    public JsonObjectWrapper(String body) {
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JsonObjectWrapper(JSONObject json) {
        this.json = json;
    }

    public JsonArrayWrapper getArray(String name) {
        if (json != null) {
            JSONArray array = getJsonArray(name);
            if (array != null) {
                return new JsonArrayWrapper(array);
            }
        }
        return null;
    }

    public JsonObjectWrapper getObject(String name) {
        if (json != null) {
            JSONObject object = getJsonObject(name);
            if (object != null) {
                return new JsonObjectWrapper(object);
            }
        }
        return null;
    }

    public Object get(String name) {
        if (json != null) {
            try {
                if (json.has(name)) {
                    return json.get(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns false, never null, so an absent key and a stored false look the same.
     */
    public Boolean getBoolean(String name) {
        if (json != null) {
            try {
                if (json.has(name)) {
                    return json.getBoolean(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public Double getDouble(String name) {
        if (json != null) {
            try {
                if (json.has(name)) {
                    return json.getDouble(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public Integer getInt(String name) {
        if (json != null) {
            try {
                if (json.has(name)) {
                    return json.getInt(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public JSONArray getJsonArray(String name) {
        if (json != null) {
            try {
                if (json.has(name)) {
                    return json.getJSONArray(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public JSONObject getJsonObject(String name) {
        if (json != null) {
            try {
                if (json.has(name)) {
                    return json.getJSONObject(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Long getLong(String name) {
        if (json != null) {
            try {
                if (json.has(name)) {
                    return json.getLong(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getString(String name) {
        if (json != null) {
            try {
                if (json.has(name)) {
                    return json.getString(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // An unparsed wrapper prints as an empty string rather than "null".
        return json != null ? json.toString() : "";
    }
}
