package lib;

import java.util.Vector;

/** The base of each copy's Static: the copy's registered classes, which it can reset. */
public abstract class Stack {
	private final Vector classes;

	public Stack(Vector classes) {
		this.classes = classes;
	}

	public abstract void cinitclones(int number);

	public abstract void clears(int number);

	/** Drops the static state of every registered class, then sets each one up again. */
	public final void reset() {
		for (int i = 0; i < classes.size(); i++) {
			clears(((Integer) classes.elementAt(i)).intValue());
		}
		for (int i = 0; i < classes.size(); i++) {
			cinitclones(((Integer) classes.elementAt(i)).intValue());
		}
	}
}
