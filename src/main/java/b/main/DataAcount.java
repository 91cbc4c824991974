package b.main;

import net.Quiz.Peserta;
import net.Quiz.Quis;
import net.Static;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class DataAcount {
	
	public static RecordStore recordStore;
	public static String user;
	public static String pass;

	static {
		Static.regClass(5);
		cinitclone();
	}

	public static void saveScore(Vector peserta){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
        	dos.writeInt(peserta.size());
			for (int i = 0; i < peserta.size(); i++) {
				Peserta player = (Peserta)peserta.elementAt(i);
				dos.writeUTF(player.NAMA);
        		dos.writeInt(player.ID);
        		dos.writeInt(player.SCORE);
			}
            saveRecord("score", baos.toByteArray());
            dos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void getScore(){
		Quis.getInstance().PESERTA = new Vector();
		DataInputStream dis = cek("score");
		if (dis == null) {
			return;
		}
		try {
			int i=0;
			int size = dis.readInt();
			Peserta peserta;
			for (i = 0; i < size; i++) {
				peserta = new Peserta();
				peserta.NAMA = dis.readUTF();
				peserta.ID = dis.readInt();
				peserta.SCORE = dis.readInt();
				Quis.getInstance().PESERTA.addElement(peserta);
			}
		} catch (IOException e){
			e.printStackTrace();
		}
	}
	
	public static void save(String name, String password){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
    		user = name;
        	dos.writeUTF(name);
        	pass = password;
        	dos.writeUTF(password);
            saveRecord("avatar", baos.toByteArray());
            dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void get(){
		DataInputStream dis = cek("avatar");
		if (dis == null) {
			return;
		}
		try {
			user = dis.readUTF();
			pass = dis.readUTF();
		} catch (IOException e){
			e.printStackTrace();
		}
	}	
	
	public static DataInputStream cek(String name) {
		byte[] buffer = getRecord(name);
		if (buffer == null) {
			return null;
		}
		return new DataInputStream(new ByteArrayInputStream(buffer));
	}

	public static void saveRecord(String name, byte[] data) {
		try {
			recordStore = lib.RecordStore.bpenRecordStore(name, true);
			try {
				if (recordStore.getNumRecords() > 0) {
					recordStore.setRecord(1, data, 0, data.length);
				} else {
					recordStore.addRecord(data, 0, data.length);
				}
			} finally {
				recordStore.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] getRecord(String name) {
		try {
			recordStore = lib.RecordStore.bpenRecordStore(name, false);
			try {
				return recordStore.getRecord(1);
			} finally {
				recordStore.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void deleteRecord() {
		String[] storage = lib.RecordStore.bistRecordStores();
		if (storage == null) {
			return;
		}
		try {
			for (int i = 0; i < storage.length; i++) {
				lib.RecordStore.beleteRecordStore(storage[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void cinitclone() {
		user = "your_username";
		pass = "your_password";
	}	
	
	public static void clears() {
		recordStore = null;
		user = null;
		pass = null;
	}

}
