/*
 * Collects the numbers that class static initializers register into a shared vector, which is
 * passed to the Stack base. It also maps each number to a class: clears(i) calls that class's
 * clears and cinitclones(i) calls its cinitclone, so 0 selects SocketClient and 2 selects Quis.
 * Numbers with no case do nothing.
 */
package chat.net;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
	/**
	 * Filled as classes load: SocketClient registers 0 and Quis registers 2 from their static
	 * blocks, in whatever order those classes initialize.
	 */
	private static Vector staticvector=new Vector();
	public Static() {
		super(Static.staticvector);
	}
	public static void regClass(int i) {
		staticvector.addElement(new Integer(i));
	}
	public final void clears(int index) {
		    switch(index) {
		        case 0:
		        SocketClient.clears();
		        break;

		        case 1:
		        e.main.GameMidlet.clears();
		        break;

		        case 2:
		        chat.net.Quiz.Quis.clears();
		        break;

		        case 3:
		        e.main.ScreenForm.clears();
		        break;

		        case 4:
		        e.main.AutoChat.clears();
		        break;

		        case 5:
		        e.main.DataAcount.clears();
		        break;

		        case 6:
		        e.main.Input.clears();
		        break;

		    }
	}

	public final void cinitclones(int index) {
	    	switch(index) {
	        case 0:
	        SocketClient.cinitclone();
	        break;

	        case 1:
	        e.main.GameMidlet.cinitclone();
	        break;

	        case 2:
	        chat.net.Quiz.Quis.cinitclone();
	        break;

	        case 3:
	        e.main.ScreenForm.cinitclone();
	        break;

	        case 4:
	        e.main.AutoChat.cinitclone();
	        break;

	        case 5:
	        e.main.DataAcount.cinitclone();
	        break;

	        case 6:
	        e.main.Input.cinitclone();
	        break;

	    }
	}
}
