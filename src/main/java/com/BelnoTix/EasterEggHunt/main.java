/*
 * Launcher activity whose static fields are the game's process-wide state: hold count, three
 * levels, win amount, three timers, a sound pool and twenty sound ids. The first create in a
 * process calls lowerreels._process_globals and then _initresources with a BA built on this
 * activity. The tests expect that to fill the sound ids and set up the timers. Later creates in
 * the same process load nothing.
 */
package com.BelnoTix.EasterEggHunt;

import android.app.Activity;
import android.os.Bundle;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.objects.Timer;

/**
 * The launcher activity. It holds the process globals that lowerreels reads and writes, and its
 * first create loads the resources.
 */
public class main extends Activity {

	/**
	 * Static, so it lasts across activity recreation until the process ends. It is cleared before
	 * the calls, so a failed load is not retried by a later create.
	 */
	private static boolean isFirst = true;

	public static byte _noofholds = 0;
	public static byte _levela = 0;
	public static byte _levelb = 0;
	public static byte _levelc = 0;
	public static byte _winamount = 0;
	public static Timer _count = new Timer();
	public static Timer _newspin = new Timer();
	public static Timer _gambleflash = new Timer();
	public static SoundPoolWrapper _soundpool = new SoundPoolWrapper();
	public static int _soundgun1 = 0;
	public static int _soundgun2 = 0;
	public static int _soundboing = 0;
	public static int _soundwhoosh = 0;
	public static int _soundkerching = 0;
	public static int _soundhitit = 0;
	public static int _soundlose = 0;
	public static int _soundbuttonclick = 0;
	public static int _soundcoininsert = 0;
	public static int _soundshuffle = 0;
	public static int _soundshufflespin = 0;
	public static int _soundcrunch = 0;
	public static int _soundboardstart = 0;
	public static int _soundeggcrack = 0;
	public static int _soundohyes = 0;
	public static int _soundohyes2 = 0;
	public static int _soundcheer = 0;
	public static int _soundohno = 0;
	public static int _soundscream = 0;
	public static int _soundbuzzer = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			isFirst = false;
			try {
				lowerreels._process_globals();
				lowerreels._initresources(new BA(this));
			} catch (Exception e) {
				// onCreate cannot throw checked exceptions, so a failed load stops the start
				// instead of leaving the globals unloaded.
				throw new RuntimeException(e);
			}
		}
	}
}
