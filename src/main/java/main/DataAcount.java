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
      user = "d\u00f9ngb\u1ea3n\u0111\u0103ng";
      pass = "l\u00e0ph\u1ea3inh\u1edb\u0111\u0103ngnha";
   }

   public static void saveScore(Vector reg) {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
         try {      
            dos.writeInt(reg.size());
            for (int i = 0; i < reg.size(); i++){
               Peserta pes = (Peserta) reg.elementAt(i);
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
   	  Quis h = Quis.getInstance();
   	  h.PESERTA = new Vector();
      DataInputStream au = cek("score");
      if (au != null) {
         try {
            int length = au.readInt();
            for (int aa = 0; aa < length; aa++) {
               Peserta pes = new Peserta();
               pes.NAMA = au.readUTF();
               pes.ID = au.readInt();
               pes.SCORE = au.readInt();
               h.PESERTA.addElement(pes);
            }
         } catch (IOException xe) {
            xe.printStackTrace();
         }
      }
   }

   public static void save(String str,String a) {

         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
         try {          
            user = str;   
	        dos.writeUTF(str);
            pass = a;
            dos.writeUTF(a);
            saveRecord("avatar", baos.toByteArray());
            dos.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

   }

   public static void get() {
      DataInputStream au = cek("avatar");
      if (au != null) {
         try {
	        user = au.readUTF();
	        pass = au.readUTF();
         } catch (IOException xe) {
            xe.printStackTrace();
         }
      }
   }
   
   public static DataInputStream cek(String str) {
      
      byte[] recData = getRecord(str);
      if (recData == null) {
         return null;
      }
      
      ByteArrayInputStream bais = new ByteArrayInputStream(recData);
      DataInputStream dis = new DataInputStream(bais);
      
      return dis;
   }   
   
   public static void saveRecord(String str, byte[] aa2) {
      int num = 0;
      try {
         recordStore = lib.RecordStore.apenRecordStore(str, true);
         try {
            num = recordStore.getNumRecords();
            if(num > 0){ 
               recordStore.setRecord(1, aa2, 0, aa2.length);              
            } else  {
               recordStore.addRecord(aa2, 0, aa2.length);            
            } 
         } finally {
            recordStore.closeRecordStore();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static byte[] getRecord(String str) {
      byte[] data;
      try {
         recordStore = lib.RecordStore.apenRecordStore(str, false);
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
