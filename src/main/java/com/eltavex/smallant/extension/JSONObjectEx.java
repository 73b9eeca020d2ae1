/*
 * Maps names to JSON values parsed from text with the libGDX JsonReader, building nested
 * JSONObjectEx and JSONArrayEx instances from each object or array child. Values are added with
 * put, which rejects null or empty names. They are read with typed getters, most of which fall
 * back to a default when the name is absent or holds null. Output is built with an org.json
 * JSONStringer; writeValue is shared with JSONArrayEx so objects and arrays nest into each other
 * when written.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 对Json进行处理
 */
public class JSONObjectEx {
    /**
     * JSON对象的名与值
     */
    private final Map<String, Object> nameValuePairs;

    public JSONObjectEx() {
        // HashMap keeps no key order, so keys() and toString follow its iteration order rather
        // than the input order.
        nameValuePairs = new HashMap<String, Object>();
    }

    /**
     * 创造一个JSON对象
     *
     * @param json json字符串
     */
    public JSONObjectEx(String json) {
        this();

        // Unlike JSONArrayEx, string values stay as text even when they start with '{' or '['; a
        // JSON null leaves null under its name.
        if (!json.equals("")) {
            JsonReader reader = new JsonReader();
            JsonValue root = reader.parse(json);

            JsonValue value = root.child;
            while (value != null) {
                Object object = null;

                switch (value.type()) {
                    case object:
                        object = new JSONObjectEx(value.prettyPrint(JsonWriter.OutputType.json, 0));
                        break;
                    case array:
                        object = new JSONArrayEx(value.prettyPrint(JsonWriter.OutputType.json, 0));
                        break;
                    case stringValue:
                        object = value.asString();
                        break;
                    case doubleValue:
                        object = value.asDouble();
                        break;
                    case longValue:
                        object = value.asLong();
                        break;
                    case booleanValue:
                        object = value.asBoolean();
                        break;
                }

                // A repeated name overwrites the earlier value, so the last occurrence wins.
                nameValuePairs.put(value.name, object);
                value = value.next;
            }
        }
    }

    public int length() {
        return nameValuePairs.size();
    }

    public JSONObjectEx put(String name, boolean value) {
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    public JSONObjectEx put(String name, double value) {
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    /**
     * Stores a Float, which getFloat returns without parsing.
     */
    public JSONObjectEx put(String name, float value) {
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    public JSONObjectEx put(String name, int value) {
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    public JSONObjectEx put(String name, long value) {
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    public JSONObjectEx put(String name, Object value) {
        nameValuePairs.put(checkName(name), value);
        return this;
    }

    String checkName(String name) {
        if (name == null || name.equals("")) {
            throw new IllegalArgumentException("Names must be non-null");
        }
        return name;
    }

    public Object remove(String name) {
        return nameValuePairs.remove(name);
    }

    /**
     * True both for a missing name and for a name holding null; has tells the two apart.
     */
    public boolean isNull(String name) {
        return nameValuePairs.get(name) == null;
    }

    public boolean has(String name) {
        return nameValuePairs.containsKey(name);
    }

    public Object get(String name) {
        return nameValuePairs.get(name);
    }

    public boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        Object object = get(name);

        // A non-Boolean value, such as the string "true", fails the cast.
        return (object != null) ? (Boolean) object : defaultValue;
    }

    public double getDouble(String name) {
        Object value = get(name);
        // A missing name throws, and the value must be a number.
        return ((Number) value).doubleValue();
    }

    public float getFloat(String name) {
        return getFloat(name, 0.0f);
    }

    public float getFloat(String name, float defaultValue) {
        Object object = get(name);
        if (object != null) {
            if (object instanceof Float) {

                defaultValue = (Float) object;
            } else {
                // Other types are parsed from their text, e.g. a parsed Double 1.5 becomes "1.5"
                // and then 1.5f.
                defaultValue = Float.parseFloat("" + object);
            }
        }
        return defaultValue;
    }

    public int getInt(String name) {
        return getInt(name, 0);
    }

    public int getInt(String name, int defaultValue) {
        Object object = get(name);
        if (object != null) {
            if (object instanceof Integer) {
                defaultValue = (Integer) object;
            } else {
                // Because of text parsing, a Long 7 gives 7, but a Double 7.0 gives "7.0" and
                // parseInt throws NumberFormatException.
                defaultValue = Integer.parseInt("" + object);
            }
        }
        return defaultValue;
    }

    public long getLong(String name) {
        return getLong(name, 0);
    }

    public long getLong(String name, long defaultValue) {
        Object object = get(name);
        if (object != null) {
            if (object instanceof Long) {
                defaultValue = (Long) object;
            } else {
                defaultValue = Long.parseLong("" + object);
            }
        }
        return defaultValue;
    }


    public String getString(String name) {
        return getString(name, "");
    }


    public String getString(String name, String defaultValue) {
        String result = defaultValue;
        Object object = get(name);
        if (object != null) {
            // Only String values pass the cast; a number or a nested container fails.
            result = (String) object;
        }
        return result;
    }

    public JSONArrayEx getJSONArray(String name) {
        // Round-trips through toString, so the result is a fresh copy and changes to it do not
        // reach the stored value; a missing name throws NullPointerException.
        Object object = get(name);
        return new JSONArrayEx(object.toString());
    }

    public JSONObjectEx getJSONObject(String name) {
        Object object = get(name);
        return new JSONObjectEx(object.toString());
    }

    /**
     * Iterates the live key set of the map.
     */
    public Iterator keys() {
        return nameValuePairs.keySet().iterator();
    }

    @Override
    public String toString() {
        // Any exception during writing leaves result null, so null is returned.
        String result = null;
        try {
            JSONStringer stringer = new JSONStringer();
            writeTo(stringer);
            result = stringer.toString();
        } catch (Exception e) {
        }

        return result;
    }

    void writeTo(JSONStringer stringer) {
        try {
            stringer.object();
            for (Map.Entry<String, Object> entry : nameValuePairs.entrySet()) {
                // key returns the same stringer, so the value is written directly after its name.
                writeValue(stringer.key(entry.getKey()), entry.getValue());
            }
            stringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Nested containers are written as JSON, not as quoted text. */
    static void writeValue(JSONStringer stringer, Object value) throws JSONException {
        if (value instanceof JSONObjectEx) {
            ((JSONObjectEx) value).writeTo(stringer);
        } else if (value instanceof JSONArrayEx) {
            ((JSONArrayEx) value).writeTo(stringer);
        } else {
            // Plain values such as numbers, booleans and strings are passed to JSONStringer.value.
            stringer.value(value);
        }
    }
}
