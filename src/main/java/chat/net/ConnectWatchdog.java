/*
 * Runs beside a connect task. If the client still shows connecting after the wait, it closes the
 * socket, clears both connection flags and reports a disconnect to the listener.
 */
package chat.net;

// Aborts a connection attempt that is still pending after ten seconds
public final class ConnectWatchdog implements Runnable {
	private ConnectTask connectTask;

	ConnectWatchdog(ConnectTask connectTask) {
		this.connectTask = connectTask;
	}

	public final void run() {
		try {
			Thread.sleep(10000L);
		} catch (InterruptedException x) {
            System.out.println("ERROR 1111111111");
		}

		if (connectTask.client.connecting) {
			try {
				SocketClient.getSocket(connectTask.client).close();

			} catch (Exception x) {
			}
            // Setting closed makes the connect task's error path return without a second
            // disconnect report.
            SocketClient.closed=true;
			connectTask.client.connecting = false;
			connectTask.client.connected = false;
			connectTask.client.listener.onDisconnect();

		}
	}
}
