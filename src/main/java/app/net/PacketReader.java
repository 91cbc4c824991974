/*
 * Reads frames on its own thread for as long as the connection is connected. Each frame is a type
 * byte, a two-byte length and the payload, and every byte is decrypted once encryption is on. The
 * key packet becomes the connection's key, and every other packet goes to the listener. If the
 * loop ends while the connection still counts as connected, it notifies the listener and closes
 * the connection.
 */
package app.net;

import java.io.IOException;

public final class PacketReader implements Runnable {

    // -------------------------- fields ---------------------------------
    private GameConnection connection;

    // -------------------------- constructor ----------------------------
    PacketReader(GameConnection connection) {
       this.connection = connection;
    }

    // -------------------------- public methods -------------------------
    public final void run() {
      try {
       while (this.connection.isConnected()) {
        byte type;
        int dataLength;

        // read header
        if (this.connection.encrypted)
            type = GameConnection.decryptByte(this.connection, this.connection.input.readByte());
        else
            type = this.connection.input.readByte();

        if (this.connection.encrypted)
            dataLength = ( (GameConnection.decryptByte(this.connection, this.connection.input.readByte()) & 0xff) << 8)
                | (GameConnection.decryptByte(this.connection, this.connection.input.readByte()) & 0xff);
         else
            dataLength = this.connection.input.readUnsignedShort();

        // read all the data bytes
        byte[] dataBytes = new byte[dataLength];
        int numRead = 0;
        int count = 0;
        // read may return fewer bytes than asked, so this loops until the payload is complete or
        // the stream returns -1.
        while ((count != -1) && (numRead < dataLength)) {
          count = this.connection.input.read(dataBytes,
                                        numRead,
                                        dataBytes.length - numRead);
         if (count > 0) {
          numRead += count;
          // The extra 5 is added only on the first chunk of a packet, where numRead equals count.
          // Empty payloads never enter the loop, so they are not counted.
          this.connection.bytesReceived += count + (numRead == count ? 5 : 0);
          int total = GameConnection.getInstance().bytesReceived + GameConnection.getInstance().bytesSent;
          // Shows total traffic in Kb with one decimal digit. For example, 2600 bytes gives
          // 2600/1024 = 2 and 552/102 = 5, so "2.5Kb".
          this.connection.statusText = total / 1024 + "." + total % 1024 / 102 + "Kb";
         }
        }
        // A stream that ended mid-payload stops the loop instead of delivering a partial packet.
        if (numRead < dataLength)
            break;
        if (this.connection.encrypted) {
            for (int i = 0; i < dataBytes.length; i++)
            dataBytes[i] = GameConnection.decryptByte(this.connection, dataBytes[i]);
        }

        DataPacket dataPacket = new DataPacket(type, dataBytes);

        // the key packet is consumed here instead of being passed to the listener
        try {
            // An exception from the listener or from reading the key is printed, and the loop goes
            // on with the next frame.
            if (dataPacket.type == -27)
            readKey(dataPacket);
            else
            connection.listener.onPacket(dataPacket);
        }
        catch (Exception e2) {
            e2.printStackTrace();
         }
        }  //while loop
      }
      catch (Exception e) {
      }
      if (connection.connected) {
        // notify the listener and release the connection
        if (connection.listener != null) {
            // More than 500 ms since lastActivity is reported as a timeout, otherwise as a
            // disconnect.
            if (System.currentTimeMillis() - connection.lastActivity > 500)
                connection.listener.onTimeout();
            else
                connection.listener.onDisconnect();
        }

        if (GameConnection.getSocket(connection) != null) {
          GameConnection.closeConnection(this.connection);
        }
      }
    }

    // ---------------- private methods -----------------------------------
    private void readKey(DataPacket packet) throws IOException {
       // The payload is a length byte followed by that many key bytes. Each key byte is then XORed
       // with the already-changed byte before it, so 1, 2, 4 becomes 1, 3, 7.
       byte keyLength = packet.getStream().readByte(); // read the server's key length

       connection.key = new byte[keyLength];
       for (int i = 0; i < keyLength; i++) {
         connection.key[i] = packet.getStream().readByte();
       }

       for (int i = 0; i < (connection.key.length - 1); i++)
        connection.key[i + 1] ^= connection.key[i];

       // and enable encryption from now on
       connection.encrypted = true;
    }
}
