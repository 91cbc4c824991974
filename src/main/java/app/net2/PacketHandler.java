/*
 * Single-method contract for accepting an outgoing packet, implemented by NetworkConnection.
 */
package app.net2;

public interface PacketHandler {
   void enqueue(Packet packet);
}
