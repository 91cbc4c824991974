package c.main;

import game2.Quiz.Peserta;
import game2.Quiz.Quis;
import game2.Static;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class DataAcount
{
  public static RecordStore store;
  public static String user;
  public static String pass;

  static
  {
    Static.regClass(5);
    cinitclone();
  }

  public static void cinitclone()
  {
    user = "dùngbảnđăng";
    pass = "làphảinhớđăngnha";
  }

  public static void saveScore(Vector paramVector) { ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try
    {
      localDataOutputStream.writeInt(paramVector.size());
      for (int i = 0; i < paramVector.size(); i++)
      {
        Peserta localPeserta = (Peserta)paramVector.elementAt(i);
        localDataOutputStream.writeUTF(localPeserta.NAMA);
        localDataOutputStream.writeInt(localPeserta.ID);
        localDataOutputStream.writeInt(localPeserta.SCORE);
      }
      saveRecord("score", localByteArrayOutputStream.toByteArray());
      localDataOutputStream.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void getScore()
  {
    Quis.getInstance().PESERTA = new Vector();
    DataInputStream localDataInputStream;
    if ((localDataInputStream = cek("score")) != null) {
      try {
        int j = localDataInputStream.readInt();
        for (int k = 0; k < j; k++) {
          Peserta localPeserta;
          (localPeserta = new Peserta()).NAMA = localDataInputStream.readUTF();
          localPeserta.ID = localDataInputStream.readInt();
          localPeserta.SCORE = localDataInputStream.readInt();
          Quis.getInstance().PESERTA.addElement(localPeserta);
        }
      }
      catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
    }
  }

  public static void save(String paramString1, String paramString2)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
    try {
      user = paramString1;
      localDataOutputStream.writeUTF(paramString1);
      pass = paramString2;
      localDataOutputStream.writeUTF(paramString2);
      saveRecord("avatar", localByteArrayOutputStream.toByteArray());
      localDataOutputStream.close();
    }
    catch (IOException localIOException) {
      localIOException.printStackTrace();
    }
  }

  public static void get() {
    DataInputStream localDataInputStream;
    if ((localDataInputStream = cek("avatar")) != null)
      try {
        user = localDataInputStream.readUTF();
        pass = localDataInputStream.readUTF();
      }
      catch (IOException localIOException) {
        localIOException.printStackTrace();
      }
  }

  public static DataInputStream cek(String paramString)
  {
    byte[] arrayOfByte;
    if ((arrayOfByte = getRecord(paramString)) == null) return null;
    return new DataInputStream(new ByteArrayInputStream(arrayOfByte));
  }

  public static void saveRecord(String paramString, byte[] paramArrayOfByte) {
    try {
      store = lib.RecordStore.cpenRecordStore(paramString, true);
      try {
        if (store.getNumRecords() > 0) {
          store.setRecord(1, paramArrayOfByte, 0, paramArrayOfByte.length);
          return;
        }
        store.addRecord(paramArrayOfByte, 0, paramArrayOfByte.length);
      } finally {
        store.closeRecordStore();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static byte[] getRecord(String paramString) {
    try {
      store = lib.RecordStore.cpenRecordStore(paramString, false);
      try {
        return store.getRecord(1);
      } finally {
        store.closeRecordStore();
      }
    }
    catch (Exception localException) {
    }
    return null;
  }

  public static void deleteRecord() {
    String[] arrayOfString;
    if ((arrayOfString = lib.RecordStore.cistRecordStores()) != null) {
      try {
        for (int i = 0; i < arrayOfString.length; i++)
          lib.RecordStore.celeteRecordStore(arrayOfString[i]);
      }
      catch (Exception localException) {
        localException.printStackTrace();
      }
    }
  }

  public static void clears() {
    store = null;
    user = null;
    pass = null;
  }
}
