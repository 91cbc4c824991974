package unnamed;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
    private final String address;
    final InputBridge connection;

    ConnectTask(InputBridge connection, String address) {
        this.connection = connection;
        this.address = address;
    }

    public final void run() {
        InputBridge.closing = false;
        (new Thread(new ConnectTimeout(this))).start();

        this.connection.connecting = true;
        this.connection.connected = true;

        try {
            InputBridge.setSocket(connection, (SocketConnection) Connector.open(address));
            InputBridge.setOutput(connection, InputBridge.getSocket(connection).openDataOutputStream());
            connection.input = InputBridge.getSocket(connection).openDataInputStream();
            (new Thread(InputBridge.getWriter(connection))).start();
            connection.readThread = new Thread(new PacketReader(connection));
            connection.readThread.start();
            connection.lastActivity = System.currentTimeMillis();
            InputBridge.sendPacket(connection, new Packet((byte) -27));
            connection.connecting = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (InputBridge.closing) {
                return;
            }

            if (this.connection.listener != null) {
                this.connection.disconnect();
                this.connection.listener.onDisconnect();
            }
        }

    }
}
