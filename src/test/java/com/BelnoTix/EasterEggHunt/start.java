/*
 * Runs main's create under Robolectric, then prints each int field whose name starts with _sound,
 * with its value. It asserts nothing, so it fails only if the create throws, and a printed 0 means
 * a sound was never set.
 */
package com.BelnoTix.EasterEggHunt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches main under Robolectric and prints the sound ids that it loaded. */
@RunWith(RobolectricTestRunner.class)
public class start {

	@Test
	public void launch() throws Exception {
		Robolectric.buildActivity(main.class).setup();
		for (java.lang.reflect.Field field : main.class.getFields()) {
			if (field.getName().startsWith("_sound") && field.getType() == int.class) {
				System.out.println(field.getName() + " = " + field.getInt(null));
			}
		}
	}
}
