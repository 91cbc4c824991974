package lib;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

/** A copy's own display: keeps the copy's current screen and shows it while the copy is in front. */
public class Display {
	/** The shell. */
	public static Shell mc;

	final MIDlet midlet;
	Displayable current;
	/** A notice that came while the copy was behind, shown when it comes back. */
	Alert alert;

	Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet midlet) {
		if (midlet.display == null) {
			midlet.display = new Display(midlet);
		}
		return midlet.display;
	}

	public void setCurrent(Displayable displayable) {
		if (displayable instanceof Alert) {
			alert = (Alert) displayable;
		} else {
			current = displayable;
		}
		if (mc.front == midlet.copy) {
			show();
		}
	}

	/** Shows the copy's screen, and over it the notice that waits, if any. */
	final void show() {
		mc.screen.setCurrent(current);
		if (alert != null) {
			mc.screen.setCurrent(alert);
			alert = null;
		}
	}
}
