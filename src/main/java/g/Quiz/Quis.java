/*
 * Runs a chat quiz from the bundled /Question/data.txt file. A thread reposts the current question
 * after 14 s and, after 90 s without an answer, posts the answer and moves on. setQuestion checks
 * a participant's chat and awards 100 points through setScore, which updates or adds the Peserta
 * entry and saves the list. The loop body and setQuestion lock the same instance, so their steps
 * never interleave.
 */
package g.Quiz;

import g.Static;
import g.main.DataAcount;
import g.main.Input;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Quis implements Runnable
{
	static { Static.regClass(2); cinitclone(); }
	static Quis instance;
	public static Quis getInstance() 
	{
	    if(instance == null) {
	      instance = new Quis();
	    }
	    return instance;
	}
	
	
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

	public Vector PESERTA = new Vector();
	
	public Quis()
    {
    }
	
	public void StartQuis()
	{
		// A second call while the quiz is running stops the loop instead of starting another
		// thread.
		if(QuisLoop)
		{
			QuisLoop = false;
			return;
		}
		// The file is parsed once; later restarts keep the list and the current index.
		if(DataBase == null)
		{
			String f = getFile("data.txt");
			if(f == null) return;
			setDataBase(f);
			index = 0;
		}
		DataAcount.getScore();
		StartTime();
		StartChat();
		new Thread(this).start();
	}
    public void setDataBase(String str)
    {
    	if(str == null) return;
    	DataBase = new Vector();
    	String[] lines = split(str,"\n");
    	for(int i=0; i< lines.length; i++)
    	{
    		// the answer, which has no "l", follows the last "l"
    		int cut = lines[i].lastIndexOf('l');
    		if(cut < 0) continue;
    		DataBase.addElement( new Soal(lines[i].substring(0, cut), lines[i].substring(cut + 1).trim()) );
    	}
    	// If no line contains an 'l', the Vector is empty and this elementAt throws.
    	Soal b = (Soal)DataBase.elementAt(index);
    	Soals = b.getSoal();
	 	Hints = b.getJawab();  
    }
    
    public synchronized void setQuestion(Peserta B)
	{
    	// Answers count only while the quiz runs and after the question has been posted.
    	if(!QuisLoop) return;
    	if(!OpenAnswer) return;
    	if(Hints.equals(B.CHAT)) 
    	{
    		OpenAnswer = false;
    		Input.getInstance().setChat( B.NAMA+"QuizHost" );
    		// Sleeping here holds the lock, so the quiz loop also pauses for these 2 s.
    		setDelay(2000);
    		nextSoal();
    		B.SCORE = 100;
    		setScore(B);
    		StartTime();
    	}
	}
	public void run() 
	{
		QuisLoop = true;
		while(QuisLoop)
		{
    	    synchronized(this)
    	    {
    	    // Elapsed whole seconds; for example, 91000 ms gives 91, which is past the 90 s limit.
    	    if(((System.currentTimeMillis()-StartTime)/1000L )> 90)
    	    {
    	    	OpenAnswer = false;
    	    	Input.getInstance().setChat( "QuizHost" +Hints);
        		nextSoal();
        		StartTime();
    	    }
    	    else if(((System.currentTimeMillis()-StartChat)/1000L )> 14  )
    	    {
    	    	StartChat();
    	    	OpenAnswer = true;
    	    	Input.getInstance().setChat(Soals);
    	    }
    	    }
    	    setDelay(500);
		}
	}
    public void nextSoal()
	{
		 index++;
		 // Wraps back to the first question after the last one.
		 if(index >= DataBase.size() ) index = 0;
		  	Soal b = ((Soal)DataBase.elementAt(index));
	 	    Soals = b.getSoal();
		 	Hints = b.getJawab();  
		 	StartChat();
	}
    
    public void setScore(Peserta P)
    {
    	String chat = "QuizHost";
    	for(int i =0; i< PESERTA.size(); i++)
    	{
    		Peserta b = (Peserta)PESERTA.elementAt(i);
    			// Matches by ID; the stored entry gains P.SCORE and the list is saved.
    			if(b != null && b.ID == P.ID) 
    			{
    				b.SCORE = b.SCORE+P.SCORE;
    				chat = b.NAMA +" ur score rit now "+ b.SCORE+"pts";
    				Input.getInstance().setChat(chat);
    				DataAcount.saveScore(PESERTA);
    				return;
    			}
		}
    	chat = P.NAMA +" ur score rit now "+ P.SCORE+"pts";
		Input.getInstance().setChat(chat);
    	// An unknown ID is stored as P itself.
    	PESERTA.addElement(P);
    	DataAcount.saveScore(PESERTA);
    }
    
    public int getScore(int ID)
    {
    	Peserta P;
    	if( (P=getPeserta(ID))!= null ) return P.SCORE;
		// -1 means no participant has this ID.
		return -1;
    }
    
    public Peserta getPeserta(int ID)
    {
    	Peserta P;
    	for(int i =0; i< PESERTA.size(); i++)
    		if( (P = (Peserta)PESERTA.elementAt(i)) != null && P.ID == ID ) return P;
		return null;
    }
    
    public void StartChat()
    {
    	StartChat = System.currentTimeMillis();
    }
	public void StartTime()
    {
    	StartTime = System.currentTimeMillis();
    }

	public void EndTime()
    {
		EndTime = (System.currentTimeMillis()-StartTime)/1000L;
    }
	public void setDelay(long l)
	{
		try{ Thread.sleep(l); } 
		catch(InterruptedException e) { e.printStackTrace();	}
	}
	/**
	 * Keeps empty pieces and always adds the trailing rest; for example, "a\n\nb" gives "a", "",
	 * "b".
	 */
	public static String[] split(String source, String breaker) 
	{
		Vector Data = new Vector();
		int begin = source.indexOf(breaker);
		while( begin >= 0 )
		{
			Data.addElement(source.substring(0, begin));
			source = source.substring(begin + breaker.length() ); // jgn sampai ngilang + breaker.lenght
			begin = source.indexOf(breaker);
		}
		Data.addElement(source); // ambil akhir blakang sisanya
		String[] source2 = new String[Data.size()] ;
		if(Data.size() > 0) { for (int i = 0; i < Data.size(); i++)
		{source2[i] = (String)Data.elementAt(i); } return source2;	 }	return source2;
	}
	public String getFile(String str)
	{
		InputStream is; StringBuffer sb = new StringBuffer();
		is = getRes("/Question/" + str ); int r;
		// Decodes the resource as UTF-8 one char at a time; any failure returns null.
		try { InputStreamReader in = new InputStreamReader(is, "UTF-8"); while ((r = in.read()) != -1) sb.append( (char) r); }
		catch (Exception e) { e.printStackTrace();  return null; }
		finally { try { is.close(); } catch (Exception e) {} }
		return sb.toString();
	}
    public static InputStream getRes(String str)
    {
    	return"QuizHost".getClass().getResourceAsStream(str);
    }
    public static void cinitclone()
    {
    	
    }


	static public void clears() 
	{
		instance= null;
	}
}
