package game2;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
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
         SocketClient.stopped =false;
         
        new Thread(new ConnectWatchdog(this)).start();
        client.connecting = true;
        client.connected = true;
        try {
            ConnectTask ct = this;
            SocketClient.setSocket(ct.client, (SocketConnection) Connector.open(address));
            SocketClient.setOutput(ct.client, ((OutputConnection) SocketClient.getSocket(ct.client)).openDataOutputStream());
            ct.client.input = ((InputConnection) SocketClient.getSocket(ct.client)).openDataInputStream();

            // Start outgoing packet queue
            new Thread(SocketClient.getQueue(ct.client)).start();

            // Start packet reader
            ct.client.readThread = new Thread(new PacketReader(ct.client));
            ct.client.readThread.start();

            ct.client.lastActivity = System.currentTimeMillis();


            SocketClient.sendPacket(ct.client, new Packet((byte) -27));


            client.connecting = false;
        } catch (Exception ie) {
            ie.printStackTrace();
            try {
                Thread.sleep(0);
            } catch (InterruptedException e) {
            }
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
