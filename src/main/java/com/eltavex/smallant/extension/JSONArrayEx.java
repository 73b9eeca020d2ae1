/*
 * Holds an ordered list of JSON values parsed from text with the libGDX JsonReader. Nested objects
 * and arrays become JSONObjectEx and JSONArrayEx instances: each child is printed back to JSON and
 * parsed again. Elements can be appended, placed at an index with null padding, removed by string
 * match, and read back through typed getters that accept the Long, Double, Boolean and String
 * values the parser produces. Output goes through an org.json JSONStringer, with each element
 * passed to JSONObjectEx.writeValue so nested containers are written as JSON.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 对Json中的数组进行处理
 */
public class JSONArrayEx {
    /**
     * 数组的元素
     */
    private List<Object> values;

    /**
     * 构造数组
     */
    public JSONArrayEx() {
        values = new ArrayList<Object>();
    }

    /**
     * 数组构造
     *
     * @param json 包含数组字符串
     */
    public JSONArrayEx(String json) {
        // An empty string skips parsing and leaves an empty array; otherwise the root's children
        // become the elements, kept in input order.
        this();
        if (!json.equals("")) {
            JsonReader reader = new JsonReader();
            JsonValue root = reader.parse(json);
            JsonValue value = root.child;
            while (value != null) {
                Object object = null;


                // A JSON null element matches no case, so null is stored in its slot.
                switch (value.type()) {
                    case object:
                        // The child is printed back to JSON text and parsed again by the nested
                        // constructor, so the parse recurses once per nesting level.
                        object = new JSONObjectEx(value.prettyPrint(JsonWriter.OutputType.json, 0));
                        break;
                    case array:
                        object = new JSONArrayEx(value.prettyPrint(JsonWriter.OutputType.json, 0));
                        break;
                    case stringValue:
                        String str = value.asString();
                        // Strings that look like JSON are parsed too, e.g. the element "[1,2]" is
                        // stored as a JSONArrayEx of two Longs rather than as text.
                        if (str.startsWith("{")) {
                            object = new JSONObjectEx(str);
                        } else if (str.startsWith("[")) {
                            object = new JSONArrayEx(str);
                        } else {
                            object = str;
                        }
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

                values.add(object);
                value = value.next;
            }
        }
    }

    /**
     * 返回元素数量
     *
     * @return 元素数量
     */
    public int length() {
        return values.size();
    }

    /**
     * 在List中去掉第一个相同的元素
     *
     * @param object 需要删除的元素
     * @return 被删除的元素
     */
    public Object remove(Object object) {
        // Matching is by toString, so remove("1") removes a stored Long 1; the first match wins
        // and no match throws.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != null && object.toString().equals(values.get(i).toString())) {
                return values.remove(i);
            }
        }
        throw new IllegalArgumentException("不包括该对象");
    }

    /**
     * 删除指定索引位置的元素
     *
     * @param index 索引值
     * @return 被删除的元素
     */
    public Object removeByIndex(int index) {
        // Only the upper bound is checked here; a negative index reaches ArrayList.remove, which
        // throws IndexOutOfBoundsException.
        if (index >= values.size()) {
            throw new IllegalArgumentException("数组越界");
        } else {
            return values.remove(index);
        }
    }

    /**
     * 是否包括该数据
     *
     * @param object 测试数据
     * @return 是否在List中
     */
    public boolean contains(Object object) {
        // Same toString comparison as remove; null slots never match.
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) != null && values.get(i).toString().equals(object.toString())) {
                return true;
            }
        }
        return false;
    }

    public JSONArrayEx put(boolean value) {
        values.add(value);
        return this;
    }

    public JSONArrayEx put(int value) {
        values.add(value);
        return this;
    }

    public JSONArrayEx put(long value) {
        values.add(value);
        return this;
    }

    public JSONArrayEx put(Object value) {
        values.add(value);
        return this;
    }

    public JSONArrayEx put(int index, boolean value) {
        // A boolean placed by index is stored as Integer 1 or 0, unlike put(boolean), which stores
        // a Boolean; getBoolean reads either form.
        return put(index, value ? 1 : 0);
    }

    public JSONArrayEx put(int index, int value) {
        return put(index, Integer.valueOf(value));
    }

    public JSONArrayEx put(int index, long value) {
        return put(index, Long.valueOf(value));
    }

    public JSONArrayEx put(int index, Object value) {
        // Pads with nulls until the index exists, e.g. size 2 and index 5 adds four nulls, then
        // slot 5 is overwritten, giving size 6.
        while (values.size() <= index) {
            values.add(null);
        }
        values.set(index, value);
        return this;
    }

    public boolean isNull(int index) {
        return values.get(index) == null;
    }

    /**
     * A null slot throws, so callers test isNull first for slots that may be empty.
     */
    public Object get(int index) {
        Object value = values.get(index);
        if (value == null) {
            throw new IllegalArgumentException("Value at " + index + " is null.");
        }
        return value;
    }

    public boolean getBoolean(int index) {
        Object obj = get(index);
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        int result = getInt(index);

        // Otherwise only exactly 1 counts as true.
        if (result == 1) {
            return true;
        }
        return false;
    }

    /**
     * Parsed numbers arrive as Long or Double, so a stored 2.7 is truncated to 2 by intValue.
     */
    public int getInt(int index) {
        Object obj = get(index);

        // Accepts a JsonValue or any Number; any other stored type fails the cast.
        return (obj instanceof JsonValue) ? ((JsonValue) obj).asInt() : ((Number) obj).intValue();
    }

    public long getLong(int index) {
        Object obj = get(index);

        return (obj instanceof JsonValue) ? ((JsonValue) obj).asLong() : ((Number) obj).longValue();
    }

    /**
     * Anything other than a JsonValue or String, such as a number or a nested container, fails the
     * cast.
     */
    public String getString(int index) {
        Object obj = get(index);

        return (obj instanceof JsonValue) ? ((JsonValue) obj).asString() : (String) obj;
    }

    public JSONArrayEx getJSONArray(int index) {
        // No conversion is done: only an element stored as JSONArrayEx qualifies, which includes
        // strings starting with '[' that the constructor parsed.
        Object object = get(index);
        if (object instanceof JSONArrayEx) {
            return (JSONArrayEx) object;
        } else {
            throw new IllegalArgumentException("type is not match");
        }

    }

    public JSONObjectEx getJSONObject(int index) {
        Object object = get(index);
        if (object instanceof JSONObjectEx) {
            return (JSONObjectEx) object;
        } else {
            throw new IllegalArgumentException("type is not match");
        }
    }

    @Override
    public String toString() {
        JSONStringer stringer = new JSONStringer();
        writeTo(stringer);
        return stringer.toString();
    }

    void writeTo(JSONStringer stringer) {
        try {
            stringer.array();
            for (Object value : values) {
                JSONObjectEx.writeValue(stringer, value);
            }
            stringer.endArray();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares element by element with equals, so an Integer 1 from put(int) and a Long 1 from
        // parsing are not equal.
        return o instanceof JSONArrayEx && ((JSONArrayEx) o).values.equals(this.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * Returns the backing list itself, so changes made through it change this array.
     */
    public List<Object> getValues() {
        return values;
    }
}
