/*
 * Receives non-key packets from the reader, plus disconnect and timeout notices.
 */
package app.net;

public interface ConnectionListener {
    void onPacket(DataPacket dataPacket);
    void onDisconnect();
    void onTimeout();
}
