import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

/** Another player on the stand-in, played by the test: it logs in, enters a zone, moves and chats. */
final class Player extends GameServer.Link {
	final Vector<byte[]> heard = new Vector<>();
	final String name;
	int id;

	Player(String name) throws IOException {
		super(new Socket("127.0.0.1", Phone.server.port()));
		this.name = name;
		writeFrame(-27, new byte[0]);
		byte[] reply = readFrame();
		setKey(Arrays.copyOfRange(reply, 2, 2 + reply[1]));
		send(-30, o -> {
			o.writeUTF(name);
			o.writeUTF("pw");
		});
		send(-2, o -> {
			o.writeUTF(name);
			o.writeUTF("pw");
			o.writeUTF("test");
		});
		byte[] frame;
		while ((frame = readFrame())[0] != -4) {
		}
		id = new DataInputStream(new ByteArrayInputStream(frame, 1, 4)).readInt();
		new Thread(() -> {
			try {
				while (true) {
					heard.add(readFrame());
				}
			} catch (IOException e) {
			}
		}).start();
	}

	void enter(int zone, int x, int y) throws Exception {
		send(50, o -> {
			o.writeByte(4);
			o.writeByte(zone);
			o.writeShort(x);
			o.writeShort(y);
		});
		Phone.server.await(l -> l.equals(name + " 50 map 4 " + zone + " " + x + " " + y), 10000);
	}

	void move(int x, int y) {
		send(54, o -> {
			o.writeShort(x);
			o.writeShort(y);
			o.writeByte(0);
			o.writeShort(0);
		});
	}

	void say(String text) {
		send(55, o -> o.writeUTF(text));
	}

	void close() throws IOException {
		socket.close();
	}
}
