/*
 * Robolectric tests of lowerreels' reel strip, payouts, levels, holds, wins and saving. They call
 * its static methods, then read main's globals and lowerreels' public fields. Rules that depend on
 * random draws are checked by repeating a call DRAWS times and asserting that every outcome fits.
 * The save tests read state.txt back from the application's files folder, which is the file
 * statemanager writes.
 */
package com.BelnoTix.EasterEggHunt;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class lowerreelsTest {

	// Enough draws that a rule broken for some draws is seen.
	private static final int DRAWS = 200;

	/**
	 * Building a BA on the Robolectric application sets BA.applicationContext, which statemanager
	 * needs to find its file.
	 */
	private final BA ba = new BA(RuntimeEnvironment.getApplication());

	private static File stateFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "state.txt");
	}

	private static Properties savedState() throws Exception {
		Properties state = new Properties();
		try (InputStream in = new FileInputStream(stateFile())) {
			state.load(in);
		}
		return state;
	}

	private void saveGame() throws Exception {
		// Eighteen values: the save test expects eighteen keys, with 3.5 written as 3.50 and
		// 1234.123456 as 1234.12346.
		lowerreels._savegame(ba, "1", "2", "3", "4", "5", "6", "100", "20", "2", "101", "3.5", "1234.123456", "7", "80", "10", "5",
				"1", "0.001");
	}

	@Test
	public void startLoadsTwentySoundsAndTheTimers() throws Exception {
		// setup takes the activity through onCreate, which loads the sounds and timers on the
		// first create.
		Robolectric.buildActivity(main.class).setup();
		// A TreeSet drops duplicates and sorts, so a size of 20 means twenty distinct ids, and the
		// first element is the smallest.
		Set<Integer> ids = new TreeSet<>();
		for (java.lang.reflect.Field field : main.class.getFields()) {
			if (field.getName().startsWith("_sound") && field.getType() == int.class) {
				ids.add(field.getInt(null));
			}
		}
		assertEquals(20, ids.size());
		assertTrue(ids.iterator().next() > 0);
		assertEquals("count", main._count.eventName);
		assertEquals(5L, main._newspin.interval);
		assertEquals("GambleFlash", main._gambleflash.eventName);
	}

	@Test
	public void reelStripPutsStopNOnTheLineAndTheStopsBehindIt() throws Exception {
		for (int stop = 1; stop <= 11; stop++) {
			// Setting the left reel one stop back and then on stop must move each shown symbol
			// down one row: the old A becomes B, B becomes C, and C becomes D.
			byte back = lowerreels._previousposition(ba, (byte) stop);
			lowerreels._setreels(ba, back, 0, 0);
			int a = lowerreels.leftReelA, b = lowerreels.leftReelB, c = lowerreels.leftReelC;
			lowerreels._setreels(ba, stop, stop, stop);
			assertEquals(a, lowerreels.leftReelB);
			assertEquals(b, lowerreels.leftReelC);
			assertEquals(c, lowerreels.leftReelD);
			// With all three reels on the same stop, the left and right reels show the same symbol
			// in row D.
			assertEquals(lowerreels.leftReelD, lowerreels.rightReelD);
		}
		// a stop outside 1 to 11 leaves the reel as it was
		lowerreels._setreels(ba, 2, 12, 0);
		// The left reel moves to stop 2, which shows 7 in row A. The middle reel stays on stop 11
		// from the loop's last pass, which shows 3 in row A.
		assertEquals(7, lowerreels.leftReelA);
		assertEquals(3, lowerreels.middleReelA);
		// Stop 0 has no previous stop and gives -1.
		assertEquals(-1, lowerreels._previousposition(ba, (byte) 0));

		for (int position = 1; position <= 3; position++) {
			// The strip repeats every 11 positions. For p from 1 to 3, position p+11 shows the
			// same symbol as p, and p-3 the same as p+8, so positions 12 to 14 and -2 to 0 wrap
			// around.
			assertEquals(lowerreels._symbolforposition(ba, (byte) position), lowerreels._symbolforposition(ba, (byte) (position + 11)));
			assertEquals(lowerreels._symbolforposition(ba, (byte) (position + 8)), lowerreels._symbolforposition(ba, (byte) (position - 3)));
			assertEquals(lowerreels._symbolimage(ba, "" + (position + 8)), lowerreels._symbolimage(ba, "" + (position - 3)));
		}
		assertEquals(4, lowerreels._symbolforposition(ba, (byte) 9));
		// Position 15 is past the wrapped range and gives symbol 0.
		assertEquals(0, lowerreels._symbolforposition(ba, (byte) 15));
		assertEquals("wild.png", lowerreels._symbolimage(ba, "2"));
		// The image lookup compares text, so "01" gives an empty name even though it reads as 1.
		assertEquals("", lowerreels._symbolimage(ba, "01"));
	}

	@Test
	public void linePayoutTreatsSevenAsWild() throws Exception {
		// Three sevens pay 25. One or two sevens stand in for the other symbol, so 7,5,5 pays as
		// three 5s (10) and 7,7,4 as three 4s (5). A seven with two different symbols pays 0, and
		// so do three 8s.
		assertEquals(25, lowerreels._linepayout(ba, (byte) 7, (byte) 7, (byte) 7));
		assertEquals(10, lowerreels._linepayout(ba, (byte) 7, (byte) 5, (byte) 5));
		assertEquals(10, lowerreels._linepayout(ba, (byte) 5, (byte) 7, (byte) 5));
		assertEquals(8, lowerreels._linepayout(ba, (byte) 6, (byte) 6, (byte) 7));
		assertEquals(5, lowerreels._linepayout(ba, (byte) 7, (byte) 7, (byte) 4));
		assertEquals(0, lowerreels._linepayout(ba, (byte) 7, (byte) 1, (byte) 2));
		assertEquals(0, lowerreels._linepayout(ba, (byte) 8, (byte) 8, (byte) 8));
	}

	@Test
	public void levelsAreTheBestNudgeLinesInOrder() throws Exception {
		// All wilds on the line: one nudge shows cherries, two a 1 Bar and three a grape; level C
		// is raised to level B.
		lowerreels._setreels(ba, 2, 2, 2);
		lowerreels._calculatelevels(ba);
		assertEquals(1, main._levela);
		assertEquals(3, main._levelb);
		assertEquals(3, main._levelc);
	}

	@Test
	public void holdWinFitsTheBuffer() throws Exception {
		main._noofholds = 2;
		main._winamount = 0;
		// With two holds, stop 2 on all reels pays 25. A buffer of 24 refuses it and leaves
		// _winamount alone, while 25 accepts it and sets both _winamount and payout.
		assertFalse(lowerreels._checkholdwin(ba, 2, 2, 2, 24.0, (byte) 1));
		assertEquals(0, main._winamount);
		assertTrue(lowerreels._checkholdwin(ba, 2, 2, 2, 25.0, (byte) 1));
		assertEquals(25, main._winamount);
		assertEquals(25, lowerreels.payout);
		// the line pays nothing, but one nudge on the left gives 3 Bars for 10: too much for 5
		assertFalse(lowerreels._checkholdwin(ba, 7, 6, 6, 5.0, (byte) 1));

		main._noofholds = 0;
		// With no holds, the win on stop 1 needs a buffer of 15.
		assertFalse(lowerreels._checkholdwin(ba, 1, 1, 1, 14.0, (byte) 1));
		assertTrue(lowerreels._checkholdwin(ba, 1, 1, 1, 15.0, (byte) 1));
		main._noofholds = 1;
		main._winamount = 9;
		// With one hold and a last argument of 0 the outcome is random. Only accepted draws are
		// checked, and each must replace the 9 in _winamount with 1.
		for (int i = 0; i < DRAWS; i++) {
			if (lowerreels._checkholdwin(ba, 1, 1, 1, 1.0, (byte) 0)) {
				assertEquals(1, main._winamount);
			}
		}

		// Three hold flags: two set gives 2, and the combo writes them left to right as 1s and 0s.
		assertEquals(2, lowerreels._countholds(ba, true, false, true));
		assertEquals("101", lowerreels._holdcombo(ba, true, false, true));
		// These agree with a bit test: 5 is binary 101, so it has the 4 bit but not the 2 bit, and
		// 0 has no bits.
		assertTrue(lowerreels._isflagset(ba, 5, 4));
		assertFalse(lowerreels._isflagset(ba, 5, 2));
		assertFalse(lowerreels._isflagset(ba, 0, 4));
	}

	@Test
	public void holdsAreCappedByTheLevelsTheBufferBeats() throws Exception {
		// With levels B at 5 and C at 8, a buffer of 5 allows only one hold, 6 allows up to two
		// and 11 up to three. Each hold past the first needs the buffer to exceed the matching
		// level.
		main._levelb = 5;
		main._levelc = 8;
		for (int i = 0; i < DRAWS; i++) {
			assertEquals(1, lowerreels._pickholds(ba, 5.0));
			byte holds = lowerreels._pickholds(ba, 6.0);
			assertTrue(holds >= 1 && holds <= 2);
			holds = lowerreels._pickholds(ba, 11.0);
			assertTrue(holds >= 1 && holds <= 3);
		}
		// With level C at 0, the test only bounds the holds to 1 to 3.
		main._levelc = 0;
		for (int i = 0; i < DRAWS; i++) {
			byte holds = lowerreels._pickholds(ba, 0.0);
			assertTrue(holds >= 1 && holds <= 3);
		}
	}

	@Test
	public void winIsPickedFromTheWildAndRefusedOverTheBuffer() throws Exception {
		lowerreels._setreels(ba, 2, 6, 6);
		// Reels on 2, 6, 6 with a buffer of 20 pay 10. The picked symbols 7, 5, 5 are the wild
		// plus two 5s, the same line as the 10 in the payout test, and the payout fields keep the
		// stops passed in.
		assertEquals(10, lowerreels._pickwin(ba, 20.0, (byte) 2, (byte) 6, (byte) 6));
		assertArrayEquals(new byte[] { 7, 5, 5, 2, 6, 6 }, new byte[] { lowerreels.pickSymbolA, lowerreels.pickSymbolB,
				lowerreels.pickSymbolC, lowerreels.pickPayoutA, lowerreels.pickPayoutB, lowerreels.pickPayoutC });
		for (int i = 0; i < DRAWS; i++) {
			// A buffer of 9 is below the 10 win, so it is always refused. At 10 the win may or may
			// not be drawn.
			assertEquals(0, lowerreels._pickwin(ba, 9.0, (byte) 2, (byte) 6, (byte) 6));
			byte win = lowerreels._pickwin(ba, 10.0, (byte) 2, (byte) 6, (byte) 6);
			assertTrue(win == 0 || win == 10);
		}
		lowerreels._setreels(ba, 1, 3, 4);
		// Reels on 1, 3, 4 give no win even from a buffer of 100.
		assertEquals(0, lowerreels._pickwin(ba, 100.0, (byte) 1, (byte) 3, (byte) 4));

		main._noofholds = 2;
		main._levela = 3;
		for (int i = 0; i < DRAWS; i++) {
			// With two holds and level A at 3, these combos must be refused on every draw.
			assertFalse(lowerreels._allowwin(ba, "3", (byte) 1, (byte) 1, (byte) 1));
			assertFalse(lowerreels._allowwin(ba, "4", (byte) 2, (byte) 8, (byte) 1));
		}
		// The combo is parsed as a number, so an empty one throws NumberFormatException.
		assertThrows(NumberFormatException.class, () -> lowerreels._allowwin(ba, "", (byte) 1, (byte) 1, (byte) 1));
	}

	@Test
	public void randomWinValuesFitTheBufferAndTheWilds() throws Exception {
		for (int i = 0; i < DRAWS; i++) {
			lowerreels._setreels(ba, 1, 1, 3);
			byte value = lowerreels._randomwinvalue(ba, 5.0);
			// Reels on 1, 1, 3 with a buffer of 5 give 4 or 5. With a buffer of 50, one wild must
			// give an even value from 8 to 14, and two wilds a multiple of 4 from 16 to 32.
			assertTrue(value >= 4 && value <= 5);
			lowerreels._setreels(ba, 2, 1, 3);
			value = lowerreels._randomwinvalue(ba, 50.0);
			assertTrue(value >= 8 && value <= 14 && value % 2 == 0);
			lowerreels._setreels(ba, 2, 2, 3);
			value = lowerreels._randomwinvalue(ba, 50.0);
			assertTrue(value >= 16 && value <= 32 && value % 4 == 0);
		}
		// three wilds: drawn apart, so that a draw that never ends fails the test
		lowerreels._setreels(ba, 2, 2, 2);
		FutureTask<Byte> draw = new FutureTask<>(() -> lowerreels._randomwinvalue(ba, 50.0));
		Thread thread = new Thread(draw);
		// A daemon thread, so a draw that never returns cannot keep the JVM running after the
		// timeout fails the test.
		thread.setDaemon(true);
		thread.start();
		// get throws TimeoutException after 10 seconds, which fails the test.
		byte value = draw.get(10, TimeUnit.SECONDS);
		assertTrue(value >= 16 && value <= 32 && value % 4 == 0);
	}

	@Test
	public void saveGameKeepsTheEighteenValuesWithFormattedPots() throws Exception {
		Locale locale = Locale.getDefault();
		// The German default locale uses a comma as the decimal point, so the "3.50" check shows
		// that pots are formatted without regard to locale. The finally block restores the locale
		// for the other tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			saveGame();
		} finally {
			Locale.setDefault(locale);
		}
		Properties state = savedState();
		assertEquals(18, state.size());
		assertEquals("6", state.getProperty("Reel3Target"));
		assertEquals("101", state.getProperty("HoldCombo"));
		assertEquals("3.50", state.getProperty("ReelsPot"));
		// TopPot keeps five decimals, so 1234.123456 rounds to 1234.12346.
		assertEquals("1234.12346", state.getProperty("TopPot"));
		assertEquals("1", state.getProperty("Held"));
	}

	@Test
	public void clearNotificationsKeepsTheSavedGame() throws Exception {
		// values in the state file from before the start, then a saved game
		Properties before = new Properties();
		before.setProperty("Notifications", "3");
		before.setProperty("Sound", "1");
		try (OutputStream out = new FileOutputStream(stateFile())) {
			before.store(out, null);
		}
		// The file is written before the save, so saving must merge with the keys already on disk.
		saveGame();
		lowerreels._clearnotifications(ba);
		Properties state = savedState();
		// Twenty keys: the eighteen saved plus Notifications and Sound. Clearing sets
		// Notifications to 0 and keeps the rest.
		assertEquals(20, state.size());
		assertEquals("0", state.getProperty("Notifications"));
		assertEquals("1", state.getProperty("Sound"));
		assertEquals("3.50", state.getProperty("ReelsPot"));
	}
}
