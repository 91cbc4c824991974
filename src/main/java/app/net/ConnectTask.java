package app.net;

import javax.microedition.io.SocketConnection;

import lib.Connector;

/**
 * Runs on its own thread: opens the socket, starts the writer and reader, then sends the key
 * request.
 */
public final class ConnectTask implements Runnable {

    // ---------------- fields -------------------------------------------
    // string reference to hostname:port
    private final String address;
    // reference to instance of connection's owner
    final GameConnection owner;

    // ---------------- constructor --------------------------------------
    ConnectTask(GameConnection connection, String url) {
      owner = connection;
      address = url;
    }

    // ---------------- public methods -----------------------------------
    public final void run() {
      GameConnection.aborted = false;
      // Started before the open, which may block, so the timeout can close the socket.
      new Thread(new ConnectTimeout(this)).start();
      owner.connecting = true;
      // Must be true before the writer and reader start, because both loop only while it is.
      owner.connected = true;
      try {
       // open the socket
       GameConnection.setSocket(this.owner, (SocketConnection)Connector.open(address));
       // connect the output stream
       GameConnection.setOutput(this.owner,
                                   GameConnection.getSocket(
           this.owner).openDataOutputStream());

       // and the input stream
       owner.input =
           GameConnection.getSocket(this.owner).
           openDataInputStream();
          // start the object which will handle the writing of data over the output stream
       new Thread(GameConnection.getWriter(this.owner)).start();
       // start the reading thread
       owner.readThread = new Thread(new PacketReader(owner));
       owner.readThread.start();
           // current time
       this.owner.lastActivity = System.currentTimeMillis();
       // key request
       DataPacket acceptRequest = new DataPacket( (byte) -27);
       // send it
    GameConnection.sendPacket(this.owner, acceptRequest);
       // finish connecting too
    this.owner.connecting = false;
      }
      catch (Exception exception) {
       exception.printStackTrace();
       try {
        Thread.sleep(0);
       }
       catch (InterruptedException e) {
       }
      // The timeout sets this after it has already told the listener, so returning avoids a second
      // onDisconnect.
      if (GameConnection.aborted) {
       return;

       }
      if (owner.listener != null) {
        owner.disconnect();
        owner.listener.onDisconnect();
      }
      }
    }
}
