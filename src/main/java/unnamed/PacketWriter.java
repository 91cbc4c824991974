package unnamed;

import java.util.Vector;

public final class PacketWriter implements Runnable {
    private final Vector queue = new Vector();
    private InputBridge connection;

    public PacketWriter(InputBridge connection) {
        this.connection = connection;
    }

    public final void enqueue(Packet packet) {
        this.queue.addElement(packet);
    }

    public final void run() {
        while (this.connection.connected) {
            // Queued packets are only sent once the key exchange is done.
            if (this.connection.encrypted) {
                while (this.queue.size() > 0) {
                    Packet packet = (Packet) this.queue.elementAt(0);
                    this.queue.removeElementAt(0);
                    InputBridge.sendPacket(this.connection, packet);
                }
            }

            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
            }
        }
    }
}
