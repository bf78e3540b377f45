package unnamed;

/**
 * TypeToken under another name.
 */
public abstract class JsonTypeRef<T> extends TypeToken<T> {
}
