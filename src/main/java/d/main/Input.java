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
    public static Input ins;

    static {
        Static.regClass(6);
        cinitclone();
    }

    public static Input getInstance() {
        if (ins == null) ins = new Input();
        return ins;
    }

    public final void onPacket(DataPacket sk) {
        try {
            switch (sk.type) {
                case -1: {
                    byte loc = sk.getInput().readByte();
                    GameMidlet.mode = loc;
                    setLocation(GameMidlet.mode);
                    new AutoChat(false);
                    break;
                }
                case 50: {
                    byte typeAtribut = sk.getInput().readByte();
                    byte typex = sk.getInput().readByte();
                    Vector orsAllDataOrLabel = new Vector();
                    if (typex != (byte) -1) {
                        short idMap = sk.getInput().readShort();
                        short pwdKhu = sk.getInput().readShort();
                        orsAllDataOrLabel = getPlayer(sk);
                    }
                    short tilex = sk.getInput().readShort();
                    GameMidlet.instance.setPlayer(orsAllDataOrLabel);
                    setPosition(ScreenForm.X, ScreenForm.Y, 0, 0);
                    GameMidlet.instance.setScreen(4);
                    new AutoChat(true);
                    setGerak(typeAtribut);
                    break;
                }
                case 55: {
                    int idUser = sk.getInput().readInt();
                    String warning = sk.getInput().readUTF();
                    if (idUser > 21091865) {
                        break;
                    }
                    // Chat commands from the controlling account change the bot's settings.
                    if (idUser == 21091865 || idUser == 21091865 || idUser == 21091865 || idUser == 21091865) {
                        // a line that only starts like a command is still shown
                        try {
                        if (warning.startsWith("/mod")) {
                            setChat("KhoaBot Bảo Kê Khu Clan 69 ");
                        } else if (warning.startsWith("del")) {
                            String delay = warning.substring("del".length(), warning.length());
                            AutoChat.DELAY = Integer.parseInt(delay);
                            setChat("DELAY set to " + delay);
                        } else if (warning.startsWith("c")) {
                            String dc = warning.substring("c".length(), warning.length());
                            AutoChat.CHATDELAY = Integer.parseInt(dc);
                            setChat("CHAT set to " + dc);
                        } else if (warning.startsWith("/đứngl\u1EA1i")) {
                            AutoChat.AKTIF = false;
                        } else if (warning.startsWith("/dichuyển")) {
                            new AutoChat(true);
                        } else if (warning.startsWith("x")) {
                            String x = warning.substring("x".length(), warning.length());
                            ScreenForm.X = Integer.parseInt(x);
                        } else if (warning.startsWith("y")) {
                            String y = warning.substring("y".length(), warning.length());
                            ScreenForm.Y = Integer.parseInt(y);
                        } else if (warning.startsWith("max")) {
                            String maxx = warning.substring("max".length(), warning.length());
                            AutoChat.MAX_X = Integer.parseInt(maxx);
                        } else if (warning.startsWith("may")) {
                            String maxx = warning.substring("may".length(), warning.length());
                            AutoChat.MAX_Y = Integer.parseInt(maxx);
                        } else if (warning.startsWith("mix")) {
                            String min = warning.substring("mix".length(), warning.length());
                            AutoChat.MIN_X = Integer.parseInt(min);
                        } else if (warning.startsWith("miy")) {
                            String min = warning.substring("miy".length(), warning.length());
                            AutoChat.MIN_Y = Integer.parseInt(min);
                        } else if (warning.startsWith("spd")) {
                            String s = warning.substring("spd".length(), warning.length());
                            AutoChat.SPEED = Integer.parseInt(s);
                        } else if (warning.startsWith("/8")) {
                            String s = warning.substring("/8".length(), warning.length());
                            setAction(Integer.parseInt(s));
                        } else if (warning.startsWith("/9")) {
                            String s = warning.substring("/9".length(), warning.length());
                            setMercon(idUser, Integer.parseInt(s));
                        } else if (warning.startsWith("/p")) {
                            String s = warning.substring("/p".length(), warning.length());
                            setPoint(idUser, Integer.parseInt(s));
                        } else if (warning.startsWith("/hôn")) {
                            if (AutoChat.AUTOKISS) {
                                AutoChat.AUTOKISS = false;
                            } else {
                                AutoChat.AUTOKISS = true;
                            }
                        } else if (warning.startsWith("/đánh")) {
                            if (AutoChat.AUTOHIT) {
                                AutoChat.AUTOHIT = false;
                            } else {
                                AutoChat.AUTOHIT = true;
                            }
                        } else if (warning.startsWith("/mkn")) {
                            if (AutoChat.WELCOME) {
                                AutoChat.WELCOME = false;
                            } else {
                                AutoChat.WELCOME = true;
                            }
                        } else if (warning.startsWith("/q")) {
                            Quis.getInstance().StartQuis();
                        } else if (warning.startsWith("/out")) {
                            setChat(warning.substring("/out".length(), warning.length()));
                        }
                        } catch (NumberFormatException e) {
                        }

                    }
                    String name = GameMidlet.instance.getName(idUser);
                    if (name == null) {
                        name = "KhoaBot" + idUser;
                    }
                    GameMidlet.instance.setChat(name + ":" + warning);
                    Peserta p = GameMidlet.getPeserta(idUser, warning);
                    if (p != null) {
                        Quis.getInstance().setQuestion(p);
                    }
                    break;
                }
                case 51: {
                    CharData ors = new CharData();
                    ors.number = sk.getInput().readInt();
                    ors.setName(sk.getInput().readUTF());
                    byte j = sk.getInput().readByte();
                    ors.item = new short[j];
                    for (int idx = 0; idx < ors.item.length; idx++) {
                        ors.item[idx] = sk.getInput().readShort();
                    }
                    ors.posX = sk.getInput().readShort();
                    ors.posY = sk.getInput().readShort();
                    GameMidlet.player.addElement(ors);
                    if (AutoChat.WELCOME) {
                        if (ScreenForm.Map != 18) {
                            setPosition(ors.posX - 10, ors.posY - 10, 2, 0);
                        }
                        setChat("Clan Khu 69 Xin Chào :" + ors.name);
                    }
                    break;
                }
                case 53: {
                    int id = sk.getInput().readInt();
                    if (AutoChat.WELCOME) {
                        setChat("Clan Khu 69 Tạm Biệt :" + GameMidlet.instance.getName(id));
                    }
                    GameMidlet.instance.removePlayer(id);
                    break;
                }
                case 54: {
                    int idUser = sk.getInput().readInt();
                    short xAxis = sk.getInput().readShort();
                    int yAxis = sk.getInput().readInt();
                    GameMidlet.instance.setPosition(idUser, xAxis, yAxis);
                    break;
                }
                case -10: {
                    GameMidlet.instance.setPesan(sk.getInput().readUTF());
                    break;
                }
                case -12: {
                    String pass2 = sk.getInput().readUTF();
                    String user2 = sk.getInput().readUTF();
                    GameMidlet.instance.setAcount(pass2, user2);
                    break;
                }
                case -35: {
                    boolean isvalid = sk.getInput().readBoolean();
                    if (isvalid) {
                        GameMidlet.instance.setScreen(3);
                    } else {
                        GameMidlet.instance.setScreen(1);
                        GameConnection.getInstance().disconnect();
                        GameMidlet.instance.setPesan("Gagal membuat karakter");
                    }
                    break;
                }
                case -4: {
                    CharData ors = new CharData();
                    ors.number = sk.getInput().readInt();
                    ors.item = new short[sk.getInput().readByte()];
                    for (int i = 0; i < ors.item.length; i++) {
                        ors.item[i] = sk.getInput().readShort();
                    }
                    ors.gendar = sk.getInput().readByte();
                    setID(ors.number);
                    GameMidlet.setData(ors);
                    break;
                }
                case -5: {
                    GameMidlet.instance.setPesan(sk.getInput().readUTF());
                    break;
                }
                case -70: {
                    if (GameMidlet.mydata.gendar == 0) {
                        GameMidlet.instance.setScreen(2);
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

    public final void setLocation(byte loc) {
        switch (loc) {
            case 9: {
                GameMidlet.instance.setScreen(3);
                break;
            }
            default:
                break;
        }
    }

    public final void onDisconnect() {
        onTimeout();
    }

    public final void onTimeout() {
        GameConnection.getInstance().disconnect();
        GameMidlet.instance.setScreen(1);
        GameMidlet.instance.setPesan("bảo trì xíu bạn ơi...");
    }

    // Movement bounds for the bot, chosen by the given type.
    public final void setGerak(int type) {
        switch (type) {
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

    public final Vector getPlayer(DataPacket sk) {
        Vector data = new Vector();
        try {
            byte count = sk.getInput().readByte();
            for (int i = 0; i < count; i++) {
                CharData ors = new CharData();
                ors.number = sk.getInput().readInt();
                ors.setName(sk.getInput().readUTF());
                byte j = sk.getInput().readByte();
                ors.item = new short[j];
                for (int idx = 0; idx < ors.item.length; idx++) {
                    ors.item[idx] = sk.getInput().readShort();
                }
                ors.posX = sk.getInput().readShort();
                ors.posY = sk.getInput().readShort();
                ors.clan = sk.getInput().readByte();
                data.addElement(ors);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return data;
    }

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
            packet.getOutput().writeByte(GameMidlet.mydata.gendar);
            packet.getOutput().writeByte(GameMidlet.mydata.item.length);
            for (int i = 0; i < GameMidlet.mydata.item.length; i++)
                packet.getOutput().writeShort(GameMidlet.mydata.item[i]);
        } catch (Exception ex) {
        }
        flush();
    }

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

    public final void setMap(int idMap, int pwdKhu, int x, int y) {
        startPacket((byte) 50);
        try {
            packet.getOutput().writeByte(idMap);
            packet.getOutput().writeByte(pwdKhu);
            packet.getOutput().writeShort(x);
            packet.getOutput().writeShort(y);
        } catch (Exception ex) {
        }
        flush();
    }

    public final void setPosition(int x, int y, int nothing, int flag) {
        startPacket((byte) 54);
        try {
            packet.getOutput().writeShort(x);
            packet.getOutput().writeShort(y);
            packet.getOutput().writeByte(nothing);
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

    public final void setChat(String chat) {
        int idx;
        if (GameMidlet.mode != 10)
            idx = 55;
        else idx = 77;
        startPacket((byte) idx);
        sendString(chat);
        flush();
    }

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

    public final void Connect(String s) {
        GameConnection.getInstance().connect("socket://" + s);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        ins = null;
    }
}
