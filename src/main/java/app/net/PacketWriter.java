package app.net;

import java.util.Vector;

/**
 * Sends queued packets on its own thread, polling every 10 ms.
 */
public final class PacketWriter implements Runnable {

    // --------------------------- fields -----------------------------------
    private final Vector queue;
    private GameConnection connection;

    // --------------------------- constructor ------------------------------
    public PacketWriter(GameConnection c) {
        connection = c;
        queue = new Vector();
    }

    // --------------------------- public methods ---------------------------
    public final void enqueue(DataPacket packet) {
        queue.addElement(packet);
    }

    public final void run() {
        // Packets stay queued until the key arrives. Any left when connected drops stay queued for
        // the next connection.
        while (connection.connected) {
            // packets are only sent once the key has been received
            if(connection.encrypted){
                while (queue.size() > 0) {
                    // get a packet, write it over the socket stream, remove it from the vector
                    DataPacket packet = (DataPacket)queue.elementAt(0);
                    // Only this thread removes elements, so the head read just before is the one
                    // removed.
                    queue.removeElementAt(0);
                    GameConnection.sendPacket(connection, packet);
                }
            }
            // wait a little before checking the queue again
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
}
}
