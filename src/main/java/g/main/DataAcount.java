/*
 * Saves and loads the account's user and pass and the quiz score list, each in its own record
 * store as a single record with id 1. saveRecord overwrites that record when one exists and adds
 * it otherwise. getRecord and cek turn any failure into null, so readers keep current values: get
 * leaves user and pass unchanged, and getScore leaves an empty PESERTA list. The static
 * recordStore field points at the last store used.
 */
package g.main;

import g.Quiz.Peserta;
import g.Quiz.Quis;
import g.Static;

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

   /**
    * Defaults used until get loads saved values; clears sets them to null instead.
    */
   public static void cinitclone() {
      user  = "dùngbảnđăng";
      pass = "làphảinhớđăngnha";
   }

   public static void saveScore(Vector scores) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);

      try {
         // Layout is an int count, then for each entry a UTF name, an int ID and an int SCORE;
         // getScore reads the same order, so both must change together.
         out.writeInt(scores.size());

         for(int i = 0; i < scores.size(); ++i) {
            Peserta peserta = (Peserta)scores.elementAt(i);
            out.writeUTF(peserta.NAMA);
            out.writeInt(peserta.ID);
            out.writeInt(peserta.SCORE);
         }

         // DataOutputStream writes straight into the byte array without buffering, so toByteArray
         // already holds every byte before close.
         saveRecord("score", bytes.toByteArray());
         out.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void getScore() {
      Quis.getInstance().PESERTA = new Vector();
      DataInputStream in;
      if ((in = cek("score")) != null) {
         try {
            int count = in.readInt();

            // If a read fails midway, the entries read so far stay in PESERTA.
            for(int i = 0; i < count; ++i) {
               Peserta peserta = new Peserta();
               peserta.NAMA = in.readUTF();
               peserta.ID = in.readInt();
               peserta.SCORE = in.readInt();
               Quis.getInstance().PESERTA.addElement(peserta);
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
   }

   public static void save(String user, String pass) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);

      try {
         // The fields are updated before writing, so they change even if serializing fails.
         DataAcount.user = user;
         out.writeUTF(user);
         DataAcount.pass = pass;
         out.writeUTF(pass);
         saveRecord("avatar", bytes.toByteArray());
         out.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   public static void get() {
      DataInputStream in;
      if ((in = cek("avatar")) != null) {
         try {
            user = in.readUTF();
            pass = in.readUTF();
         } catch (IOException e) {
            e.printStackTrace();
         }

      }
   }

   // Stream over the first record of the named store, or null if it can't be read
   public static DataInputStream cek(String name) {
      byte[] record;
      if ((record = getRecord(name)) == null) {
         return null;
      } else {
         return new DataInputStream(new ByteArrayInputStream(record));
      }
   }

   public static void saveRecord(String name, byte[] data) {
      try {
         recordStore = lib.RecordStore.gpenRecordStore(name, true);
         try {
            // MIDP record ids start at 1, so record 1 is the one added by a first save.
            if (recordStore.getNumRecords() > 0) {
               recordStore.setRecord(1, data, 0, data.length);
            } else {
               recordStore.addRecord(data, 0, data.length);
            }
         } finally {
            // The store is closed even when writing throws; that exception then reaches the outer
            // catch.
            recordStore.closeRecordStore();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static byte[] getRecord(String name) {
      try {
         recordStore = lib.RecordStore.gpenRecordStore(name, false);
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
      String[] names;
      if ((names = lib.RecordStore.gistRecordStores()) != null) {
         try {
            // The first failing delete ends the loop, leaving later stores in place.
            for(int i = 0; i < names.length; ++i) {
               lib.RecordStore.geleteRecordStore(names[i]);
            }

         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public static void clears() {
      recordStore = null;
      user = null;
      pass = null;
   }

   static {
      Static.regClass(5);
      cinitclone();
   }
}
