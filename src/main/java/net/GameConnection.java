/*
 * Holds one socket connection to a game server and its shared state for the connect, read and
 * write threads. Frames are a type byte, a two-byte big-endian length and the payload. After the
 * server answers packet -27 with a key, every byte in each direction is XORed with the next key
 * byte, and each direction keeps its own cycling position. Queued packets wait in the writer until
 * that happens. reset closes everything and clears the key so that a new connect starts
 * unencrypted.
 */
package net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class GameConnection implements PacketSender {
    private static GameConnection instance;
    private DataOutputStream out;
    public DataInputStream input;
    public ConnectionListener listener;
    private SocketConnection socket;
    /**
     * Volatile because the reader and writer loops poll it from their own threads. It is true from
     * the start of an attempt until reset or the watchdog clears it.
     */
    public volatile boolean connected;
    public boolean connecting;
    private final PacketWriter writer = new PacketWriter(this);
    private Thread connectThread;
    public Thread readThread;
    public int bytesSent;
    public int bytesReceived;
    /**
     * Set by the reader after the key packet. It switches both directions to XOR coding and
     * releases the writer queue.
     */
    volatile boolean encrypted;
    public byte[] key = null;
    /**
     * Separate read and write positions into the key. Each must advance once per byte in stream
     * order, as on the peer.
     */
    private byte readKeyPos;
    private byte writeKeyPos;
    /**
     * Set when the connection opens. The reader compares it with the time of loss to choose
     * between timeout and disconnect.
     */
    long lastActivity;
    public String status = "";
    /**
     * Static and shared across attempts. It is set by the watchdog and cleared at the start of
     * each ConnectTask.
     */
    public static boolean closing;

    public static void cinitclone() {
        // Runs from the static initializer, and again through Static's dispatch after clears has
        // dropped the instance.
        instance = new GameConnection();
    }

    public static GameConnection getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public final void connect(String address) {
        // Ignored while an attempt is pending or live. Otherwise it forces plain mode for the new
        // handshake.
        if (!this.connected && !this.connecting) {
            this.encrypted = false;
            this.socket = null;
            this.connectThread = new Thread(new ConnectTask(this, address));
            this.connectThread.start();
        }

    }

    public final void queuePacket(Packet packet) {
        this.writer.enqueue(packet);
    }

    /**
     * Synchronized so that ConnectTask's direct send and the writer thread never interleave the
     * bytes of two frames.
     */
    private synchronized void writePacket(Packet packet) {
        byte[] data = packet.getData();

        try {
            if (this.encrypted) {
                this.out.writeByte(this.encrypt(packet.type));
            } else {
                this.out.writeByte(packet.type);
            }

            if (data != null) {
                int length = data.length;
                if (this.encrypted) {
                    // Splits the length big-endian before coding: 300 becomes 0x01 then 0x2C. Each
                    // byte takes its own key byte.
                    this.out.writeByte(this.encrypt((byte) (length >> 8)));
                    this.out.writeByte(this.encrypt((byte) length));
                } else {
                    this.out.writeShort(length);
                }

                if (this.encrypted) {
                    for (int i = 0; i < data.length; ++i) {
                        // The coded bytes overwrite the array returned by getData before it is
                        // written.
                        data[i] = this.encrypt(data[i]);
                    }
                }

                this.out.write(data);
                // Counts a fixed 5 per packet plus the payload: a 10-byte payload adds 15, and an
                // empty one adds 5.
                this.bytesSent += 5 + data.length;
            } else {
                if (this.encrypted) {
                    this.out.writeByte(this.encrypt((byte) 0));
                    this.out.writeByte(this.encrypt((byte) 0));
                } else {
                    this.out.writeShort(0);
                }
                this.bytesSent += 5;
            }

            this.out.flush();
        } catch (IOException e) {
        }

    }

    /**
     * XORs with key[writeKeyPos] and advances, wrapping at the key length. With a 4-byte key,
     * position 3 codes one byte and then wraps to 0.
     */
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
        // Clearing the key and both positions makes the next connection start a fresh handshake
        // from position 0.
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
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static SocketConnection getSocket(GameConnection connection) {
        return connection.socket;
    }

    static void setSocket(GameConnection connection, SocketConnection socket) {
        connection.socket = socket;
    }

    static void setOutput(GameConnection connection, DataOutputStream out) {
        connection.out = out;
    }

    static PacketWriter getWriter(GameConnection connection) {
        return connection.writer;
    }

    static void sendPacket(GameConnection connection, Packet packet) {
        connection.writePacket(packet);
    }

    static void resetConnection(GameConnection connection) {
        connection.reset();
    }

    static byte decrypt(GameConnection connection, byte value) {
        // Mirror of encrypt on the read position, and called only from the reader thread, so the
        // byte order matches the stream.
        byte result = (byte) (connection.key[connection.readKeyPos++] & 255 ^ value & 255);
        if (connection.readKeyPos >= connection.key.length) {
            connection.readKeyPos = (byte) (connection.readKeyPos % connection.key.length);
        }

        return result;
    }

    /**
     * Drops the singleton and the close flag, and Static's dispatch for number 0 calls this.
     */
    public static void clears() {
        instance = null;
        closing = false;
    }

    static {
        Static.regClass(0);
        cinitclone();
    }
}
