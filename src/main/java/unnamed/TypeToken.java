package unnamed;

import java.lang.reflect.Type;

/**
 * yr under another name; the captured type is also in type.
 */
public abstract class TypeToken<T> extends yr<T> {
    public final Type type = c;
}
