/*
 * Turns an object into a JSON string in two steps. toSerializable reduces it through an ordered
 * converter list, then toJson writes the result as a quoted simple value, a JsonArray or a
 * JsonObject. Both methods throw IllegalArgumentException for types that nothing handles.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class JsonUtils
{
    private static List<com.alipay.a.a.j> converters;

    static {
        // List order is priority order, with PassThroughJsonConverter first and BeanJsonConverter
        // last, so adding a converter means choosing where it sits.
        JsonUtils.converters = new ArrayList<>();
        JsonUtils.converters.add(new PassThroughJsonConverter());
        JsonUtils.converters.add(new DateJsonConverter());
        JsonUtils.converters.add(new CollectionJsonConverter());
        JsonUtils.converters.add(new MapJsonConverter());
        JsonUtils.converters.add(new ArrayJsonConverter());
        JsonUtils.converters.add(new EnumJsonConverter());
        JsonUtils.converters.add(new BeanJsonConverter());
    }

    public static String toJson(final Object o) {
        String s;
        // Null input yields a null string, not the JSON literal null.
        if (o == null) {
            s = null;
        }
        else {
            final Object serializable = toSerializable(o);
            if (TypeChecker.isSimpleType(serializable.getClass())) {
                s = JsonObject.quote(serializable.toString());
            }
            else if (Collection.class.isAssignableFrom(serializable.getClass())) {
                // Any Collection result is cast to List before wrapping.
                s = new JsonArray((List)serializable).toString();
            }
            else {
                // A result that is neither a simple type, a Collection nor a Map is rejected here
                // even though a converter produced it.
                if (!Map.class.isAssignableFrom(serializable.getClass())) {
                    throw new IllegalArgumentException("Unsupported Class : " + serializable.getClass());
                }
                s = new JsonObject((Map)serializable).toString();
            }
        }
        return s;
    }

    public static Object toSerializable(final Object o) {
        if (o == null) {
            return null;
        }
        // the first converter that accepts the class and yields a value wins
        for (final com.alipay.a.a.j converter : JsonUtils.converters) {
            if (converter.a(o.getClass())) {
                final Object converted = converter.a(o);
                if (converted != null) {
                    return converted;
                }
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + o.getClass());
    }
}
