package net;

import java.io.IOException;

/**
 * Reads frames in a loop while the connection is marked connected. It decodes them once a key is
 * set and hands each packet to the listener, except the key packet, which it handles itself. When
 * the stream fails or ends during a live connection, it reports a timeout or disconnect and resets
 * the connection.
 */
public final class PacketReader implements Runnable {
   private GameConnection connection;

   PacketReader(GameConnection connection) {
      this.connection = connection;
   }

   public final void run() {
      try {
         while(this.connection.isConnected()) {
            byte type = this.connection.input.readByte();
            if(this.connection.encrypted) {
               // The type byte is decoded first, then the two length bytes, then the payload,
               // matching the order the peer coded them.
               type = GameConnection.decrypt(this.connection, type);
            }

            int length;
            if(this.connection.encrypted) {
               byte high = this.connection.input.readByte();
               byte low = this.connection.input.readByte();
               // Rebuilds the length big-endian from the decoded bytes: 0x01 and 0x02 give 258.
               length = (GameConnection.decrypt(this.connection, high) & 255) << 8 | GameConnection.decrypt(this.connection, low) & 255;
            } else {
               length = this.connection.input.readUnsignedShort();
            }

            byte[] data = new byte[length];
            int count = 0;
            int offset = 0;

            // read may return fewer bytes than asked, so this repeats until the payload is full or
            // the stream ends with -1. A zero length skips it.
            while(count != -1 && offset < length) {
               if((count = this.connection.input.read(data, offset, length - offset)) > 0) {
                  offset += count;
                  // Adds 5 for the header only on the first chunk, when offset still equals that
                  // chunk's count.
                  this.connection.bytesReceived += count + (offset == count ? 5 : 0);
                  int total = GameConnection.getInstance().bytesReceived + GameConnection.getInstance().bytesSent;
                  // Shows the total in KB with one rough decimal: 2560 bytes gives 2560/1024 = 2
                  // and 512/102 = 5, so "2.5Kb".
                  this.connection.status = total / 1024 + "." + total % 1024 / 102 + "Kb";
               }
            }

            // The stream ended before the payload was complete, so the loop stops and the loss is
            // handled below.
            if(offset < length) {
               break;
            }

            if(this.connection.encrypted) {
               for(int i = 0; i < data.length; ++i) {
                  // Decoded only after the full read, so the key position advances exactly once
                  // per payload byte.
                  data[i] = GameConnection.decrypt(this.connection, data[i]);
               }
            }

            Packet packet = new Packet(type, data);

            try {
               // Packet -27 carries the session key.
               if(packet.type == -27) {
                  this.readHandshake(packet);
               } else {
                  this.connection.listener.onPacket(packet);
               }
            } catch (Exception e) {
               // A failing handler is printed but does not end the read loop.
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
      }

      // Skipped when disconnect already cleared the flag, so a local close is not reported back.
      if(this.connection.connected) {
         if(this.connection.listener != null) {
            // Chooses the callback from the time elapsed since lastActivity: over 500 ms gives
            // onTimeout, anything shorter gives onDisconnect.
            if(System.currentTimeMillis() - this.connection.lastActivity > 500L) {
               this.connection.listener.onTimeout();
            } else {
               this.connection.listener.onDisconnect();
            }
         }

         if(GameConnection.getSocket(this.connection) != null) {
            GameConnection.resetConnection(this.connection);
         }
      }

   }

   private void readHandshake(Packet packet) throws IOException {
      // The first byte gives the key length and the next bytes are the raw key. This packet
      // arrives before encryption is on, so it is read plain.
      byte keyLength = packet.getStream().readByte();
      this.connection.key = new byte[keyLength];

      for(int i = 0; i < keyLength; ++i) {
         this.connection.key[i] = packet.getStream().readByte();
      }

      // Each key byte is chained with the previous one.
      for(int i = 0; i < this.connection.key.length - 1; ++i) {
         this.connection.key[i + 1] ^= this.connection.key[i];
      }

      this.connection.encrypted = true;
   }
}
