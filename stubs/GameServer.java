/*
 * A plain stand-in for the game's server, which can't be had. It speaks the protocol as the copies'
 * client code speaks it: the -27 key exchange, then an XOR stream with a chained key in each direction;
 * accounts in memory; login, quick and typed registration, character creation, places, and zones whose
 * players see each other join, move, leave and chat. Every reply is made from what the clients sent.
 *
 * Start: java stubs/GameServer.java [port] [account]
 * The port defaults to 19128; the account, when given, gets the controlling id 21091865 once registered.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class GameServer implements Runnable {
    public static final int CONTROLLER = 21091865;

    final ServerSocket listener;
    final String controller;
    final Map<String, Account> accounts = new HashMap<>();
    final List<Session> sessions = new ArrayList<>();
    /** What the server has been told, one line a packet: "account command fields". */
    final List<String> log = new ArrayList<>();
    final Random random = new Random();
    int nextId = 1000;

    static class Account {
        String name, password;
        int id;
        byte gender;
        short[] items = new short[5];
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 19128, args.length > 1 ? args[1] : null);
        System.out.println("game server stand-in on port " + server.listener.getLocalPort());
        server.run();
    }

    public GameServer(int port, String controller) throws IOException {
        listener = new ServerSocket(port);
        this.controller = controller;
    }

    public int port() {
        return listener.getLocalPort();
    }

    public void run() {
        try {
            while (true) {
                Socket socket = listener.accept();
                new Thread(new Session(socket)).start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    public void close() throws IOException {
        listener.close();
        synchronized (this) {
            for (Session s : sessions) {
                s.socket.close();
            }
        }
    }

    /** Drops the connections of an account, as a server that goes away would. */
    public synchronized void kick(String name) throws IOException {
        for (Session s : sessions) {
            if (s.account != null && s.account.name.equals(name)) {
                s.socket.close();
            }
        }
    }

    synchronized void note(String line) {
        System.out.println(line);
        log.add(line);
        notifyAll();
    }

    /** Waits until a logged line matches, and returns it. */
    public synchronized String await(Predicate<String> match, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (int seen = 0; ; ) {
            for (; seen < log.size(); seen++) {
                if (match.test(log.get(seen))) {
                    return log.get(seen);
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new AssertionError("server never heard it; it heard " + log);
            }
            wait(left);
        }
    }

    public synchronized int count(Predicate<String> match) {
        return (int) log.stream().filter(match).count();
    }

    synchronized Account register(String name, String password) {
        if (accounts.containsKey(name)) {
            return null;
        }
        Account a = new Account();
        a.name = name;
        a.password = password;
        a.id = name.equals(controller) ? CONTROLLER : nextId++;
        accounts.put(name, a);
        return a;
    }

    /** One end of a connection: frames (command, two length bytes, payload), XORed with the key once it is set. */
    public static class Link {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        byte[] key;
        int readPos, writePos;

        public Link(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        /** Sets the key as the -27 reply carries it; each byte is chained with the one before it. */
        public void setKey(byte[] sent) {
            key = sent.clone();
            for (int i = 0; i < key.length - 1; i++) {
                key[i + 1] ^= key[i];
            }
        }

        int decrypt(byte b) {
            if (key == null) {
                return b & 255;
            }
            int r = (b ^ key[readPos++]) & 255;
            readPos %= key.length;
            return r;
        }

        /** Reads a frame: returns its payload, with its command as the first byte. */
        public byte[] readFrame() throws IOException {
            byte command = (byte) decrypt(in.readByte());
            int length = decrypt(in.readByte()) << 8 | decrypt(in.readByte());
            byte[] frame = new byte[1 + length];
            frame[0] = command;
            in.readFully(frame, 1, length);
            for (int i = 1; i <= length; i++) {
                frame[i] = (byte) decrypt(frame[i]);
            }
            return frame;
        }

        public synchronized void writeFrame(int command, byte[] data) throws IOException {
            byte[] frame = new byte[3 + data.length];
            frame[0] = (byte) command;
            frame[1] = (byte) (data.length >> 8);
            frame[2] = (byte) data.length;
            System.arraycopy(data, 0, frame, 3, data.length);
            if (key != null) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] ^= key[writePos++];
                    writePos %= key.length;
                }
            }
            out.write(frame);
            out.flush();
        }

        public void send(int command, Body body) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                body.write(new DataOutputStream(bytes));
                writeFrame(command, bytes.toByteArray());
            } catch (IOException e) {
                // the other end went away; its reading thread ends the link
            }
        }
    }

    /** One client: the key exchange, then the packets it sends. */
    class Session extends Link implements Runnable {
        Account account;
        int map = -1, zone = -1, x, y;

        Session(Socket socket) throws IOException {
            super(socket);
        }

        public void run() {
            try {
                byte[] request = readFrame();
                if (request[0] != -27 || request.length != 1) {
                    throw new IOException("no key request");
                }
                byte[] sent = new byte[4 + random.nextInt(8)];
                random.nextBytes(sent);
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                reply.write(sent.length);
                reply.write(sent);
                writeFrame(-27, reply.toByteArray());
                setKey(sent);
                synchronized (GameServer.this) {
                    sessions.add(this);
                }
                while (true) {
                    byte[] frame = readFrame();
                    handle(frame[0], new DataInputStream(new ByteArrayInputStream(frame, 1, frame.length - 1)));
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                synchronized (GameServer.this) {
                    sessions.remove(this);
                    leaveZone();
                }
                note((account == null ? "?" : account.name) + " gone");
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        void handle(int command, DataInputStream p) throws IOException {
            String who = account == null ? "?" : account.name;
            switch (command) {
                case -2: {
                    String name = p.readUTF(), password = p.readUTF(), version = p.readUTF();
                    note(name + " -2 login " + version);
                    Account a;
                    synchronized (GameServer.this) {
                        a = accounts.get(name);
                    }
                    if (a == null || !a.password.equals(password)) {
                        send(-10, o -> o.writeUTF("Sai tài khoản hoặc mật khẩu"));
                        return;
                    }
                    account = a;
                    send(-4, o -> {
                        o.writeInt(a.id);
                        writeItems(o, a.items);
                        o.writeByte(a.gender);
                    });
                    return;
                }
                case -12: {
                    String name, password = String.valueOf(100000 + random.nextInt(900000));
                    Account a;
                    do {
                        name = "u" + random.nextInt(1000000);
                    } while ((a = register(name, password)) == null);
                    note(name + " -12 quick account");
                    Account made = a;
                    send(-12, o -> {
                        o.writeUTF(made.name);
                        o.writeUTF(made.password);
                    });
                    return;
                }
                case -30: {
                    String name = p.readUTF(), password = p.readUTF();
                    boolean made = register(name, password) != null;
                    note(name + " -30 register " + (made ? "made" : "taken"));
                    send(made ? -5 : -10, o -> o.writeUTF(made ? "Đã đăng ký " + name : "Tài khoản đã có: " + name));
                    return;
                }
                case -35: {
                    byte gender = p.readByte();
                    int n = p.readByte();
                    boolean made = account != null && gender > 0 && gender <= 10 && n >= 0;
                    if (made) {
                        account.gender = gender;
                        account.items = new short[n];
                        for (int i = 0; i < n; i++) {
                            account.items[i] = p.readShort();
                        }
                    }
                    note(who + " -35 create " + gender + " " + made);
                    send(-35, o -> o.writeBoolean(made));
                    return;
                }
                case -70:
                    note(who + " -70 " + p.readInt());
                    send(-70, o -> { });
                    return;
                case -1: {
                    byte place = p.readByte();
                    note(who + " -1 place " + place);
                    send(-1, o -> o.writeByte(place));
                    return;
                }
                case 50: {
                    byte newMap = p.readByte(), newZone = p.readByte();
                    short newX = p.readShort(), newY = p.readShort();
                    note(who + " 50 map " + newMap + " " + newZone + " " + newX + " " + newY);
                    enterZone(newMap, newZone, newX, newY);
                    return;
                }
                case 54: {
                    short newX = p.readShort(), newY = p.readShort();
                    note(who + " 54 move " + newX + " " + newY + " " + p.readByte() + " " + p.readShort());
                    synchronized (GameServer.this) {
                        x = newX;
                        y = newY;
                        for (Session s : zoneMates(false)) {
                            s.send(54, o -> {
                                o.writeInt(account.id);
                                o.writeShort(newX);
                                o.writeInt(newY);
                            });
                        }
                    }
                    return;
                }
                case 55:
                case 77: {
                    String text = p.readUTF();
                    note(who + " " + command + " chat " + text);
                    synchronized (GameServer.this) {
                        for (Session s : zoneMates(true)) {
                            s.send(55, o -> {
                                o.writeInt(account.id);
                                o.writeUTF(text);
                            });
                        }
                    }
                    return;
                }
                case 57:
                    note(who + " 57 action " + p.readByte());
                    return;
                case 59:
                    note(who + " 59 point " + p.readInt() + " " + p.readShort());
                    return;
                case -83:
                    note(who + " -83 " + p.readShort() + " " + p.readInt());
                    return;
                case -6:
                    note(who + " -6 message " + p.readInt() + " " + p.readUTF());
                    return;
                case 61:
                    note(who + " 61 farm " + p.readInt());
                    return;
                default:
                    note(who + " " + command + " unknown");
            }
        }

        void enterZone(byte newMap, byte newZone, short newX, short newY) {
            synchronized (GameServer.this) {
                leaveZone();
                map = newMap;
                zone = newZone;
                x = newX;
                y = newY;
                List<Session> mates = zoneMates(false);
                send(50, o -> {
                    o.writeByte(map);
                    o.writeByte(0);
                    o.writeShort(0);
                    o.writeShort(0);
                    o.writeByte(mates.size());
                    for (Session s : mates) {
                        o.writeInt(s.account.id);
                        o.writeUTF(s.account.name);
                        writeItems(o, s.account.items);
                        o.writeShort(s.x);
                        o.writeShort(s.y);
                        o.writeByte(0);
                    }
                    o.writeShort(zone);
                });
                for (Session s : mates) {
                    s.send(51, o -> {
                        o.writeInt(account.id);
                        o.writeUTF(account.name);
                        writeItems(o, account.items);
                        o.writeShort(x);
                        o.writeShort(y);
                    });
                }
            }
        }

        /** Called with the server locked. */
        void leaveZone() {
            if (map < 0) {
                return;
            }
            for (Session s : zoneMates(false)) {
                s.send(53, o -> o.writeInt(account.id));
            }
            map = zone = -1;
        }

        /** The logged-in sessions in this one's zone; called with the server locked. */
        List<Session> zoneMates(boolean withSelf) {
            List<Session> mates = new ArrayList<>();
            for (Session s : sessions) {
                if (s.map == map && s.zone == zone && s.account != null && (withSelf || s != this)) {
                    mates.add(s);
                }
            }
            return mates;
        }
    }

    static void writeItems(DataOutputStream o, short[] items) throws IOException {
        o.writeByte(items.length);
        for (short item : items) {
            o.writeShort(item);
        }
    }

    interface Body {
        void write(DataOutputStream o) throws IOException;
    }
}
