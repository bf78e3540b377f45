package unnamed;

/**
 * TypeToken under another name.
 */
public abstract class TypeCapture<T> extends TypeToken<T> {
}
