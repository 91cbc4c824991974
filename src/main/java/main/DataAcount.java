/*
 * Persists the login name and password, and the quiz participant list, each as one record in its
 * own record store opened through lib.RecordStore. save and saveScore serialize with
 * DataOutputStream and write through saveRecord; get and getScore read back through cek and
 * getRecord in the same field order. recordStore is a static field reassigned by every call.
 * Errors are printed and otherwise ignored, so a missing store leaves the defaults or an empty
 * list.
 */
package main;

import Quiz.Peserta;
import Quiz.Quis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import unnamed.Static;

public final class DataAcount {
   public static RecordStore recordStore;
   public static String user;
   public static String pass;

   static {
      Static.regClass(5);
      cinitclone();
   }

   public static void cinitclone() {
      // Defaults stay in place until get finds a stored record.
      user = "d\u00f9ngb\u1ea3n\u0111\u0103ng";
      pass = "l\u00e0ph\u1ea3inh\u1edb\u0111\u0103ngnha";
   }

   public static void saveScore(Vector peserta) {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
         try {      
            // Format is a count followed by name, ID and score per participant; getScore must read
            // in this same order.
            dos.writeInt(peserta.size());
            for (int i = 0; i < peserta.size(); i++){
               Peserta pes = (Peserta) peserta.elementAt(i);
               dos.writeUTF(pes.NAMA);
               dos.writeInt(pes.ID);
               dos.writeInt(pes.SCORE);
            }
            saveRecord("score", baos.toByteArray());
            dos.close();
         } catch (Exception e) {
            e.printStackTrace();
         }
   }

   public static void getScore() {
   	  Quis quis = Quis.getInstance();
   	  // The list is replaced before reading, so a missing store yields an empty list and a read
   	  // error keeps the entries read so far.
   	  quis.PESERTA = new Vector();
      DataInputStream dis = cek("score");
      if (dis != null) {
         try {
            int length = dis.readInt();
            for (int i = 0; i < length; i++) {
               Peserta pes = new Peserta();
               pes.NAMA = dis.readUTF();
               pes.ID = dis.readInt();
               pes.SCORE = dis.readInt();
               quis.PESERTA.addElement(pes);
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   public static void save(String name, String password) {

         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
         try {          
            // The static fields change even if storing later fails.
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

   public static void get() {
      DataInputStream dis = cek("avatar");
      if (dis != null) {
         try {
	        user = dis.readUTF();
	        pass = dis.readUTF();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }
   
   public static DataInputStream cek(String name) {
      
      // A null return means the record or its store is missing.
      byte[] recData = getRecord(name);
      if (recData == null) {
         return null;
      }
      
      return new DataInputStream(new ByteArrayInputStream(recData));
   }   
   
   public static void saveRecord(String name, byte[] data) {
      try {
         recordStore = lib.RecordStore.apenRecordStore(name, true);
         try {
            // Each store keeps a single record: setRecord overwrites ID 1, the first ID a store
            // assigns, and addRecord creates it in an empty store.
            if(recordStore.getNumRecords() > 0){ 
               recordStore.setRecord(1, data, 0, data.length);              
            } else  {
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
      byte[] data;
      try {
         // Opening with false makes a missing store throw, which ends in a null return.
         recordStore = lib.RecordStore.apenRecordStore(name, false);
         try {
            data = recordStore.getRecord(1);
         } finally {
            recordStore.closeRecordStore();
         }
         return data;
      } catch (Exception e) {
      }
      return null;
   }
      
      public static void deleteRecord() {
      // Deletes every listed store; one exception stops the remaining deletions.
      String[] recordStores = lib.RecordStore.aistRecordStores();
      if (recordStores != null) {
         try {
            for (int i = 0; i < recordStores.length; i++) {
               lib.RecordStore.aeleteRecordStore(recordStores[i]);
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
}
