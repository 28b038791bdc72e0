// Stand-in for the B4A runtime's BA: only the members that this project calls. Not B4A's own code.
package anywheresoftware.b4a;

import android.content.Context;

public class BA {

	/** The app's Context, for the members that are handed no BA. */
	public static Context applicationContext;

	public BA processBA;

	public BA(Context context) {
		applicationContext = context.getApplicationContext();
	}

	/** The index of the first option equal to the value, or -1 for none. */
	public static int switchObjectToInt(Object value, Object... options) {
		for (int i = 0; i < options.length; i++) {
			if (options[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}
}
