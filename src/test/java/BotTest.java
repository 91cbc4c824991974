import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The bot's jobs, each run for all seven copies: every copy is its own code. */
public class BotTest {
	static final String LETTERS = "abcdefg";

	@BeforeClass
	public static void start() throws Exception {
		Phone.start("lib.Shell");
	}

	static GameServer server() {
		return Phone.server;
	}

	static void heard(String line) throws Exception {
		server().await(l -> l.equals(line), 20000);
	}

	static void heardStart(String line) throws Exception {
		server().await(l -> l.startsWith(line), 20000);
	}

	/** From the list: logs copy i in as a new account, and stops at the screen that follows the login. */
	static void login(int i, String account) throws Exception {
		Phone.open(i);
		Phone.type("Tài Khoản", account);
		Phone.type("Mật Khẩu", "pw");
		Phone.press("Reg acc", 2);
		heard(account + " -30 register made");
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

	static String account(String job, int i) {
		return job + LETTERS.charAt(i);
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
}
