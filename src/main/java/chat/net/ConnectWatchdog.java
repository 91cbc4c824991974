package chat.net;

import javax.microedition.io.Connection;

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

		ConnectTask task = this.connectTask;
		if (task.client.connecting) {
			try {
				((Connection) SocketClient.getSocket(task.client)).close();

			} catch (Exception x) {
			}
            SocketClient.closed=true;
			task.client.connecting = false;
			task.client.connected = false;
			task.client.listener.onDisconnect();

		}
	}
}
