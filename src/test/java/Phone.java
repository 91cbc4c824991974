import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** The phone as a user holds it: the host without a window, running one MIDlet; its screens, fields and commands. */
final class Phone {
	static GameServer server;

	/** Starts the stand-in on a free port, points the copies at it through the setting, and starts the MIDlet. */
	static void start(String midlet) throws Exception {
		server = new GameServer(0, "boss");
		new Thread(server).start();
		System.setProperty(lib.Connector.SERVER, "127.0.0.1:" + server.port());
		org.microemu.app.Headless.main(new String[] {"--impl", "org.microemu.cldc.file.FileSystem", midlet});
		until(() -> screen() != null);
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable screen() {
		return access().getCurrent();
	}

	interface Check {
		boolean ok() throws Exception;
	}

	static void until(Check check) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out on screen " + describe());
			}
			Thread.sleep(20);
		}
	}

	static String describe() {
		Displayable d = screen();
		String s = d == null ? "none" : d.getClass().getSimpleName() + " '" + d.getTitle() + "'";
		if (d instanceof Alert) {
			s += ": " + ((Alert) d).getString();
		}
		if (d instanceof Form) {
			for (int i = 0; i < ((Form) d).size(); i++) {
				s += " [" + ((Form) d).get(i).getLabel() + "]";
			}
			s += " " + text();
		}
		return s;
	}

	static TextField field(String label) {
		Displayable d = screen();
		if (d instanceof Form) {
			Form f = (Form) d;
			for (int i = 0; i < f.size(); i++) {
				if (f.get(i) instanceof TextField && label.equals(f.get(i).getLabel())) {
					return (TextField) f.get(i);
				}
			}
		}
		return null;
	}

	static TextField awaitField(String label) throws Exception {
		until(() -> field(label) != null);
		return field(label);
	}

	static void type(String label, String text) throws Exception {
		awaitField(label).setString(text);
	}

	/** The lines shown on the current form. */
	static String text() {
		String s = "";
		if (screen() instanceof Form) {
			Form f = (Form) screen();
			for (int i = 0; i < f.size(); i++) {
				if (f.get(i) instanceof StringItem) {
					s += ((StringItem) f.get(i)).getText();
				}
			}
		}
		return s;
	}

	static Command command(Displayable d, String label, int priority) throws Exception {
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (Vector<?>) commands.invoke(d)) {
			Command command = (Command) c;
			if (command.getLabel().equals(label) && (priority < 0 || command.getPriority() == priority)) {
				return command;
			}
		}
		return null;
	}

	static void press(String label) throws Exception {
		press(label, -1);
	}

	/** Waits for the command on the current screen, then presses it. */
	static void press(String label, int priority) throws Exception {
		until(() -> screen() != null && command(screen(), label, priority) != null);
		Displayable d = screen();
		access().commandAction(command(d, label, priority), d);
	}

	/** Waits for an alert that says the text, and dismisses it. */
	static void dismiss(String text) throws Exception {
		until(() -> screen() instanceof Alert && ((Alert) screen()).getString().contains(text));
		access().commandAction(Alert.DISMISS_COMMAND, screen());
	}

	/** Walks the copy in front back to its login form and closes it, so that the next test finds the list. */
	static void leave() throws Exception {
		for (int tries = 0; tries < 20 && !(screen() instanceof List); tries++) {
			Thread.sleep(300);
			Displayable d = screen();
			if (d instanceof Alert) {
				access().commandAction(Alert.DISMISS_COMMAND, d);
			}
			for (String label : new String[] {"Close", "Đăng Xuất", "Back"}) {
				if (command(d, label, -1) != null) {
					access().commandAction(command(d, label, -1), d);
					break;
				}
			}
		}
	}

	/** Chooses copy i in the shell's list. */
	static void open(int i) throws Exception {
		until(() -> screen() instanceof List && ((List) screen()).size() == 7);
		List list = (List) screen();
		list.setSelectedIndex(i, true);
		access().commandAction(List.SELECT_COMMAND, list);
		until(() -> screen() != list);
	}

	/** A class of the running MIDlet, as the host loaded it. */
	static Class<?> midletClass(String name) throws Exception {
		return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass(name);
	}
}
