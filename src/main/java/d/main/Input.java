/*
 * Dispatches each incoming game packet by its type byte and builds the outgoing requests, through
 * one lazily created shared Input that listens on the connection. onPacket reads each packet's
 * fields in a fixed order and pushes the results into GameMidlet's screens and player list and
 * into AutoChat's static settings. Chat lines from one fixed user id are also parsed as commands
 * that change those settings or send requests. Outgoing methods all use the inherited sequence
 * startPacket, field writes, flush, so only one request is built at a time. A -4 character packet
 * sends -70 at once; an incoming -70 then opens the create form or requests place 9.
 */
package d.main;

import app.net.Quiz.Peserta;
import app.net.Quiz.Quis;
import app.net.Static;
import app.net.ConnectionListener;
import app.net.DataPacket;
import app.net.GameConnection;

import java.io.IOException;
import java.util.Vector;

public final class Input extends OutPut implements ConnectionListener {
    /**
     * Set by getInstance on first use and cleared by clears, so the next getInstance builds a new
     * Input with its own packet and sender.
     */
    public static Input ins;

    static {
        // cinitclone is empty here, so loading the class only calls Static.regClass.
        Static.regClass(6);
        cinitclone();
    }

    public static Input getInstance() {
        if (ins == null) ins = new Input();
        return ins;
    }

    /**
     * Any exception, including one from a packet shorter than its expected layout, is caught at
     * the bottom and printed. It ends only this dispatch, and fields applied before the failure
     * stay applied.
     */
    public final void onPacket(DataPacket packet) {
        try {
            switch (packet.type) {
                case -1: {
                    // The location byte becomes GameMidlet.mode, which setChat later uses to pick
                    // the chat opcode (10 selects 77), and value 9 opens the main screen.
                    byte loc = packet.getInput().readByte();
                    GameMidlet.mode = loc;
                    setLocation(GameMidlet.mode);
                    new AutoChat(false);
                    break;
                }
                case 50: {
                    // The map entry reply carries the map id, then a flag. When the flag is not
                    // -1, two shorts are skipped and the player list follows; otherwise the list
                    // stays empty. One more short is skipped in both cases, so the read order must
                    // match the sender exactly.
                    byte map = packet.getInput().readByte();
                    byte flag = packet.getInput().readByte();
                    Vector players = new Vector();
                    if (flag != -1) {
                        packet.getInput().readShort();
                        packet.getInput().readShort();
                        players = getPlayer(packet);
                    }
                    packet.getInput().readShort();
                    GameMidlet.instance.setPlayer(players);
                    // Sends the position typed on the main form (direction 0, flag 0) before
                    // opening the chat screen; setGerak then sets the movement box for this map.
                    setPosition(ScreenForm.X, ScreenForm.Y, 0, 0);
                    GameMidlet.instance.setScreen(ScreenForm.CHAT);
                    new AutoChat(true);
                    setGerak(map);
                    break;
                }
                case 55: {
                    int idUser = packet.getInput().readInt();
                    String chat = packet.getInput().readUTF();
                    // Lines from ids above 21091865 are dropped entirely: they are neither run as
                    // commands nor shown.
                    if (idUser > 21091865) {
                        break;
                    }
                    // Chat commands from the controlling account change the bot's settings.
                    if (idUser == 21091865) {
                        // a line that only starts like a command is still shown
                        try {
                        // Only the first matching prefix runs, and the rest of the line is its
                        // argument. For example, 'del500' sets AutoChat.DELAY to 500 and sends
                        // 'DELAY set to 500' as chat. A non-numeric argument throws
                        // NumberFormatException, which the empty catch turns into no change.
                        if (chat.startsWith("/mod")) {
                            setChat("KhoaBot Bảo Kê Khu Clan 69 ");
                        } else if (chat.startsWith("del")) {
                            String delay = chat.substring("del".length(), chat.length());
                            AutoChat.DELAY = Integer.parseInt(delay);
                            setChat("DELAY set to " + delay);
                        } else if (chat.startsWith("c")) {
                            String chatDelay = chat.substring("c".length(), chat.length());
                            AutoChat.CHATDELAY = Integer.parseInt(chatDelay);
                            setChat("CHAT set to " + chatDelay);
                        } else if (chat.startsWith("/đứngl\u1EA1i")) {
                            // Stopping only clears AKTIF; '/dichuyển' creates a new AutoChat(true)
                            // rather than setting the flag back.
                            AutoChat.AKTIF = false;
                        } else if (chat.startsWith("/dichuyển")) {
                            new AutoChat(true);
                        } else if (chat.startsWith("x")) {
                            ScreenForm.X = Integer.parseInt(chat.substring("x".length(), chat.length()));
                        } else if (chat.startsWith("y")) {
                            ScreenForm.Y = Integer.parseInt(chat.substring("y".length(), chat.length()));
                        } else if (chat.startsWith("max")) {
                            AutoChat.MAX_X = Integer.parseInt(chat.substring("max".length(), chat.length()));
                        } else if (chat.startsWith("may")) {
                            AutoChat.MAX_Y = Integer.parseInt(chat.substring("may".length(), chat.length()));
                        } else if (chat.startsWith("mix")) {
                            AutoChat.MIN_X = Integer.parseInt(chat.substring("mix".length(), chat.length()));
                        } else if (chat.startsWith("miy")) {
                            AutoChat.MIN_Y = Integer.parseInt(chat.substring("miy".length(), chat.length()));
                        } else if (chat.startsWith("spd")) {
                            AutoChat.SPEED = Integer.parseInt(chat.substring("spd".length(), chat.length()));
                        } else if (chat.startsWith("/8")) {
                            // '/8n' sends action n with opcode 57. '/9n' and '/pn' send n together
                            // with the sender's own id, which inside this branch is always
                            // 21091865.
                            setAction(Integer.parseInt(chat.substring("/8".length(), chat.length())));
                        } else if (chat.startsWith("/9")) {
                            setMercon(idUser, Integer.parseInt(chat.substring("/9".length(), chat.length())));
                        } else if (chat.startsWith("/p")) {
                            setPoint(idUser, Integer.parseInt(chat.substring("/p".length(), chat.length())));
                        } else if (chat.startsWith("/hôn")) {
                            // Each of these three commands flips its AutoChat flag, so sending the
                            // same command twice restores the earlier setting.
                            if (AutoChat.AUTOKISS) {
                                AutoChat.AUTOKISS = false;
                            } else {
                                AutoChat.AUTOKISS = true;
                            }
                        } else if (chat.startsWith("/đánh")) {
                            if (AutoChat.AUTOHIT) {
                                AutoChat.AUTOHIT = false;
                            } else {
                                AutoChat.AUTOHIT = true;
                            }
                        } else if (chat.startsWith("/mkn")) {
                            if (AutoChat.WELCOME) {
                                AutoChat.WELCOME = false;
                            } else {
                                AutoChat.WELCOME = true;
                            }
                        } else if (chat.startsWith("/q")) {
                            Quis.getInstance().StartQuis();
                        } else if (chat.startsWith("/out")) {
                            // Sends whatever follows '/out' as the bot's own chat line.
                            setChat(chat.substring("/out".length(), chat.length()));
                        }
                        } catch (NumberFormatException e) {
                        }

                    }
                    // Every line that was not dropped above is shown locally, command or not. An
                    // unknown id gets a generated name made from a fixed prefix and the id.
                    String name = GameMidlet.instance.getName(idUser);
                    if (name == null) {
                        name = "KhoaBot" + idUser;
                    }
                    GameMidlet.instance.setChat(name + ":" + chat);
                    // getPeserta yields a participant for this id and text, or null; only a
                    // non-null result is passed to Quis.setQuestion.
                    Peserta p = GameMidlet.getPeserta(idUser, chat);
                    if (p != null) {
                        Quis.getInstance().setQuestion(p);
                    }
                    break;
                }
                case 51: {
                    // A single player joining uses the same layout as one getPlayer entry, except
                    // that no clan byte follows.
                    CharData data = new CharData();
                    data.number = packet.getInput().readInt();
                    data.setName(packet.getInput().readUTF());
                    byte j = packet.getInput().readByte();
                    // The count is a signed byte, so a negative value makes the allocation throw;
                    // the outer catch in onPacket absorbs it.
                    data.item = new short[j];
                    for (int idx = 0; idx < data.item.length; idx++) {
                        data.item[idx] = packet.getInput().readShort();
                    }
                    data.posX = packet.getInput().readShort();
                    data.posY = packet.getInput().readShort();
                    GameMidlet.player.addElement(data);
                    if (AutoChat.WELCOME) {
                        // With welcome on, the bot moves 10 up and left of the newcomer with
                        // direction 2, except on map 18, then greets by name. For a newcomer at
                        // (200, 100) it sends (190, 90). ScreenForm.Map is the map typed on the
                        // main form.
                        if (ScreenForm.Map != 18) {
                            setPosition(data.posX - 10, data.posY - 10, 2, 0);
                        }
                        setChat("Clan Khu 69 Xin Chào :" + data.name);
                    }
                    break;
                }
                case 53: {
                    int id = packet.getInput().readInt();
                    if (AutoChat.WELCOME) {
                        setChat("Clan Khu 69 Tạm Biệt :" + GameMidlet.instance.getName(id));
                    }
                    GameMidlet.instance.removePlayer(id);
                    break;
                }
                case 54: {
                    int id = packet.getInput().readInt();
                    // Another player's movement arrives as id, then x as a short, then y as an
                    // int, in that order.
                    short x = packet.getInput().readShort();
                    int y = packet.getInput().readInt();
                    GameMidlet.instance.setPosition(id, x, y);
                    break;
                }
                case -10: {
                    GameMidlet.instance.setPesan(packet.getInput().readUTF());
                    break;
                }
                case -12: {
                    // Uses the same type as the empty request regAOV sends; the two strings fill
                    // the current form's fields through setAcount.
                    String user = packet.getInput().readUTF();
                    String pass = packet.getInput().readUTF();
                    GameMidlet.instance.setAcount(user, pass);
                    break;
                }
                case -35: {
                    // A false result drops the connection and returns to the login form with an
                    // error message.
                    boolean isvalid = packet.getInput().readBoolean();
                    if (isvalid) {
                        GameMidlet.instance.setScreen(ScreenForm.MAIN);
                    } else {
                        GameMidlet.instance.setScreen(ScreenForm.LOGIN);
                        GameConnection.getInstance().disconnect();
                        GameMidlet.instance.setPesan("Gagal membuat karakter");
                    }
                    break;
                }
                case -4: {
                    // Own character data is laid out as id, item list, then gendar. setID sends
                    // -70 with that id before the data is stored in GameMidlet.
                    CharData data = new CharData();
                    data.number = packet.getInput().readInt();
                    data.item = new short[packet.getInput().readByte()];
                    for (int i = 0; i < data.item.length; i++) {
                        data.item[i] = packet.getInput().readShort();
                    }
                    data.gendar = packet.getInput().readByte();
                    setID(data.number);
                    GameMidlet.setData(data);
                    break;
                }
                case -5: {
                    GameMidlet.instance.setPesan(packet.getInput().readUTF());
                    break;
                }
                case -70: {
                    // A gendar of 0 opens the create form. Any other value requests place 9, the
                    // location that case -1 maps to the main screen.
                    if (GameMidlet.mydata.gendar == 0) {
                        GameMidlet.instance.setScreen(ScreenForm.CREATE);
                    } else {
                        setPlace(9);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only location 9 has an effect; any other value leaves the display as it is.
     */
    public final void setLocation(byte loc) {
        switch (loc) {
            case 9: {
                GameMidlet.instance.setScreen(ScreenForm.MAIN);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A dropped connection is handled exactly like a timeout: disconnect, return to the login
     * form, show a message.
     */
    public final void onDisconnect() {
        onTimeout();
    }

    public final void onTimeout() {
        GameConnection.getInstance().disconnect();
        GameMidlet.instance.setScreen(ScreenForm.LOGIN);
        GameMidlet.instance.setPesan("bảo trì xíu bạn ơi...");
    }

    // Movement bounds for the bot, chosen by the map.
    public final void setGerak(int map) {
        // Maps 13, 16 and 18 have their own x and y limits, and every other map uses x 50–400 and
        // y 50–160. The max, may, mix and miy chat commands can override these until the next map
        // entry.
        switch (map) {
            case 13:
                AutoChat.MAX_X = 400;
                AutoChat.MIN_X = 50;
                AutoChat.MAX_Y = 168;
                AutoChat.MIN_Y = 30;
                break;
            case 16:
                AutoChat.MAX_X = 424;
                AutoChat.MIN_X = 224;
                AutoChat.MAX_Y = 165;
                AutoChat.MIN_Y = 50;
                break;
            case 18:
                AutoChat.MAX_X = 400;
                AutoChat.MIN_X = 300;
                AutoChat.MAX_Y = 168;
                AutoChat.MIN_Y = 50;
                break;
            default:
                AutoChat.MAX_X = 400;
                AutoChat.MIN_X = 50;
                AutoChat.MAX_Y = 160;
                AutoChat.MIN_Y = 50;
                break;
        }
    }

    /**
     * Reads a count byte, then for each player an int id, a UTF name, an item-count byte with that
     * many shorts, x and y shorts, and a clan byte. A read error stops the loop, but the players
     * read so far are still returned.
     */
    public final Vector getPlayer(DataPacket packet) {
        Vector players = new Vector();
        try {
            byte count = packet.getInput().readByte();
            for (int i = 0; i < count; i++) {
                CharData data = new CharData();
                data.number = packet.getInput().readInt();
                data.setName(packet.getInput().readUTF());
                byte j = packet.getInput().readByte();
                data.item = new short[j];
                for (int idx = 0; idx < data.item.length; idx++) {
                    data.item[idx] = packet.getInput().readShort();
                }
                data.posX = packet.getInput().readShort();
                data.posY = packet.getInput().readShort();
                data.clan = packet.getInput().readByte();
                players.addElement(data);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return players;
    }

    /**
     * Writes user, password and a fixed client version string. Write errors are ignored, and the
     * packet is sent anyway.
     */
    public final void login(String user, String pass) {
        startPacket((byte) -2);
        try {
            packet.getOutput().writeUTF(user);
            packet.getOutput().writeUTF(pass);
            packet.getOutput().writeUTF("2.5.8");
        } catch (Exception ex) {
        }
        flush();
    }

    public final void create() {
        startPacket((byte) -35);
        try {
            // Writes the gendar byte, the item count byte, then each item as a short. The count is
            // the array length, so every slot of mydata.item is sent.
            packet.getOutput().writeByte(GameMidlet.mydata.gendar);
            packet.getOutput().writeByte(GameMidlet.mydata.item.length);
            for (int i = 0; i < GameMidlet.mydata.item.length; i++)
                packet.getOutput().writeShort(GameMidlet.mydata.item[i]);
        } catch (Exception ex) {
        }
        flush();
    }

    /**
     * Sends -35 with both gendar and item count as -1; ScreenForm chooses this when the typed
     * gendar is above 10.
     */
    public final void createBlank() {
        startPacket((byte) -35);
        try {
            packet.getOutput().writeByte(-1);
            packet.getOutput().writeByte(-1);
        } catch (Exception ex) {
        }
        flush();
    }

    public final void setPlace(int mode) {
        startPacket((byte) -1);
        try {
            packet.getOutput().writeByte(mode);
        } catch (Exception ex) {
        }
        flush();
    }

    /**
     * Sends the map, zone and position from the main form, in that order: two bytes, then two
     * shorts.
     */
    public final void setMap(int map, int zone, int x, int y) {
        startPacket((byte) 50);
        try {
            packet.getOutput().writeByte(map);
            packet.getOutput().writeByte(zone);
            packet.getOutput().writeShort(x);
            packet.getOutput().writeShort(y);
        } catch (Exception ex) {
        }
        flush();
    }

    /**
     * Writes x and y as shorts, the direction as a byte and the flag as a short. onPacket uses
     * direction 2 when approaching a newcomer and 0 on entering a map.
     */
    public final void setPosition(int x, int y, int direction, int flag) {
        startPacket((byte) 54);
        try {
            packet.getOutput().writeShort(x);
            packet.getOutput().writeShort(y);
            packet.getOutput().writeByte(direction);
            packet.getOutput().writeShort(flag);
        } catch (IOException ex) {
        }
        flush();
    }

    public final void setID(int id) {
        startPacket((byte) -70);
        sendInt(id);
        flush();
    }

    public final void setAction(int action) {
        startPacket((byte) 57);
        sendByte(action);
        flush();
    }

    /**
     * Mode 10 switches the chat opcode from 55 to 77; the mode comes from the last -1 location
     * packet.
     */
    public final void setChat(String chat) {
        int idx;
        if (GameMidlet.mode != 10)
            idx = 55;
        else idx = 77;
        startPacket((byte) idx);
        sendString(chat);
        flush();
    }

    /**
     * This request has no body; the -12 handler in onPacket reads two strings under the same type.
     */
    public final void regAOV() {
        startPacket((byte) -12);
        flush();
    }

    public final void regAOI(String user, String pass) {
        startPacket((byte) -30);
        sendString(user);
        sendString(pass);
        flush();
    }

    /**
     * The value is written before the id here, while setPoint writes the id first; each opcode's
     * own layout must be kept.
     */
    public final void setMercon(int idUser, int value) {
        startPacket((byte) -83);
        try {
            packet.getOutput().writeShort(value);
            packet.getOutput().writeInt(idUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        flush();
    }

    public final void setPoint(int idUser, int value) {
        startPacket((byte) 59);
        try {
            packet.getOutput().writeInt(idUser);
            packet.getOutput().writeShort(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        flush();
    }

    /**
     * A private message is written as the target id, then the text.
     */
    public final void sentPesan(int idUser, String msg) {
        startPacket((byte) -6);
        try {
            packet.getOutput().writeInt(idUser);
            packet.getOutput().writeUTF(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        flush();
    }

    public final void goFarm(int id) {
        startPacket((byte) 61);
        sendInt(id);
        flush();
    }

    public final void Connect(String ip) {
        GameConnection.getInstance().connect("socket://" + ip);
    }

    /**
     * Empty; it is called only from the static initializer.
     */
    public static void cinitclone() {
    }

    public static void clears() {
        ins = null;
    }
}
