package lib;

/** A copy's notice: MIDP's Alert, shown by the copy's Display. */
public class Alert extends javax.microedition.lcdui.Alert {
	public Alert(String title) {
		super(title);
	}
}
