/*
 * Formats counts in units of ten thousand (万), always rounding up to one decimal place.
 */
package app.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatter {
  public static String toWanString(int c) {
    return BigDecimal.valueOf(c).divide(BigDecimal.valueOf(10000), 1, RoundingMode.CEILING).toPlainString();
  }
  public static String formatCount(int count) {
    if(count < 10000) {
      return String.valueOf(count);
    }
    // With CEILING, 12345 becomes 1.2345, which rounds up to "1.3万", and 10000 gives "1.0万".
    return BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), 1, RoundingMode.CEILING).toPlainString() + "万";
  }
}
