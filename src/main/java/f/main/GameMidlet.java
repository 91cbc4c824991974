/*
 * Acts as the MIDlet and holds static shared state: the local character in mydata and the Vector
 * of visible players. AutoChat and the quiz lookup read that state. The constructor wires the
 * display, the ScreenForm and the network listener, loads the saved account and shows the login
 * screen. UI setters pass through to ScreenForm. Player lookups scan the list by number and
 * require player to be non-null. The lifecycle methods do nothing.
 */
package f.main;

import app.net2.Quiz.Peserta;
import app.net2.Static;
import app.net2.NetworkConnection;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;
import lib.MIDlet;

public class GameMidlet extends MIDlet {

    public static GameMidlet instance = null;
    public static byte state = 0;
    ScreenForm form;
    Display layar;
    public static CharData mydata = null;
    public static Vector player = null;

    static {
        Static.regClass(1);
        cinitclone();
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public final void setScreen(int index) {
        form.setScreen(index);
    }

    /**
     * A null argument is replaced by a placeholder form titled "NULL", so the display is always
     * given a screen.
     */
    public final void setDisplay(Displayable display) {
        if (display != null) {
            layar.setCurrent(display);
        } else {
            layar.setCurrent(new Form("NULL"));
        }
    }

    public static void setData(CharData data) {
        mydata = data;
    }

    public final void setChat(String s) {
        form.setChat(s);
    }

    public final void setTicker(String s) {
        form.setTic(s);
    }

    public final void setAcount(String name, String pass) {
        form.setAcount(name, pass);
    }

    public final void setPesan(String s) {
        Alert alert = new Alert("Notification");
        alert.setType(AlertType.INFO);
        // -2 matches MIDP's Alert.FOREVER value, so the alert stays until the user dismisses it.
        alert.setTimeout(-2);
        alert.setString(s);
        layar.setCurrent(alert);
    }

    /**
     * Returns the first match, or null if absent.
     */
    public final String getName(int id) {
        CharData data = null;

        for (int i = 0; i < player.size(); i++) {
            if ((data = ((CharData) player.elementAt(i))) != null &&
                    data.number == id) {
                return data.name;
            }

        }
        return null;
    }

    /**
     * Removes every entry with this id. The i-- rechecks the slot the next element shifts into, so
     * for the ids [5, 5, 7], removing 5 deletes both 5s.
     */
    public final void removePlayer(int id) {
        CharData data = null;

        for (int i = 0; i < player.size(); i++) {
            if ((data = ((CharData) player.elementAt(i))) != null &&
                    data.number == id) {
                player.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * Unknown ids are ignored.
     */
    public final void setPosition(int id, int x, int y) {
        CharData c = getChar(id);

        if (c == null) {
            return;
        }

        c.posX = (short) x;
        c.posY = (short) y;
    }

    /**
     * The old vector is emptied before being replaced, so any code still holding that reference
     * sees it empty.
     */
    public final void setPlayer(Vector players) {
        if (player != null && player.size() > 0) {
            player.removeAllElements();
        }

        player = players;
    }

    /**
     * Chat text is trimmed and lowercased. Returns null for an unknown id. chat must not be null.
     */
    public static Peserta getPeserta(int id, String chat) {
        CharData c = null;

        if ((c = getChar(id)) != null) {
            Peserta p = new Peserta();
            // ID and NAMA come from the stored character, not from the arguments.
            p.ID = c.number;
            p.NAMA = c.name;
            p.CHAT = chat.trim().toLowerCase();
            return p;
        }

        return null;
    }

    /**
     * Linear scan that skips null entries and returns the first match.
     */
    public static CharData getChar(int id) {
        CharData data = null;
        for (int i = 0; i < player.size(); i++) {
            if ((data = ((CharData) player.elementAt(i))) != null &&
                    data.number == id) {
                return data;
            }

        }
        return null;
    }

    /**
     * The saved account is loaded by DataAcount.get before the login screen is shown.
     */
    public GameMidlet() {
        instance = this;
        layar = Display.getDisplay(this);
        form = new ScreenForm();
        NetworkConnection.getInstance().setListener(Input.getInstance());
        DataAcount.get();
        setScreen(ScreenForm.LOGIN);
    }

    public static void cinitclone() {
    }

    /**
     * Resets only the statics; the layar and form instance fields are untouched.
     */
    public static void clears() {
        instance = null;
        state = 0;
        mydata = null;
        player = null;
    }

}
