/*
 * Accepts packets for sending; the socket client passes them to its writer queue.
 */
package chat.net;

public interface PacketHandler {
    public abstract void enqueue(Packet packet);

}
