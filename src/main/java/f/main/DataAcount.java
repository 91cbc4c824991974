/*
 * Persists the saved account and quiz scores in record stores. Each store holds one serialized
 * record. "avatar" holds two UTF strings, user then pass. "score" holds a count followed by a
 * name, id and score for each participant. Saves overwrite record 1 and reads fetch record 1. A
 * missing or unreadable store makes a read leave values untouched or empty. deleteRecord removes
 * every store the listing returns.
 */
package f.main;

import app.net2.Quiz.Peserta;
import app.net2.Quiz.Quis;
import app.net2.Static;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class DataAcount {

    /**
     * Holds the last store opened; each use closes it in a finally block, so it is not left open
     * between calls.
     */
    public static RecordStore recordStore = null;
    public static String user = null;
    public static String pass = null;

    static {
        Static.regClass(5);
        cinitclone();
    }

    // Default texts shown before an account is saved
    public static void cinitclone() {
        user = "dùngbảnđăng";
        pass = "làphảinhớđăngnha";
    }
    
	public static void clears(){
	  recordStore = null;
    user = null;
    pass = null;
	}
	
    /**
     * The write order of count, then UTF NAMA, int ID and int SCORE for each entry, must match
     * getScore's read order. Any failure, such as a null NAMA in writeUTF, is printed and nothing
     * is saved.
     */
    public static void saveScore(Vector peserta) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.writeInt(peserta.size());

            for (int i = 0; i < peserta.size(); i++) {
                Peserta b = (Peserta) peserta.elementAt(i);
                dos.writeUTF(b.NAMA);
                dos.writeInt(b.ID);
                dos.writeInt(b.SCORE);
            }

            // DataOutputStream does not buffer, so baos already holds every byte before close.
            saveRecord("score", baos.toByteArray());
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PESERTA is replaced by an empty Vector first, so a missing store gives an empty list.
     * Truncated data keeps the entries read before the IOException.
     */
    public static void getScore() {
        DataInputStream dis = null;
        Quis.getInstance().PESERTA = new Vector();

        if ((dis = cek("score")) != null) {
            try {
                int size = dis.readInt();

                for (int i = 0; i < size; i++) {
                    Peserta b = new Peserta();
                    b.NAMA = dis.readUTF();
                    b.ID = dis.readInt();
                    b.SCORE = dis.readInt();

                    Quis.getInstance().PESERTA.addElement(b);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The in-memory user and pass are updated as each is written, so they change even if the save
     * to "avatar" fails.
     */
    public static void save(String name, String password) {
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

    /**
     * With no "avatar" store, user and pass keep their earlier values, such as the cinitclone
     * defaults.
     */
    public static void get() {
        DataInputStream dis = null;

        if ((dis = cek("avatar")) != null) {
            try {
                user = dis.readUTF();
                pass = dis.readUTF();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when getRecord does, that is, when the store is absent or cannot be read.
     */
    public static DataInputStream cek(String record) {
        byte r[];

        if ((r = getRecord(record)) == null) {
            return null;
        }

        return new DataInputStream(new ByteArrayInputStream(r));
    }

    /**
     * The store is created if absent. If it already has records, record 1 is overwritten;
     * otherwise the data is added as its first record. Errors are printed, not thrown.
     */
    public static void saveRecord(String name, byte[] data) {
        try {
            recordStore = lib.RecordStore.fpenRecordStore(name, true);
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

    /**
     * The store is opened without creating it, so a missing store or any other exception returns
     * null instead of throwing.
     */
    public static byte[] getRecord(String name) {
        try {
            recordStore = lib.RecordStore.fpenRecordStore(name, false);
            try {
                return recordStore.getRecord(1);
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletion stops at the first failing store; any stores after it in the list remain.
     */
    public static void deleteRecord() {
        String data[] = lib.RecordStore.fistRecordStores();
        if (data != null) {
            try {
                for (int i = 0; i < data.length; i++) {
                    lib.RecordStore.feleteRecordStore(data[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
