/*
 * Accepts outgoing packets; GameConnection implements it by queueing them for its writer.
 */
package app.net;

public interface PacketHandler {
    void handlePacket(DataPacket dataPacket);
}
