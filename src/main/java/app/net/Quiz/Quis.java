/*
 * Runs a chat quiz from the /Question/data.txt resource. A background loop posts the current
 * question once 15 seconds pass and reveals the answer after 91 seconds. setQuestion checks
 * players' messages and shares the object's lock with the loop. A correct answer advances the quiz
 * and adds 100 points to that player's entry in PESERTA, which is saved through DataAcount after
 * every change.
 */
package app.net.Quiz;

import app.net.Static;
import d.main.DataAcount;
import d.main.Input;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Quis implements Runnable{
    static Quis instance;
    Vector DataBase;
    String Soals,Hints;
    int index;
    long StartTime,EndTime,StartChat;
    volatile boolean QuisLoop,OpenAnswer;
    int Values;
    public Vector PESERTA = new Vector();

    static{
    Static.regClass(2);
    cinitclone();
  }

    /** Creates a new instance of Quis */
    public Quis() {
    }

    public static void cinitclone() {
    }

    public static Quis getInstance(){
        if(instance==null) instance = new Quis();
        return instance;
    }
    public  void StartQuis(){
    // Calling this while the quiz runs stops it instead; the loop ends at its next check.
    if(QuisLoop) {QuisLoop=false; return;}
    if(DataBase==null){
        // The file is read only once, and a missing or unreadable file leaves the quiz not
        // started.
        String s = getFile("data.txt");
            if(s==null) return;
            setDataBase(s);
            index = 0;
        }
        DataAcount.getScore();
        StartTime();
        StartChat();
        new Thread(this).start();
    }

    public void setDataBase(String s) {
        if(s==null) return;
            DataBase  = new Vector();
            String[] Data = split(s,"\n");
            for(int i=0;i<Data.length;i++){
                // the answer, which has no "l", follows the last "l"
                int cut = Data[i].lastIndexOf('l');
                // A line like "capital of francelparis" gives the question "capital of france" and
                // the answer "paris". Lines without an 'l' are skipped.
                if(cut<0) continue;
                DataBase.addElement(new Soal(Data[i].substring(0,cut),Data[i].substring(cut+1).trim()));
            }
        Soal c = (Soal) DataBase.elementAt(index);
        Soals = c.getSoal();
        Hints = c.getJawab();
    }

    public synchronized void setQuestion(Peserta peserta) {
        if(!QuisLoop) return;
        if(!OpenAnswer) return;
        // Only an exact, case-sensitive match counts, and only while answers are open.
        if(Hints.equals(peserta.CHAT)){
            OpenAnswer = false;
            Input.getInstance().setChat(peserta.NAMA+"QuizMaster");
            // This pause runs inside the lock, so the question loop waits too.
            setDelay(2000);
            nextSoal();
            // SCORE here holds the points to add, not a total.
            peserta.SCORE = 100;
            setScore(peserta);
            StartTime();
        }
    }

    public void run(){
    QuisLoop = true;
    while(QuisLoop){
    synchronized(this){
    if((System.currentTimeMillis()-StartTime)/1000>90){
        OpenAnswer = false;
        Input.getInstance().setChat("QuizMaster"+Hints);
        nextSoal();
        StartTime();
    }else
        if((System.currentTimeMillis()-StartChat)/1000>14) {
            StartChat();
            OpenAnswer = true;
            Input.getInstance().setChat(Soals);
        }
    }
    // The loop polls twice a second, outside the lock so that answers can be checked meanwhile.
    setDelay(500);
    }
    }

    public void nextSoal() {
        index++;
        // Wraps to the first question after the last one. Resetting StartChat delays the next
        // posting by about 15 seconds.
        if(index>=DataBase.size()) index = 0;
        Soal c = (Soal) DataBase.elementAt(index);
        Soals = c.getSoal();
        Hints = c.getJawab();
        StartChat();
    }

    public void setScore(Peserta peserta) {
        Peserta ps=null;
        for(int i=0;i<PESERTA.size();i++){
        ps = (Peserta) PESERTA.elementAt(i);
        // Participants are matched by ID only. A new ID is appended with the points it carries as
        // its starting score.
        if(ps!=null && ps.ID == peserta.ID){
        ps.SCORE = ps.SCORE + peserta.SCORE;
        Input.getInstance().setChat(ps.NAMA+" ur score rit now "+ps.SCORE+"pts");
        DataAcount.saveScore(PESERTA);
        return;
        }
        }
        Input.getInstance().setChat(peserta.NAMA+" ur score rit now "+peserta.SCORE+"pts");
        PESERTA.addElement(peserta);
        DataAcount.saveScore(PESERTA);
    }

    public int getScore(int ID){
        Peserta ps;
        if((ps = getPeserta(ID))!=null) return ps.SCORE;
    // -1 marks an ID with no entry.
    return -1;
    }

    public Peserta getPeserta(int ID){
        Peserta ps = null;
        for(int i=0;i<PESERTA.size();i++){
        ps = (Peserta) PESERTA.elementAt(i);
        if(ps!=null && ps.ID == ID) return ps;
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
    
    public void setDelay(long ms) {
        try{Thread.sleep(ms);
        } catch(InterruptedException e){e.printStackTrace();}
    }

    public static void clears() {
        instance = null;
    }

    /**
     * Splits on each literal occurrence of divider. The result always has at least one element,
     * and a trailing divider yields a final empty string, so "a\nb\n" gives "a", "b", "".
     */
    public static String[] split(String string, String divider) {
      int pos = string.indexOf(divider);
      
      Vector nodes = new Vector();
      
      while(pos >= 0) {
          nodes.addElement(string.substring(0, pos));
          string = string.substring(pos + divider.length());
          pos = string.indexOf(divider);
      }
      
      nodes.addElement(string);
      
      String[] data = new String[nodes.size()];
      if(nodes.size() > 0) {
          for(int s = 0; s < nodes.size(); s++) {
            data[s] = (String) nodes.elementAt(s);
          }
      } else return data;
      return data;
    }

    public String getFile(String fname)
    {
        InputStream is;
        is = getRes("/Question/"+fname);
        StringBuffer s = new StringBuffer();
        try {
            int ch = -1;
            // Any exception, including a missing resource, makes the method return null.
            InputStreamReader in = new InputStreamReader(is, "UTF-8");
            while ((ch = in.read()) != -1) {
                s.append((char)ch);
            }
            return s.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { is.close(); } catch (Exception e) {}
        }
        return null;
    }

       public static InputStream getRes(String resourceName)
    {
        return "QuizMaster".getClass().getResourceAsStream(resourceName);
    }


}
