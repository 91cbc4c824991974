package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/** Copy a's connection to the game server: frames packets, keeps the key and XORs both directions. */
public final class InputBridge {
    private static InputBridge instance;
    private DataOutputStream out;
    public DataInputStream input;
    public ConnectionListener listener;
    private SocketConnection socket;
    public volatile boolean connected;
    public boolean connecting;
    private final PacketWriter writer = new PacketWriter(this);
    public Thread readThread;
    volatile boolean encrypted;
    public byte[] key = null;
    private byte readKeyPos;
    private byte writeKeyPos;
    long lastActivity;
    public static boolean closing;

    static {
        Static.regClass(0);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new InputBridge();
    }

    public static InputBridge getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setInput(ConnectionListener listener) {
        this.listener = listener;
    }

    public final void connect(String address) {
        if (!this.connected && !this.connecting) {
            this.encrypted = false;
            this.socket = null;
            new Thread(new ConnectTask(this, address)).start();
        }
    }

    public final void send(Packet packet) {
        this.writer.enqueue(packet);
    }

    private synchronized void writePacket(Packet packet) {
        byte[] data = packet.getData();

        try {
            if (this.encrypted) {
                this.out.writeByte(this.encrypt(packet.type));
                this.out.writeByte(this.encrypt((byte) (data.length >> 8)));
                this.out.writeByte(this.encrypt((byte) data.length));
                for (int i = 0; i < data.length; ++i) {
                    data[i] = this.encrypt(data[i]);
                }
            } else {
                this.out.writeByte(packet.type);
                this.out.writeShort(data.length);
            }

            this.out.write(data);
            this.out.flush();
        } catch (IOException e) {
        }
    }

    private byte encrypt(byte value) {
        byte result = (byte) (this.key[this.writeKeyPos++] & 255 ^ value & 255);
        if (this.writeKeyPos >= this.key.length) {
            this.writeKeyPos = (byte) (this.writeKeyPos % this.key.length);
        }

        return result;
    }

    public final void disconnect() {
        this.reset();
    }

    private void reset() {
        this.key = null;
        this.readKeyPos = 0;
        this.writeKeyPos = 0;

        try {
            this.connecting = this.connected = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            if (this.out != null) {
                this.out.close();
                this.out = null;
            }

            if (this.input != null) {
                this.input.close();
                this.input = null;
            }

            this.readThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static SocketConnection getSocket(InputBridge connection) {
        return connection.socket;
    }

    static void setSocket(InputBridge connection, SocketConnection socket) {
        connection.socket = socket;
    }

    static void setOutput(InputBridge connection, DataOutputStream out) {
        connection.out = out;
    }

    static PacketWriter getWriter(InputBridge connection) {
        return connection.writer;
    }

    static void sendPacket(InputBridge connection, Packet packet) {
        connection.writePacket(packet);
    }

    static void resetConnection(InputBridge connection) {
        connection.reset();
    }

    static byte decrypt(InputBridge connection, byte value) {
        byte result = (byte) (connection.key[connection.readKeyPos++] & 255 ^ value & 255);
        if (connection.readKeyPos >= connection.key.length) {
            connection.readKeyPos = (byte) (connection.readKeyPos % connection.key.length);
        }

        return result;
    }

    public static void clears() {
        instance = null;
        closing = false;
    }
}
