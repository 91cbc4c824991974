package f.main;

import app.net2.PacketHandler;
import app.net2.Packet;
import app.net2.NetworkConnection;

import java.io.IOException;

public class OutPut
{
	PacketHandler	connection	= NetworkConnection.getInstance();
	protected Packet		packet;

	protected final void sendInt(int value)
	{
		try
		{
			packet.getOutput().writeInt(value);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	protected final void sendByte(int value)
	{
		try
		{
			packet.getOutput().writeByte(value);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	protected final void sendShort(int value)
	{
		try
		{
			packet.getOutput().writeShort(value);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public final void sendUTF(String value)
	{
		try
		{
			packet.getOutput().writeUTF(value);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public final void send()
	{
		connection.enqueue(packet);
		packet.close();
	}

	public final void newPacket(byte type)
	{
		packet = new Packet(type);
	}
}
