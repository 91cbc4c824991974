/*
 * Queues outgoing packets in arrival order, and on its own thread drains the queue every 10 ms
 * while the client is connected. Nothing is sent until the key packet sets the client's encrypted
 * flag, so packets queued before that wait in the queue.
 */
package chat.net;

import java.util.Vector;

public final class PacketWriter implements Runnable {
    private final Vector queue;
    private SocketClient client;

    public PacketWriter(SocketClient client) {
        this.client = client;
        this.queue = new Vector();
    }

    public final void enqueue(Packet packet) {
        this.queue.addElement(packet);
    }

    public final void run() {
        while (this.client.connected) {
            Packet packet;

            if (this.client.encrypted) {
                while (this.queue.size() > 0) {
                    packet = (Packet) this.queue.elementAt(0);
                    this.queue.removeElementAt(0);
                    SocketClient.sendPacket(this.client, packet);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException interruptedexception) {}
        }
    }
}
