/*
 * Holds the single shared connection: its state flags, streams, traffic counters and the key
 * stream that XORs every byte in both directions. connect starts a ConnectTask thread, which opens
 * the socket, starts the writer and reader threads and sends packet -27. enqueue hands packets to
 * the writer, and writePacket frames each one as id, two-byte length and payload. Separate read
 * and write positions walk the same key, so both ends must use key bytes in the same order.
 * closeStreams clears the key and positions and closes the socket and streams.
 */
package chat.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements PacketHandler{
	 private static SocketClient instance;
	public volatile boolean connected;
	public boolean connecting;
	private final PacketWriter writer;
	private Thread connectThread;
	public Thread readThread;
	public int bytesSent;
	public int bytesReceived;
	public String trafficText;
	private DataOutputStream output;
	public DataInputStream input;
	private SocketConnection socket;
	volatile boolean encrypted;
	public byte[] key;
	private byte readPos;
	private byte writePos;
	public ConnectionListener listener;
	long lastReceive;
	public static boolean closed;
	static {
		Static.regClass(0);
		cinitclone();
	}


	/**
	 * Drops the shared instance and clears closed; getInstance returns null until cinitclone runs
	 * again.
	 */
	public static void clears() {
		instance = null;
		closed = false;
	}

	public static void cinitclone() {
		instance = new SocketClient();
	}
	public static SocketClient getInstance() {
		return instance;
	}

	static SocketConnection getSocket(SocketClient client) {
		return client.socket;
	}

	static void setSocket(SocketClient client, SocketConnection socket) {
		client.socket = socket;
	}

	static void setOutput(SocketClient client, DataOutputStream output) {
		client.output = output;
	}

	static PacketWriter getWriter(SocketClient client) {
		return client.writer;
	}

	public SocketClient() {
		this.connected = false;
		this.connecting = false;
		this.writer = new PacketWriter(this);
			this.key = null;
			this.trafficText = "";
	}

	public final boolean isConnected() {
		return this.connected;
	}

	public final void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	public final void connect(String address) {
		// A connect call while a link is up or pending is ignored.
		if (this.connected || this.connecting) {
			return;
		}

		// Encryption stays off until the key packet arrives, so the first packet goes out as plain
		// bytes.
		this.encrypted = false;
		SocketClient.setSocket(this, null);
		this.connectThread = new Thread(new ConnectTask(this, address));
		this.connectThread.start();
	}

	public final void enqueue(Packet packet) {
		this.writer.enqueue(packet);
	}

	static void sendPacket(SocketClient client, Packet packet) {
		client.writePacket(packet);
	}

	/**
	 * Synchronized so frames from the connect thread and the writer thread do not interleave, and
	 * writePos advances in a single order.
	 */
	private synchronized void writePacket(Packet packet) {
		byte[] data = packet.getData();
		try {
			if (encrypted) {
				this.output.writeByte(this.encrypt(packet.id));
			} else {
				this.output.writeByte(packet.id);
			}

			if (data != null) {
				int length = data.length;
				if (encrypted) {
					this.output.writeByte(encrypt((byte) (length >> 8)));
					this.output.writeByte(encrypt((byte) length));
				} else {
					this.output.writeShort(length);
				}

				if (encrypted) {
					for (int i = 0; i < data.length; i++) {
						data[i] = this.encrypt(data[i]);
					}
				}
				this.output.write(data);
				// Adds five bytes per packet on top of the payload, the same allowance the reader
				// counts.
				bytesSent += (5 + data.length);
			} else {
				if (this.encrypted) {
					this.output.writeByte(this.encrypt((byte) 0));
					this.output.writeByte(this.encrypt((byte) 0));
				} else {
					this.output.writeShort(0);
				}
				bytesSent += 5;
			}
			this.output.flush();
		} catch (IOException e) {
		}
	}

	private byte encrypt(byte value) {
		// With a 3-byte key, writePos runs 0, 1, 2 and wraps back to 0 after the third byte.
		byte result = (byte)((value & 255) ^ this.key[this.writePos++] & 255);
		if (this.writePos >= this.key.length) {
			this.writePos = (byte)(this.writePos % this.key.length);
		}

		return result;
	}

	public final void disconnect() {
		this.closeStreams();
	}

	private void closeStreams() {
		this.key = null;
		// Both positions reset with the key, so the next session starts each direction at key byte
		// 0.
		this.readPos = this.writePos = 0;
		try {
			this.connected = false;
			this.connecting = false;
			if (SocketClient.getSocket(this) != null) {
				SocketClient.getSocket(this).close();
				SocketClient.setSocket(this, null);

			}

			if (this.output != null) {
				this.output.close();
				SocketClient.setOutput(this, null);

			}
			if (this.input != null) {
				this.input.close();
				this.input = null;
			}

			this.readThread = null;
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
/**
 * Mirrors encrypt using readPos; XOR with the same key byte restores the original value.
 */
static byte decrypt(SocketClient client, byte value) {
		byte result = (byte)((value & 255) ^ client.key[client.readPos++] & 255);
		if (client.readPos >= client.key.length) {
			client.readPos = (byte)(client.readPos % client.key.length);
		}

		return result;
	}

	static void disconnectClient(SocketClient client) {
		client.closeStreams();
	}
}
