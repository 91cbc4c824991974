/*
 * Watchdog that ConnectTask starts for each attempt. After its sleep, if the attempt still has
 * connecting set, it closes the socket, clears both flags and reports closure to the listener.
 */
package app.net2;

public final class ConnectionCloser implements Runnable {
   private ConnectTask connectTask;

   ConnectionCloser(ConnectTask connectTask) {
      this.connectTask = connectTask;
   }

   // gives up on a connection attempt that is still pending after ten seconds
   public final void run() {
      try {
         Thread.sleep(10000L);
      } catch (InterruptedException e) {
         System.out.println("ERROR 1111111111");
      }

      if(this.connectTask.owner.connecting) {
         try {
            NetworkConnection.getSocket(this.connectTask.owner).close();
         } catch (Exception e) {
         }

         // Set before the callback so that ConnectTask's failure path, which the closed socket
         // triggers, does not report closure again.
         NetworkConnection.closing = true;
         this.connectTask.owner.connecting = false;
         this.connectTask.owner.connected = false;
         this.connectTask.owner.listener.onClosed();
      }

   }
}
