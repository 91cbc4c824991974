/*
 * Runs on its own thread to save a screenshot as PNG. After a delay, it reads the image row by row
 * and deflates the pixel bytes through a DeflateState. It then wraps the compressed data in PNG
 * chunks with CRC-32 checksums and writes the result to a new file under Canvas.savepath, creating
 * missing directories first. encodePng drives writeDeflated and finishDeflate, which share the
 * deflater, buffer and output fields, so run must create buffer and deflater before encoding.
 * Created directories and the last save path handled live in static fields shared by every
 * instance, and run ends by clearing canvas.capturing.
 */
package lib;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

/**
 * Background thread that encodes a screen image to PNG and writes it to a file
 */
final class ScreenshotSaver extends Thread {
	/**
	 * Flush modes passed to DeflateState.deflate and the two result codes finishDeflate accepts as
	 * success.
	 */
	private static final int Z_NO_FLUSH = 0;
	private static final int Z_FINISH = 4;
	private static final int Z_OK = 0;
	private static final int Z_STREAM_END = 1;

	private Image image;

	private int keyCode;

	private Canvas canvas;

	/**
	 * Holds directory paths, without trailing slash, that ensureDirectory created through its
	 * parent-first retry, so run can skip checking them again.
	 */
	private static Vector createdDirs = new Vector();

	/**
	 * Compared by reference with Canvas.savepath, so the directory check in run is skipped while
	 * the same string object stays in place.
	 */
	private static String lastSavePath;


	private static byte[] PNG_SIGNATURE = { (byte) 137, 80, 78, 71, 13, 10, 26, 10 };
	private static byte[] PNG_TRAILER = { 0, 0, 0, 0, 73, 69, 78, 68, (byte) 174, 66, 96, (byte) 130 };


	static {
		// Builds the 256-entry CRC-32 lookup table: each byte value is shifted right eight times,
		// XORed with the constant whenever the bit shifted out is 1.
		int[] crcTable = new int[256]; 

		for (int n = 0; n < 256; n++) {
			int c = n; 

			for (int k = 8; --k >= 0;) {
				if ((c & 1) != 0) {
					c = 0xedb88320 ^ (c >>> 1); 
				} else {
					c >>>= 1;
				}
			}

			crcTable[n] = c; 
		}

		CRC_TABLE = crcTable;
	}	   


	/**
	 * Creates the directory given by <code>savePath</code> if it does not exist and returns any exception
	 */
	private static Throwable ensureDirectory(String savePath) {
		try {			
			// Opens read-only first just to test for an existing directory; only when it is not a
			// directory is it reopened for writing.
			FileConnection dirFc = (FileConnection) javax.microedition.io.Connector.open(savePath, javax.microedition.io.Connector.READ);
			
			if (!dirFc.isDirectory()) {
				dirFc.close();
				dirFc = (FileConnection) javax.microedition.io.Connector.open(savePath, javax.microedition.io.Connector.WRITE);

				try { // If mkdir fails, create the parent directory first and retry
					dirFc.mkdir();
					dirFc.close();
					return null;
				} catch (Throwable e) {
					if (savePath.endsWith("/")) {
						savePath = savePath.substring(0, savePath.length() -1);
					}

					ensureDirectory(savePath.substring(0, savePath.lastIndexOf('/') +1));
					try {
						dirFc.mkdir();
					} catch (Throwable e2) {
						dirFc.close();
						throw e2;
					}
					createdDirs.addElement(savePath);
				}
			}

			// Close errors are ignored because the directory already exists at this point.
			try {
				dirFc.close();			
			} catch (Throwable e) {
			}

			return null;
		} catch (Throwable e) {
			return e;
		}
	}

	ScreenshotSaver(Image image, Canvas canvas, int keyCode) {
		this.image = image;
		position = 0;
		this.keyCode = keyCode;
		this.canvas = canvas;
	}

	/**
	 * Returns the source <code>Image</code> as PNG image binary data
	 */
	private byte[] encodePng(Image image) {
		try {
			int width = image.getWidth(), height = image.getHeight();

			ByteArrayOutputStream baos;
			DataOutputStream dos;
			
			// Holds one row of ARGB pixels; rows are fetched one at a time to keep memory low.
			int[] rgbBuffer = new int[width];

			baos = new ByteArrayOutputStream(2048);	

			// Staging area for raw scanlines; each row takes one filter byte plus four bytes per
			// pixel.
			byte[] bytes = new byte[32768];

			// Points writeDeflated and finishDeflate at the in-memory stream and initialises
			// compression with Canvas.savelevel and 15.
			output = baos;
			deflater.tree = new DeflateTree();
			deflater.tree.init(deflater, Canvas.savelevel, 15);

			int nextPos = 0;

			for (int n = 0; n < height; n++) {
				// Each scanline starts with a zero filter-type byte, meaning the row is stored
				// unfiltered.
				bytes[nextPos++] = 0; 

				image.getRGB(rgbBuffer, 0, width, 0, n, width, 1);

				// Flushes staged bytes when fewer than width*4 remain, so the row's pixels always
				// fit. For example, width 240 needs 960 bytes; at nextPos 32000 only 768 remain,
				// so the staged bytes, including the new filter byte, are deflated and nextPos
				// restarts at 0.
				if ((32768- nextPos) < (width << 2)) {
					writeDeflated(bytes, 0, nextPos);
					nextPos = 0;					
				}
 
				for (int i = 0; i < width; i++) {
					// Reorders each ARGB int into R, G, B, A bytes.
					bytes[nextPos++] = (byte) (rgbBuffer[i] >> 16);
					bytes[nextPos++] = (byte) (rgbBuffer[i] >> 8);
					bytes[nextPos++] = (byte) rgbBuffer[i];
					bytes[nextPos++] = (byte) (rgbBuffer[i] >> 24);
				}
			}

			if (nextPos > 1) {
				writeDeflated(bytes, 0, nextPos);
			}

			// Drains the compressor so all remaining compressed bytes reach baos.
			finishDeflate();
			baos.flush();

			if (deflater.tree != null) {
				deflater.tree.end();				
				deflater.tree = null;
			}

			deflater.input = null;
			deflater.outputBuf = null;
			deflater = null;

			System.gc(); 

			// Takes the compressed stream, then reuses baos to lay out the file around it.
			byte[] data = baos.toByteArray();
			baos.reset();
			dos = new DataOutputStream(baos);
			// Layout: signature at bytes 0–7, header length 13 at 8–11 and type at 12–15, width
			// and height at 16–23, depth 8 at 24, the packed int at 25–28, a zero CRC placeholder
			// at 29–32, data length at 33 and type at 37, compressed bytes from 41, another zero
			// placeholder, then the fixed trailer.
			dos.write(PNG_SIGNATURE);
			dos.writeInt(13);
			dos.writeInt(0x49484452);
			dos.writeInt(width);
			dos.writeInt(height);
			dos.writeByte(8);
			dos.writeInt(0x06000000);
			dos.writeInt(0);
			int len = data.length;
			dos.writeInt(len);
			dos.writeInt(0x49444154);
			dos.write(data);
			dos.writeInt(0);
			dos.write(PNG_TRAILER);
			data = baos.toByteArray();
			// Header CRC covers the 17 bytes from 12 to 28 (type plus 13 header bytes) and
			// overwrites the placeholder big-endian.
			int crc = crc32(data, 12, 17);
			data[29] = (byte) (crc >> 24);
			data[30] = (byte) (crc >> 16);
			data[31] = (byte) (crc >> 8);
			data[32] = (byte) crc;
			// Data CRC covers the type and compressed bytes; it is stored at 41+len, e.g. len 1000
			// puts it at bytes 1041–1044.
			crc = crc32(data, 37, len + 4);
			len += 41;
			data[len++] = (byte) (crc >> 24);
			data[len++] = (byte) (crc >> 16);
			data[len++] = (byte) (crc >> 8);
			data[len] = (byte) crc;
			
			System.gc(); 
			return data;
		} catch (Throwable e) {
			// Catching Throwable also covers OutOfMemoryError; the error is shown and null is
			// returned, which run treats as nothing to save.
			Display.mc.showError(e, "L\u00f4\u0303i chu\u0323p a\u0309nh ma\u0300n hi\u0300nh, kh\u00f4ng \u0111u\u0309 RAM tr\u00f4\u0301ng!");
		}

		return null;
	}

	private OutputStream output;

	/**
	 * Used by {@link #encodePng(Image)}
	 */
	private void writeDeflated(byte[] buffer, int off, int length) throws IOException {
		// Zero-length calls return early.
		if (length == 0) { 
			return;
		}
		
		// Feeds the staged bytes from position 0, handing over the whole 2048-byte buffer each
		// pass. Looping continues while input remains or the buffer came back full, since a full
		// buffer may mean more output is pending.
		deflater.input = buffer;
		deflater.inputPos = 0;
		deflater.inputLeft = length;

		do {
			deflater.outputBuf = this.buffer;
			deflater.outputPos = 0;
			deflater.outputLeft = bufferSize;
			
			deflater.deflate(Z_NO_FLUSH);
			output.write(this.buffer, 0, bufferSize - deflater.outputLeft);
		} while (deflater.inputLeft > 0 || deflater.outputLeft == 0);
	}

	/**
	 * Used by {@link #encodePng(Image)}
	 */
	private void finishDeflate() throws IOException {
		int err;

		do {
			deflater.outputBuf = buffer;
			deflater.outputPos = 0;
			deflater.outputLeft = bufferSize;
			
			// Same draining loop with the finish flag; any result other than the two accepted
			// codes becomes an IOException.
			err = deflater.deflate(Z_FINISH);
			
			if (err != Z_STREAM_END && err != Z_OK) {
				throw new IOException();
			}

			if ((bufferSize - deflater.outputLeft) > 0)
				output.write(buffer, 0, bufferSize - deflater.outputLeft);
		} while (deflater.inputLeft > 0 || deflater.outputLeft == 0);
	}

	private int bufferSize, position;

	private byte[] buffer;

	public final void run() {
		byte[] imageData;

		// Breaking out of this block still resets the canvas flag below
		capture: try {
			// Waits Canvas.jietime milliseconds before reading the image.
			Thread.sleep(Canvas.jietime);

			// buffer and deflater must exist before encodePng, which depends on both.
			bufferSize = 2048;
			buffer = new byte[bufferSize];
			deflater = new DeflateState();

			if ((imageData = encodePng(image)) != null && imageData.length > 0) {
				FileConnection imageFc = null;
				OutputStream os = null;
				Throwable error;
				
				if (lastSavePath != Canvas.savepath) {
					String savePath = Canvas.savepath;
					int dirsBeginAt = savePath.indexOf('/', savePath.indexOf("//") +2);
					int idx = savePath.lastIndexOf('/');

					if (idx > dirsBeginAt) {
						savePath = savePath.substring(0, idx);

						if (!createdDirs.contains(savePath) && (error = ensureDirectory(savePath)) != null) {
							Display.mc.showError(error, "L\u00f4\u0303i chu\u0323p a\u0309nh ma\u0300n hi\u0300nh, kh\u00f4ng th\u00ea\u0309 ta\u0323o th\u01b0 mu\u0323c!" + savePath); 
							// Skips saving; lastSavePath is not updated, so the next capture
							// checks again.
							break capture;
						}
					}

					lastSavePath = Canvas.savepath;
				}

				// Names the file as savepath followed by the current milliseconds minus a fixed
				// offset, then ".png".
				String path = Canvas.savepath + (System.currentTimeMillis() - 1277000000000L) + ".png";

				try {
					imageFc = (FileConnection) javax.microedition.io.Connector.open(path, javax.microedition.io.Connector.WRITE);		

					try {
						// An existing file is emptied; if truncating fails, as for a file not yet
						// there, it is created.
						imageFc.truncate(0);
					} catch (Throwable e) {
						imageFc.create();
					}

					os = imageFc.openOutputStream();
					os.write(imageData);
					os.flush();
				} catch (Throwable e) {
					Display.mc.showError(e, "L\u00f4\u0303i chu\u0323p a\u0309nh ma\u0300n hi\u0300nh, kh\u00f4ng th\u00ea\u0309 ta\u0323o file!" + path); 
				} finally {
					// Close errors are swallowed so the capture flag is still reset.
					try {
						if (os != null) {
							os.close();
						}
						imageFc.close();			
					} catch (Throwable e) {
					}
				}				
			}
		} catch (Throwable e) {
			// On any other failure, such as an interrupted sleep, the key press and release are
			// replayed on the canvas.
			try {
				canvas.leyPressed(keyCode);
				canvas.leyReleased(keyCode);
			} catch (Throwable e2) {
			} 		
		}

		// Reached after success, after a break from capture, and after a handled error.
		canvas.capturing = false;		
	}

	private static int[] CRC_TABLE;


	private static int crc32(byte[] data, int offset, int len) {
		// Standard CRC-32: starts all ones, does one table lookup per byte and inverts the result
		// at the end.
		int crc = 0xffffffff; 
		int[] crcTable = CRC_TABLE; 

		while (--len >= 0) {
			crc = crcTable[(crc ^ data[ offset++ ]) & 0xff] ^ (crc >>> 8);
		}

		crc = crc ^ 0xffffffff;

		return crc;
	}

	/**
	 * Created fresh in run and nulled at the end of encodePng.
	 */
	private DeflateState deflater;
}
