package lib;

import javax.microedition.lcdui.Image;

/**
 * A MIDP Canvas for games to extend: the capture key (#) saves the painted screen as PNG under savepath;
 * every other key reaches leyPressed and leyReleased, which a game's canvas overrides.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
	/** The wait before encoding, in milliseconds. */
	public static int jietime = 100;
	/** The folder that screenshots are written to, a file:/// URL ending in '/'. */
	public static String savepath = "file:///root1/screenshots/";
	/** The compression level, 0 to 9. */
	public static int savelevel = 6;

	/** Set while a screenshot is being saved. */
	boolean capturing;

	protected final void keyPressed(int keyCode) {
		if (keyCode != KEY_POUND) {
			leyPressed(keyCode);
		} else if (!capturing) {
			capturing = true;
			Image screen = Image.createImage(getWidth(), getHeight());
			paint(screen.getGraphics());
			new ScreenshotSaver(screen, this, keyCode).start();
		}
	}

	protected final void keyReleased(int keyCode) {
		if (keyCode != KEY_POUND) {
			leyReleased(keyCode);
		}
	}

	protected void leyPressed(int keyCode) {
	}

	protected void leyReleased(int keyCode) {
	}
}
