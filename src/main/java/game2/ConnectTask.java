/*
 * Runs on the thread started by SocketClient.connect and opens the connection to the given
 * address. It installs the socket and both streams, starts the packet queue and reader threads,
 * and writes the handshake packet. A ConnectWatchdog is started first and ends the attempt if it
 * is still connecting after ten seconds.
 */
package game2;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {

    final SocketClient client;
    private final String address;

    ConnectTask(SocketClient client, String address) {
        this.client = client;
        this.address = address;
    }

    @Override
    public final void run() {
         // Clears a flag left by an earlier watchdog timeout, so this attempt's failures are
         // reported again.
         SocketClient.stopped =false;
         
        new Thread(new ConnectWatchdog(this)).start();
        client.connecting = true;
        // connected must be true before the queue and reader threads start, since both loop only
        // while it holds.
        client.connected = true;
        try {
            SocketClient.setSocket(client, (SocketConnection) Connector.open(address));
            SocketClient.setOutput(client, SocketClient.getSocket(client).openDataOutputStream());
            client.input = SocketClient.getSocket(client).openDataInputStream();

            // Start outgoing packet queue
            new Thread(SocketClient.getQueue(client)).start();

            // Start packet reader
            client.readThread = new Thread(new PacketReader(client));
            client.readThread.start();

            client.lastActivity = System.currentTimeMillis();


            // Type -27 is the handshake; the reply of that type carries the key. It is written
            // directly because the queue drains only after encrypted is set.
            SocketClient.sendPacket(client, new Packet((byte) -27));


            client.connecting = false;
        } catch (Exception ie) {
            ie.printStackTrace();
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
            }
            // The watchdog sets stopped after it has already called onDisconnect, so returning
            // here avoids a second notification.
            if (SocketClient.stopped) {
                return;
            }
            if (client.listener != null) {
                client.disconnect();

                client.listener.onDisconnect();
            }


        }

    }
}
