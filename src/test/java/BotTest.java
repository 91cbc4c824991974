import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEInputMethod;

/** The bot's jobs, each run for all seven copies: every copy is its own code. */
public class BotTest {
	static final String LETTERS = "abcdefg";

	@BeforeClass
	public static void start() throws Exception {
		Phone.start("lib.Shell");
	}

	@After
	public void leave() throws Exception {
		Phone.leave();
	}

	static GameServer server() {
		return Phone.server;
	}

	static String heard(String line) throws Exception {
		return server().await(l -> l.equals(line), 20000);
	}

	static String heardStart(String line) throws Exception {
		return server().await(l -> l.startsWith(line), 20000);
	}

	static String account(String job, int i) {
		return job + LETTERS.charAt(i);
	}

	/** A class of copy i, as the host loaded it. */
	static Class<?> copyClass(int i, String name) throws Exception {
		return Phone.midletClass((i == 0 ? "main." : LETTERS.charAt(i) + ".main.") + name);
	}

	static Object copyStatic(int i, String type, String field) throws Exception {
		return copyClass(i, type).getField(field).get(null);
	}

	/** From the list: registers a new account in copy i's fields, and logs in with it. */
	static void login(int i, String account) throws Exception {
		Phone.open(i);
		Phone.type("Tài Khoản", account);
		Phone.type("Mật Khẩu", "pw");
		Phone.press("Reg acc", 2);
		Phone.dismiss("Đã đăng ký " + account);
		Phone.press("Đăng nhập");
	}

	/** From the list: copy i logs in as a new account, creates its character and enters the zone. */
	static void online(int i, String account, int zone) throws Exception {
		login(i, account);
		Phone.type("Gendar", "1");
		Phone.press("Create");
		Phone.type("Khu", "" + zone);
		Phone.press("Go");
		Phone.awaitField("Chat");
	}

	/** From the copy's chat screen: logs out and closes the copy. */
	static void offline() throws Exception {
		Phone.press("Back");
		Phone.press("Đăng Xuất");
		Phone.press("Close");
	}

	@Test
	public void b1LogIn() throws Exception {
		for (int i = 0; i < 7; i++) {
			String account = account("login", i);
			login(i, account);
			heardStart(account + " -2 login");
			Phone.awaitField("Gendar");
			RecordStore store = RecordStore.openRecordStore(LETTERS.charAt(i) + "avatar", false);
			DataInputStream saved = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			assertEquals(account, saved.readUTF());
			assertEquals("pw", saved.readUTF());
			store.closeRecordStore();

			server().accounts.get(account).gender = 2;
			Phone.press("Đăng Xuất");
			Phone.press("Đăng nhập");
			Phone.awaitField("Map");
			Phone.press("Đăng Xuất");
			Phone.press("Close");
		}
	}

	@Test
	public void b2Register() throws Exception {
		for (int i = 0; i < 7; i++) {
			Phone.open(i);
			synchronized (server()) {
				server().log.clear();
			}
			Phone.press("Reg acc", 1);
			String quick = server().await(l -> l.endsWith(" -12 quick account"), 20000).split(" ")[0];
			Phone.until(() -> quick.equals(Phone.field("Tài Khoản").getString()));
			assertEquals(server().accounts.get(quick).password, Phone.field("Mật Khẩu").getString());
			Phone.press("Đăng nhập");
			Phone.awaitField("Gendar");
			Phone.press("Đăng Xuất");

			String typed = account("typed", i);
			Phone.type("Tài Khoản", typed);
			Phone.type("Mật Khẩu", "secret");
			Phone.press("Reg acc", 2);
			Phone.dismiss("Đã đăng ký " + typed);
			assertEquals("secret", server().accounts.get(typed).password);
			Phone.press("Reg acc", 2);
			Phone.dismiss("Tài khoản đã có: " + typed);
			Phone.press("Close");
		}
	}

	@Test
	public void b3CreateCharacter() throws Exception {
		for (int i = 0; i < 7; i++) {
			String account = account("create", i);
			login(i, account);
			Phone.press("Create");
			Phone.dismiss("Gagal membuat karakter");
			Phone.type("Gendar", "11");
			Phone.press("Create");
			heard(account + " -35 create -1 false");
			Phone.dismiss("Gagal membuat karakter");
			Phone.awaitField("Tài Khoản");

			Phone.press("Đăng nhập");
			Phone.type("Gendar", "1");
			Phone.press("Create");
			Phone.awaitField("Map");
			assertEquals(1, server().accounts.get(account).gender);
			assertEquals("[312, 311, 163, 162, 137]", java.util.Arrays.toString(server().accounts.get(account).items));
			Phone.press("Đăng Xuất");
			Phone.press("Close");
		}
	}

	@Test
	public void b4EnterMap() throws Exception {
		for (int i = 0; i < 7; i++) {
			String account = account("map", i);
			Player other = new Player("mapmate" + i);
			other.enter(40 + i, 120, 90);
			online(i, account, 40 + i);
			heard(account + " 50 map 4 " + (40 + i) + " 500 -56");
			Object midlet = copyStatic(i, "GameMidlet", "instance");
			assertEquals("mapmate" + i, midlet.getClass().getMethod("getName", int.class).invoke(midlet, other.id));
			// the first step may still use the defaults: the walk starts just before the map's bounds are set
			String first = server().await(l -> l.startsWith(account + " 54 move") && !l.contains("500 -56"), 20000);
			String step = server().await(l -> l.startsWith(account + " 54 move") && !l.contains("500 -56") && l != first, 20000);
			String[] xy = step.split(" ");
			int x = Integer.parseInt(xy[3]), y = Integer.parseInt(xy[4]);
			assertTrue(step, x >= 50 && x <= 400 && y >= 50 && y <= 160);
			other.close();
			offline();
		}
	}

	@Test
	public void b5Chat() throws Exception {
		for (int i = 0; i < 7; i++) {
			String account = account("chat", i);
			String mate = "chatmate" + i;
			Player other = new Player(mate);
			other.enter(50 + i, 100, 100);
			online(i, account, 50 + i);
			other.say("chao ban");
			Phone.until(() -> Phone.text().contains(mate + ":chao ban"));
			// typed as the host types: into the field that it has focused, after a line has come in
			((J2SEInputMethod) DeviceFactory.getDevice().getInputMethod()).clipboardPaste("xin chao");
			Phone.press("Chat");
			heard(account + " 55 chat  xin chao");
			Phone.press("Back");
			Phone.awaitField("Map");
			Phone.press("Đăng Xuất");
			heard(account + " gone");
			Phone.awaitField("Tài Khoản");
			Phone.press("Close");
			other.close();
		}
	}

	/** Copy i online in its own zone with the controlling account beside it, which has sent the commands. */
	static Player commanded(int i, String job, int zone, String... commands) throws Exception {
		online(i, account(job, i), zone);
		Player boss = new Player("boss");
		boss.enter(zone, 200, 100);
		heardStart(account(job, i) + " 54 move");
		for (String command : commands) {
			boss.say(command);
		}
		return boss;
	}

	@Test
	public void b6PlayersTracked() throws Exception {
		for (int i = 0; i < 7; i++) {
			String account = account("track", i);
			int copy = i;
			Player boss = commanded(i, "track", 60 + i, "/mkn");
			Phone.until(() -> Boolean.TRUE.equals(copyStatic(copy, "AutoChat", "WELCOME")));
			Player guest = new Player("guest" + i);
			guest.enter(60 + i, 300, 120);
			heard(account + " 55 chat Clan Khu 69 Xin Chào :guest" + i);
			heard(account + " 54 move 290 110 2 0");
			guest.move(222, 111);
			Object midlet = copyStatic(i, "GameMidlet", "instance");
			Phone.until(() -> {
				Object data = copyClass(copy, "GameMidlet").getMethod("getChar", int.class).invoke(null, guest.id);
				return data.getClass().getField("posX").getShort(data) == 222;
			});
			guest.close();
			heard(account + " 55 chat Clan Khu 69 Tạm Biệt :guest" + i);
			Phone.until(() -> midlet.getClass().getMethod("getName", int.class).invoke(midlet, guest.id) == null);
			boss.close();
			offline();
		}
	}

	@Test
	public void b7AutoChat() throws Exception {
		for (int i = 0; i < 7; i++) {
			String account = account("auto", i);
			Player boss = commanded(i, "auto", 70 + i, "del100", "c1", "/hôn");
			heard(account + " 55 chat DELAY set to 100");
			heard(account + " 55 chat CHAT set to 1");
			heardStart(account + " -6 message -123456 ");
			String action = heardStart(account + " 57 action ");
			int mood = Integer.parseInt(action.substring(action.lastIndexOf(' ') + 1));
			assertTrue(action, mood >= 100 && mood < 110);
			heard(account + " 59 point " + boss.id + " 101");
			boss.say("/đánh");
			heard(account + " 59 point " + boss.id + " 100");
			boss.close();
			offline();
		}
	}

	@Test
	public void b8RemoteCommands() throws Exception {
		for (int i = 0; i < 7; i++) {
			String account = account("remote", i);
			int copy = i;
			Player boss = commanded(i, "remote", 80 + i, "/hôn", "/đứnglại", "max300", "miy70", "/mod", "/out hello", "/85", "/93", "/p7");
			heard(account + " 55 chat  hello");
			server().await(l -> l.startsWith(account + " 55 chat ") && l.endsWith(" Bảo Kê Khu Clan 69 "), 20000);
			heard(account + " 57 action 5");
			heard(account + " -83 3 " + boss.id);
			heard(account + " 59 point " + boss.id + " 7");
			assertEquals(300, copyStatic(i, "AutoChat", "MAX_X"));
			assertEquals(70, copyStatic(i, "AutoChat", "MIN_Y"));
			assertEquals(false, copyStatic(i, "AutoChat", "AKTIF"));
			// the walk ends after its last step and then clears the auto kiss: X is the boss's from then on
			Phone.until(() -> Boolean.FALSE.equals(copyStatic(copy, "AutoChat", "AUTOKISS")));
			boss.say("x123");
			Phone.until(() -> Integer.valueOf(123).equals(copyStatic(copy, "ScreenForm", "X")));
			boss.close();
			offline();
		}
	}

	@Test
	public void b9Quiz() throws Exception {
		Player[] bosses = new Player[7];
		for (int round = 1; round <= 2; round++) {
			for (int i = 0; i < 7; i++) {
				bosses[i] = commanded(i, "quiz" + round, 90 + i, "/q");
				Phone.press("Copies");
			}
			for (int i = 0; i < 7; i++) {
				String account = account("quiz" + round, i);
				heard(account + " 55 chat Thu do cua Viet Nam la gi?");
				bosses[i].say("Ha Noi ");
				heard(account + " 55 chat boss ur score rit now " + 100 * round + "pts");
				RecordStore store = RecordStore.openRecordStore(LETTERS.charAt(i) + "score", false);
				DataInputStream saved = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				assertEquals(1, saved.readInt());
				assertEquals("boss", saved.readUTF());
				assertEquals(GameServer.CONTROLLER, saved.readInt());
				assertEquals(100 * round, saved.readInt());
				store.closeRecordStore();
				bosses[i].say("/q");
				bosses[i].close();
				Phone.open(i);
				offline();
			}
		}
	}

	@Test
	public void b10Notices() throws Exception {
		for (int i = 0; i < 7; i++) {
			String account = account("notice", i);
			online(i, account, 100 + i);
			server().kick(account);
			Phone.dismiss("bảo trì xíu bạn ơi...");
			Phone.awaitField("Tài Khoản");
			Phone.type("Mật Khẩu", "wrong");
			Phone.press("Đăng nhập");
			Phone.dismiss("Sai tài khoản hoặc mật khẩu");
			Phone.awaitField("Tài Khoản");
			Phone.press("Close");
		}
	}

	@Test
	public void b11PublicCalls() throws Exception {
		for (int i = 0; i < 7; i++) {
			login(i, account("calls", i));
			Phone.awaitField("Gendar");
			Object midlet = copyStatic(i, "GameMidlet", "instance");
			midlet.getClass().getMethod("setTicker", String.class).invoke(midlet, "tin moi");
			Phone.until(() -> Phone.screen().getTicker() != null && "tin moi".equals(Phone.screen().getTicker().getString()));
			java.lang.reflect.Method own = lib.RecordStore.class.getMethod(LETTERS.charAt(i) + "istRecordStores");
			int others = RecordStore.listRecordStores().length - ((String[]) own.invoke(null)).length;
			copyClass(i, "DataAcount").getMethod("deleteRecord").invoke(null);
			assertNull(own.invoke(null));
			String[] left = RecordStore.listRecordStores();
			assertEquals(others, left == null ? 0 : left.length);
			Phone.press("Đăng Xuất");
			Phone.press("Close");
		}
	}
}
