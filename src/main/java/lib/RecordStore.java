package lib;

import java.util.Vector;

import javax.microedition.rms.RecordStoreException;

/** MIDP's record stores, kept apart for each copy by its letter: store "avatar" of copy b is "bavatar". */
public class RecordStore {
	static javax.microedition.rms.RecordStore open(char copy, String name, boolean create) throws RecordStoreException {
		return javax.microedition.rms.RecordStore.openRecordStore(copy + name, create);
	}

	/** The copy's own stores, under the names that it gave them; null when it has none, as in MIDP. */
	static String[] list(char copy) {
		String[] all = javax.microedition.rms.RecordStore.listRecordStores();
		Vector own = new Vector();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i].charAt(0) == copy) {
				own.addElement(all[i].substring(1));
			}
		}
		if (own.isEmpty()) {
			return null;
		}
		String[] names = new String[own.size()];
		own.copyInto(names);
		return names;
	}

	static void delete(char copy, String name) throws RecordStoreException {
		javax.microedition.rms.RecordStore.deleteRecordStore(copy + name);
	}

	public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean create) throws RecordStoreException {
		return open('a', name, create);
	}

	public static String[] aistRecordStores() {
		return list('a');
	}

	public static void aeleteRecordStore(String name) throws RecordStoreException {
		delete('a', name);
	}

	public static javax.microedition.rms.RecordStore bpenRecordStore(String name, boolean create) throws RecordStoreException {
		return open('b', name, create);
	}

	public static String[] bistRecordStores() {
		return list('b');
	}

	public static void beleteRecordStore(String name) throws RecordStoreException {
		delete('b', name);
	}

	public static javax.microedition.rms.RecordStore cpenRecordStore(String name, boolean create) throws RecordStoreException {
		return open('c', name, create);
	}

	public static String[] cistRecordStores() {
		return list('c');
	}

	public static void celeteRecordStore(String name) throws RecordStoreException {
		delete('c', name);
	}

	public static javax.microedition.rms.RecordStore dpenRecordStore(String name, boolean create) throws RecordStoreException {
		return open('d', name, create);
	}

	public static String[] distRecordStores() {
		return list('d');
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		delete('d', name);
	}

	public static javax.microedition.rms.RecordStore epenRecordStore(String name, boolean create) throws RecordStoreException {
		return open('e', name, create);
	}

	public static String[] eistRecordStores() {
		return list('e');
	}

	public static void eeleteRecordStore(String name) throws RecordStoreException {
		delete('e', name);
	}

	public static javax.microedition.rms.RecordStore fpenRecordStore(String name, boolean create) throws RecordStoreException {
		return open('f', name, create);
	}

	public static String[] fistRecordStores() {
		return list('f');
	}

	public static void feleteRecordStore(String name) throws RecordStoreException {
		delete('f', name);
	}

	public static javax.microedition.rms.RecordStore gpenRecordStore(String name, boolean create) throws RecordStoreException {
		return open('g', name, create);
	}

	public static String[] gistRecordStores() {
		return list('g');
	}

	public static void geleteRecordStore(String name) throws RecordStoreException {
		delete('g', name);
	}
}
