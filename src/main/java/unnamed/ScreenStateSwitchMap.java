/*
 * Holds a lookup table from each MyUtils.ScreenState ordinal to a fixed case number: LOCK 1, MYAPP
 * 2, OTHERAPP 3, and 0 for any other constant.
 */
package unnamed;

import com.quabelor.quxiu.countdown.MyUtils;

// 将 ScreenState 的序号映射到 switch 分支
public final class ScreenStateSwitchMap {
    /**
     * Sized by the enum's constant count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$quabelor$quxiu$countdown$MyUtils$ScreenState = new int[MyUtils.ScreenState.values().length];

    static {
        // Each entry sits in its own try, so a NoSuchFieldError for one absent constant skips only
        // that entry.
        try {
            $SwitchMap$com$quabelor$quxiu$countdown$MyUtils$ScreenState[MyUtils.ScreenState.LOCK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quabelor$quxiu$countdown$MyUtils$ScreenState[MyUtils.ScreenState.MYAPP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$quabelor$quxiu$countdown$MyUtils$ScreenState[MyUtils.ScreenState.OTHERAPP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
