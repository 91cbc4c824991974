package net;

import java.util.Vector;

/**
 * Sends queued packets in FIFO order on its own thread. It polls every 10 ms while the connection
 * is live, but only once the key exchange has enabled encryption.
 */
public final class PacketWriter implements Runnable {
    private final Vector queue;
    private GameConnection connection;

    public PacketWriter(GameConnection connection) {
        this.connection = connection;
        this.queue = new Vector();
    }

    public final void enqueue(Packet packet) {
        // Vector's methods are synchronized, so other threads can enqueue while this thread
        // drains.
        this.queue.addElement(packet);
    }

    public final void run() {
        // The loop ends when the connection is no longer marked connected, and anything still
        // queued stays unsent.
        while (this.connection.connected) {
            // Queued packets are only sent once the key exchange is done.
            if (this.connection.encrypted) {
                while (this.queue.size() > 0) {
                    Packet packet = (Packet) this.queue.elementAt(0);
                    this.queue.removeElementAt(0);
                    GameConnection.sendPacket(this.connection, packet);
                }
            }

            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
            }
        }

    }
}
