// Stand-in for the B4A runtime's Common keywords: only the members that this project calls. Not B4A's own code.
package anywheresoftware.b4a.keywords;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class Common {

	public static final boolean True = true;

	private static final Random random = new Random();

	/** A random number from min, inclusive, to max, exclusive. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/** Formats with "." as the decimal point, whatever the locale. */
	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		format.setMinimumIntegerDigits(minimumIntegers);
		format.setMaximumFractionDigits(maximumFractions);
		format.setMinimumFractionDigits(minimumFractions);
		format.setGroupingUsed(groupingUsed);
		return format.format(number);
	}
}
