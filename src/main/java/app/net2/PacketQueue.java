/*
 * Outgoing buffer drained by its own thread, one started per connection attempt. The thread loops
 * while the connection is up, sleeps 10 ms per pass and writes packets oldest first.
 */
package app.net2;

import java.util.Vector;

public final class PacketQueue implements Runnable {
   private final Vector queue;
   private NetworkConnection connection;

   public PacketQueue(NetworkConnection connection) {
      this.connection = connection;
      this.queue = new Vector();
   }

   public final void enqueue(Packet packet) {
      this.queue.addElement(packet);
   }

   // queued packets are held back until the handshake has set up the key
   public final void run() {
      // Packets still queued when the loop ends stay in the vector and are sent after the next
      // handshake, because the connection keeps this queue across attempts.
      while(this.connection.connected) {
         if(this.connection.encrypted) {
            while(this.queue.size() > 0) {
               Packet packet = (Packet)this.queue.elementAt(0);
               this.queue.removeElementAt(0);
               NetworkConnection.writePacketTo(this.connection, packet);
            }
         }

         try {
            Thread.sleep(10L);
         } catch (InterruptedException e) {
         }
      }

   }
}
