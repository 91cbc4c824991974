/*
 * Callbacks the network threads fire for each received packet and for a link that closed or
 * dropped.
 */
package app.net2;

public interface ConnectionListener {
   void onPacket(Packet packet);

   void onClosed();

   void onTimeout();
}
