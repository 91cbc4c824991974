package unnamed;

import java.io.IOException;

public final class PacketReader implements Runnable {
   private InputBridge connection;

   PacketReader(InputBridge connection) {
      this.connection = connection;
   }

   public final void run() {
      try {
         while (this.connection.isConnected()) {
            byte type = connection.input.readByte();
            if (connection.encrypted) {
               type = InputBridge.decrypt(connection, type);
            }

            int length;
            if (connection.encrypted) {
               byte high = connection.input.readByte();
               byte low = connection.input.readByte();
               length = (InputBridge.decrypt(connection, high) & 255) << 8 | InputBridge.decrypt(connection, low) & 255;
            } else {
               length = connection.input.readUnsignedShort();
            }

            byte[] data = new byte[length];
            connection.input.readFully(data);

            if (connection.encrypted) {
               for (int i = 0; i < data.length; ++i) {
                  data[i] = InputBridge.decrypt(connection, data[i]);
               }
            }

            Packet packet = new Packet(type, data);
            try {
               // Packet -27 carries the session key.
               if (packet.type == -27) {
                  this.readHandshake(packet);
               } else {
                  this.connection.listener.onPacket(packet);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
      }

      if (this.connection.connected) {
         if (this.connection.listener != null) {
            if (System.currentTimeMillis() - this.connection.lastActivity > 500L) {
               this.connection.listener.onTimeout();
            } else {
               this.connection.listener.onDisconnect();
            }
         }

         if (InputBridge.getSocket(this.connection) != null) {
            InputBridge.resetConnection(this.connection);
         }
      }

   }

   private void readHandshake(Packet packet) throws IOException {
      byte keyLength = packet.getStream().readByte();
      this.connection.key = new byte[keyLength];

      for (int i = 0; i < keyLength; ++i) {
         this.connection.key[i] = packet.getStream().readByte();
      }

      // Each key byte is chained with the previous one.
      for (int i = 0; i < this.connection.key.length - 1; ++i) {
         this.connection.key[i + 1] ^= this.connection.key[i];
      }

      this.connection.encrypted = true;
   }
}
