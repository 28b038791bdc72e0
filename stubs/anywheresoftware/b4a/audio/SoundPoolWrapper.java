// Stand-in for the B4A runtime's SoundPoolWrapper and for the sound device: it plays nothing. Load
// opens the named file and gives each loaded sound the next id, from 1. Not B4A's own code.
package anywheresoftware.b4a.audio;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoundPoolWrapper {

	private int lastId;

	/**
	 * maxStreams is ignored here; B4A passes it to Android's SoundPool.
	 */
	public void Initialize(int maxStreams) {
		lastId = 0;
	}

	/** Throws when the file is missing; asset names must match exactly, including case. */
	public int Load(String dir, String fileName) throws IOException {
		InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
				: new FileInputStream(new java.io.File(dir, fileName));
		in.close();
		return ++lastId;
	}
}
