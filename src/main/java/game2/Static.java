/*
 * Keeps a registry of class ids that static initializers record through regClass, such as 0 for
 * SocketClient and 2 for Quis. The registry is handed to Stack's constructor. cinitclones and
 * clears send an id to the matching class's cinitclone or clears, so the numbers here must match
 * those passed to regClass. Unknown ids are ignored.
 */
package game2;

import game2.Quiz.Quis;
import c.main.AutoChat;
import c.main.DataAcount;
import c.main.GameMidlet;
import c.main.Input;
import c.main.ScreenForm;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {

    /**
     * Shared by every Static instance and filled as registered classes initialize.
     */
    private static Vector staticvector = new Vector();

    public Static() {
        super(staticvector);
    }

    public static void regClass(int clId) {
        // Duplicate ids are stored again rather than ignored.
        staticvector.addElement(new Integer(clId));
    }

    public final void cinitclones(int clId) {
        switch (clId) {
            case 0:
                SocketClient.cinitclone();
                return;
            case 1:
                GameMidlet.cinitclone();
                return;
            case 2:
                Quis.cinitclone();
                return;
            case 3:
                ScreenForm.cinitclone();
                return;
            case 4:
                AutoChat.cinitclone();
                return;
            case 5:
                DataAcount.cinitclone();
                return;
            case 6:
                Input.cinitclone();
                return;
            default:
                return;
        }
    }

    public final void clears(int clId) {
        switch (clId) {
            case 0:
                SocketClient.clears();
                return;
            case 1:
                GameMidlet.clears();
                return;
            case 2:
                Quis.clears();
                return;
            case 3:
                ScreenForm.clears();
                return;
            case 4:
                AutoChat.clears();
                return;
            case 5:
                DataAcount.clears();
                return;
            case 6:
                Input.clears();
                return;
            default:
                return;
        }
    }
}
