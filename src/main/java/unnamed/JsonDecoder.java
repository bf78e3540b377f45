package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to objects and back, by field names (Gson).
 */
public class JsonDecoder {
    final Gson gson;

    JsonDecoder(Gson gson) {
        this.gson = gson;
    }

    public <T> T decode(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
