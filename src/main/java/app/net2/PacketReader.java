/*
 * Reader thread for one connection. It parses frames made of a command byte, a 16-bit big-endian
 * length and a payload, decrypting them once encryption is on. The handshake frame sets up the
 * key, and every other frame is passed to the listener. When the stream ends or fails while still
 * marked connected, it tells the listener and tears the connection down.
 */
package app.net2;

import java.io.IOException;

public final class PacketReader implements Runnable {
   private NetworkConnection connection;

   PacketReader(NetworkConnection connection) {
      this.connection = connection;
   }

   public final void run() {
      try {
         while(this.connection.isConnected()) {
            byte command = this.connection.inputStream.readByte();
            if(this.connection.encrypted) {
               command = NetworkConnection.decryptByte(this.connection, command);
            }

            int length;
            // The two length bytes are decrypted in order, high then low, so readKeyPos advances
            // just as the writer's did.
            if(this.connection.encrypted) {
               byte high = this.connection.inputStream.readByte();
               byte low = this.connection.inputStream.readByte();
               length = (NetworkConnection.decryptByte(this.connection, high) & 255) << 8 | NetworkConnection.decryptByte(this.connection, low) & 255;
            } else {
               length = this.connection.inputStream.readUnsignedShort();
            }

            byte[] data = new byte[length];
            int read = 0;
            int offset = 0;
            // read can return fewer bytes than asked, so this loops until the payload is full or
            // the stream ends with -1.
            while(read != -1 && offset < length) {
               if((read = this.connection.inputStream.read(data, offset, length - offset)) > 0) {
                  offset += read;
                  // The 5-byte frame allowance is added only on the first chunk, when offset
                  // equals read; an empty payload adds nothing.
                  this.connection.bytesReceived += read + (offset == read ? 5 : 0);
                  int total = NetworkConnection.getInstance().bytesReceived + NetworkConnection.getInstance().bytesSent;
                  // Combined traffic of the singleton shown as kilobytes plus one digit: 2560
                  // bytes gives 2, and 512/102 = 5, so 2.5Kb.
                  this.connection.statusText = total / 1024 + "." + total % 1024 / 102 + "Kb";
               }
            }

            // A stream that ended mid-payload ends the read loop.
            if(offset < length) {
               break;
            }

            if(this.connection.encrypted) {
               for(int i = 0; i < data.length; ++i) {
                  data[i] = NetworkConnection.decryptByte(this.connection, data[i]);
               }
            }

            Packet packet = new Packet(command, data);

            // Handler exceptions are printed and the loop goes on to the next frame.
            try {
               if(packet.command == -27) {
                  this.handleHandshake(packet);
               } else {
                  this.connection.listener.onPacket(packet);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
      }

      // Still connected means the link was not closed locally; a drop more than 500 ms after
      // connecting is reported as a timeout, an earlier one as a close.
      if(this.connection.connected) {
         if(this.connection.listener != null) {
            if(System.currentTimeMillis() - this.connection.lastConnectTime > 500L) {
               this.connection.listener.onTimeout();
            } else {
               this.connection.listener.onClosed();
            }
         }

         if(NetworkConnection.getSocket(this.connection) != null) {
            NetworkConnection.disconnectFrom(this.connection);
         }
      }

   }

   // the server sends the key length and bytes; each key byte is chained with the previous one by XOR
   private void handleHandshake(Packet packet) throws IOException {
      byte keyLength = packet.getReader().readByte();
      this.connection.key = new byte[keyLength];

      int i;
      for(i = 0; i < keyLength; ++i) {
         this.connection.key[i] = packet.getReader().readByte();
      }

      // Each entry is XORed with the already updated one before it, giving running XORs: received
      // 1, 2, 4 become 1, 3, 7.
      for(i = 0; i < this.connection.key.length - 1; ++i) {
         this.connection.key[i + 1] ^= this.connection.key[i];
      }

      // From here both directions use the key, and PacketQueue starts sending the packets it held
      // back.
      this.connection.encrypted = true;
   }
}
