/*
 * Gives a connection attempt ten seconds. If ConnectTask has not cleared connecting by then, it
 * closes the socket, marks the client stopped and disconnected, and tells the listener.
 */
package game2;

public final class ConnectWatchdog implements Runnable {

    private ConnectTask connectTask;

    ConnectWatchdog(ConnectTask task) {
        connectTask = task;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            System.out.println("ERROR 1111111111");
        }
        if (connectTask.client.connecting) {
            try {
                // The socket may still be null if Connector.open has not returned; any exception
                // from this is swallowed.
                SocketClient.getSocket(connectTask.client).close();
            } catch (Exception we) {
            }
            SocketClient.stopped = true;
            connectTask.client.connecting = false;
            connectTask.client.connected = false;
            connectTask.client.listener.onDisconnect();
        }

    }
}
