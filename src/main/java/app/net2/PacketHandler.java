package app.net2;

public interface PacketHandler {
   void onPacket(Packet packet);
}
