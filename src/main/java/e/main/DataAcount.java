/*
 * Stores small data in named record stores, each payload kept as record 1: login name and password
 * under "avatar" and quiz participant scores under "score". Writers serialize with
 * DataOutputStream and hand the bytes to saveRecord; readers go through cek and getRecord, which
 * give null when the store or record is missing so callers keep what they had. The static user and
 * pass start from the cinitclone defaults and are replaced by get or save, while recordStore holds
 * the last store handle opened.
 */
package e.main;

import chat.net.Quiz.Peserta;
import chat.net.Quiz.Quis;
import chat.net.Static;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class DataAcount {

    /**
     * Current credentials, set at class load and replaced by get or save.
     */
    public static String user,pass;
    /**
     * Last store opened by saveRecord or getRecord; both close it before returning, so the handle
     * is not open afterwards.
     */
    public static RecordStore recordStore;

    public static void clears() {
        recordStore = null;
        user=null;
        pass=null;
    }
    
    static {
        Static.regClass(5);
        cinitclone();
    }

    public static void cinitclone() {
        user="dùngbảnđăng";
        pass="làphảinhớđăngnha";
    }

    /**
     * Layout is an int count, then for each participant a UTF name, an int ID and an int SCORE;
     * getScore reads the same order.
     */
    public static void saveScore(Vector pes) {
        ByteArrayOutputStream byteWriter = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(byteWriter);
        try {

            stream.writeInt(pes.size());

            for (int i = 0; i < pes.size(); i++) {
                Peserta p = (Peserta) pes.elementAt(i);
                stream.writeUTF(p.NAMA);
                stream.writeInt(p.ID);
                stream.writeInt(p.SCORE);
            }

            saveRecord("score", byteWriter.toByteArray());
            stream.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void getScore() {
        // The list is replaced before reading, so a missing store leaves it empty and a read error
        // keeps the entries read so far.
        Quis.getInstance().PESERTA = new Vector();
        DataInputStream input = cek("score");
        if (input != null) {
            try {
                int total = input.readInt();
                Peserta p;
                for (int i = 0; i < total; i++) {
                    p = new Peserta();

                    p.NAMA = input.readUTF();
                    p.ID = input.readInt();
                    p.SCORE = input.readInt();

                    Quis.getInstance().PESERTA.addElement(p);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    public static void save(final String name,final String password) {
        ByteArrayOutputStream byteWriter = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(byteWriter);
        try {
            // The static fields change before writing, so they hold the new values even if storing
            // fails, since saveRecord reports its own errors.
            user=name;
            stream.writeUTF(user);
            pass=password;
            stream.writeUTF(pass);
            
            
            saveRecord("avatar", byteWriter.toByteArray());
            stream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * With no saved record the current values stay; if only the password read fails, user is
     * already replaced.
     */
    public static void get() {
        DataInputStream input = cek("avatar");
        if (input != null) {
        try {
            user=input.readUTF();
            pass=input.readUTF();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
        }
        
    }

    public static DataInputStream cek(String name) {
        byte[] bytearray = getRecord(name);
        if (bytearray == null) {
            return null;
        }
        return new DataInputStream(new ByteArrayInputStream(bytearray));
    }

    /**
     * Opens the store, creating it if needed; an existing first record is overwritten, otherwise
     * one is added, and finally closes the store even when the write throws.
     */
    public static void saveRecord(String name, byte[] data) {
        try {
            recordStore = lib.RecordStore.epenRecordStore(name, true);
            try {
                if (recordStore.getNumRecords() > 0) {
                    recordStore.setRecord(1, data, 0, data.length);
                } else {
                    recordStore.addRecord(data, 0, data.length);
                }
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static byte[] getRecord(String name) {
        try {
            // Opened without creating, so a missing store throws and ends up as a null result.
            recordStore = lib.RecordStore.epenRecordStore(name, false);
            try {
                return recordStore.getRecord(1);
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception e) {
            // no such store or record
        }
        return null;
    }

    /**
     * Deletes every record store the listing returns, not just the two used here; the first
     * failure stops the rest.
     */
    public static void deleteRecord() {
        String[] recordStores;
        if ((recordStores = lib.RecordStore.eistRecordStores()) != null) {
            try {
                for (int i = 0; i < recordStores.length; i++) {
                    lib.RecordStore.eeleteRecordStore(recordStores[i]);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
