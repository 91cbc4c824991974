/*
 * Callbacks the socket threads use to deliver packets and report a dropped connection or a
 * timeout.
 */
package game2;

public interface ConnectionListener {
	public void onPacket(Packet p);
	public void onDisconnect();
        public void onTimeout();
}
