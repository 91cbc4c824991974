/*
 * Gives a connection attempt ten seconds, then aborts it and reports a disconnect if it is still
 * marked as connecting.
 */
package net;

public final class ConnectionWatchdog implements Runnable {
   private ConnectTask connectTask;

   ConnectionWatchdog(ConnectTask connectTask) {
      this.connectTask = connectTask;
   }

   public final void run() {
      try {
         Thread.sleep(10000L);
      } catch (InterruptedException e) {
         System.out.println("ERROR 1111111111");
      }

      // Still connecting after the timeout: abort the attempt.
      if(this.connectTask.connection.connecting) {
         try {
            // The socket may still be null if the open call has not returned, and any failure here
            // is ignored.
            GameConnection.getSocket(this.connectTask.connection).close();
         } catch (Exception e) {
         }

         // Tells ConnectTask that the failure is already handled, so it does not notify the
         // listener again.
         GameConnection.closing = true;
         this.connectTask.connection.connecting = false;
         this.connectTask.connection.connected = false;
         this.connectTask.connection.listener.onDisconnect();
      }

   }
}
