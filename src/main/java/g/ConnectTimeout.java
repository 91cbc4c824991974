package g;

/**
 * Sleeps ten seconds and then gives up if connecting is still set. Setting aborted stops
 * ConnectTask from reporting the same failure again.
 */
public final class ConnectTimeout implements Runnable {
	  
	 
	  // The Object to execute the operation.
	  private ConnectTask task;
	 
	  ConnectTimeout(ConnectTask task) {
	    this.task = task;
	  }
	 
	  public final void run() {
	    try {
	      // Make the thread quiet for 10 seconds.
	      Thread.sleep(10000);
	    }
	    catch (InterruptedException e) {
	      System.out.println("ERROR 1111111111");
	    }
	 
	    // Still connecting after the timeout: give up.
	    if (task.owner.connecting) {
	      try {
	        NetworkClient.getSocket(task.owner).close();
	      }
	      catch(Exception e) {}
	      NetworkClient.aborted = true;
	      task.owner.connecting = false;
	      task.owner.connected = false;
	      task.owner.listener.onClosed();
	    }
	  }
	}
