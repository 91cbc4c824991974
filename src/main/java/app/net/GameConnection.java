/*
 * Holds the single connection to the game server: its socket, streams, state flags, traffic
 * counters and XOR key. connect starts a ConnectTask thread, which opens the socket and streams,
 * starts the PacketWriter and PacketReader threads and sends the key request. The reader then
 * installs the key and sets encrypted, and after that the writer drains the packets queued through
 * handlePacket. Outgoing and incoming bytes are XORed with the same key but through separate
 * positions. closeResources clears connected, which both thread loops test.
 */
package app.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class GameConnection implements PacketHandler {
    // ------------------------ fields ----------------------------------------
    // single instance of class in singleton pattern
    private static GameConnection instance;
    // socket through which we communicate
    private SocketConnection socket;
    private DataOutputStream output;
    public DataInputStream input;
    // packet writer, run on its own thread
    private final PacketWriter writer = new PacketWriter(this);
    public ConnectionListener listener;
    public volatile boolean connected;
    public boolean connecting;
    // connector's thread
    private Thread connectThread;
    // reader's thread
    public Thread readThread;
    public int bytesSent;
    public int bytesReceived;
    // encryption key for incoming and outgoing traffic
    volatile boolean encrypted;
    public byte[] key = null;
    private byte readKeyPos;
    private byte writeKeyPos;
    long lastActivity;
    public String statusText = "";
    /**
     * Set by ConnectTimeout when it gives up on a pending connect, so the failing ConnectTask
     * returns without notifying the listener again.
     */
    public static boolean aborted;

    static {
        // Registers index 0 with Static, whose cinitclones(0) and clears(0) rebuild or drop the
        // instance.
        Static.regClass(0);
        cinitclone();
      }
    // ------------------------ public static methods -------------------------
    public static void cinitclone() {
        instance = new GameConnection();
    }

    public static GameConnection getInstance() {
      return instance;
    }

    // ------------------------ public methods --------------------------------
    public boolean isConnected() {
      return connected;
    }

    public void setListener(ConnectionListener c) {
      listener = c;
    }

    public void connect(String url) {
      // A call made while a connect is pending or open is ignored, so disconnect first to
      // reconnect.
      if (this.connected || this.connecting) {
        return;
      }
      // Starting unencrypted keeps the writer from sending queued packets until the reader
      // installs the new key.
      encrypted = false;
      socket = null;
      connectThread = new Thread(new ConnectTask(this, url));
      connectThread.start();
    }

    public void handlePacket(DataPacket packet) {
      // Packets are only queued here. PacketWriter sends them from its own thread once encrypted
      // is set.
      writer.enqueue(packet);
    }

    // ------------------------ private methods -------------------------------
    private synchronized void writePacket(DataPacket packet) {
        // Each frame is one type byte, a two-byte big-endian length, then the payload; a null
        // payload is sent with length 0. When encrypted, every byte goes through encryptByte in
        // that order, so the peer must decrypt in the same order. The method is synchronized so
        // frames from the writer thread and the key request from ConnectTask don't interleave.
        final byte[] packetData = packet.getData();
        try {
            if(encrypted) {
                output.writeByte(encryptByte(packet.type));
            } else {
                output.writeByte(packet.type);
            }
            if (packetData != null) {
                final int packetDataLength = packetData.length;
                if(encrypted) {
                    output.writeByte(encryptByte((byte)(packetDataLength >> 8)));
                    output.writeByte(encryptByte((byte)(packetDataLength)));
                } else {
                    output.writeShort(packetDataLength);
                }
                if(encrypted){
                  for (int i = 0; i < packetData.length; i++)
                      packetData[i] = encryptByte(packetData[i]);
                }
                output.write(packetData);
                bytesSent = bytesSent + 5 + packetData.length;
            } else {
                if (encrypted) {
                    output.writeByte(encryptByte((byte) 0));
                    output.writeByte(encryptByte((byte) 0));
                } else {
                    output.writeShort(0);
                }
                bytesSent = bytesSent + 5;
            }

            output.flush();
        }
        catch (IOException e) {
        }
    }

    /**
     * XORs one byte with key[writeKeyPos], then advances the position and wraps it to 0 at the
     * key's end. With a 3-byte key the positions run 0, 1, 2, 0.
     */
    private byte encryptByte(byte accumulator) {
        byte encrypted = (byte)((key[writeKeyPos++] & 0x00FF) ^
                                (accumulator & 0x00FF));
        if (writeKeyPos >= key.length)
            writeKeyPos %= key.length;
        return encrypted;
    }

    public void disconnect() {
      closeResources();
    }

    private void closeResources() {
      // clean up the objects that could be recreated when connecting again
      key = null;
      // The positions restart at 0 so the next key is applied from its first byte.
      readKeyPos = 0;
      writeKeyPos = 0;
      // close the socket and streams, drop the reading thread

      try {
        // The flags are cleared before closing so the reader and writer loops, which test
        // connected, stop.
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


        readThread = null;
       System.gc();
      }

      catch (Exception e) {
        e.printStackTrace();
      }
    }

    static SocketConnection getSocket(GameConnection connection) {
      return connection.socket;
    }

    static void setSocket(GameConnection connection, SocketConnection s) {
      connection.socket = s;
    }

    static void setOutput(GameConnection connection, DataOutputStream o) {
      connection.output = o;
    }

    static PacketWriter getWriter(GameConnection connection) {
      return connection.writer;
    }

    static void sendPacket(GameConnection connection, DataPacket dataPacket) {
      connection.writePacket(dataPacket);
    }

    static void closeConnection(GameConnection connection) {
      connection.closeResources();
    }

    /**
     * Mirror of encryptByte for incoming bytes. It uses readKeyPos, so the two directions advance
     * independently. The reader calls it once per header and payload byte, in stream order.
     */
    static byte decryptByte(GameConnection connection, byte accumulator) {
        byte decrypted = (byte)((connection.key[connection.readKeyPos++] &
                 0x00FF) ^ (accumulator & 0x00FF));
        if (connection.readKeyPos >= connection.key.length) {
          connection.readKeyPos %= connection.key.length;
        }

       return decrypted;
    }


    /**
     * Drops the singleton, so getInstance returns null until cinitclone runs again.
     */
    public static void clears() {
        instance = null;
        aborted = false;
    }

}
