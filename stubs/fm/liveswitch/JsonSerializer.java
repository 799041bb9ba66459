// Stand-in for LiveSwitch's fm.liveswitch.JsonSerializer (a commercial SDK no registry serves): JSON
// text to and from the SDK's objects. Objects are read key by key, each value handed on as its own
// JSON text; parsing is Gson's.
package fm.liveswitch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonSerializer {

    private static JsonElement parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return JsonParser.parseString(json);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T deserializeObject(String json, IFunction0<T> creator, IAction3<T, String, String> callback) {
        JsonElement element = parse(json);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        T instance = creator.invoke();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            callback.invoke(instance, entry.getKey(), entry.getValue().toString());
        }
        return instance;
    }

    public static <T> T deserializeObjectFast(String json, IFunction0<T> creator, IAction3<T, String, String> callback) {
        return deserializeObject(json, creator, callback);
    }

    public static <T> ArrayList<T> deserializeObjectArray(String json, IFunctionDelegate1<String, T> callback) {
        JsonElement element = parse(json);
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        ArrayList<T> items = new ArrayList<>();
        for (JsonElement item : element.getAsJsonArray()) {
            items.add(callback.invoke(item.toString()));
        }
        return items;
    }

    public static <T> String serializeObject(T instance, IAction2<T, HashMap<String, String>> callback) {
        if (instance == null) {
            return "null";
        }
        HashMap<String, String> values = new HashMap<>();
        callback.invoke(instance, values);
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(new JsonPrimitive(entry.getKey())).append(':').append(entry.getValue());
        }
        return json.append('}').toString();
    }

    public static <T> String serializeObjectFast(T instance, IAction2<T, HashMap<String, String>> callback) {
        return serializeObject(instance, callback);
    }

    public static <T> String serializeObjectArray(T[] instances, IFunctionDelegate1<T, String> callback) {
        if (instances == null) {
            return "null";
        }
        StringBuilder json = new StringBuilder("[");
        for (T instance : instances) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append(callback.invoke(instance));
        }
        return json.append(']').toString();
    }

    public static String serializeString(String value) {
        return value == null ? "null" : new JsonPrimitive(value).toString();
    }

    public static String deserializeString(String json) {
        JsonElement element = parse(json);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public static String serializeBoolean(NullableBoolean value) {
        return value == null || !value.getHasValue() ? "null" : Boolean.toString(value.getValue());
    }

    public static NullableBoolean deserializeBoolean(String json) {
        JsonElement element = parse(json);
        return element == null || element.isJsonNull() ? new NullableBoolean() : new NullableBoolean(element.getAsBoolean());
    }

    public static String serializeInteger(NullableInteger value) {
        return value == null || !value.getHasValue() ? "null" : Integer.toString(value.getValue());
    }

    public static NullableInteger deserializeInteger(String json) {
        JsonElement element = parse(json);
        return element == null || element.isJsonNull() ? new NullableInteger() : new NullableInteger(element.getAsInt());
    }

    public static String serializeStringArray(String[] values) {
        if (values == null) {
            return "null";
        }
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array.toString();
    }

    public static String[] deserializeStringArray(String json) {
        JsonElement element = parse(json);
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        JsonArray array = element.getAsJsonArray();
        String[] values = new String[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).isJsonNull() ? null : array.get(i).getAsString();
        }
        return values;
    }
}
