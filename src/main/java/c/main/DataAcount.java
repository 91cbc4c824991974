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

  /**
   * Layout is a count, then per entry the name (UTF), ID and score. getScore reads it back in the
   * same order.
   */
  public static void saveScore(Vector peserta) { ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try
    {
      dos.writeInt(peserta.size());
      for (int i = 0; i < peserta.size(); i++)
      {
        Peserta pes = (Peserta)peserta.elementAt(i);
        dos.writeUTF(pes.NAMA);
        dos.writeInt(pes.ID);
        dos.writeInt(pes.SCORE);
      }
      saveRecord("score", baos.toByteArray());
      dos.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void getScore()
  {
    // The list is replaced first, so a missing record leaves it empty. A read error keeps the
    // entries read so far.
    Quis.getInstance().PESERTA = new Vector();
    DataInputStream dis;
    if ((dis = cek("score")) != null) {
      try {
        int length = dis.readInt();
        for (int i = 0; i < length; i++) {
          Peserta pes = new Peserta();
          pes.NAMA = dis.readUTF();
          pes.ID = dis.readInt();
          pes.SCORE = dis.readInt();
          Quis.getInstance().PESERTA.addElement(pes);
        }
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public static void save(String name, String password)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    try {
      // The statics change before the write, so they hold the new values even if saving fails.
      user = name;
      dos.writeUTF(name);
      pass = password;
      dos.writeUTF(password);
      saveRecord("avatar", baos.toByteArray());
      dos.close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void get() {
    DataInputStream dis;
    // With no saved record, the defaults from cinitclone stay.
    if ((dis = cek("avatar")) != null)
      try {
        user = dis.readUTF();
        pass = dis.readUTF();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
  }

  public static DataInputStream cek(String name)
  {
    byte[] data;
    if ((data = getRecord(name)) == null) return null;
    return new DataInputStream(new ByteArrayInputStream(data));
  }

  /**
   * Each store holds a single record at id 1. It is overwritten when present, otherwise added. The
   * finally closes the store on both paths.
   */
  public static void saveRecord(String name, byte[] data) {
    try {
      store = lib.RecordStore.cpenRecordStore(name, true);
      try {
        if (store.getNumRecords() > 0) {
          store.setRecord(1, data, 0, data.length);
          return;
        }
        store.addRecord(data, 0, data.length);
      } finally {
        store.closeRecordStore();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static byte[] getRecord(String name) {
    try {
      // Opening with create=false throws for a missing store. That and any other error end up as a
      // null return.
      store = lib.RecordStore.cpenRecordStore(name, false);
      try {
        return store.getRecord(1);
      } finally {
        store.closeRecordStore();
      }
    }
    catch (Exception e) {
    }
    return null;
  }

  public static void deleteRecord() {
    String[] stores;
    if ((stores = lib.RecordStore.cistRecordStores()) != null) {
      try {
        // One failing delete ends the loop, and the remaining stores stay.
        for (int i = 0; i < stores.length; i++)
          lib.RecordStore.celeteRecordStore(stores[i]);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static void clears() {
    store = null;
    user = null;
    pass = null;
  }
}
