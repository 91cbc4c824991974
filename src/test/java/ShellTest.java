import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The shell's jobs: start, switch, close, records per copy, and the server setting. */
public class ShellTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start("lib.Shell");
	}

	@After
	public void leave() throws Exception {
		Phone.leave();
	}

	@Test
	public void s1Start() throws Exception {
		Phone.until(() -> Phone.screen() instanceof List);
		List list = (List) Phone.screen();
		assertEquals(7, list.size());
		assertEquals("Copy c", list.getString(2));
		Phone.open(2);
		Phone.awaitField("Tài Khoản");
		Phone.press("Close");
	}

	@Test
	public void s2Switch() throws Exception {
		Player mate = new Player("switchmate");
		mate.enter(20, 100, 100);
		BotTest.online(0, "switcha", 20);
		Phone.press("Copies");
		BotTest.online(1, "switchb", 21);
		Phone.press("Copies");
		Phone.open(0);
		Phone.awaitField("Chat");
		mate.say("still there?");
		Phone.until(() -> Phone.text().contains("switchmate:still there?"));
		assertEquals(0, Phone.server.count(l -> l.startsWith("switch") && l.endsWith(" gone")));
		BotTest.offline();
		Phone.open(1);
		BotTest.offline();
		mate.close();
	}

	@Test
	public void s3Close() throws Exception {
		for (int i = 0; i < 7; i++) {
			String account = BotTest.account("close", i);
			BotTest.login(i, account);
			Phone.type("Gendar", "1");
			Phone.press("Create");
			Phone.type("Map", "7");
			Phone.press("Go");
			BotTest.offline();
			Phone.open(i);
			assertEquals(account, Phone.awaitField("Tài Khoản").getString());
			Phone.press("Đăng nhập");
			assertEquals("4", Phone.awaitField("Map").getString());
			Phone.press("Đăng Xuất");
			Phone.press("Close");
		}
	}

	static java.util.List<String> names(String[] stores) {
		return stores == null ? java.util.Collections.emptyList() : java.util.Arrays.asList(stores);
	}

	@Test
	public void s4Records() throws Exception {
		lib.RecordStore.bpenRecordStore("notes", true).closeRecordStore();
		lib.RecordStore.cpenRecordStore("notes", true).closeRecordStore();
		assertTrue(names(lib.RecordStore.bistRecordStores()).contains("notes"));
		assertTrue(names(javax.microedition.rms.RecordStore.listRecordStores()).contains("bnotes"));
		assertFalse(names(lib.RecordStore.aistRecordStores()).contains("notes"));
		lib.RecordStore.beleteRecordStore("notes");
		assertFalse(names(lib.RecordStore.bistRecordStores()).contains("notes"));
		assertTrue(names(lib.RecordStore.cistRecordStores()).contains("notes"));
	}

	@Test
	public void s5ServerSetting() throws Exception {
		SocketConnection socket = (SocketConnection) lib.Connector.open("socket://112.213.85.102:19128");
		assertTrue(socket.getAddress(), socket.getAddress().endsWith("127.0.0.1"));
		assertEquals(Phone.server.port(), socket.getPort());
		socket.close();
	}
}
