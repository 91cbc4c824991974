import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The screenshot library part, through its example in the host. */
public class ScreenshotTest {
	static File shots;

	@BeforeClass
	public static void start() throws Exception {
		File home = Files.createTempDirectory("phone").toFile();
		System.setProperty("user.home", home.getPath());
		shots = new File(home, ".microemulator/filesystem/root1/screenshots");
		shots.getParentFile().mkdirs();
		Phone.start("example.ScreenshotExample");
	}

	static File[] pngs() {
		File[] files = shots.listFiles((dir, name) -> name.endsWith(".png"));
		return files == null ? new File[0] : files;
	}

	static boolean capturing() throws Exception {
		java.lang.reflect.Field capturing = Phone.midletClass("lib.Canvas").getDeclaredField("capturing");
		capturing.setAccessible(true);
		return capturing.getBoolean(Phone.screen());
	}

	@Test
	public void s6Screenshot() throws Exception {
		Phone.access().keyPressed(Canvas.KEY_NUM5);
		Phone.until(() -> Phone.screen().getClass().getField("lastKey").getInt(Phone.screen()) == Canvas.KEY_NUM5);

		Phone.access().keyPressed(Canvas.KEY_POUND);
		Phone.until(() -> pngs().length == 1 && pngs()[0].length() > 0 && ImageIO.read(pngs()[0]) != null);
		BufferedImage image = ImageIO.read(pngs()[0]);
		assertEquals(Phone.screen().getWidth(), image.getWidth());
		assertEquals(0xFFFFFF, image.getRGB(5, 5) & 0xFFFFFF);
		assertEquals(0xFF0000, image.getRGB(40, 30) & 0xFFFFFF);
		assertEquals(0x0000FF, image.getRGB(110, 30) & 0xFFFFFF);
		assertEquals(Canvas.KEY_NUM5, Phone.screen().getClass().getField("lastKey").getInt(Phone.screen()));

		Phone.until(() -> !capturing());
		Phone.access().keyPressed(Canvas.KEY_POUND);
		Phone.until(() -> pngs().length == 2);

		Phone.until(() -> !capturing());
		new File(shots.getParentFile(), "blocked").createNewFile();
		Phone.midletClass("lib.Canvas").getField("savepath").set(null, "file:///root1/blocked/");
		Phone.access().keyPressed(Canvas.KEY_POUND);
		Phone.until(() -> Phone.screen() instanceof Alert);
		assertTrue(((Alert) Phone.screen()).getString().contains("file:///root1/blocked"));
		assertEquals(2, pngs().length);
	}
}
