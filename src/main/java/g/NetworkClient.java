/*
 * Holds the shared connection state: the socket, the streams, the flags, the traffic counters and
 * the XOR key. The other network classes reach this state through its static accessors. connect
 * starts a ConnectTask only when the client is neither connected nor connecting. send only queues
 * the packet; the OutgoingQueue thread later calls writeMessage, which uses the same framing that
 * MessageReader reads.
 */
package g;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkClient
implements MessageSink 
{
 
  /**
   * Created by the static initializer through cinitclone; clears sets it back to null.
   */
  private static NetworkClient instance;
 
  private SocketConnection socket;
  private DataOutputStream output;
  public DataInputStream input;
 
  private final OutgoingQueue queue = new OutgoingQueue(this);
 
  public ConnectionListener listener;
 
  public boolean connecting;
  /**
   * volatile because the reader and queue threads poll it while other threads change it.
   */
  public volatile boolean connected;
  
  private Thread connectThread;
  public Thread readThread;
 
  public int bytesSent;
  public int bytesReceived;
 
  volatile boolean encrypted;
  public byte[] key = null;
  /**
   * The read and write positions step through the key independently, and closeStreams resets both
   * to 0.
   */
  private byte readKeyPos;
  private byte writeKeyPos;
  long lastActivity;
  public static boolean aborted;
 
  public String trafficText = "";

  static {
    g.Static.regClass(0);
    NetworkClient.cinitclone();
  }

  public static void cinitclone() {
    NetworkClient.instance = new NetworkClient();
  }
 
  public static NetworkClient getInstance() {
    return instance;
  }
 
  public final boolean isConnected() {
    return connected;
  }
 
  public final void setListener(ConnectionListener listener) {
    this.listener = listener;
  }
 
  public final void connect(String url) {
	
    if (!connected && !connecting) {
      encrypted = false;
      socket = null;
 
      connectThread = new Thread(new ConnectTask(this, url));
      connectThread.start();
    }
  }
 
  
  public final void send(Packet msg) {
    queue.enqueue(msg);
  }
 
  
  /**
   * synchronized so that one whole frame is written before another caller's frame can begin.
   */
  private synchronized void writeMessage(Packet msg) {
    byte[] data = msg.getData();
 
    try {
      if (encrypted) {
        output.writeByte(encodeByte(msg.type));
      }
      else {
        output.writeByte(msg.type);
      }
 
      if (data != null) {
        int length = data.length;
        byte length1;
        byte length2;
 
        if (encrypted) {
          // Big-endian split; for example, a length of 300 gives a high byte of 1 and a low byte
          // of 44.
          length1 = (byte)(length >> 8);
 
          length1 = encodeByte(length1);
          output.writeByte(length1);
 
          length2 = encodeByte((byte)length);
          output.writeByte(length2);
        }
        else {
          output.writeShort(length);
        }
 
        if (encrypted) {
          for(int n = 0; n < data.length; n++) {
            // Each byte is encoded separately so that writeKeyPos advances in the same order the
            // peer decodes.
            data[n] = encodeByte(data[n]);
          }
        }
 
        output.write(data);
        
        // Adds 5 bytes of overhead per frame, the same amount MessageReader adds for each received
        // frame.
        bytesSent += (5 + data.length);
      }
      else {
        // Null data goes out as a zero-length frame.
        if (encrypted) {
          output.writeByte(encodeByte((byte) 0));
          output.writeByte(encodeByte((byte) 0));
        }
        else {
          output.writeShort(0);
        }
 
        bytesSent += 5;
      }
      output.flush();
    }
    catch (IOException e) {
      // Nothing...
    }
  }
 
  private byte encodeByte(byte data) {
    // Uses the key byte, then advances; with a 4-byte key, the positions run 0,1,2,3,0.
    byte key1 = key[writeKeyPos++];
    data = (byte)((data & 0xff) ^ (key1 & 0xff));
 
    if (writeKeyPos >= key.length) {
      writeKeyPos %= key.length;
    }
 
    return data;
  }
 
  public final void disconnect() {
    closeStreams();
  }
 
  private void closeStreams() {
    key = null;
    readKeyPos = writeKeyPos = 0;
		try {
		      // Clearing the flags first lets the reader and queue loops stop.
		      connected = false;
		      connecting = false;
		 
		      if (socket != null) {
		        socket.close();
		        socket = null;
		      }
		 
		      if (output != null) {
		        output.close();
		        output = null;
		      }
		 
		      if (input != null) {
		        input.close();
		        input = null;
		      }
		 
		      readThread = null;
		 
		      System.gc();
		    }
		    catch (Exception ex) {
		    	ex.printStackTrace();
		    }
  }
 
  static SocketConnection getSocket(NetworkClient net) {
    return net.socket;
  }
   
  static void setSocket(NetworkClient net, SocketConnection sock) {
    net.socket = sock;
  }
 
  static void setOutput(NetworkClient net,
                        DataOutputStream out) {
    net.output = out;
  }
   
  static OutgoingQueue getQueue(NetworkClient net) {
    return net.queue;
  }
   
  static void sendMessage(NetworkClient net, Packet msg) {
    net.writeMessage(msg);
  }
   
  static void resetStreams(NetworkClient client) {
    client.closeStreams();
  }
   
  static byte decodeByte(NetworkClient net, byte data) {
    byte key = net.key[net.readKeyPos++];
    data = (byte)((data & 0xff) ^ (key & 0xff));
 
    if (net.readKeyPos >= net.key.length) {
      net.readKeyPos %= net.key.length;
    }
 
    return data;
  }

  /**
   * Drops the singleton and the abort flag; getInstance returns null afterwards.
   */
  public static void clears() 
  {
	    instance = null;
	    
	    aborted = false;
	}

 
 
}
