package example;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import lib.Canvas;
import lib.Shell;

/**
 * The screenshot example: a game's canvas that paints a few shapes and the last key it got.
 * The capture key ('#') saves the screen as PNG under Canvas.savepath; errors show over the canvas.
 */
public class ScreenshotExample extends Shell {
	public final Board board = new Board();

	protected void startApp() {
		Display.getDisplay(this).setCurrent(board);
	}

	public static class Board extends Canvas {
		public int lastKey;

		protected void paint(Graphics g) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0xFF0000);
			g.fillRect(10, 10, 60, 40);
			g.setColor(0x0000FF);
			g.fillArc(90, 10, 40, 40, 0, 360);
			g.setColor(0x000000);
			g.drawString("key " + lastKey + ", # saves the screen", 10, 70, Graphics.TOP | Graphics.LEFT);
		}

		protected void leyPressed(int keyCode) {
			lastKey = keyCode;
			repaint();
		}
	}
}
