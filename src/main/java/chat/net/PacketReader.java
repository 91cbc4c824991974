/*
 * Runs on its own thread and reads frames from the client's input while the client is connected: a
 * one-byte id, a two-byte big-endian length, then that many payload bytes. Once encryption is on,
 * each byte goes through the client's key stream. Packet -27 installs the key and turns encryption
 * on, and every other packet goes to the listener. When the loop ends, the reader reports a
 * timeout or a disconnect and closes the client's streams.
 */
package chat.net;

import java.io.IOException;

public final class PacketReader implements Runnable{
	private SocketClient client;
	PacketReader(SocketClient client) {
		this.client = client;
	}

	public final void run() {
		try {
			while (this.client.isConnected()) {
				byte id = client.input.readByte();
				if (client.encrypted) {
					id = SocketClient.decrypt(client, id);
				}

				int length;
				if (client.encrypted) {
					byte high = client.input.readByte();
					byte low = client.input.readByte();
					length = (SocketClient.decrypt(client, high) & 255) << 8
					| SocketClient.decrypt(client, low) & 255;
				} else {
					length = client.input.readUnsignedShort();
				}

				byte[] data = new byte[length];
				int read = 0;
				int total = 0;

				while (read != -1 && total < length) {
					if ((read = client.input.read(data, total, length - total)) > 0) {
						total += read;

						// Five framing bytes are added once per packet, on its first successful
						// chunk, which matches the allowance the writer counts.
						client.bytesReceived += read + (total == read ? 5 : 0);
						int traffic = SocketClient.getInstance().bytesReceived +
						SocketClient.getInstance().bytesSent;
						// For 2560 bytes this gives 2560/1024 = 2 and 512/102 = 5, so the text
						// reads "2.5Kb".
						client.trafficText = traffic / 1024 + "." + traffic % 1024 / 102 + "Kb";
					}
				}
				if (total < length) {
					break;
				}

				if (client.encrypted) {
					for (int i = 0; i < data.length; i++) {
						data[i] = SocketClient.decrypt(client, data[i]);
					}
				}

				Packet packet = new Packet(id, data);

				try {
					if (packet.id == -27) {
						readKey(packet);
						continue;
					}
					client.listener.onPacket(packet);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
		}

		if (this.client.connected) {
			if (this.client.listener != null) {
				// Silence of more than 500 ms since lastReceive, which is set when the connection
				// opens, counts as a timeout.
				if ((System.currentTimeMillis() - this.client.lastReceive) > 500L) {
					this.client.listener.onTimeout();
				} else {
					this.client.listener.onDisconnect();
				}
			}

			if (SocketClient.getSocket(this.client) != null) {
				SocketClient.disconnectClient(this.client);
			}

		}
	}

	// Packet -27 carries the session key; each key byte is chained with the one before it
	private void readKey(Packet packet) throws IOException {
		byte size = packet.getStream().readByte();
		if (size <= 0) {
			throw new IOException("Invalid key size: " + size);
		}
		client.key = new byte[size];
		for (int i = 0; i < size; i++) {
			client.key[i] = packet.getStream().readByte();
		}
		// Example: received bytes 3, 5 become 3, 6, because each byte is XORed with the
		// already-chained byte before it.
		for (int i = 0; i < client.key.length - 1; i++) {
			client.key[i + 1] ^= client.key[i];
		}
		client.encrypted = true;
	}

    }
