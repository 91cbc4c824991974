import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ConnectionListener;
import unnamed.InputBridge;
import unnamed.Packet;

/** The rules that the jobs rest on: the stream's key and framing, who commands a bot, quiz answers, a refused connection. */
public class RulesTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("lib.Shell");
	}

	@After
	public void leave() throws Exception {
		System.setProperty(lib.Connector.SERVER, "127.0.0.1:" + Phone.server.port());
		Phone.leave();
	}

	static byte[] read(DataInputStream in, int n) throws Exception {
		byte[] bytes = new byte[n];
		in.readFully(bytes);
		return bytes;
	}

	@Test
	public void keyChainXorStreamAndFraming() throws Exception {
		ServerSocket raw = new ServerSocket(0);
		System.setProperty(lib.Connector.SERVER, "127.0.0.1:" + raw.getLocalPort());
		LinkedBlockingQueue<Packet> received = new LinkedBlockingQueue<>();
		InputBridge bridge = InputBridge.getInstance();
		bridge.setInput(new ConnectionListener() {
			public void onPacket(Packet packet) {
				received.add(packet);
			}

			public void onDisconnect() {
			}

			public void onTimeout() {
			}
		});
		bridge.connect("socket://112.213.85.102:19128");
		Socket socket = raw.accept();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		assertArrayEquals(new byte[] {-27, 0, 0}, read(in, 3));
		out.write(new byte[] {-27, 0, 4, 3, 5, 9, 17});

		byte[] key = {5, 5 ^ 9, 5 ^ 9 ^ 17};
		Packet chat = new Packet((byte) 55);
		chat.getOutput().writeUTF("hi");
		bridge.send(chat);
		bridge.send(new Packet((byte) -12));
		byte[] expected = {55, 0, 4, 0, 2, 'h', 'i', -12, 0, 0};
		for (int i = 0; i < expected.length; i++) {
			expected[i] ^= key[i % 3];
		}
		assertArrayEquals(expected, read(in, expected.length));

		byte[] reply = {55, 0, 8, 0, 0, 0, 7, 0, 2, 'y', 'o'};
		for (int i = 0; i < reply.length; i++) {
			reply[i] ^= key[i % 3];
		}
		out.write(reply);
		Packet packet = received.poll(10, TimeUnit.SECONDS);
		assertEquals(55, packet.type);
		assertEquals(7, packet.getInput().readInt());
		assertEquals("yo", packet.getInput().readUTF());
		bridge.disconnect();
		socket.close();
		raw.close();
	}

	@Test
	public void commandsOnlyFromTheControllingAccount() throws Exception {
		BotTest.online(1, "obeying", 30);
		Player stranger = new Player("stranger");
		stranger.enter(30, 100, 100);
		stranger.say("/out not you");
		Player boss = new Player("boss");
		boss.enter(30, 200, 100);
		boss.say("/out yes boss");
		BotTest.heard("obeying 55 chat  yes boss");
		assertEquals(0, Phone.server.count(l -> l.equals("obeying 55 chat  not you")));
		stranger.close();
		boss.close();
		BotTest.offline();
	}

	@Test
	public void quizAnswers() throws Exception {
		Player boss = BotTest.commanded(3, "answer", 31, "/q");
		BotTest.heard("answerd 55 chat Thu do cua Viet Nam la gi?");
		boss.say("sai gon");
		BotTest.heard("boss 55 chat sai gon");
		Thread.sleep(1000);
		assertEquals(0, Phone.server.count(l -> l.startsWith("answerd 55 chat boss")));
		boss.say("ha noi");
		BotTest.heard("answerd 55 chat boss ur score rit now 100pts");
		boss.say("/q");
		boss.close();
		BotTest.offline();
	}

	@Test
	public void refusedConnection() throws Exception {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty(lib.Connector.SERVER, "127.0.0.1:" + closed.getLocalPort());
		Phone.open(4);
		Phone.press("Đăng nhập");
		Phone.dismiss("bảo trì xíu bạn ơi...");
		Phone.awaitField("Tài Khoản");
		Phone.press("Close");
	}
}
