package unnamed;

public interface ConnectionListener {
    void onPacket(Packet packet);

    void onDisconnect();

    void onTimeout();
}
