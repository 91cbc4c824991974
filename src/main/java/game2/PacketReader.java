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
                PacketReader sc = this;
                Packet packet = null;
                // Read packet type
                byte type = sc.client.input.readByte();
                if (sc.client.encrypted) {
                    type = SocketClient.decrypt(sc.client, type);
                }
                // Read packet length
                int length = 0;
                if (sc.client.encrypted) {
                    byte s1 = sc.client.input.readByte();
                    byte s2 = sc.client.input.readByte();
                    s1 = SocketClient.decrypt(sc.client, s1);
                    s2 = SocketClient.decrypt(sc.client, s2);
                    length |= ((s1 & 0xFF) << 8) | (s2 & 0xFF);
                } else {
                    length = sc.client.input.readUnsignedShort();
                }
                // Read packet data
                byte[] data = new byte[length];
                int read = 0;
                int actualRead = 0;

                while (actualRead != -1 && read < data.length) {
                    actualRead = sc.client.input.read(data, read, (data.length - read));
                    if (actualRead > 0) {
                        read += actualRead;
                        sc.client.receivedBytes += actualRead + (read == actualRead ? 5 : 0);
                        int totalByte = SocketClient.getInstance().receivedBytes + SocketClient.getInstance().sentBytes;
                        sc.client.statusText = ((totalByte) / 1024) + "." + ((totalByte) % 1024) / 102 + "Kb";
                    }
                }
                if (read < data.length) {
                    break;
                }

                if (sc.client.encrypted) {
                    for (int i = 0; i < data.length; i++) {
                        data[i] = SocketClient.decrypt(sc.client, data[i]);
                    }
                }
                // Create and send packet to listener
                packet = new Packet(type, data);


                Packet packetp = packet;
                Packet gitPacket = packet;
                if (packet == null) {
                    break;
                }

                try {
                    // Handshake packet carries the encryption key
                    if (gitPacket.type == -27) {
                        handleHandshake(gitPacket);
                        continue;
                    }


                    client.listener.onPacket(gitPacket);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        } catch (Exception e) {
        }
        if (client.connected) {
            if (client.listener != null) {
                long repl = System.currentTimeMillis() - client.lastActivity;
                if (repl > 500) {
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
