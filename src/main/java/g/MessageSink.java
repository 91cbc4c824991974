/*
 * One-method interface for handing off a packet to be sent.
 */
package g;

public interface MessageSink {
  public void send(Packet m);
}
