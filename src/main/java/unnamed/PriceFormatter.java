package unnamed;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Prices and discounts as the screens show them, rounded half up, and the phone flag that price
 * requests send.
 */
public final class PriceFormatter {

	/**
	 * Two decimals: 59 gives "59.00".
	 */
	public static String format(double price) {
		return format("0.00", price);
	}

	public static String format(String price) {
		return format(Double.parseDouble(price));
	}

	/**
	 * Up to two decimals, trailing zeros dropped: 55.0 gives "55", 55.5 gives "55.5".
	 */
	public static String formatPrice(double price) {
		return format("0.##", price);
	}

	/**
	 * One decimal at most: "7.45" gives "7.5", "6.0" gives "6".
	 */
	public static String formatDiscount(String discount) {
		return format("0.#", Double.parseDouble(discount));
	}

	private static String format(String pattern, double value) {
		DecimalFormat format = new DecimalFormat(pattern);
		format.setRoundingMode(RoundingMode.HALF_UP);
		// Through the shortest decimal text of the double, so 7.45 rounds as 7.45 and not as the
		// binary value just below it. Infinity and NaN have no decimal form.
		if (Double.isInfinite(value) || Double.isNaN(value)) {
			return format.format(value);
		}
		return format.format(new BigDecimal(Double.toString(value)));
	}

	/**
	 * Tells the server which phone asks: the device id the app's logs carry.
	 */
	public static String getPhoneFlag(Context context) {
		return DeviceUtil.getDeviceUuid(context);
	}
}
