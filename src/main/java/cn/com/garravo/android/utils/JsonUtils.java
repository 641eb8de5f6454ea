/*
 * Wraps one Gson instance, built in the static initializer, that every helper uses. It
 * pretty-prints and maps java.util.Date to and from epoch milliseconds. Each helper returns null
 * if gson is null. The untyped parse methods yield Gson's default containers, with JSON numbers as
 * Double.
 */
package cn.com.garravo.android.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    private static Gson gson = null;

    public static class DateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date source, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(source.getTime());
        }
    }

    public static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // Only a JSON primitive holding a whole number works, so 1500 or "1500" read fine.
            // Objects, arrays or formatted date text throw.
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }
    }

    static {
        // The registered Date adapters take precedence over setDateFormat for java.util.Date, so
        // new Date(0) serializes as 0 and 0 reads back as that Date.
        if (gson == null) {
            // 带格式化的json转换和时间转化的gson初始化
            gson = new GsonBuilder().setPrettyPrinting()
                    .registerTypeAdapter(Date.class, new DateSerializer())
                    .setDateFormat(DateFormat.LONG)
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .setDateFormat(DateFormat.LONG)
                    .create();
        }
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJsonString(Object obj) {
        return gson != null ? gson.toJson(obj) : null;
    }

    public static Object fromJsonToObject(String str, Class<?> cls) {
        return gson != null ? gson.fromJson(str, cls) : null;
    }

    public static Map<?, ?> parseMap(String json) {
        Map<?, ?> result = null;
        if (gson != null) {
            // With wildcard type arguments Gson builds its default map: string keys, numbers as
            // Double and nested objects as maps, e.g. {"n":1} maps "n" to 1.0. Null or empty input
            // gives null, and malformed JSON throws JsonSyntaxException.
            Type mapType = new TypeToken<Map<?, ?>>() {
            }.getType();
            result = gson.fromJson(json, mapType);
        }
        return result;
    }

    public static Object getMapValue(String json, String key) {
        Map<?, ?> map = parseMap(json);
        // An empty map, a missing key and input that parses to null all give null.
        return map != null && map.size() > 0 ? map.get(key) : null;
    }

    public static List<?> parseList(String str) {
        List<?> infos = null;
        if (gson != null) {
            Type type = new TypeToken<List<?>>() {
            }.getType();
            infos = gson.fromJson(str, type);
        }
        return infos;
    }

    public static List<?> parseListWithType(String str, Type type) {
        // type should describe a list; the unchecked cast throws ClassCastException if parsing
        // yields something else.
        return gson != null ? (List<?>) gson.fromJson(str, type) : null;
    }
}
