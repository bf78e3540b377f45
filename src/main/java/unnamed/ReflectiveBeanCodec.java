/*
 * Converts objects to and from field maps by reflection for the alipay JSON contracts. The
 * one-argument a walks the class and each superclass up to Object. It puts every non-null field,
 * converted by JsonUtils.toSerializable, into a map keyed by field name. The two-argument a builds
 * the target with its no-arg constructor and fills each field whose name is a key of a JsonMap.
 * Exceptions from reflection are rethrown unchanged, without being wrapped.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * 使用Java反射实现的对象与Map之间的编解码。
 */
public final class ReflectiveBeanCodec implements com.alipay.a.a.i, com.alipay.a.a.j {
    @Override
    @SuppressWarnings("unchecked")
    public final Object a(final Object object) {
        try {
            Class<Object> objectCls = null;
            // TreeMap sorts keys by field name. Because superclasses are visited later, a
            // superclass field with the same name overwrites the subclass value when it is
            // non-null.
            Map result = new TreeMap();
            if (object != null)
                objectCls = (Class<Object>) object.getClass();

            // A null object leaves objectCls null, so this call throws NullPointerException, which
            // is rethrown.
            Field[] fields = objectCls.getDeclaredFields();
            while (!objectCls.equals(Object.class)) {
                if (fields != null && fields.length > 0) {
                    for (Field f : fields) {
                        Object fValue = null;
                        if (f != null && object != null) {
                            // this$0 is the reference an inner class holds to its enclosing
                            // instance; skipping it keeps the outer object out of the map.
                            if ("this$0".equals(f.getName())) {
                                fValue = null;
                            } else {
                                boolean access = f.isAccessible();// 保存访问权限
                                f.setAccessible(true);
                                fValue = f.get(object);
                                // 忽略空值
                                if (fValue == null) {
                                    continue;
                                }
                                f.setAccessible(access);// 恢复访问权限

                                fValue = JsonUtils.toSerializable(fValue);
                            }
                        }
                        if (fValue != null) {
                            result.put(f.getName(), fValue);
                        }
                    }
                }
                objectCls = (Class<Object>) objectCls.getSuperclass();
                fields = objectCls.getDeclaredFields();
            }
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public final Object a(final Object jsonMap, final Type type) {
        try {
            Class<Object> objectCls = null;
            Object result = null;
            // Only an exact JsonMap is handled; any other input, subclasses included, returns
            // null.
            if (jsonMap.getClass().equals(JsonMap.class)) {
                JsonMap jsonMapValues = (JsonMap) jsonMap;
                objectCls = (Class<Object>) type;
                // Needs an accessible no-arg constructor on the target class; failures propagate
                // through sneakyThrow.
                result = objectCls.newInstance();

                while (!objectCls.equals(Object.class)) {
                    Field[] fields = objectCls.getDeclaredFields();
                    if (fields != null && fields.length > 0) {
                        for (Field f : fields) {
                            String fName = f.getName();

                            Type fType = f.getGenericType();

                            // Fields with no matching key keep their constructor values; every
                            // present key is parsed to the field's generic type and set.
                            if (!jsonMapValues.values.containsKey(fName))
                                continue;

                            f.setAccessible(true);
                            Object fValue = JsonParser.parse(jsonMapValues
                                    .getValue(fName), fType);
                            f.set(result, fValue);
                        }
                    }
                    objectCls = (Class<Object>) objectCls.getSuperclass();
                }
            }
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean a(Class<?> contractFor) {
        return true;
    }

    /**
     * 不声明受检异常而原样抛出。
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception, checked or not,
        // propagates. The RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
