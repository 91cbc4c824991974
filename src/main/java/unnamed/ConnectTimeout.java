package unnamed;

public final class ConnectTimeout implements Runnable {
   private ConnectTask connectTask;

   ConnectTimeout(ConnectTask connectTask) {
      this.connectTask = connectTask;
   }

   public final void run() {
      try {
         Thread.sleep(10000L);
      } catch (InterruptedException e) {
      }

      // Still connecting after ten seconds: abort the attempt.
      if (this.connectTask.connection.connecting) {
         try {
            InputBridge.getSocket(this.connectTask.connection).close();
         } catch (Exception e) {
         }

         InputBridge.closing = true;
         this.connectTask.connection.connecting = false;
         this.connectTask.connection.connected = false;
         this.connectTask.connection.listener.onDisconnect();
      }

   }
}
