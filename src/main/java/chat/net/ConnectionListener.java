/*
 * Receives decoded packets and link-loss events from the socket client.
 */
package chat.net;

public interface ConnectionListener {
    public abstract void onPacket(Packet packet);

    public abstract void onDisconnect();
	public abstract void onTimeout();

}
