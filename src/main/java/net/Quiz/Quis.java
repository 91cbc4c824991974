package net.Quiz;

import net.Static;
import b.main.DataAcount;
import b.main.Input;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Quis implements Runnable {

	Vector DataBase;
	String Soals;
	String Hints;
	int index;
	
	long StartTime;
	long EndTime;
	long StartChat;
	volatile boolean QuisLoop;
	boolean OpenAnswer;
	
	int Values;
	
	static Quis instance;

	static {
		Static.regClass(2);
		cinitclone();
	}

	public static Quis getInstance(){
		if(instance==null){
			instance = new Quis();
		}
		return instance;
	}
	
	public void StartQuis(){
		if(QuisLoop){
			QuisLoop = false;
			return;
		}
		if(DataBase==null){
			String Data = getFile("data.txt");
			if(Data==null) return;
			setDataBase(Data);
			index = 0;
		}
		DataAcount.getScore();
		StartTime();
		StartChat();
		new Thread(this).start();
	}

	public Vector PESERTA = new Vector();
	
	
	public void setDataBase(String teks){
		if(teks==null) return;
		DataBase = new Vector();
		String[] SOAL = split(teks, "\n");
		for (int i = 0; i < SOAL.length; i++) {
			// the answer, which has no "l", follows the last "l"
			int cut = SOAL[i].lastIndexOf('l');
			if(cut < 0) continue;
			DataBase.addElement(new Soal(SOAL[i].substring(0, cut), SOAL[i].substring(cut + 1).trim()));
		}
		Soal soal = (Soal) DataBase.elementAt(index);
		Soals = soal.getSoal();
		Hints = soal.getJawab();
	}

	public synchronized void setQuestion(Peserta player){
		if(!QuisLoop) return;
		if(!OpenAnswer) return;
		if(Hints.equals(player.CHAT)){
			OpenAnswer = false;
			Input.getInstance().setChat(player.NAMA+"QuizMaster");
			setDelay(2000);
			nextSoal();
			player.SCORE = 100; //100pts
			setScore(player);
			StartTime();
		}
	}

	public final void run() {
		QuisLoop = true;
		while(QuisLoop){
			synchronized(this){
			long Runtime = (System.currentTimeMillis()-StartTime)/1000;
			long Charttime = (System.currentTimeMillis()-StartChat)/1000;
			if(Runtime>90){ //90 detik
				OpenAnswer = false;
				Input.getInstance().setChat("QuizMaster"+Hints);
				nextSoal();
				StartTime();
			} else if(Charttime>14){ //15 detik
				StartChat();
				OpenAnswer = true;
				Input.getInstance().setChat(Soals);
			}
			}
			setDelay(500);
		}
	}
	
	public void nextSoal(){
		index++;
		if(index>=DataBase.size()){
			index = 0;
		}
		Soal soal = (Soal) DataBase.elementAt(index);
		Soals = soal.getSoal();
		Hints = soal.getJawab();	
		StartChat();
	}

	public void setScore(Peserta target){
		int i=0;
		String Msg = "QuizMaster";
		for(i = 0; i < PESERTA.size(); i++){
			Peserta player = (Peserta) PESERTA.elementAt(i);
			if(player==null) continue;
			if(player.ID==target.ID){
				player.SCORE+=target.SCORE;
				Msg = player.NAMA+" ur score rit now "+player.SCORE+"pts";
				Input.getInstance().setChat(Msg);
				DataAcount.saveScore(PESERTA);
				return;
			}
		}
		Msg = target.NAMA+" ur score rit now "+target.SCORE+"pts";
		Input.getInstance().setChat(Msg);
		PESERTA.addElement(target);
		DataAcount.saveScore(PESERTA);
	}
	
	public int getScore(int id){
		Peserta player = getPeserta(id);
		if(player!=null) return player.SCORE;
		return -1;
	}
	
	public Peserta getPeserta(int id){
		for(int i = 0; i < PESERTA.size(); i++){
			Peserta player = (Peserta) PESERTA.elementAt(i);
			if(player==null ) continue;
			if(player.ID==id) return player;
		}
		return null;
	}
	
	public void StartChat(){
		StartChat = System.currentTimeMillis();
	}
	
	public void StartTime(){
		StartTime = System.currentTimeMillis();
	}
	
	public void EndTime(){
		EndTime = (System.currentTimeMillis()-StartTime)/1000;
	}
	
	public void setDelay(long ms){
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public static String[] split(String original, String separator) {

        Vector nodes = new Vector();
        
        // Parse nodes into vector
        int index = original.indexOf(separator);
        while(index>=0) {
            nodes.addElement( original.substring(0, index) );
            original = original.substring(index+separator.length());
            index = original.indexOf(separator);
        }
        // Get the last node
        nodes.addElement( original );

        // Create splitted string array
        String[] result = new String[ nodes.size() ];
        if( nodes.size()>0 ) {
            for(int loop = 0; loop < nodes.size(); loop++)
            {
                result[loop] = (String)nodes.elementAt( loop );
            }
        }
        return result;
    }
	
	public String getFile(String name){
		InputStream stream = getRes("/Question/"+name);
	    StringBuffer sb = new StringBuffer();
	    try {
			InputStreamReader in = new InputStreamReader(stream, "UTF-8");
			for (int i = -1; (i = in.read()) != -1;) {
			    sb.append((char) i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try { stream.close(); } catch (Exception e) {}
		}
	    return sb.toString();
	}
	
	public static InputStream getRes(String name) { 
		return "QuizMaster".getClass().getResourceAsStream(name); 
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}
	
}
