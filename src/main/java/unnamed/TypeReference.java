package unnamed;

/**
 * TypeToken under another name.
 */
public abstract class TypeReference<T> extends TypeToken<T> {
}
