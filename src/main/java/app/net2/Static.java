/*
 * Registry of numeric class ids. Each class's static initializer calls regClass, the collected ids
 * are handed to the Stack base, and cinitclones and clears run the matching class's cinitclone or
 * clears. In the shown code NetworkConnection registers 0 and Quis registers 2.
 */
package app.net2;

import app.net2.Quiz.Quis;
import f.main.AutoChat;
import f.main.DataAcount;
import f.main.GameMidlet;
import f.main.Input;
import f.main.ScreenForm;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
    // ids of the classes whose static state is rebuilt through cinitclones/clears
    private static Vector staticvector = new Vector();

    public Static() {
        // Every instance passes the same static vector to Stack.
        super(staticvector);
    }

    public static void regClass(int classId) {
        // Ids are appended in class-load order with no duplicate check.
        staticvector.addElement(new Integer(classId));
    }

    public final void cinitclones(int classId) {
        // Ids outside 0 to 6 match no case and do nothing.
        switch (classId) {
            case 0:
                NetworkConnection.cinitclone();
                break;
            case 1:
                GameMidlet.cinitclone();
                break;
            case 2:
                Quis.cinitclone();
                break;
            case 3:
                ScreenForm.cinitclone();
                break;
            case 4:
                AutoChat.cinitclone();
                break;
            case 5:
                DataAcount.cinitclone();
                break;
            case 6:
                Input.cinitclone();
        }

    }

    public final void clears(int classId) {
        // Same id-to-class mapping as cinitclones; unknown ids are ignored.
        switch (classId) {
            case 0:
                NetworkConnection.clears();
                break;
            case 1:
                GameMidlet.clears();
                break;
            case 2:
                Quis.clears();
                break;
            case 3:
                ScreenForm.clears();
                break;
            case 4:
                AutoChat.clears();
                break;
            case 5:
                DataAcount.clears();
                break;
            case 6:
                Input.clears();
        }

    }
}
