/*
 * Builds the client's LCDUI forms and turns their commands into network requests through Input.
 * setScreen(int) rebuilds the chosen form from scratch, stores STATE and reuses the shared field
 * and command members, so commandAction reads the fields of the form built last. The static Map,
 * Khu, X and Y hold the target place typed on the main form; Input reads them when entering a map
 * and when greeting players. Chat lines are kept in a bounded list and redrawn only while the chat
 * form is shown.
 */
package d.main;

import app.net.Static;
import app.net.GameConnection;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import lib.Form;

public final class ScreenForm implements CommandListener {
    Form defaultScreen;
    Form loginScreen;
    Form createScreen;
    Form mainScreen;
    Form chatScreen;
    Form autoChat;
    Command OK;
    Command YES;
    Command SELECT;
    Command CANCEL;
    Command EXIT;
    TextField primaryField;
    TextField secondaryField;
    TextField thirdField;
    TextField fourthField;
    /**
     * Records which form was built last; commandAction switches on it rather than on the
     * Displayable it receives.
     */
    int STATE;
    public static final int LOGIN = 1;
    public static final int CREATE = 2;
    public static final int MAIN = 3;
    public static final int CHAT = 4;
    public static final int AUTOCHAT = 5;
    Vector ChatList = new Vector();
    public static int Map;
    public static int Khu;
    public static int X;
    public static int Y;
    ChoiceGroup server;
    /**
     * Flags for the three server choices. Connect saves them, so a rebuilt login form reselects
     * the last server used.
     */
    boolean[] selectServer = new boolean[]{true, false, false};
    String[] listServer = new String[]{
            "203.0.113.1:19128",
            "203.0.113.2:19128",
            "203.0.113.3:19128"
    };

    public final void setScreen(int STATE) {
        this.STATE = STATE;
        switch (STATE) {
            case LOGIN: {
                loginScreen = new Form("KhoaBot");
                OK = new Command("Đăng nhập", Command.OK, 0);
                YES = new Command("Reg acc", Command.OK, 1);
                // YES and SELECT share a label but send different requests: YES calls regAOV with
                // no input, and SELECT calls regAOI with the typed user and password.
                SELECT = new Command("Reg acc", Command.OK, 2);
                EXIT = new Command("Close", Command.EXIT, 3);
                primaryField = new TextField("Tài Khoản", DataAcount.user, 100, TextField.ANY);
                secondaryField = new TextField("Mật Khẩu", DataAcount.pass, 100, TextField.ANY);
                server = new ChoiceGroup("Server", Choice.EXCLUSIVE);
                server.append("Hoàn Mỹ", null);
                server.append("Hòa Bình", null);
                server.append("Diệu kỳ", null);

                if (selectServer != null) {
                    server.setSelectedFlags(selectServer);
                }
                loginScreen.append(primaryField);
                loginScreen.append(secondaryField);
                loginScreen.append(server);
                loginScreen.addCommand(OK);
                loginScreen.addCommand(YES);
                loginScreen.addCommand(SELECT);
                loginScreen.addCommand(EXIT);
                setScreen(loginScreen);
                break;
            }
            case CREATE: {
                createScreen = new Form("Create Character");
                OK = new Command("Create", Command.OK, 0);
                CANCEL = new Command("Đăng Xuất", Command.EXIT, 1);
                primaryField = new TextField("Gendar", "", 100, TextField.NUMERIC);
                // Items are typed as numbers separated by dots; commandAction splits them with
                // split.
                secondaryField = new TextField("Item", "312.311.163.162.137", 100, TextField.ANY);
                createScreen.append(primaryField);
                createScreen.append(secondaryField);
                createScreen.addCommand(OK);
                createScreen.addCommand(CANCEL);
                setScreen(createScreen);
                break;
            }
            case MAIN: {
                mainScreen = new Form("KhoaBot");
                OK = new Command("Go", Command.OK, 0);
                CANCEL = new Command("Đăng Xuất", Command.EXIT, 1);
                primaryField = new TextField("Map", "" + Map, 100, TextField.NUMERIC);
                secondaryField = new TextField("Khu", "" + Khu, 100, TextField.NUMERIC);
                thirdField = new TextField("X", "" + X, 100, TextField.NUMERIC);
                fourthField = new TextField("Y", "" + Y, 100, TextField.NUMERIC);
                mainScreen.append(primaryField);
                mainScreen.append(secondaryField);
                mainScreen.append(thirdField);
                mainScreen.append(fourthField);
                mainScreen.addCommand(OK);
                mainScreen.addCommand(CANCEL);
                setScreen(mainScreen);
                new AutoChat(false);
                break;
            }
            case CHAT: {
                ChatList.removeAllElements();
                chatScreen = new Form("CHAT");
                OK = new Command("Chat", Command.OK, 0);
                CANCEL = new Command("Back", Command.EXIT, 1);
                primaryField = new TextField("Chat", " ", 50, TextField.ANY);
                chatScreen.addCommand(OK);
                chatScreen.addCommand(CANCEL);
                chatScreen.append(primaryField);
                setScreen(chatScreen);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Every form passes through here, so defaultScreen names the form on display and this object
     * receives its commands.
     */
    public final void setScreen(Form screen) {
        defaultScreen = screen;
        defaultScreen.setCommandListener(this);
        GameMidlet.instance.setDisplay(defaultScreen);
    }

    public final void setTic(String text) {
        // Null text is ignored, and the current ticker stays.
        if (text != null) {
            defaultScreen.setTicker(new Ticker(text));
        }
    }

    /**
     * Keeps at most 16 lines: once 16 are stored, the oldest is dropped before the new one is
     * added, and the text lists the newest line first. Lines that arrive while another form is
     * shown are stored, but building the chat form clears them.
     */
    public final void setChat(String chat) {
        if (ChatList.size() > 15) {
            ChatList.removeElementAt(0);
        }
        ChatList.addElement(chat);
        String text = "";
        for (int i = ChatList.size() - 1; i >= 0; i--) {
            text += ((String) ChatList.elementAt(i)) + "\n";
        }
        if (defaultScreen != chatScreen) return;
        // The form is rebuilt from scratch: the input field first, then the whole history as one
        // string item.
        defaultScreen.deleteAll();
        defaultScreen.append(primaryField);
        defaultScreen.append(text);
    }

    public final void commandAction(Command c, Displayable s) {
        switch (STATE) {
            case LOGIN: {
                if (c == EXIT) {
                    GameMidlet.instance.notifyDestroyed();
                } else if (c == OK) {
                    String user = primaryField.getString(),
                            pass = secondaryField.getString();
                    // Connect runs first, so login goes over a connection to the selected server;
                    // the credentials are saved locally before the request is sent.
                    Connect();
                    DataAcount.save(user, pass);
                    Input.getInstance().login(user, pass);
                } else if (c == YES) {
                    Connect();
                    Input.getInstance().regAOV();
                } else if (c == SELECT) {
                    if (primaryField.getString() == null ||
                            secondaryField.getString() == null) return;
                    Connect();
                    Input.getInstance().regAOI(primaryField.getString(), secondaryField.getString());
                }
                break;
            }
            case CREATE: {
                if (c == OK) {
                    try {
                    // gendar must parse as a byte. Items fill mydata.item by position from index
                    // 0, so '312.311' sets the first two slots and leaves the rest unchanged.
                    GameMidlet.mydata.gendar = Byte.parseByte(primaryField.getString());
                    if (secondaryField.getString().indexOf(".") != -1) {
                        String[] item = split(secondaryField.getString(), ".");
                        for (int i = 0; i < item.length; i++) {
                            GameMidlet.mydata.item[i] = Short.parseShort(item[i]);
                        }
                    } else {
                        GameMidlet.mydata.item[0] = Short.parseShort(secondaryField.getString());
                    }
                    } catch (NumberFormatException e) {
                        GameMidlet.instance.setPesan("Gagal membuat karakter");
                        break;
                    }
                    // A gendar above 10, for example 11, sends the blank request (-1, -1) instead
                    // of the typed data.
                    if (GameMidlet.mydata.gendar > 10) {
                        Input.getInstance().createBlank();
                    } else {
                        Input.getInstance().create();
                    }
                } else if (c == CANCEL) {
                    GameConnection.getInstance().disconnect();
                    setScreen(LOGIN);
                }
                break;
            }
            case MAIN: {
                if (c == OK) {
                    try {
                    // All four fields must parse. A bad value cancels the move, but fields parsed
                    // before it keep their new values.
                    Map = Integer.parseInt(primaryField.getString());
                    Khu = Integer.parseInt(secondaryField.getString());
                    X = Integer.parseInt(thirdField.getString());
                    Y = Integer.parseInt(fourthField.getString());
                    } catch (NumberFormatException e) {
                        break;
                    }
                    Input.getInstance().setMap(Map, Khu, X, Y);
                } else if (c == CANCEL) {
                    setScreen(LOGIN);
                    GameConnection.getInstance().disconnect();
                }
                break;
            }
            case CHAT: {
                if (c == OK) {
                    Input.getInstance().setChat(primaryField.getString());
                } else if (c == CANCEL) {
                    // Back does not switch forms here; it requests place 9, and the main form
                    // opens through Input's -1 location handler.
                    Input.getInstance().setPlace(9);
                }
                break;
            }
            default:
                break;
        }
    }

    public final void setAcount(String user, String pass) {
        // Fills whichever fields the last built form holds; on the login form these are user and
        // password.
        primaryField.setString(user);
        secondaryField.setString(pass);
    }

    public final void Connect() {
        // Reads which server is ticked and keeps the flags for the next login form. With none
        // ticked, the host stays empty.
        selectServer = new boolean[server.size()];
        server.getSelectedFlags(selectServer);
        String host = "";
        if (selectServer[0]) {
            host = listServer[0];
        } else if (selectServer[1]) {
            host = listServer[1];
        } else if (selectServer[2]) {
            host = listServer[2];
        }
        Input.getInstance().Connect(host);
    }

    /**
     * Cuts tar at each occurrence of pat and then adds the remainder, so the result has one
     * element more than the number of matches. For example, split("1..2", ".") gives "1", "", "2",
     * and a string without pat gives a single element.
     */
    public static String[] split(String tar, String pat) {
        Vector v = new Vector();
        int idx = tar.indexOf(pat);
        while (idx >= 0) {
            v.addElement(tar.substring(0, idx));
            tar = tar.substring(idx + pat.length());
            idx = tar.indexOf(pat);
        }
        v.addElement(tar);
        String[] rs = new String[v.size()];
        if (v.size() > 0) {
            for (int i = 0; i < v.size(); i++) {
                rs[i] = (String) v.elementAt(i);
            }
            return rs;
        }
        return rs;
    }

    static {
        Static.regClass(3);
        cinitclone();
    }

    public static void cinitclone() {
        // Starting values shown on the main form: map 4, zone 35, position (500, -56).
        Map = 4;
        Khu = 35;
        X = 500;
        Y = -56;
    }

    /**
     * Resets the static map and position values.
     */
    public static void clears() {
        Map = 0;

        Khu = 0;

        X = 0;

        Y = 0;
    }
}
