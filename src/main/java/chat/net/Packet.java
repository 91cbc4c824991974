package chat.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** A frame of the game protocol: its command, and the payload read from it or written to it. */
public final class Packet {
	public byte id;
	private byte[] data;
	private ByteArrayOutputStream written;
	private DataOutputStream output;
	private DataInputStream input;

	/** A packet to send, its payload written through getOutput(). */
	public Packet(byte id) {
		this.id = id;
		written = new ByteArrayOutputStream();
		output = new DataOutputStream(written);
	}

	/** A packet received, its payload read through getInput(). */
	public Packet(byte id, byte[] data) {
		this.id = id;
		this.data = data;
		input = new DataInputStream(new ByteArrayInputStream(data));
	}

	public DataInputStream getInput() {
		return input;
	}

	public DataInputStream getStream() {
		return input;
	}

	public DataOutputStream getOutput() {
		return output;
	}

	/** The payload: what was written to a packet to send, empty when nothing was. */
	public byte[] getData() {
		return written != null ? written.toByteArray() : data;
	}

	/** Closes the streams; the payload stays. */
	public void close() {
		try {
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
		} catch (IOException e) {
		}
	}
}
