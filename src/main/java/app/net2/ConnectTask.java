/*
 * Runs one connection attempt on its own thread. It arms a ten-second watchdog, opens the socket
 * and its data streams, and starts the sending and reading threads. It then sends the handshake
 * packet unencrypted. The connecting flag stays true until the handshake is written, and that flag
 * is what the watchdog checks. On any failure the owner is disconnected and told the link closed.
 */
package app.net2;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
   private final String address;
   final NetworkConnection owner;

   ConnectTask(NetworkConnection owner, String address) {
      this.owner = owner;
      this.address = address;
   }

   public final void run() {
      // Cleared for each attempt, so a watchdog close left over from an earlier attempt does not
      // hide this attempt's failure callback.
      NetworkConnection.closing = false;
      (new Thread(new ConnectionCloser(this))).start();
      this.owner.connecting = true;
      // connected goes true before the socket opens because the queue and reader threads loop only
      // while it is true.
      this.owner.connected = true;

      try {
         NetworkConnection.setSocket(this.owner, (SocketConnection)Connector.open(this.address));
         NetworkConnection.setOutputStream(this.owner, NetworkConnection.getSocket(this.owner).openDataOutputStream());
         this.owner.inputStream = NetworkConnection.getSocket(this.owner).openDataInputStream();
         (new Thread(NetworkConnection.getPacketQueue(this.owner))).start();
         this.owner.readThread = new Thread(new PacketReader(this.owner));
         this.owner.readThread.start();
         this.owner.lastConnectTime = System.currentTimeMillis();
         // handshake request; the reply carries the stream key
         NetworkConnection.writePacketTo(this.owner, new Packet((byte)-27));
         this.owner.connecting = false;
      } catch (Exception e) {
         e.printStackTrace();

         try {
            Thread.sleep(0L);
         } catch (InterruptedException interrupted) {
         }

         // closing is true when the watchdog has already closed the socket and notified the
         // listener, so this avoids a second onClosed.
         if(!NetworkConnection.closing && this.owner.listener != null) {
            this.owner.disconnect();
            this.owner.listener.onClosed();
         }
      }
   }
}
