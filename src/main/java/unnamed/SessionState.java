/*
 * Holds one shared session start time, set by the first BaseLogEntry created.
 */
package unnamed;

public final class SessionState {
    //保持全局唯一
    public static String sessionTime = "";

}
