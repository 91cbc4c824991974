package b.main;

import java.io.IOException;

import net.GameConnection;
import net.Packet;
import net.PacketSender;

public class OutPut{
	PacketSender connection = GameConnection.getInstance();
	protected final void writeInt2(int id) {
		try {
			packet.getOutput().writeInt(id);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected final void writeByte2(int id) {
		try {
			packet.getOutput().writeByte(id);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected final void writeShort2(int id) {
		try {
			packet.getOutput().writeShort(id);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void writeUTF2(String sz) {
		try {
			packet.getOutput().writeUTF(sz);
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
