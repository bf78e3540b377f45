/*
 * Mutable int holder set at construction; callers update count directly.
 */
package unnamed;

/**
 * 整形容器
 *
 */
public final class IntWrapper {
    public int count;
    
    public IntWrapper(int count) {
        this.count = count;
    }
}
