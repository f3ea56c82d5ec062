/*
 * Converts between JSON text and objects with one shared Gson, and reads single members of a JSON
 * object. The member readers all go through getMember, which parses the text and picks the member,
 * followed by asString or a Gson conversion. Every parse error is caught in this class, so callers
 * get null, an empty string, 0 or false instead of an exception.
 */
package com.chaos.customer.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson helpers. Parses that fail return null (objects) or "" / 0 / false (fields).
 */
public class JsonUtils {

    /**
     * Shared by every method; a Gson instance keeps no per-call state and can serve several
     * threads at once.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJsonByType(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the member key of the json object into clazz.
     */
    public static <T> T parseNested(String json, String key, Class<T> clazz) {
        // The cast selects the Type overload, so both overloads share the same null and error
        // handling.
        return parseNested(json, key, (Type) clazz);
    }

    public static <T> T parseNested(String json, String key, Type type) {
        try {
            JsonElement element = getMember(json, key);
            if (element == null) {
                return null;
            }
            return gson.fromJson(element, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the member key2 of the member key1 of the json object.
     */
    public static <T> T parseNested(String json, String key1, String key2, Type type) {
        try {
            JsonElement parent = getMember(json, key1);
            if (parent == null || !parent.isJsonObject()) {
                return null;
            }
            // Only an object parent is searched for key2; an array or primitive parent already
            // returned null above.
            JsonElement element = parent.getAsJsonObject().get(key2);
            if (element == null || element.isJsonNull()) {
                return null;
            }
            return gson.fromJson(element, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The member key as text ("" when missing): strings without quotes, objects and arrays as JSON.
     */
    public static String getString(String json, String key) {
        try {
            return asString(getMember(json, key));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNestedString(String json, String key1, String key2) {
        try {
            JsonElement parent = getMember(json, key1);
            if (parent == null || !parent.isJsonObject()) {
                return "";
            }
            return asString(parent.getAsJsonObject().get(key2));
        } catch (Exception e) {
            return "";
        }
    }

    public static int getNestedInt(String json, String key1, String key2) {
        try {
            // Goes through the text form, so a member holding 7 or "7" gives 7, while 7.5 or a
            // missing member fails to parse and gives 0.
            return Integer.parseInt(getNestedString(json, key1, key2).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getIntField(String json, String key) {
        try {
            return Integer.parseInt(getString(json, key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean getBoolean(String json, String key) {
        // Accepts a JSON true or the string "true" in any case; anything else, a missing member
        // included, is false.
        return "true".equalsIgnoreCase(getString(json, key).trim());
    }

    /**
     * Never returns null: empty or unparsable text yields a new empty map. Gson fills Object
     * values with its default types, so numbers arrive as Double.
     */
    public static Map<String, Object> toMap(String json) {
        Map<String, Object> map = fromJsonByType(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map == null ? new HashMap<String, Object>() : map;
    }

    private static JsonElement getMember(String json, String key) {
        if (json == null || json.length() == 0) {
            return null;
        }
        // Malformed text throws here, and every caller catches it.
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonObject()) {
            return null;
        }
        JsonObject object = root.getAsJsonObject();
        JsonElement element = object.get(key);
        // A member set to JSON null is treated like a missing one.
        return element == null || element.isJsonNull() ? null : element;
    }

    private static String asString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        // Primitives give their plain value, e.g. 5 becomes "5" and a string loses its quotes;
        // objects and arrays are written back as compact JSON.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
