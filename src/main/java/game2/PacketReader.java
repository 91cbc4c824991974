/*
 * Reads frames on its own thread while the client is connected. Each frame is a type byte, a
 * two-byte big-endian length and then the data. After the handshake every byte is XORed through
 * SocketClient.decrypt. Handshake packets install the key, and all other packets go to the
 * listener. When the stream ends or fails while still connected, it reports a timeout or a
 * disconnect and closes the client.
 */
package game2;

import java.io.IOException;

public final class PacketReader implements Runnable {

    private SocketClient client;

    PacketReader(SocketClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        try {
            while (client.isConnected()) {
                // Read packet type
                byte type = client.input.readByte();
                if (client.encrypted) {
                    type = SocketClient.decrypt(client, type);
                }
                // Read packet length
                int length = 0;
                if (client.encrypted) {
                    byte s1 = client.input.readByte();
                    byte s2 = client.input.readByte();
                    s1 = SocketClient.decrypt(client, s1);
                    s2 = SocketClient.decrypt(client, s2);
                    // length starts at 0, so this simply joins the two bytes: s1 0x01 and s2 0x2C
                    // give 300.
                    length |= ((s1 & 0xFF) << 8) | (s2 & 0xFF);
                } else {
                    length = client.input.readUnsignedShort();
                }
                // Read packet data
                byte[] data = new byte[length];
                int read = 0;
                int actualRead = 0;

                // Keeps reading until the array is full or read returns -1 for end of stream.
                while (actualRead != -1 && read < data.length) {
                    actualRead = client.input.read(data, read, (data.length - read));
                    if (actualRead > 0) {
                        read += actualRead;
                        // The first chunk of each packet also adds 5, the same per-packet overhead
                        // writePacket counts on the sending side.
                        client.receivedBytes += actualRead + (read == actualRead ? 5 : 0);
                        // The totals come from the shared singleton's counters, not from this
                        // client's.
                        int totalByte = SocketClient.getInstance().receivedBytes + SocketClient.getInstance().sentBytes;
                        // Example: 2560 bytes gives 2560/1024 = 2 and (2560%1024)/102 = 5, so the
                        // text is "2.5Kb".
                        client.statusText = ((totalByte) / 1024) + "." + ((totalByte) % 1024) / 102 + "Kb";
                    }
                }
                // A short read means the stream ended mid-packet, so the loop leaves for the
                // cleanup below.
                if (read < data.length) {
                    break;
                }

                if (client.encrypted) {
                    for (int i = 0; i < data.length; i++) {
                        data[i] = SocketClient.decrypt(client, data[i]);
                    }
                }
                // Create and send packet to listener
                Packet packet = new Packet(type, data);

                try {
                    // Handshake packet carries the encryption key
                    if (packet.type == -27) {
                        handleHandshake(packet);
                        // The handshake is consumed here and never reaches the listener.
                        continue;
                    }


                    client.listener.onPacket(packet);
                } catch (Exception e) {
                    // A listener exception is only printed, and reading continues with the next
                    // frame.
                    e.printStackTrace();
                }


            }

        } catch (Exception e) {
        }
        // If disconnect already cleared connected, nothing is reported and nothing is closed
        // again.
        if (client.connected) {
            if (client.listener != null) {
                // A gap of more than 500 ms since lastActivity counts as a timeout; anything
                // shorter counts as a disconnect.
                if (System.currentTimeMillis() - client.lastActivity > 500) {
                    client.listener.onTimeout();
                } else {
                    client.listener.onDisconnect();
                }


            }
            if (SocketClient.getSocket(client) != null) {
                SocketClient.closeClient(client);
            }
        }
    }

    /**
     * Reads a length byte and then that many key bytes. Each key byte is then XORed with the one
     * before it, so {1,2,4} becomes {1,3,7}. Setting encrypted makes every later byte in both
     * directions go through the key.
     */
    private void handleHandshake(Packet packet) throws IOException {
        int length = packet.getStream().readByte();
        client.key = new byte[length];

        for (int i = 0; i < length; i++) {
            client.key[i] = packet.getStream().readByte();
        }

        for (int i = 0; i < client.key.length - 1; i++) {
            client.key[i + 1] ^= client.key[i];
        }

        client.encrypted = true;

    }
}
