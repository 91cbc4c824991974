/*
 * Runs a chat quiz on a background thread. Questions and answers are loaded once from a bundled
 * text resource. The run loop polls every half second: it reposts the current question and opens
 * answering every 15 seconds, and it reveals the answer and moves on after 90 seconds. Chat
 * messages reach setQuestion, which compares them with the current answer under the same lock the
 * loop uses. A correct answer awards points to a participant list, merged by ID and saved through
 * DataAcount after every change. StartQuis both starts and stops the quiz.
 */
package Quiz;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import main.DataAcount;
import main.Input;

import unnamed.Static;

public class Quis implements Runnable {
	/**
	 * Lazily created by getInstance and dropped by clears, so the next getInstance builds a fresh
	 * quiz.
	 */
	static Quis instance;
	/**
	 * Question list built by setDataBase; index points into it and wraps to 0 at the end.
	 */
	Vector DataBase;
	String Soals;
	/**
	 * Despite the name, this holds the current answer: setQuestion matches chat text against it
	 * and the timeout posts it.
	 */
	String Hints;
	int index;
	long StartTime,EndTime;
	long StartChat;
	/**
	 * Volatile because StartQuis clears it from another thread to end the run loop.
	 */
	volatile boolean QuisLoop;
	/**
	 * True only between a posting of the question and its being answered or timed out, so only one
	 * correct reply scores per round.
	 */
	boolean OpenAnswer;
	int Values;
	public Vector PESERTA = new Vector();
	public static Quis getInstance() {
		if (instance == null)
			instance = new Quis();
		return instance;
	}
		
	/**
	 * Acts as a toggle: a call while the loop runs only asks it to stop, and a call while it is
	 * stopped starts a new round.
	 */
	public void StartQuis() {
		if (QuisLoop) {
			QuisLoop = false;
			return;
		}
		
		// The file is read on the first start only, so later starts resume from the current index.
		// A missing or unreadable file leaves the quiz unstarted.
		if (DataBase == null) {
			String input = getFile("data.txt");
			if (input == null) return;
			setDataBase(input);
			index = 0;
		}
		DataAcount.getScore();
		StartTime();
		// Resetting both timers here means the first posting of the question comes about 15
		// seconds after start.
		StartChat();
		new Thread(this).start();
	}
		
	public void setDataBase(String input) {
		if (input == null) return;
		DataBase = new Vector();
		String[] lines = split(input,"\n");
		for (int i=0;i < lines.length;i++) {
			// the answer, which has no "l", follows the last "l"
			int cut = lines[i].lastIndexOf('l');
			if (cut < 0) continue;
			DataBase.addElement(new Soal(lines[i].substring(0,cut),lines[i].substring(cut+1).trim()));
		}
		// Reads the question at index, which is 0 on the first load. It throws if no line produced
		// a question, because the vector is then empty.
		Soal question = (Soal)DataBase.elementAt(index);
		Soals = question.getSoal();
		Hints = question.getJawab();
	}
	
	/**
	 * Handles an incoming chat line. It is ignored unless the loop runs and answering is open, and
	 * the text must equal the answer exactly.
	 */
	public synchronized void setQuestion(Peserta person) {
		if (!QuisLoop) return;
		if (!OpenAnswer) return;
		if (Hints.equals(person.CHAT)) {
			OpenAnswer = false;
			Input.getInstance().setChat(person.NAMA+"SampleUser");
			// The sleep happens while the lock is held, so the run loop's timing check waits out
			// these 2 seconds too.
			setDelay(2000);
			nextSoal();
			// Sets this reply's award to 100. setScore adds it to any stored total for the same
			// ID.
			person.SCORE = 100;
			setScore(person);
			StartTime();
		}
	}
		
	public void run() {
		QuisLoop = true;
		while (QuisLoop) {
			// AUTO CHANGE QUEST
			synchronized (this) {
			// Integer seconds: 90999 ms gives 90 and no timeout, while 91000 ms gives 91 and a
			// timeout.
			if (((System.currentTimeMillis()-StartTime)/1000)>90) {
				OpenAnswer = false;
				Input.getInstance().setChat("SampleUser"+Hints);
				nextSoal();
				StartTime();
			} else if (((System.currentTimeMillis()-StartChat)/1000)>14) {
				StartChat();
				OpenAnswer = true;
				Input.getInstance().setChat(Soals);
			}
			}
			
			setDelay(500);
		}
	}
		
	/**
	 * Advances to the next question, wrapping to 0. Restarting the chat timer delays the new
	 * question's first posting by about 15 seconds.
	 */
	public void nextSoal() {
		index++;
		if (index>=DataBase.size()) index = 0;
		Soal soal = (Soal)DataBase.elementAt(index);
		Soals = soal.getSoal();
		Hints = soal.getJawab();
		StartChat();
	}
		
	/**
	 * Finds an existing entry with the same ID and adds the award to it. Otherwise the passed
	 * object itself joins the list with its own score. The whole list is saved after either path.
	 */
	public void setScore(Peserta person) {
		String result = "SampleUser";
		for (int x=0;x < PESERTA.size();x++){
			Peserta pes = (Peserta)PESERTA.elementAt(x);
			if (pes != null && pes.ID == person.ID) {
				pes.SCORE += person.SCORE;
				result = pes.NAMA+" ur score rit now "+pes.SCORE+"pts";
				Input.getInstance().setChat(result);
				DataAcount.saveScore(PESERTA);
				return;
			}
		}
		result = person.NAMA+" ur score rit now "+person.SCORE+"pts";
		Input.getInstance().setChat(result);
		PESERTA.addElement(person);
		DataAcount.saveScore(PESERTA);
	}
		
	/**
	 * Returns -1 when no participant has this ID.
	 */
	public int getScore(int id){
		Peserta result;
		if ((result = getPeserta(id))!=null)
			return result.SCORE;
		return -1;
	}
		
	public Peserta getPeserta(int id){
		for (int x=0;x < PESERTA.size();x++){
			Peserta result = (Peserta)PESERTA.elementAt(x);
			if (result==null) continue;
			if (result.ID == id) return result;
		}
		return null;
	}
	
	public void StartChat() {
		StartChat = System.currentTimeMillis();
	}
		
	public void StartTime() {
		StartTime = System.currentTimeMillis();
	}
	
	public void EndTime() {
		// Stores whole seconds elapsed since StartTime.
		EndTime = (System.currentTimeMillis()-StartTime)/1000;
	}
		
	/**
	 * An interrupt is printed and ends the sleep early.
	 */
	public void setDelay(long Delay) {
		try {
			Thread.sleep(Delay);
		} catch(InterruptedException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Splits on every occurrence, keeping empty pieces: "a\nb\n" gives {"a","b",""}. An empty
	 * input gives {""}. The delimiter must be non-empty, because indexOf("") returns 0 and the
	 * string would never shrink.
	 */
	public static String[] split(String strString, String strDelimiter){
		Vector vResult = new Vector();
		int index=strString.indexOf(strDelimiter);
		while (index>=0){
			vResult.addElement(strString.substring(0,index));
			strString = strString.substring(index+strDelimiter.length());
			index=strString.indexOf(strDelimiter);
		}
		vResult.addElement(strString);
		String[] saResult = new String[vResult.size()];
		if (vResult.size()>0){
			for (int x=0;x < vResult.size();x++)
				saResult[x] = (String)vResult.elementAt(x);
			return saResult;
		}
		return saResult;
	}
		
	/**
	 * Reads the resource under /Question/ as UTF-8, one char at a time. It returns null when the
	 * resource is absent or reading fails.
	 */
	public String getFile(String path) {
		InputStream is = getRes("/Question/"+path);
		int ch;
		StringBuffer sb = new StringBuffer();
		try {
			InputStreamReader in = new InputStreamReader(is, "UTF-8");
			while((ch = in.read()) != -1)
				sb.append((char) ch);
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { is.close(); } catch (Exception e) {}
		}
		return null;
	}
	
	
	
	/**
	 * Resolves an absolute classpath path through the String class's loader.
	 */
	public static InputStream getRes(String path) {
		return ("SampleUser").getClass().getResourceAsStream(path);
	}
	
	
	public static void clears() {
		instance = null;
	}
	public static void cinitclone() {
	}
	static {
		// Registers number 2 with Static, whose dispatch maps it back to this class's cinitclone
		// and clears.
		Static.regClass(2);
		cinitclone();
	}
	
}
