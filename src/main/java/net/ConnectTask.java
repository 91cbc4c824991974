package net;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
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
        GameConnection.closing = false;
        (new Thread(new ConnectionWatchdog(this))).start();

        this.connection.connecting = true;
        this.connection.connected = true;

        try {
            String address = this.address;
            ConnectTask task = this;
            GameConnection.setSocket(connection, (SocketConnection) Connector.open(address));
            GameConnection.setOutput(task.connection, ((OutputConnection)GameConnection.getSocket(task.connection)).openDataOutputStream());
            task.connection.input = ((InputConnection)GameConnection.getSocket(task.connection)).openDataInputStream();
            (new Thread(GameConnection.getWriter(task.connection))).start();
            task.connection.readThread = new Thread(new PacketReader(task.connection));
            task.connection.readThread.start();
            task.connection.lastActivity = System.currentTimeMillis();
            GameConnection.sendPacket(task.connection, new Packet((byte)-27));
            task.connection.connecting = false;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Thread.sleep(0L);
            } catch (InterruptedException interrupted) {
            }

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
