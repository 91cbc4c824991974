package game2;

import java.util.Vector;

/**
 * Queue where packets are enqueued before writing them to the socket.
 */
public final class PacketQueue implements Runnable {

    private final Vector packets;
    private SocketClient client;

    public PacketQueue(SocketClient client) {
        this.client = client;
        packets = new Vector();

    }

    /**
     * Adds a packet to the queue.
     * @param packet
     */
    public final void enqueue(Packet packet) {
        packets.addElement(packet);
    }

    @Override
    public final void run() {
        // Packets wait until the handshake sets encrypted, so everything sent through send() goes
        // out encrypted. Polls every 10 ms and exits when connected turns false, leaving unsent
        // packets in the vector.
        while (client.connected) {
            if (client.encrypted) {
                while (packets.size() > 0) {
                    Packet p = (Packet) packets.elementAt(0);
                    packets.removeElementAt(0);
                    SocketClient.sendPacket(client, p);
                }

            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
            }
        }


    }
}
