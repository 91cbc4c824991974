/*
 * Keeps one shared socket client. connect runs ConnectTask on a new thread, and send enqueues into
 * a PacketQueue whose thread writes through writePacket. PacketReader consumes incoming frames,
 * and closeStreams tears everything down and resets the key. Encryption XORs each byte with a key
 * that cycles separately for reading and writing. The package-level static accessors let those
 * helper classes reach the private fields.
 */
package game2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * Wrapper for a Socket.
*/
public final class SocketClient implements PacketSink {

    static {
        // Registers id 0, which Static maps to cinitclone and clears.
        Static.regClass(0);
        cinitclone();

    }

    private static SocketClient instance;
    /* Fields */
    private DataOutputStream output;  // output stream
    public DataInputStream input;
    /**
     * Connection listener.
     */
    public ConnectionListener listener;
    private SocketConnection socket;
    /**
     * Indicates if this client is connected to a server.
     */
    public volatile boolean connected;
    /**
     * True only while ConnectTask is opening the socket; connect refuses new attempts meanwhile.
     */
    public boolean connecting;
    /**
     * Queue where packets are enqueued before writing them to the socket.
     */
    private final PacketQueue queue = new PacketQueue(this);
    /**
     * Connection thread.
     */
    private Thread connectThread;
    public Thread readThread;
    /**
     * Total number of bytes sent.
     */
    public int sentBytes;
    /**
     * Total number of bytes received.
     */
    public int receivedBytes;
    /**
     * Text showing the total traffic in Kb.
     */
    public String statusText = "";
    /**
     * Set by the watchdog on timeout, so ConnectTask's failure path stays quiet.
     */
    public static boolean stopped = false;
    /* Encryption */
    volatile boolean encrypted;
    public byte[] key = null;
    /**
     * Separate positions into key for each direction, both reset to 0 by closeStreams.
     */
    private byte readKeyPos, writeKeyPos;
    long lastActivity;
    /* Singleton */

    /**
     * Creates the shared instance.
     */
    public static void cinitclone() {

        // Called from the static initializer and again through Static.cinitclones(0).
        instance = new SocketClient();
    }

    public static SocketClient getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return connected;
    }

    /**
     * Sets the connection listener.
     */
    public final void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * Connects to the server, unless connected or already connecting.
     * @param addr connection address passed to the connector
     */
    public final void connect(String addr) {
        if (connected || connecting) {
            return;
        }

        // The handshake is exchanged in plain bytes, so encryption is off until a new key arrives.
        this.encrypted = false;
        socket = null;
        connectThread = new Thread(new ConnectTask(this, addr));
        connectThread.start();

    }

    /**
     * Writes a packet to the server.
     * @param packet
     */
    @Override
    public final void send(Packet packet) {
        // Queued packets are written only after the handshake has turned encryption on.
        queue.enqueue(packet);
    }

    /**
     * Synchronized so the handshake written by ConnectTask and frames from the queue thread never
     * interleave.
     */
    private synchronized void writePacket(Packet packet) {

        byte[] data = packet.getData();
        try {
            // Write packet type
            if (encrypted) {
                output.writeByte(encrypt(packet.type));
            } else {
                output.writeByte(packet.type);
            }

            // Write data length
            if (data != null) {
                int len = data.length;
                if (encrypted) {
                    // Example: a length of 300 is sent as 0x01 then 0x2C, each XORed with the key.
                    byte s1 = (byte) (len >> 8);
                    s1 = encrypt(s1);

                    output.writeByte(s1);
                    byte s2 = (byte) len;
                    s2 = encrypt(s2);
                    output.writeByte(s2);
                } else {

                    output.writeShort(len);

                }

                // Write data
                if (encrypted) {
                    for (int i = 0; i < data.length; i++) {
                        // Overwrites the bytes of the array returned by getData with their
                        // encrypted values.
                        data[i] = encrypt(data[i]);
                    }
                }
                output.write(data);
                // Counts 5 bytes per packet plus the data, matching the reader's tally.
                sentBytes += 5 + data.length;

            } else {
                // A packet without data is sent with a zero length.
                if (encrypted) {
                    output.writeByte(encrypt((byte) 0));
                    output.writeByte(encrypt((byte) 0));
                } else {
                    output.writeShort(0);
                }
                sentBytes += 5;
            }

            output.flush();

        } catch (IOException ex) {
        }
    }

    private byte encrypt(byte data) {
        // XORs with key[writeKeyPos] and advances; with a key of length 3, the positions run 0, 1,
        // 2, 0, and so on.
        byte ret = (byte) ((data & 0xFF) ^ (key[writeKeyPos++] & 0xFF));
        if (writeKeyPos >= key.length) {
            writeKeyPos -= key.length;
        }
        return ret;
    }

    public final void disconnect() {


        closeStreams();

    }

    private void closeStreams() {

        this.key = null;
        this.readKeyPos = 0;
        this.writeKeyPos = 0;
        try {
            // Clearing connected first ends the queue loop and stops the reader from reporting a
            // disconnect it causes itself.
            connected = false;
            connecting = false;
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            if (readThread != null) {
                readThread = null;
            }

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Static accessors give the package helper classes access to private state.
     */
    static SocketConnection getSocket(SocketClient client) {

        return client.socket;
    }

    static void setSocket(SocketClient client, SocketConnection value) {

        client.socket = value;
    }

    static void setOutput(SocketClient client, DataOutputStream value) {

        client.output = value;
    }

    static PacketQueue getQueue(SocketClient client) {

        return client.queue;
    }

    static void sendPacket(SocketClient client, Packet value) {

        client.writePacket(value);
    }

    static void closeClient(SocketClient client) {

        client.closeStreams();
    }

    static byte decrypt(SocketClient client, byte data) {
        // Mirrors encrypt, using the read position so incoming and outgoing bytes cycle
        // independently.
        byte ret = (byte) ((data & 0xFF) ^ (client.key[client.readKeyPos++] & 0xFF));


        if (client.readKeyPos >= client.key.length) {
            client.readKeyPos -= client.key.length;

        }

        return ret;



    }

    /**
     * Drops the singleton and resets the stopped flag.
     */
    public static void clears() {
        instance = null;
        stopped = false;
    }
}
