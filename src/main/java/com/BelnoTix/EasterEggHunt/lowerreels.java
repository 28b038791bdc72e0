/*
 * Decides wins, nudges and holds for a three-reel slot game, and saves its state. _setreels fills
 * the shared static reel fields from three stop numbers. _linepayout, _calculatelevels,
 * _checkholdwin, _pickwin and _randomwinvalue all read those fields, so _setreels must run first
 * for a given set of stops. _calculatelevels writes the best payouts reachable by nudging into
 * main's level fields. _checkholdwin, _allowwin and _pickholds then weigh those levels and a
 * caller-supplied buffer, partly through Common.Rnd, to grant a win or a number of holds. The
 * remaining helpers map positions to symbols and image names, build and count hold flags, load
 * sounds into main and write game values through statemanager.
 */
package com.BelnoTix.EasterEggHunt;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class lowerreels {

	private static lowerreels mostCurrent = new lowerreels();

	/**
	 * Field A holds each reel's symbol on the pay line. B, C and D hold the symbols one, two and
	 * three stops earlier on the strip, which _calculatelevels treats as one, two and three nudges
	 * away.
	 */
	public static int leftReelA = 0;
	public static int leftReelB = 0;
	public static int leftReelC = 0;
	public static int leftReelD = 0;
	public static int middleReelA = 0;
	public static int middleReelB = 0;
	public static int middleReelC = 0;
	public static int middleReelD = 0;
	public static int rightReelA = 0;
	public static int rightReelB = 0;
	public static int rightReelC = 0;
	public static int rightReelD = 0;
	/**
	 * Set by _checkholdwin to the payout of the current line, before any decision on whether it is
	 * granted.
	 */
	public static int payout = 0;

	/**
	 * Written only by _pickwin. The pickSymbol fields hold the line it built. The pickPayout
	 * fields hold the positions passed in for those reels, not payout amounts.
	 */
	public static byte pickSymbolA = 0;
	public static byte pickSymbolB = 0;
	public static byte pickSymbolC = 0;
	public static byte pickPayoutA = 0;
	public static byte pickPayoutB = 0;
	public static byte pickPayoutC = 0;

	public Common __c = null;
	public main _main = null;
	public statemanager _statemanager = null;
	public scale _scale = null;
	public advert _advert = null;
	public dealornodeal _dealornodeal = null;
	public notification _notification = null;
	public starter _starter = null;

	/**
	 * Every member used here is static, so asking for an instance always throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Returns true when the current line's payout is granted, and then stores it in
	 * main._winamount. With exactly two holds, the win needs both main._levela and the payout to
	 * be no more than buffer. Otherwise the payout alone is checked against buffer, plus extra
	 * gates on holds, buffer size and round.
	 */
	public static boolean _checkholdwin(BA ba, int leftStop, int middleStop, int rightStop, double buffer, byte round) throws Exception {
		boolean won = false;
		payout = 0;
		// The reel fields must be set before the line payout and the levels are read, or both
		// would use the previous spin.
		_setreels(ba, leftStop, middleStop, rightStop);
		payout = _linepayout(ba, (byte) leftReelA, (byte) middleReelA, (byte) rightReelA);
		_calculatelevels(ba);
		// With two holds, a line is refused if one nudge could already reach more than buffer. For
		// example, payout 3, levela 10 and buffer 8 give false.
		if (main._noofholds == 2) {
			if (!(main._levela > buffer) && !(payout > buffer)) {
				main._winamount = (byte) payout;
				won = true;
			}
		} else {
			// With no holds, a positive payout and a buffer under 15, the win is refused outright.
			// For example, holds 0, payout 2 and buffer 12 give false, while the same payout with
			// buffer 15 passes on.
			if ((main._noofholds != 0 || payout <= 0 || !(buffer < 15.0)) && !(payout > buffer)) {
				if (round == 0 && payout != 0) {
					// first round wins are only granted one time in ten
					if (Common.Rnd(1, 11) == 1) {
						main._winamount = (byte) payout;
						won = true;
					}
				} else {
					// A zero payout outside round 0 also lands here. The method then returns true
					// with main._winamount set to 0.
					main._winamount = (byte) payout;
					won = true;
				}
			}
		}
		return won;
	}

	/**
	 * Tests whether the two ints share any set bit. For example, flag 5 with index 4 gives true,
	 * while with index 2 it gives false.
	 */
	public static boolean _isflagset(BA ba, int flag, int index) throws Exception {
		return (flag & index) != 0;
	}

	/**
	 * All three reels share one 11-stop strip, and a reel given n shows stop n on the line. So B
	 * for stop n equals A for stop n-1, with stop 1 taking B from stop 11. A stop outside 1 to 11
	 * leaves that reel's fields unchanged.
	 */
	public static String _setreels(BA ba, int leftStop, int middleStop, int rightStop) throws Exception {
		// C and D also repeat A from two and three stops back, wrapping past 1. For example, stop
		// 1 has C=2 and D=4, which are the A values of stops 10 and 9. The middle and right
		// switches use the same table.
		switch (leftStop) {
		case 1:
			leftReelA = 1;
			leftReelB = 3;
			leftReelC = 2;
			leftReelD = 4;
			break;
		case 2:
			leftReelA = 7;
			leftReelB = 1;
			leftReelC = 3;
			leftReelD = 2;
			break;
		case 3:
			leftReelA = 2;
			leftReelB = 7;
			leftReelC = 1;
			leftReelD = 3;
			break;
		case 4:
			leftReelA = 6;
			leftReelB = 2;
			leftReelC = 7;
			leftReelD = 1;
			break;
		case 5:
			leftReelA = 1;
			leftReelB = 6;
			leftReelC = 2;
			leftReelD = 7;
			break;
		case 6:
			leftReelA = 5;
			leftReelB = 1;
			leftReelC = 6;
			leftReelD = 2;
			break;
		case 7:
			leftReelA = 3;
			leftReelB = 5;
			leftReelC = 1;
			leftReelD = 6;
			break;
		case 8:
			leftReelA = 1;
			leftReelB = 3;
			leftReelC = 5;
			leftReelD = 1;
			break;
		case 9:
			leftReelA = 4;
			leftReelB = 1;
			leftReelC = 3;
			leftReelD = 5;
			break;
		case 10:
			leftReelA = 2;
			leftReelB = 4;
			leftReelC = 1;
			leftReelD = 3;
			break;
		case 11:
			leftReelA = 3;
			leftReelB = 2;
			leftReelC = 4;
			leftReelD = 1;
			break;
		default:
			break;
		}
		switch (middleStop) {
		case 1:
			middleReelA = 1;
			middleReelB = 3;
			middleReelC = 2;
			middleReelD = 4;
			break;
		case 2:
			middleReelA = 7;
			middleReelB = 1;
			middleReelC = 3;
			middleReelD = 2;
			break;
		case 3:
			middleReelA = 2;
			middleReelB = 7;
			middleReelC = 1;
			middleReelD = 3;
			break;
		case 4:
			middleReelA = 6;
			middleReelB = 2;
			middleReelC = 7;
			middleReelD = 1;
			break;
		case 5:
			middleReelA = 1;
			middleReelB = 6;
			middleReelC = 2;
			middleReelD = 7;
			break;
		case 6:
			middleReelA = 5;
			middleReelB = 1;
			middleReelC = 6;
			middleReelD = 2;
			break;
		case 7:
			middleReelA = 3;
			middleReelB = 5;
			middleReelC = 1;
			middleReelD = 6;
			break;
		case 8:
			middleReelA = 1;
			middleReelB = 3;
			middleReelC = 5;
			middleReelD = 1;
			break;
		case 9:
			middleReelA = 4;
			middleReelB = 1;
			middleReelC = 3;
			middleReelD = 5;
			break;
		case 10:
			middleReelA = 2;
			middleReelB = 4;
			middleReelC = 1;
			middleReelD = 3;
			break;
		case 11:
			middleReelA = 3;
			middleReelB = 2;
			middleReelC = 4;
			middleReelD = 1;
			break;
		default:
			break;
		}
		switch (rightStop) {
		case 1:
			rightReelA = 1;
			rightReelB = 3;
			rightReelC = 2;
			rightReelD = 4;
			break;
		case 2:
			rightReelA = 7;
			rightReelB = 1;
			rightReelC = 3;
			rightReelD = 2;
			break;
		case 3:
			rightReelA = 2;
			rightReelB = 7;
			rightReelC = 1;
			rightReelD = 3;
			break;
		case 4:
			rightReelA = 6;
			rightReelB = 2;
			rightReelC = 7;
			rightReelD = 1;
			break;
		case 5:
			rightReelA = 1;
			rightReelB = 6;
			rightReelC = 2;
			rightReelD = 7;
			break;
		case 6:
			rightReelA = 5;
			rightReelB = 1;
			rightReelC = 6;
			rightReelD = 2;
			break;
		case 7:
			rightReelA = 3;
			rightReelB = 5;
			rightReelC = 1;
			rightReelD = 6;
			break;
		case 8:
			rightReelA = 1;
			rightReelB = 3;
			rightReelC = 5;
			rightReelD = 1;
			break;
		case 9:
			rightReelA = 4;
			rightReelB = 1;
			rightReelC = 3;
			rightReelD = 5;
			break;
		case 10:
			rightReelA = 2;
			rightReelB = 4;
			rightReelC = 1;
			rightReelD = 3;
			break;
		case 11:
			rightReelA = 3;
			rightReelB = 2;
			rightReelC = 4;
			rightReelD = 1;
			break;
		default:
			break;
		}
		return "";
	}

	/**
	 * Returns true when a win of the size given as text may be allowed, based on main._noofholds
	 * and random draws. requiredWinFull is parsed with Double.parseDouble, so non-numeric text
	 * throws NumberFormatException.
	 */
	public static boolean _allowwin(BA ba, String requiredWinFull, byte firstReel, byte secondReel, byte thirdReel) throws Exception {
		boolean allowed = false;
		if (main._noofholds == 2) {
			// With two holds, a win no larger than main._levela is always refused.
			if (Double.parseDouble(requiredWinFull) > main._levela) {
				if (Double.parseDouble(requiredWinFull) < 5.0) {
					// Counts how many of the three given reel values are 2, 3, 7 or 8. A small win
					// is refused when two or more of them are.
					byte count = 0;
					if (firstReel == 2 || firstReel == 3 || firstReel == 7 || firstReel == 8) {
						count = 1;
					}
					if (secondReel == 2 || secondReel == 3 || secondReel == 7 || secondReel == 8) {
						count = (byte) (count + 1);
					}
					if (thirdReel == 2 || thirdReel == 3 || thirdReel == 7 || thirdReel == 8) {
						count = (byte) (count + 1);
					}
					if (count <= 1) {
						// Rnd(1, 8) yields 1 to 7, so a value of 1, 2 or 3 allows the win 3 times
						// in 7.
						byte roll = (byte) Common.Rnd(1, 8);
						if (roll == 1 || roll == 2 || roll == 3) {
							allowed = true;
						}
					}
				} else {
					byte roll = (byte) Common.Rnd(1, 8);
					if (roll == 1 || roll == 2 || roll == 3) {
						allowed = true;
					}
				}
			}
		} else if (main._noofholds == 1) {
			// Rnd(1, 3) yields 1 or 2, so one hold allows the win half of the time.
			if (Common.Rnd(1, 3) == 1) {
				allowed = true;
			}
		} else {
			byte roll = (byte) Common.Rnd(1, 8);
			if (roll == 1 || roll == 2 || roll == 3) {
				allowed = true;
			}
		}
		return allowed;
	}

	/**
	 * Encodes the three hold flags as a three-character string in reel order. For example, true,
	 * false, true gives "101".
	 */
	public static String _holdcombo(BA ba, boolean holdOne, boolean holdTwo, boolean holdThree) throws Exception {
		String combo = "";
		if (holdOne == Common.True) {
			combo = combo + "1";
		} else {
			combo = combo + "0";
		}
		if (holdTwo == Common.True) {
			combo = combo + "1";
		} else {
			combo = combo + "0";
		}
		if (holdThree == Common.True) {
			combo = combo + "1";
		} else {
			combo = combo + "0";
		}
		return combo;
	}

	/**
	 * Chooses how many reels to hold, from 1 to 3. The limit comes from comparing buffer with
	 * main._levelb and main._levelc, so _calculatelevels must have run for the current reels.
	 */
	public static byte _pickholds(BA ba, double buffer) throws Exception {
		byte result;
		if (main._levelc == 0) {
			// When no nudge reaches any payout, the limit is skipped and 1, 2 or 3 are equally
			// likely.
			result = (byte) Common.Rnd(1, 4);
		} else {
			// The limit is 1, becomes 2 when buffer exceeds levelb, and becomes 3 when it exceeds
			// levelc. Because levelc is never below levelb, buffer 8 with levelb 5 and levelc 12
			// gives a limit of 2.
			int maxHolds = buffer > main._levelb ? 2 : 1;
			if (buffer > main._levelc) {
				maxHolds = 3;
			}
			// Starting above any possible draw forces at least one draw. The loop always ends,
			// because a draw of 1 never exceeds the limit.
			result = 4;
			// keep drawing until the result no longer exceeds the allowed level
			while (maxHolds < result) {
				if (buffer > 10.0) {
					result = (byte) Common.Rnd(1, 4);
				} else {
					// Rnd(1, 6) yields 1 to 5, so a small buffer draws 1 and 2 twice as often as
					// 3. With a limit of 2, draws of 3 are redrawn, leaving 1 and 2 equally
					// likely.
					switch (Common.Rnd(1, 6)) {
					case 1:
						result = 1;
						break;
					case 2:
						result = 1;
						break;
					case 3:
						result = 2;
						break;
					case 4:
						result = 2;
						break;
					default:
						result = 3;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Counts the true flags, giving 0 to 3.
	 */
	public static byte _countholds(BA ba, boolean holdOne, boolean holdTwo, boolean holdThree) throws Exception {
		byte result = 0;
		if (holdOne == Common.True) {
			result = 1;
		}
		if (holdTwo == Common.True) {
			result = (byte) (result + 1);
		}
		if (holdThree == Common.True) {
			result = (byte) (result + 1);
		}
		return result;
	}

	/**
	 * Returns every static reel, payout and pick field to 0.
	 */
	public static String _process_globals() throws Exception {
		leftReelA = 0;
		leftReelB = 0;
		leftReelC = 0;
		leftReelD = 0;
		middleReelA = 0;
		middleReelB = 0;
		middleReelC = 0;
		middleReelD = 0;
		rightReelA = 0;
		rightReelB = 0;
		rightReelC = 0;
		rightReelD = 0;
		payout = 0;
		pickSymbolA = 0;
		pickSymbolB = 0;
		pickSymbolC = 0;
		pickPayoutA = 0;
		pickPayoutB = 0;
		pickPayoutC = 0;
		return "";
	}

	public static byte _symbolforposition(BA ba, byte position) throws Exception {
		byte result = 4;
		// switchObjectToInt gives the index of position in the list, so position p maps to case
		// p+2 and any value outside -2 to 14 maps to -1. Positions -2 to 0 give the same symbols
		// as 9 to 11, and 12 to 14 the same as 1 to 3. A caller can therefore read a few positions
		// on either side of 1 to 11.
		switch (BA.switchObjectToInt(position, (byte) -2, (byte) -1, (byte) 0, (byte) 1, (byte) 2, (byte) 3, (byte) 4,
				(byte) 5, (byte) 6, (byte) 7, (byte) 8, (byte) 9, (byte) 10, (byte) 11, (byte) 12, (byte) 13, (byte) 14)) {
		// Positions -2 and 9 keep the starting value 4.
		case 0:
		case 11:
			break;
		case 1:
			result = 2;
			break;
		case 2:
			result = 3;
			break;
		case 3:
			result = 1;
			break;
		case 4:
			result = 6;
			break;
		case 5:
			result = 2;
			break;
		case 6:
			result = 8;
			break;
		case 7:
			result = 1;
			break;
		case 8:
			result = 5;
			break;
		case 9:
			result = 3;
			break;
		case 10:
			result = 1;
			break;
		case 12:
			result = 2;
			break;
		case 13:
			result = 3;
			break;
		case 14:
			result = 1;
			break;
		case 15:
			result = 6;
			break;
		case 16:
			result = 2;
			break;
		default:
			// Any position outside -2 to 14 gives 0.
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Steps back one position. For example, 5 gives 4 and 1 gives 11, while 0 gives -1 because
	 * only the value 0 is replaced.
	 */
	public static byte _previousposition(BA ba, byte position) throws Exception {
		byte previous = (byte) (position - 1);
		// positions wrap around from 1 back to 11
		return previous == 0 ? (byte) 11 : previous;
	}

	public static String _clearnotifications(BA ba) throws Exception {
		// The value is put before _savestate runs so that the save includes it.
		statemanager._putvalue(ba, "Notifications", "0");
		statemanager._savestate(ba);
		return "";
	}

	public static String _initresources(BA ba) throws Exception {
		// Uses ba.processBA when it is set and ba itself otherwise, giving each object an event
		// name and the number 100, 5 or 100.
		main._count.Initialize(ba.processBA == null ? ba : ba.processBA, "count", 100L);
		main._newspin.Initialize(ba.processBA == null ? ba : ba.processBA, "NewSpin", 5L);
		main._gambleflash.Initialize(ba.processBA == null ? ba : ba.processBA, "GambleFlash", 100L);
		// The pool must be initialized before the loads below. Each Load result is stored in main
		// for later playback.
		main._soundpool.Initialize(10);
		main._soundgun1 = main._soundpool.Load(File.getDirAssets(), "gun 1.mp3");
		main._soundgun2 = main._soundpool.Load(File.getDirAssets(), "gun 2.mp3");
		main._soundboing = main._soundpool.Load(File.getDirAssets(), "boing.mp3");
		main._soundwhoosh = main._soundpool.Load(File.getDirAssets(), "whoosh.mp3");
		main._soundkerching = main._soundpool.Load(File.getDirAssets(), "kerching.mp3");
		main._soundhitit = main._soundpool.Load(File.getDirAssets(), "hit it.mp3");
		main._soundlose = main._soundpool.Load(File.getDirAssets(), "Lose.mp3");
		main._soundbuttonclick = main._soundpool.Load(File.getDirAssets(), "Button Click.mp3");
		main._soundcoininsert = main._soundpool.Load(File.getDirAssets(), "Coin Insert.mp3");
		main._soundshuffle = main._soundpool.Load(File.getDirAssets(), "shuffle.mp3");
		main._soundshufflespin = main._soundpool.Load(File.getDirAssets(), "Shuffle Spin.mp3");
		main._soundcrunch = main._soundpool.Load(File.getDirAssets(), "Crunch.mp3");
		main._soundboardstart = main._soundpool.Load(File.getDirAssets(), "board start.mp3");
		main._soundeggcrack = main._soundpool.Load(File.getDirAssets(), "Egg Crack.mp3");
		main._soundohyes = main._soundpool.Load(File.getDirAssets(), "oh yes.mp3");
		main._soundohyes2 = main._soundpool.Load(File.getDirAssets(), "Oh yes 2.mp3");
		main._soundcheer = main._soundpool.Load(File.getDirAssets(), "cheer.mp3");
		main._soundohno = main._soundpool.Load(File.getDirAssets(), "oh no.mp3");
		main._soundscream = main._soundpool.Load(File.getDirAssets(), "Scream.mp3");
		main._soundbuzzer = main._soundpool.Load(File.getDirAssets(), "buzzer.mp3");
		return "";
	}

	public static String _symbolimage(BA ba, String position) throws Exception {
		String image;
		// Maps the position text to a case index of p+2, covering "-2" to "11". Images at "-2" to
		// "0" repeat those at "9" to "11". Text that matches no entry exactly, such as "01" or
		// "12", gives an empty string.
		switch (BA.switchObjectToInt(position, "-2", "-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11")) {
		case 0:
			image = "2 Bar.png";
			break;
		case 1:
			image = "Grape.png";
			break;
		case 2:
			image = "1 Bar.png";
			break;
		case 3:
			image = "Cherry.png";
			break;
		case 4:
			image = "wild.png";
			break;
		case 5:
			image = "Grape.png";
			break;
		case 6:
			image = "frankenegg.png";
			break;
		case 7:
			image = "Cherry.png";
			break;
		case 8:
			image = "3 Bar.png";
			break;
		case 9:
			image = "1 Bar.png";
			break;
		case 10:
			image = "Cherry.png";
			break;
		case 11:
			image = "2 Bar.png";
			break;
		case 12:
			image = "Grape.png";
			break;
		case 13:
			image = "1 Bar.png";
			break;
		default:
			image = "";
			break;
		}
		return image;
	}

	// Stores in main the best line payouts reachable with one, two and three nudges.
	public static String _calculatelevels(BA ba) throws Exception {
		// Each line here uses offsets on the three reels that add up to 3, such as D+A+A (3+0+0),
		// C+B+A (2+1+0) or B+B+B (1+1+1).
		byte best = _linepayout(ba, (byte) leftReelD, (byte) middleReelA, (byte) rightReelA);
		if (best <= 0) {
			best = 0;
		}
		byte candidate = _linepayout(ba, (byte) leftReelC, (byte) middleReelB, (byte) rightReelA);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelC, (byte) middleReelA, (byte) rightReelB);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelB, (byte) middleReelB, (byte) rightReelB);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelB, (byte) middleReelC, (byte) rightReelA);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelB, (byte) middleReelA, (byte) rightReelC);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelA, (byte) middleReelD, (byte) rightReelA);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelA, (byte) middleReelC, (byte) rightReelB);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelA, (byte) middleReelB, (byte) rightReelC);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelA, (byte) middleReelA, (byte) rightReelD);
		if (candidate > best) {
			best = candidate;
		}
		main._levelc = best;

		// The offsets here add up to 2, as in C+A+A or B+B+A.
		best = _linepayout(ba, (byte) leftReelC, (byte) middleReelA, (byte) rightReelA);
		if (best <= 0) {
			best = 0;
		}
		candidate = _linepayout(ba, (byte) leftReelB, (byte) middleReelB, (byte) rightReelA);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelA, (byte) middleReelC, (byte) rightReelA);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelB, (byte) middleReelA, (byte) rightReelB);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelA, (byte) middleReelB, (byte) rightReelB);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelA, (byte) middleReelA, (byte) rightReelC);
		if (candidate > best) {
			best = candidate;
		}
		main._levelb = best;

		// The offsets here add up to 1: a single B on one reel.
		best = 0;
		candidate = _linepayout(ba, (byte) leftReelB, (byte) middleReelA, (byte) rightReelA);
		if (candidate > 0) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelA, (byte) middleReelB, (byte) rightReelA);
		if (candidate > best) {
			best = candidate;
		}
		candidate = _linepayout(ba, (byte) leftReelA, (byte) middleReelA, (byte) rightReelB);
		if (candidate > best) {
			best = candidate;
		}
		main._levela = best;

		// Raises levelc and levelb so that each level is the best payout within up to that many
		// nudges. For example, levela 10, levelb 3 and levelc 0 become 10, 10 and 10.
		if (main._levela > main._levelc) {
			main._levelc = main._levela;
		}
		if (main._levelb > main._levelc) {
			main._levelc = main._levelb;
		}
		if (main._levela > main._levelb) {
			main._levelb = main._levela;
		}
		return "";
	}

	// Symbol 7 substitutes for any other symbol on the line.
	public static byte _linepayout(BA ba, byte first, byte second, byte third) throws Exception {
		byte symbol;
		// For example, (7,4,4) scores symbol 4 and pays 5, and (7,7,1) scores symbol 1 and pays 1.
		// (7,7,7) takes the first branch and pays 25, while (1,2,3) pays 0.
		if (first == second && second == third) {
			symbol = first;
		} else if (first == 7 && second == 7) {
			symbol = third;
		} else if (first == 7 && third == 7) {
			symbol = second;
		} else if (second == 7 && third == 7) {
			symbol = first;
		} else if (first == 7 && second == third) {
			symbol = second;
		} else if (second == 7 && first == third) {
			symbol = first;
		} else if (third == 7 && first == second) {
			symbol = first;
		} else {
			return 0;
		}
		// Symbols outside 1 to 7, such as 8, pay 0 even when all three match.
		switch (symbol) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 5;
		case 5:
			return 10;
		case 6:
			return 8;
		case 7:
			return 25;
		default:
			return 0;
		}
	}

	/**
	 * Builds a winning line from the pay-line symbols and returns its payout, or 0. A wild reel is
	 * paired with the other reel whose symbol number is larger. Without a wild, any two equal
	 * symbols are tripled.
	 */
	public static byte _pickwin(BA ba, double buffer, byte leftPosition, byte middlePosition, byte rightPosition) throws Exception {
		byte result;
		// For example, A symbols 7, 3 and 5 give the line (7,5,5), because 5 is larger than 3.
		// That line pays 10.
		if (leftReelA == 7) {
			if (rightReelA > middleReelA) {
				pickSymbolA = (byte) leftReelA;
				pickSymbolB = (byte) rightReelA;
				pickSymbolC = (byte) rightReelA;
				pickPayoutA = leftPosition;
				pickPayoutB = rightPosition;
				pickPayoutC = rightPosition;
			} else {
				pickSymbolA = (byte) leftReelA;
				pickSymbolB = (byte) middleReelA;
				pickSymbolC = (byte) middleReelA;
				pickPayoutA = leftPosition;
				pickPayoutB = middlePosition;
				pickPayoutC = middlePosition;
			}
			result = -1;
		} else if (middleReelA == 7) {
			if (rightReelA > leftReelA) {
				pickSymbolA = (byte) rightReelA;
				pickSymbolB = (byte) middleReelA;
				pickSymbolC = (byte) rightReelA;
				pickPayoutA = rightPosition;
				pickPayoutB = middlePosition;
				pickPayoutC = rightPosition;
			} else {
				pickSymbolA = (byte) leftReelA;
				pickSymbolB = (byte) middleReelA;
				pickSymbolC = (byte) leftReelA;
				pickPayoutA = leftPosition;
				pickPayoutB = middlePosition;
				pickPayoutC = leftPosition;
			}
			result = -1;
		} else if (rightReelA == 7) {
			if (middleReelA > leftReelA) {
				pickSymbolA = (byte) middleReelA;
				pickSymbolB = (byte) middleReelA;
				pickSymbolC = (byte) rightReelA;
				pickPayoutA = middlePosition;
				pickPayoutB = middlePosition;
				pickPayoutC = rightPosition;
			} else {
				pickSymbolA = (byte) leftReelA;
				pickSymbolB = (byte) leftReelA;
				pickSymbolC = (byte) rightReelA;
				pickPayoutA = leftPosition;
				pickPayoutB = leftPosition;
				pickPayoutC = rightPosition;
			}
			result = -1;
		} else if (leftReelA == middleReelA) {
			pickSymbolA = (byte) leftReelA;
			pickSymbolB = (byte) leftReelA;
			pickSymbolC = (byte) leftReelA;
			pickPayoutA = leftPosition;
			pickPayoutB = leftPosition;
			pickPayoutC = leftPosition;
			result = -1;
		} else if (leftReelA == rightReelA) {
			pickSymbolA = (byte) leftReelA;
			pickSymbolB = (byte) leftReelA;
			pickSymbolC = (byte) leftReelA;
			pickPayoutA = leftPosition;
			pickPayoutB = leftPosition;
			pickPayoutC = leftPosition;
			result = -1;
		} else if (middleReelA == rightReelA) {
			pickSymbolA = (byte) middleReelA;
			pickSymbolB = (byte) middleReelA;
			pickSymbolC = (byte) middleReelA;
			pickPayoutA = middlePosition;
			pickPayoutB = middlePosition;
			pickPayoutC = middlePosition;
			result = -1;
		} else {
			result = 0;
		}
		// -1 marks that a winning line was picked and its payout still has to be worked out
		if (result == -1) {
			// Payout comes from the built line, with 7 acting as a wild.
			result = _linepayout(ba, pickSymbolA, pickSymbolB, pickSymbolC);
		}
		// A payout above buffer is dropped. Under buffer 10, a payout of 1 or 2 is kept half of
		// the time and larger ones a third of the time. From buffer 10 to under 20 it is kept half
		// of the time, and at 20 or more it is always kept. For example, payout 10 with buffer 12
		// survives half of the time.
		if (result != 0) {
			if (result > buffer) {
				result = 0;
			} else if (buffer < 10.0) {
				if (result <= 2) {
					if (Common.Rnd(1, 3) != 1) {
						result = 0;
					}
				} else if (Common.Rnd(1, 4) != 1) {
					result = 0;
				}
			} else if (buffer < 20.0 && Common.Rnd(1, 3) != 1) {
				result = 0;
			}
		}
		return result;
	}

	public static byte _randomwinvalue(BA ba, double buffer) throws Exception {
		byte wilds = 0;
		// Counts the wilds among the three pay-line symbols.
		if (leftReelA == 7) {
			wilds = 1;
		}
		if (middleReelA == 7) {
			wilds = (byte) (wilds + 1);
		}
		if (rightReelA == 7) {
			wilds = (byte) (wilds + 1);
		}
		// Starting at 100 forces a draw. For example, one wild with buffer 10 draws 8, 10, 12 or
		// 14, and 12 and 14 are redrawn, so the result is 8 or 10.
		byte result = 100;
		// This redraws until the value fits the buffer, so the buffer must be at least 4, 8 or 16
		// for zero, one or more wilds. No wild gives 4 to 7, one wild even values 8 to 14, and two
		// or three wilds 16 to 32 in steps of 4.
		while (!(result <= buffer)) {
			if (wilds == 0) {
				result = (byte) (Common.Rnd(1, 5) + 3);
			} else if (wilds == 1) {
				result = (byte) ((Common.Rnd(1, 5) + 3) * 2);
			} else {
				result = (byte) (Common.Rnd(1, 6) * 4 + 12);
			}
		}
		return result;
	}

	/**
	 * Stores each value under its own key and then saves the whole state. Only the four pot values
	 * are reformatted. The others are stored as passed.
	 */
	public static String _savegame(BA ba, String reel1Current, String reel1Target, String reel2Current, String reel2Target,
			String reel3Current, String reel3Target, String credits, String bank, String holds, String holdCombo,
			String reelsPot, String topPot, String jpPot, String percentage, String perPlay, String coins, String held,
			String rainyDay) throws Exception {
		statemanager._putvalue(ba, "Reel1Current", reel1Current);
		statemanager._putvalue(ba, "Reel1Target", reel1Target);
		statemanager._putvalue(ba, "Reel2Current", reel2Current);
		statemanager._putvalue(ba, "Reel2Target", reel2Target);
		statemanager._putvalue(ba, "Reel3Current", reel3Current);
		statemanager._putvalue(ba, "Reel3Target", reel3Target);
		statemanager._putvalue(ba, "Credits", credits);
		statemanager._putvalue(ba, "Bank", bank);
		statemanager._putvalue(ba, "NoOfHolds", holds);
		statemanager._putvalue(ba, "HoldCombo", holdCombo);
		// NumberFormat2 with 1, 5, 2 and false keeps two to five decimals and no grouping, so
		// "3.5" becomes "3.50" and 1234.5 becomes "1234.50". Non-numeric text throws here, after
		// the earlier keys are put but before _savestate runs.
		statemanager._putvalue(ba, "ReelsPot", Common.NumberFormat2(Double.parseDouble(reelsPot), 1, 5, 2, false));
		statemanager._putvalue(ba, "TopPot", Common.NumberFormat2(Double.parseDouble(topPot), 1, 5, 2, false));
		statemanager._putvalue(ba, "JPPot", Common.NumberFormat2(Double.parseDouble(jpPot), 1, 5, 2, false));
		statemanager._putvalue(ba, "RainyDay", Common.NumberFormat2(Double.parseDouble(rainyDay), 1, 5, 2, false));
		statemanager._putvalue(ba, "Percentage", percentage);
		statemanager._putvalue(ba, "PerPlay", perPlay);
		statemanager._putvalue(ba, "Coins", coins);
		statemanager._putvalue(ba, "Held", held);
		// The save runs last, so it includes every value put above.
		statemanager._savestate(ba);
		return "";
	}
}
