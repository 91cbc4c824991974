/*
 * Buffers packets and, on its own thread while the client is connected, sends them in FIFO order
 * every 10 ms once encryption is on.
 */
package g;

import java.util.Vector;

public final class OutgoingQueue implements Runnable {
	 
	  private NetworkClient owner;
	   
	 
	  private final Vector pending;
	 
	  public OutgoingQueue(NetworkClient owner) {
	    this.owner = owner;
	 
	    pending = new Vector();
	  }
	 
	  public final void enqueue(Packet msg) {
	    pending.addElement(msg);
	  }
	 
	  public final void run() {
	      while (owner.connected) {
	        // Packets queued before the key arrives wait here.
	        if (owner.encrypted) {
	          while (pending.size() > 0) {
	            Packet msg = (Packet)pending.elementAt(0);
	            pending.removeElementAt(0);
	 
	            NetworkClient.sendMessage(owner, msg);
	          }
	        }
	 
	        try {
	          Thread.sleep(10);
	        }
	        catch (InterruptedException ex) {
	        }
	      }
	  }
	}
