package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for JsonUtil: a subclass of yr&lt;List&lt;Banner&gt;&gt; holds List&lt;Banner&gt;
 * in c. TypeToken, TypeReference, JsonTypeRef and TypeCapture are the same under other names.
 */
public abstract class yr<T> {
    public final Type c;

    protected yr() {
        c = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
