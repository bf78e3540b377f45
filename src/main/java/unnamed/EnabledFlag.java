/*
 * One public boolean field that holders can flip after creation.
 */
package unnamed;

/**
 * 以JAVA引用变量的方式传递的标记，初始为 true
 *
 */
public final class EnabledFlag {

    public boolean flag = true;
}
