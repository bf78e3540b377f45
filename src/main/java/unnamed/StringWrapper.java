/*
 * Mutable string holder set at construction; callers update text directly.
 */
package unnamed;

/**
 * 字符串容器
 *
 */
public final class StringWrapper {
    public String text;
    
    public StringWrapper(String text) {
        this.text = text;
    }
}
