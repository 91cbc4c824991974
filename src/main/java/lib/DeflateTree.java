package lib;

import java.util.zip.Deflater;

/** The compressor behind a DeflateState: java.util.zip's Deflater, writing the zlib format. */
final class DeflateTree {
	Deflater deflater;

	void init(DeflateState state, int level, int bits) {
		deflater = new Deflater(level);
	}

	void end() {
		deflater.end();
	}
}
