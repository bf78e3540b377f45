package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks a Chinese resident ID number: 18 characters, 17 digits whose 7th to 14th are a real birth
 * date, then the check character of GB 11643 (a digit or X).
 */
public final class IdCardUtil {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	public static boolean verify(String id) {
		if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(id.substring(6, 14));
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	public static boolean isValid(String id) {
		return verify(id);
	}
}
