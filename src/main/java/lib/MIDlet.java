package lib;

/**
 * The base of each copy's GameMidlet: a MIDlet that runs inside the shell, which starts it,
 * brings it to the front and takes it back when it closes.
 */
public abstract class MIDlet {
	/** The copy's place in the shell's list; a copy is created by the shell only, with itself in front. */
	final int copy = Display.mc.front;
	Display display;

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/** Closes the copy: the shell shows its list and resets the copy, so its next start is fresh. */
	public final void notifyDestroyed() {
		Display.mc.close(copy);
	}
}
