package lib;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;

/** A copy's form: MIDP's Form with the shell's command that returns to the list of copies. */
public class Form extends javax.microedition.lcdui.Form implements CommandListener {
	private CommandListener listener;
	/** The first item, left in place by deleteAll until the next append says whether it stays. */
	private Item kept;

	public Form(String title) {
		super(title);
		addCommand(Shell.LIST);
		super.setCommandListener(this);
	}

	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}

	public void commandAction(Command c, Displayable d) {
		if (c == Shell.LIST) {
			Display.mc.showList();
		} else if (listener != null) {
			listener.commandAction(c, d);
		}
	}

	// The host's deleteAll takes its input method from a focused text field for good, even when the
	// same field is appended again, so the first item stays while the caller appends it anew.
	public void deleteAll() {
		kept = size() > 0 ? get(0) : null;
		while (size() > 1) {
			delete(size() - 1);
		}
	}

	public int append(Item item) {
		if (kept != null) {
			boolean same = item == kept;
			kept = null;
			if (same) {
				return 0;
			}
			delete(0);
		}
		return super.append(item);
	}
}
