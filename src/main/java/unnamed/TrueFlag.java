/*
 * One public boolean field, true until a holder changes it.
 */
package unnamed;

/**
 * 以JAVA引用变量的方式传递的标记，初始为 true
 *
 */
public final class TrueFlag {
    public boolean flag = true;
}
