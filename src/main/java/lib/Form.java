package lib;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/** A copy's form: MIDP's Form with the shell's command that returns to the list of copies. */
public class Form extends javax.microedition.lcdui.Form implements CommandListener {
	private CommandListener listener;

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
}
