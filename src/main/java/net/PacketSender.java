/*
 * Declares the single enqueue operation that GameConnection implements by passing packets to its
 * writer.
 */
package net;

public interface PacketSender { void queuePacket(Packet packet); }
