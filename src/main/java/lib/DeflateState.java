package lib;

/** The state of a zlib compression as ScreenshotSaver drives it: input and output windows over its buffers. */
final class DeflateState {
	DeflateTree tree;
	byte[] input;
	int inputPos;
	int inputLeft;
	byte[] outputBuf;
	int outputPos;
	int outputLeft;

	/** Compresses from the input window into the output window; 4 finishes the stream. Returns 1 at its end, else 0. */
	int deflate(int flush) {
		java.util.zip.Deflater deflater = tree.deflater;
		long read = deflater.getBytesRead();
		deflater.setInput(input, inputPos, inputLeft);
		if (flush == 4) {
			deflater.finish();
		}
		int written = deflater.deflate(outputBuf, outputPos, outputLeft);
		outputPos += written;
		outputLeft -= written;
		read = deflater.getBytesRead() - read;
		inputPos += read;
		inputLeft -= read;
		return deflater.finished() ? 1 : 0;
	}
}
