/*
 * Both conversion methods return their input unchanged and ignore any target type; whether a class
 * is handled is left to ClassFilter.accepts.
 */
package unnamed;

import java.lang.reflect.Type;

public final class PassThroughJsonConverter implements com.alipay.a.a.i, com.alipay.a.a.j {
    @Override
    public final Object a(Object json) {
        return json;
    }

    @Override
    public final Object a(Object json, Type type) {
        return json;
    }

    @Override
    public final boolean a(Class<?> clazz) {
        return ClassFilter.accepts(clazz);
    }
}
