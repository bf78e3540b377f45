package unnamed;

import com.google.gson.GsonBuilder;

/**
 * Makes a JsonConverter (GsonBuilder): serializeNulls writes null fields too, enabled writes the
 * keys of a map of objects as JSON (complex map keys).
 */
public final class JsonBuilder {
    public boolean serializeNulls;
    public boolean enabled;

    public JsonConverter build() {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        if (enabled) {
            builder.enableComplexMapKeySerialization();
        }
        return new JsonConverter(builder.create());
    }

    public JsonConverter create() {
        return build();
    }
}
