/*
 * Holds one outgoing packet under construction and the sender it goes to. startPacket replaces the
 * packet, the send helpers append fields, and flush hands the packet to the connection and closes
 * it. Each helper prints and swallows its IOException, so flush still sends whatever was written.
 */
package d.main;

import app.net.PacketHandler;
import app.net.DataPacket;
import app.net.GameConnection;

import java.io.IOException;

public class OutPut {
    protected DataPacket packet;
    PacketHandler sender = GameConnection.getInstance();

    protected final void sendInt(int value) {
        try {
            packet.getOutput().writeInt(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected final void sendByte(int value) {
        try {
            packet.getOutput().writeByte(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected final void sendShort(int value) {
        try {
            packet.getOutput().writeShort(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void sendString(String msg) {
        try {
            packet.getOutput().writeUTF(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow startPacket. The packet is closed after it is handed over, so every request
     * needs its own startPacket.
     */
    public final void flush() {
        sender.handlePacket(packet);
        packet.close();
    }

    public final void startPacket(byte opcode) {
        packet = new DataPacket(opcode);
    }
}
