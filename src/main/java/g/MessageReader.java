/*
 * Reads framed packets from the client's input stream on its own thread. Each frame is a type
 * byte, a two-byte big-endian length and that many payload bytes. Once a key has arrived, every
 * byte is XOR-decoded in stream order. A type -27 packet installs the key, and other packets go to
 * the listener.
 */
package g;

import java.io.IOException;

public final class MessageReader implements Runnable {
	 
	  private NetworkClient owner;
	  
	 
	  MessageReader(NetworkClient owner) {
	    this.owner = owner;
	  }
	 
	  
	  public final void run() {
	    try {
	      readLoop:
	 
	      while (owner.isConnected()) {
	        byte msgType = owner.input.readByte();
 
	        if (owner.encrypted) {
	          msgType = NetworkClient.decodeByte(owner, msgType);
	        }
 
	        int msgLength;
	 
	        if (owner.encrypted) {
	          byte msgLength1 = owner.input.readByte();
	          byte msgLength2 = owner.input.readByte();
	 
	          msgLength1 = NetworkClient.decodeByte(owner, msgLength1);
	          msgLength2 = NetworkClient.decodeByte(owner, msgLength2);
	 
	          msgLength = 
	            (msgLength1 & 0xff) << 8 | (msgLength2 & 0xff);
	        }
	        else {
	          msgLength = owner.input.readUnsignedShort();
	        }
	 
	        byte[] data = new byte[msgLength];
	 
	        int position = 0;
	        int thisRead = 0;
	        // read may return fewer bytes than requested, so this loops until the frame is full or
	        // the stream returns -1.
	        while (thisRead != -1 && position < msgLength) {
	          thisRead = owner.input.read(data, position, msgLength - position);
 
	          if (thisRead > 0) {
	            position += thisRead;
 
	            // The first chunk of each frame also adds 5 for the header; for example, a 20-byte
	            // payload read in one go adds 25.
	            owner.bytesReceived += (thisRead + (position == thisRead ? 5 : 0));
	 
	            int newTraffic = (NetworkClient.getInstance().bytesReceived +
	                              NetworkClient.getInstance().bytesSent);
	 
	            // Shows whole KB plus one tenth digit; for example, 2662 bytes gives 2 and 614/102
	            // = 6, which is shown as 2.6Kb.
	            owner.trafficText = "" + (newTraffic / 1024) + "." +
	              ((newTraffic % 1024) / 102) + "Kb";
	          }
	        }
	        // A short frame means the stream ended, so the loop stops.
	        if (position < msgLength) {
	          break;
	        }
	 
	        if (owner.encrypted) {
	          for(int n = 0; n < data.length; n++) {
	            data[n] = NetworkClient.decodeByte(owner, data[n]);
	          }
	        }
	 
	        Packet m = new Packet(msgType, data);
	 
	        if (m != null) {
	          try {
	            if (m.type == -27) {
	              readKey(m);
	            }
	            else {
	              owner.listener.onMessage(m);
	            }
	          }
	          catch (Exception e) {
	        	  e.printStackTrace();
	        	  
	          }
	        }
	        else {
	          break readLoop;
	        }
	        
	      }
	       
	    }
	    catch (Exception e) {}
	 
	    if (owner.connected) {
	      if (owner.listener != null) {
	        // A gap of more than 500 ms since lastActivity, which is set when the connection
	        // opened, is reported as an error; a shorter gap is reported as a close.
	        if (System.currentTimeMillis() - owner.lastActivity > 500) {
	          owner.listener.onError();
	        }
	        else {
	          owner.listener.onClosed();
	        }
	      }
	 
	      if (NetworkClient.getSocket(owner) != null) {
	        NetworkClient.resetStreams(owner);
	      }
	    }
	  }
	 
	  private void readKey(Packet data) throws IOException {
	    int keyLength = data.getStream().readByte();
	 
	    owner.key = new byte[keyLength];
	    for(int n = 0; n < keyLength; n++) {
	      owner.key[n] = data.getStream().readByte();
	    }
	 
	    // Each byte is XORed with the already updated byte before it; for example, received bytes
	    // 1,2,4 become 1,3,7.
	    for(int n = 0; n < owner.key.length - 1; n++) {
	      owner.key[n + 1] = (byte)(owner.key[n + 1] ^ owner.key[n]);
	    }
	 
	    owner.encrypted = true;
	  }
	}
