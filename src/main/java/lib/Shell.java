package lib;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The shell's one MIDlet: lists the seven copies of the bot, starts them, switches between them
 * and resets a copy that closes, so that several accounts can be online from one phone at once.
 */
public class Shell extends javax.microedition.midlet.MIDlet implements CommandListener {
	/** The command on every copy's forms that returns to the list while the copy runs on. */
	public static final Command LIST = new Command("Copies", Command.SCREEN, 9);

	static final String LETTERS = "abcdefg";

	final List list = new List("Copies", List.IMPLICIT);
	final Command exit = new Command("Exit", Command.EXIT, 0);
	final MIDlet[] copies = new MIDlet[LETTERS.length()];
	javax.microedition.lcdui.Display screen;
	/** The copy in front, or -1 while the list is shown. */
	int front = -1;

	public Shell() {
		Display.mc = this;
		for (int i = 0; i < LETTERS.length(); i++) {
			list.append("Copy " + LETTERS.charAt(i), null);
		}
		list.addCommand(exit);
		list.setCommandListener(this);
	}

	protected void startApp() {
		screen = javax.microedition.lcdui.Display.getDisplay(this);
		if (front < 0) {
			showList();
		} else {
			copies[front].display.show();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		for (int i = 0; i < copies.length; i++) {
			if (copies[i] != null) {
				copies[i].destroyApp(unconditional);
			}
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exit) {
			destroyApp(true);
			notifyDestroyed();
		} else if (c == List.SELECT_COMMAND) {
			open(list.getSelectedIndex());
		}
	}

	/** Starts copy i, or brings it back to the front when it runs already. */
	final void open(int i) {
		front = i;
		if (copies[i] == null) {
			copies[i] = create(i);
		} else {
			copies[i].display.show();
		}
		copies[i].startApp();
	}

	/** Shows the list; the copy that was in front runs on. */
	final void showList() {
		if (front >= 0 && copies[front] != null) {
			copies[front].pauseApp();
		}
		front = -1;
		screen.setCurrent(list);
	}

	/** A copy's notifyDestroyed: back to the list, and the copy's static state set up anew. */
	final void close(int i) {
		copies[i] = null;
		showList();
		stack(i).reset();
	}

	/** Shows an error over the current screen. */
	public void showError(Throwable e, String message) {
		Alert alert = new Alert("Error", message + "\n" + e, null, AlertType.ERROR);
		alert.setTimeout(Alert.FOREVER);
		javax.microedition.lcdui.Display.getDisplay(this).setCurrent(alert);
	}

	static MIDlet create(int i) {
		switch (i) {
			case 0: return new main.GameMidlet();
			case 1: return new b.main.GameMidlet();
			case 2: return new c.main.GameMidlet();
			case 3: return new d.main.GameMidlet();
			case 4: return new e.main.GameMidlet();
			case 5: return new f.main.GameMidlet();
			default: return new g.main.GameMidlet();
		}
	}

	static Stack stack(int i) {
		switch (i) {
			case 0: return new unnamed.Static();
			case 1: return new net.Static();
			case 2: return new game2.Static();
			case 3: return new app.net.Static();
			case 4: return new chat.net.Static();
			case 5: return new app.net2.Static();
			default: return new g.Static();
		}
	}
}
