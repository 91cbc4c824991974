package game2;

/**
 * Single-method contract for handing a packet off to be sent.
 */
public interface PacketSink {
	public void send(Packet p);
}
