// Stand-in for the B4A runtime's Timer: it keeps what it is initialized with; nothing in the
// project enables a timer, so it raises no tick. Not B4A's own code.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {

	public BA ba;
	public String eventName;
	public long interval;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName;
		this.interval = interval;
	}
}
