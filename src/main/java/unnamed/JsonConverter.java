package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JsonDecoder with fromJson for decode; new JsonConverter() has the default settings.
 */
public class JsonConverter extends JsonDecoder {
    public JsonConverter() {
        this(new Gson());
    }

    JsonConverter(Gson gson) {
        super(gson);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type type) {
        return decode(json, type);
    }
}
