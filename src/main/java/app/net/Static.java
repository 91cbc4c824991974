/*
 * Keeps a shared vector of class indices, each appended by regClass from a class's static
 * initializer. It maps every index from 0 to 6 to that class's static setup method through
 * cinitclones and its reset method through clears. For GameConnection, index 0, setup builds a new
 * singleton and reset drops it.
 */
package app.net;

import java.util.Vector;

public final class Static extends lib.Stack {

    private static Vector staticvector = new Vector();

    /** Creates a new instance of Static */

    public Static() {
        super(staticvector);
    }

    public final void cinitclones(int i) {
        switch(i) {
            case 0: GameConnection.cinitclone();break;
            case 1: d.main.GameMidlet.initConstants();break;
            case 2: app.net.Quiz.Quis.cinitclone();break;
            case 3: d.main.ScreenForm.cinitclone();break;
            case 4: d.main.AutoChat.initConstants();break;
            case 5: d.main.DataAcount.initConstants();break;
            case 6: d.main.Input.cinitclone();break;
        }
    }

    public final void clears(int i) {
        switch(i) {
            case 0: GameConnection.clears();break;
            case 1: d.main.GameMidlet.clears();break;
            case 2: app.net.Quiz.Quis.clears();break;
            case 3: d.main.ScreenForm.clears();break;
            case 4: d.main.AutoChat.clears();break;
            case 5: d.main.DataAcount.clears();break;
            case 6: d.main.Input.clears();break;
        }
    }

    public static void regClass(int i) {
        // Duplicate indices are kept, since nothing is checked here.
        staticvector.addElement(new Integer(i));
    }
}
