/*
 * Opens a NetworkClient's socket on a separate thread, starting a ConnectTimeout watchdog first,
 * then starts the sending and reading threads and writes a type -27 packet. On failure it returns
 * quietly if the watchdog has already aborted; otherwise it disconnects and reports a close to the
 * listener.
 */
package g;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask
implements Runnable {
 
  final NetworkClient owner;
 
  private final String url;
 
  ConnectTask(NetworkClient n, String url) {
    this.owner = n;
    this.url = url;
  }
 
  public final void run() {
    NetworkClient.aborted = false;
    new Thread(new ConnectTimeout(this)).start();
    
    owner.connecting = true;
    // Set before the queue and reader threads start, since both of them loop only while this flag
    // is true.
    owner.connected = true;
 
    try {
      NetworkClient.setSocket(owner, (SocketConnection)
        Connector.open(url));
 
      NetworkClient.setOutput(
        owner,
        NetworkClient.getSocket(owner)
          .openDataOutputStream());
 
      owner.input =
        NetworkClient.getSocket(owner)
          .openDataInputStream();
 
      new Thread(NetworkClient.getQueue(owner)).start();
 
      owner.readThread = new Thread(new MessageReader(owner));
      owner.readThread.start();
 
      owner.lastActivity = System.currentTimeMillis();
 
      NetworkClient.sendMessage(owner, new Packet((byte) -27));
 
      owner.connecting = false;
    }
    catch (Exception e) {
    	e.printStackTrace();
 
      try {
        Thread.sleep(0);
      }
      catch (InterruptedException ex) {}
 
      if (NetworkClient.aborted) {
        
        return;
      }
 
      if (owner.listener != null) {
         owner.disconnect();
        owner.listener.onClosed();
      }
    }
  }
}
