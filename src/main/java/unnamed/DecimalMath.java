/*
 * Adds or subtracts doubles through BigDecimal values built from their shortest decimal strings,
 * so 0.1 + 0.2 returns 0.3 instead of 0.30000000000000004.
 */
package unnamed;

import java.math.BigDecimal;

public final class DecimalMath {
  public static double add2(double v1, double v2) {
    BigDecimal bd1 = new BigDecimal(Double.toString(v1));
    BigDecimal bd2 = new BigDecimal(Double.toString(v2));
    return bd1.add(bd2).doubleValue();
  }

  public static double subtract2(double v1, double v2) {
    BigDecimal bd1 = new BigDecimal(Double.toString(v1));
    BigDecimal bd2 = new BigDecimal(Double.toString(v2));
    return bd1.subtract(bd2).doubleValue();
  }
}
