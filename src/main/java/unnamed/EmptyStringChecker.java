package unnamed;

public final class EmptyStringChecker {
    /** True for null and "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
