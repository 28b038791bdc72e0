/*
 * One static Properties holds the values. _putvalue fills it from state.txt in the files folder on
 * its first use since the last save. _savestate writes it back and drops it, so the next put
 * reloads from disk. BA.applicationContext must be set first, by building a BA.
 */
package com.BelnoTix.EasterEggHunt;

import anywheresoftware.b4a.BA;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the game's values and saves them to a file in the app's internal files folder. The values
 * saved earlier are read back first, so a save of some keys keeps the others.
 */
public class statemanager {

	/**
	 * Null means nothing has been loaded since the last save, so a save with no put since then
	 * writes nothing.
	 */
	private static Properties values = null;

	private static java.io.File stateFile() {
		return new java.io.File(BA.applicationContext.getFilesDir(), "state.txt");
	}

	public static String _putvalue(BA ba, String key, String value) throws Exception {
		if (values == null) {
			values = new Properties();
			if (stateFile().exists()) {
				try (InputStream in = new FileInputStream(stateFile())) {
					values.load(in);
				}
			}
		}
		// A repeated key replaces its earlier value, and a null key or value makes Properties
		// throw.
		values.setProperty(key, value);
		return "";
	}

	public static String _savestate(BA ba) throws Exception {
		if (values != null) {
			try (OutputStream out = new FileOutputStream(stateFile())) {
				values.store(out, null);
			}
			// the next value is put on what the file holds then
			values = null;
		}
		return "";
	}
}
