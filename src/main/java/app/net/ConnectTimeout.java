/*
 * Watchdog started by each ConnectTask. It waits 10 seconds and, if the connect is still pending,
 * closes the socket, clears the connection flags and tells the listener that it disconnected.
 */
package app.net;

public final class ConnectTimeout implements Runnable {

    // ---------------- fields -------------------------------------------
    private ConnectTask connectTask;

    // ---------------- constructor --------------------------------------
    ConnectTimeout(ConnectTask connectTask) {
      this.connectTask = connectTask;
    }

    // ---------------- public methods -----------------------------------
    public final void run() {
      try {
       Thread.sleep(10000);
      }
      catch (InterruptedException e) {
       System.out.println("ERROR 1111111111");
      }
      if (connectTask.owner.connecting) {
        try {
            GameConnection.getSocket(connectTask.owner).close();
        }
        catch (Exception exception) {}

        // Setting aborted makes the ConnectTask's failure handler return without calling
        // onDisconnect a second time.
        GameConnection.aborted = true;
        connectTask.owner.connecting = false;
        connectTask.owner.connected = false;
        connectTask.owner.listener.onDisconnect();
      }
    }
}
