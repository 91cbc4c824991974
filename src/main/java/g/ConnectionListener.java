/*
 * Callbacks the network threads use to deliver packets and report closes or errors.
 */
package g;

public interface ConnectionListener {
 
  public void onMessage(Packet m);
 
  public void onClosed();
 
  public void onError();
  
}
