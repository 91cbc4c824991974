/*
 * Holds the single client connection shared by the network threads. connect starts a ConnectTask.
 * Outgoing packets go through enqueue into the PacketQueue thread, which calls writePacket once
 * the handshake has turned encryption on, and PacketReader parses incoming frames with
 * decryptByte. Both directions XOR every byte with the shared key, each with its own position that
 * walks round the key, so they stay in step only if every byte passes through in the same order.
 * closeConnection drops the key and clears the flags that keep the worker threads looping.
 */
package app.net2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkConnection implements PacketHandler {
   /**
    * Created by the static initializer and by cinitclone, dropped by clears.
    */
   private static NetworkConnection instance;
   private DataOutputStream outputStream;
   public DataInputStream inputStream;
   public ConnectionListener listener;
   private SocketConnection socket;
   /**
    * Volatile because the queue and reader threads loop on it from their own threads; setting it
    * false ends their loops.
    */
   public volatile boolean connected;
   public boolean connecting;
   private final PacketQueue packetQueue;
   private Thread connectThread;
   public Thread readThread;
   public int bytesSent;
   public int bytesReceived;
   volatile boolean encrypted;
   public byte[] key;
   /**
    * Stored as bytes; they never pass the key length, which the handshake reads from a single
    * byte.
    */
   private byte readKeyPos;
   private byte writeKeyPos;
   long lastConnectTime;
   public String statusText;
   /**
    * Set by the watchdog when it gives up on an attempt and reset at the start of each attempt;
    * being static, all instances share it.
    */
   public static boolean closing = false;

   public static void cinitclone() {
      instance = new NetworkConnection();
   }

   public static NetworkConnection getInstance() {
      return instance;
   }

   public NetworkConnection() {
      this.packetQueue = new PacketQueue(this);
      this.key = null;
      this.statusText = "";
   }

   public final boolean isConnected() {
      return this.connected;
   }

   public final void setListener(ConnectionListener listener) {
      this.listener = listener;
   }

   public final void connect(String address) {
      // Ignored while an attempt is pending or a link is up; encrypted and socket are reset so
      // that the new handshake goes out in plain form.
      if(!this.connected && !this.connecting) {
         this.encrypted = false;
         this.socket = null;
         this.connectThread = new Thread(new ConnectTask(this, address));
         this.connectThread.start();
      }

   }

   public final void enqueue(Packet packet) {
      this.packetQueue.enqueue(packet);
   }

   // frame: command byte, 16-bit length, payload; XORed with the key once the handshake is done
   private synchronized void writePacket(Packet packet) {
      // synchronized stops frames from the queue thread and the handshake writer from
      // interleaving, which would also split writeKeyPos between them.
      byte[] data = packet.getData();

      try {
         if(this.encrypted) {
            // Each byte goes through encryptByte in the order it is sent (command, length high,
            // length low, payload), the same order PacketReader decrypts in.
            this.outputStream.writeByte(encryptByte(packet.command));
         } else {
            this.outputStream.writeByte(packet.command);
         }

         if(data != null) {
            int length = data.length;
            if(this.encrypted) {
               // Two bytes, high first, the same order writeShort uses in the plain path.
               this.outputStream.writeByte(encryptByte((byte)(length >> 8)));
               this.outputStream.writeByte(encryptByte((byte)length));
            } else {
               this.outputStream.writeShort(length);
            }

            if(this.encrypted) {
               for(int i = 0; i < data.length; ++i) {
                  // The encrypted bytes are written back into data before it is sent.
                  data[i] = encryptByte(data[i]);
               }
            }

            this.outputStream.write(data);
            // Counts 5 bytes per frame plus the payload, the same per-frame 5 that PacketReader
            // adds to bytesReceived.
            this.bytesSent += 5 + data.length;
         } else {
            if(this.encrypted) {
               this.outputStream.writeByte(this.encryptByte((byte)0));
               this.outputStream.writeByte(this.encryptByte((byte)0));
            } else {
               this.outputStream.writeShort(0);
            }
            this.bytesSent += 5;
         }

         this.outputStream.flush();
      } catch (IOException e) {
      }

   }

   private byte encryptByte(byte value) {
      // XORs with the key byte at writeKeyPos and advances it; when the position reaches the key
      // length it wraps to 0, e.g. with a 4-byte key index 3 is used and the position goes 4 -> 0.
      byte result = (byte)(this.key[this.writeKeyPos++] & 255 ^ value & 255);
      if(this.writeKeyPos >= this.key.length) {
         this.writeKeyPos = (byte)(this.writeKeyPos % this.key.length);
      }

      return result;
   }

   public final void disconnect() {
      closeConnection();
   }

   private void closeConnection() {
      // Clearing the key and both positions makes the next handshake start both directions at
      // index 0.
      this.key = null;
      this.readKeyPos = this.writeKeyPos = 0;

      try {
         // Clearing the flags ends the queue and reader loops, and the reader then sees connected
         // false and skips its own callbacks.
         this.connected = false;
         this.connecting = false;
         // If any close throws, the remaining steps are skipped and the exception is printed.
         if(this.socket != null) {
            this.socket.close();
            this.socket = null;
         }

         if(this.outputStream != null) {
            this.outputStream.close();
            this.outputStream = null;
         }

         if(this.inputStream != null) {
            this.inputStream.close();
            this.inputStream = null;
         }

         this.readThread = null;
         System.gc();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * These static accessors give the task, queue and reader threads access to private state.
    */
   static SocketConnection getSocket(NetworkConnection connection) {
      return connection.socket;
   }

   static void setSocket(NetworkConnection connection, SocketConnection socket) {
      connection.socket = socket;
   }

   static void setOutputStream(NetworkConnection connection, DataOutputStream outputStream) {
      connection.outputStream = outputStream;
   }

   static PacketQueue getPacketQueue(NetworkConnection connection) {
      return connection.packetQueue;
   }

   static void writePacketTo(NetworkConnection connection, Packet packet) {
      connection.writePacket(packet);
   }

   static void disconnectFrom(NetworkConnection connection) {
      connection.closeConnection();
   }

   /**
    * Mirror of encryptByte for incoming bytes; it uses readKeyPos, so reading and writing advance
    * through the key independently.
    */
   static byte decryptByte(NetworkConnection connection, byte value) {
      byte result = (byte)(connection.key[connection.readKeyPos++] & 255 ^ value & 255);
      if(connection.readKeyPos >= connection.key.length) {
         connection.readKeyPos = (byte)(connection.readKeyPos % connection.key.length);
      }

      return result;
   }

   static {
      // Registers id 0 with Static, whose cinitclones and clears dispatch that id back to
      // cinitclone and clears here.
      Static.regClass(0);
      cinitclone();
   }

   public static void clears() {
      // After this, getInstance returns null until cinitclone runs again.
      instance = null;
      closing = false;
   }
}
