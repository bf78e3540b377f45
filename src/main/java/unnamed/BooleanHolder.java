package unnamed;

/**
 * boolean 标记容器
 *
 */
public final class BooleanHolder {
    /**
     * Starts false by the Java default. Every holder of this instance sees each write.
     */
    public boolean flag;
}
