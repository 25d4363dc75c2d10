/**
 * Flag that marks whether this window is present.
 */

public class TopWindow {
	/**
	 * Static, so one flag is shared program-wide; it starts false.
	 */
	public static boolean present = false;
}
