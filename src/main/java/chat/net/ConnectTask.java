package chat.net;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
	private final String address;
	final SocketClient client;

	ConnectTask(SocketClient client, String address) {
		this.client = client;
		this.address = address;
	}
    public final void run() {
    	// This is cleared before the watchdog starts, so a timeout from an earlier attempt can't
    	// make this attempt's failure path return silently.
    	SocketClient.closed=false;
        (new Thread(new ConnectWatchdog(this))).start();
        client.connecting = true;
        // This is set before the socket opens because the reader and writer loops only run while
        // it is true.
        client.connected=true;
        try {
              // Perform the connection
        SocketClient.setSocket(client, (SocketConnection)Connector.open(address));
            // Open the I/O streams
            SocketClient.setOutput(client, SocketClient.getSocket(client).openDataOutputStream());
            client.input = SocketClient.getSocket(client).openDataInputStream();

            // Start the writer and reader threads
            new Thread(SocketClient.getWriter(client)).start();
             client.readThread = new Thread(new PacketReader(client));
            client.readThread.start();
            client.lastReceive = System.currentTimeMillis();
            // This goes out unencrypted, since connect() reset encrypted and the key only arrives
            // in the reply.
            SocketClient.sendPacket(client, new Packet((byte)-27)); // initial packet
            client.connecting=false;
        } catch (Exception x) {
			x.printStackTrace();
			// An error occured while trying to connect
			try  {
                Thread.sleep(0);//delay
            }catch (InterruptedException x2) {
            }
			// The watchdog has already closed the socket and notified the listener, so returning
			// avoids a second onDisconnect.
			if (SocketClient.closed) {

				return;
			}

			if (this.client.listener != null) {
				// Make sure we close all our streams
				this.client.disconnect();
				// Notify our listener that the connection could not be established
				this.client.listener.onDisconnect();
			}


			return;
		}

	}

}
