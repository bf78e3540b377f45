/*
 * Holds one process-wide mutable switch that starts as true.
 */
package unnamed;

public final class GlobalFlags {
	public static boolean enabled = true;
}
