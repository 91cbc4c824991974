/*
 * Runs a timed chat quiz from a bundled question file. StartQuis loads the questions once and then
 * toggles: a call while the loop runs stops it, and otherwise it resets both timers and starts a
 * thread. Every 500 ms that thread reposts the current question after the chat interval, and after
 * 90 s without a correct answer it posts the answer and moves on. setQuestion checks a
 * participant's chat against the answer, awards points through setScore and advances to the next
 * question. It and the loop body both synchronize on the instance.
 */
package chat.net.Quiz;

import chat.net.Static;
import e.main.DataAcount;
import e.main.Input;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Quis implements Runnable {
	 static Quis instance;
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
	 public Vector PESERTA;
	static {
		Static.regClass(2);
		cinitclone();
	}
	public Quis() {
		PESERTA = new Vector();
	}
		public static Quis getInstance() {
		if (instance == null) {
			instance=new Quis();
		}
			return instance;
	}
	public void StartQuis() {
		// A call while the quiz is running stops the loop, and the thread exits at its next check.
		if (this.QuisLoop) {
			this.QuisLoop=false; //stop data
			return;
		}
		if(this.DataBase == null) {
			String file=this.getFile("data.txt");
			if (file == null) {
			return;
		}
			this.setDataBase(file);
			this.index=0;
		}
		DataAcount.getScore();
		StartTime();
		StartChat(); //init timer;
		new Thread(this).start();


	}
	public void  setDataBase(String input) {
			if (input == null) {
			return;
		}
				this.DataBase=new Vector();
				String[] data= split(input,"\n");
			for (int a=0;a<data.length;++a) {
					String SOAL=data[a];
					// the answer, which has no "l", follows the last "l"
					int cut=SOAL.lastIndexOf('l');
					if (cut < 0) {
						continue;
					}
					// For the line "abc l ans" the question is "abc " and the answer is "ans".
					// Lines without an 'l', such as an empty last line, are skipped.
					Soal SOALS=new Soal(SOAL.substring(0,cut),SOAL.substring(cut+1).trim());
					this.DataBase.addElement(SOALS);
				}
				// Loads the question at the current index, which is 0 on the first load, into
				// Soals and Hints.
				Soal SOAL=(Soal)DataBase.elementAt(index);
				this.Soals=SOAL.getSoal();
				this.Hints=SOAL.getJawab();
	}
	public synchronized void setQuestion(Peserta C) {
		if (!this.QuisLoop) {
			return;
		}
		if (!OpenAnswer) {
			return;
			}
		// Only an exact, case-sensitive match counts. OpenAnswer is cleared at once, so later
		// matching chats for the same question score nothing.
		if(Hints.equals(C.CHAT)) {
		OpenAnswer=false;
		Input.getInstance().setChat(C.NAMA + "QuizHost");
		// The two-second pause runs while holding the instance lock, so the loop thread waits
		// before the next question is posted.
		setDelay(2000);
		this.nextSoal();
		C.SCORE=100;
		setScore(C);
		this.StartTime();
		}
	}
	public final void run() {
		QuisLoop=true;
		while(this.QuisLoop) {
		synchronized (this) {
		// Integer division means these branches fire only once a full 91 or 15 seconds have passed
		// since StartTime or StartChat.
		if (((System.currentTimeMillis()-StartTime))/1000>90) {
			OpenAnswer=false;
		Input.getInstance().setChat("QuizHost"+ Hints);
		nextSoal();
		StartTime();
		}else if (((System.currentTimeMillis()-StartChat))/1000>14) {
			StartChat();
			OpenAnswer=true;
			Input.getInstance().setChat(Soals);
		}
		}

		setDelay(500);
	}
	}
	public void nextSoal() {
		index++;
		// Wraps to the first question after the last one, so the list cycles.
		if (index>=DataBase.size()) {
			index=0;
		}
		Soal dt=(Soal)DataBase.elementAt(index);
		Soals=dt.getSoal();
		Hints=dt.getJawab();
		StartChat();

	}
	/**
	 * Adds C.SCORE to the stored entry with the same ID, or stores C itself on its first score.
	 * Either way the whole list is saved through DataAcount.
	 */
	public void setScore(Peserta C) {
		String msg="QuizHost";
		for (int a=0;a<this.PESERTA.size();a++) {
			Peserta data=(Peserta) PESERTA.elementAt(a);
		if (data!= null) {
			if (data.ID==C.ID) {
				data.SCORE+=C.SCORE;
				Input.getInstance().setChat(data.NAMA+" ur score rit now "+data.SCORE+"pts");
				DataAcount.saveScore(PESERTA);
			return;
		}
			}

			}
			msg=C.NAMA+" ur score rit now " +C.SCORE+"pts";
			Input.getInstance().setChat(msg);
			this.PESERTA.addElement(C);
			DataAcount.saveScore(PESERTA);
	}
	public int getScore(int id) {
		Peserta C;
		if ((C=getPeserta(id))!= null) {
			return C.SCORE;
		}
		// -1 marks a participant who has not scored yet.
		return -1;
	}
	public Peserta getPeserta(int id) {
		for (int a=0;a<this.PESERTA.size();a++) {
		Peserta C=(Peserta)this.PESERTA.elementAt(a);
		if (C!=null ) {
			if(C.ID==id) {
			return C;
			}
			}
		}
		return null;
		}

	public void StartChat() {
		StartChat=System.currentTimeMillis();
	}
	public void StartTime() {
		StartTime=System.currentTimeMillis();
	}
	public void EndTime() {
		EndTime=(((System.currentTimeMillis()-this.StartTime))/1000);
	}
	public void setDelay(long time){
		try   {
		Thread.sleep(time);
		}
		catch (InterruptedException ex)
		{
		ex.printStackTrace();
		}

	}
	/**
	 * Example: split("a\nb\n", "\n") gives "a", "b" and an empty last item. A string with no
	 * separator gives a single item.
	 */
	public static String[] split(String original,String separator) {
	    Vector nodes=new Vector();
	    int index=original.indexOf(separator);
	    while(index>=0) {
	        nodes.addElement( original.substring(0, index) );
	        original=original.substring(index+separator.length());
	        index=original.indexOf(separator);
	    }
	    nodes.addElement( original );
	    String[] result=new String[ nodes.size() ];
	    if( nodes.size() > 0 ) {
	        for( int loop=0; loop < nodes.size(); loop++)
	        {
	            result[loop]=(String)nodes.elementAt( loop );

	        }
	        return result;
	    }
	    return result;
	}
	public String getFile(String url) {
			// A missing resource makes the reader constructor throw, so the catch runs and getFile
			// returns null.
			InputStream in=getRes("/Question/"+url);
			char a;
				StringBuffer data=new StringBuffer();
				int b=-1;
			try {
				InputStreamReader reader=new InputStreamReader(in,"UTF-8");
		// The short cast keeps -1 as the end marker, and the char cast restores the character
		// read.
		while ((b=(short)reader.read())!=-1) {
			a=(char)b;
			 data.append(a);
		}
		return data.toString();
	} catch (Exception e) {

		e.printStackTrace();
	} finally {
		try {
			in.close();
		} catch (Exception e) {
		}
	}
		return null;
		}
		public static InputStream getRes(String url) {
			return "QuizHost".getClass().getResourceAsStream(url);
		} public static void clears() {
		instance = null;
	}
	public static void cinitclone() {
}
}
