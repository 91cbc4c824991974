/*
 * Opens the socket on its own thread, then starts the writer and reader threads. It sends the
 * key-request packet directly, and on failure reports a disconnect unless the watchdog already
 * did.
 */
package net;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
    private final String address;
    final GameConnection connection;

    ConnectTask(GameConnection connection, String address) {
        this.connection = connection;
        this.address = address;
    }

    public final void run() {
        // Cleared so that a close flag left by an earlier attempt's watchdog does not silence this
        // attempt's failure report.
        GameConnection.closing = false;
        (new Thread(new ConnectionWatchdog(this))).start();

        this.connection.connecting = true;
        // Marked connected before the socket opens, because the writer and reader loops run only
        // while this flag is true.
        this.connection.connected = true;

        try {
            GameConnection.setSocket(connection, (SocketConnection) Connector.open(address));
            GameConnection.setOutput(connection, GameConnection.getSocket(connection).openDataOutputStream());
            connection.input = GameConnection.getSocket(connection).openDataInputStream();
            (new Thread(GameConnection.getWriter(connection))).start();
            connection.readThread = new Thread(new PacketReader(connection));
            connection.readThread.start();
            connection.lastActivity = System.currentTimeMillis();
            // Sent directly instead of queued, since the writer sends queued packets only after
            // the reply to this packet sets up the key.
            GameConnection.sendPacket(connection, new Packet((byte)-27));
            connection.connecting = false;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Thread.sleep(0L);
            } catch (InterruptedException interrupted) {
            }

            // The watchdog sets closing after it has already reported the disconnect, so returning
            // here avoids a second report.
            if(GameConnection.closing) {
                return;
            }

            if(this.connection.listener != null) {
                this.connection.disconnect();
                this.connection.listener.onDisconnect();
            }
        }

    }
}
