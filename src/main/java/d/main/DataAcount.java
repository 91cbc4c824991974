/*
 * Stores the quiz participant list in the "score" record store and the account name and password
 * in "avatar". saveRecord keeps one record per store: it overwrites record 1 when the store has
 * records and adds one otherwise; getRecord reads record 1 back. DataOutputStream and
 * DataInputStream set the byte layout, so each reader must use its writer's field order. Errors
 * are printed or turned into null, so a missing store keeps the default account and leaves an
 * empty participant list.
 */
package d.main;

import app.net.Quiz.Peserta;
import app.net.Quiz.Quis;
import app.net.Static;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class DataAcount {
	public static RecordStore recordStore;
	
	/*Acount*/
	public static String user;
	public static String pass;
	
	static
	{
		Static.regClass(5);
		initConstants();
	}
	
	public static void initConstants()
	{
		user = "d\u00f9ngb\u1ea3n\u0111\u0103ng";
		pass = "l\u00e0ph\u1ea3inh\u1edb\u0111\u0103ngnha";
	}
	
	/**
	 * Layout: an int count, then for each participant a UTF name, an int ID and an int SCORE;
	 * getScore reads in the same order.
	 */
	public static void saveScore(Vector v){
		ByteArrayOutputStream dout = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(dout);
		try
		{
			out.writeInt(v.size());
			for(int i=0; i < v.size(); i++)
			{
				Peserta p = (Peserta)v.elementAt(i);
				out.writeUTF(p.NAMA);
				out.writeInt(p.ID);
				out.writeInt(p.SCORE);
			}
			saveRecord("score", dout.toByteArray());
			out.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void getScore(){
		// The list is replaced before reading, so a missing store leaves it empty and a cut-off
		// record keeps only the entries read before the error.
		Quis.getInstance().PESERTA = new Vector<Peserta>();
		DataInputStream in;
		if((in = openRecordStream("score")) != null){
			try {
				int size = in.readInt();
				for(int i = 0; i < size; i++){
					Peserta p = new Peserta();
					p.NAMA = in.readUTF(); 
					p.ID = in.readInt();
					p.SCORE = in.readInt();
					Quis.getInstance().PESERTA.addElement(p);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/*Acount*/
	public static void save(String username, String password){
		ByteArrayOutputStream dout = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(dout);
		try
		{
			// The static fields change before the write, so they hold the new values even if
			// storing fails.
			user = username;
			out.writeUTF(username);
			pass = password;
			out.writeUTF(password);
			saveRecord("avatar", dout.toByteArray());
			out.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public static void get(){
		DataInputStream in;
		if((in = openRecordStream("avatar")) != null){
			try {
				// When there is no "avatar" store, the defaults set in initConstants stay.
				user = in.readUTF();
				pass = in.readUTF();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static DataInputStream openRecordStream(String name) {
    	byte [] bytes;
    	// getRecord returns null both for a missing store and for any read error, and callers
    	// treat both the same way.
    	if((bytes = getRecord(name)) == null)
    		return null;
    	return new DataInputStream(new ByteArrayInputStream(bytes));
    }
	
	public static void saveRecord(String name, byte[] data)
	{
		try
		{
			recordStore = lib.RecordStore.dpenRecordStore(name, true);
			try
			{
				if(recordStore.getNumRecords() > 0)
					recordStore.setRecord(1, data, 0, data.length);
				else
					recordStore.addRecord(data, 0, data.length);
			}
			finally
			{
				// Closed in finally, so a failed write or read does not leave the store open.
				recordStore.closeRecordStore();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static byte[] getRecord(String name)
	{
		byte[] data;
		try
		{
			// false means a missing store is not created; the exception that follows makes this
			// return null.
			recordStore = lib.RecordStore.dpenRecordStore(name, false);
			try
			{
				data = recordStore.getRecord(1);
			}
			finally
			{
				recordStore.closeRecordStore();
			}
		}
		catch(Exception e)
		{
			return null;
		}
		return data;
	}
	
	public static void deleteRecord()
	{
		String[] records;
		// Deletes every record store in the list; the first failure ends the loop and leaves the
		// rest in place.
		if((records = lib.RecordStore.distRecordStores()) != null)
		{
			try{
				for(int i = 0; i < records.length; i++)
				{
					lib.RecordStore.deleteRecordStore(records[i]);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void clears(){
		recordStore = null;
		user = null;
		pass = null;
	}
}
