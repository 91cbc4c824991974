package b.main;

import java.io.IOException;

import net.GameConnection;
import net.Packet;
import net.PacketSender;

public class OutPut{
	PacketSender connection = GameConnection.getInstance();
	protected final void writeInt2(int value) {
		try {
			packet.getOutput().writeInt(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected final void writeByte2(int value) {
		try {
			packet.getOutput().writeByte(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected final void writeShort2(int value) {
		try {
			packet.getOutput().writeShort(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void writeUTF2(String value) {
		try {
			packet.getOutput().writeUTF(value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void flush() {
		this.connection.queuePacket(this.packet);
		this.packet.close();
	}

	public final void createPacket(byte id) {
		this.packet = new Packet(id);
	}

	protected Packet packet;
}
