/*
 * Runs a chat quiz. Questions and answers are read from a bundled text resource into Soal entries,
 * and a background thread posts the current question through Input.setChat roughly every 15 s and
 * reveals the answer after 90 s. setQuestion checks each participant's chat against the current
 * answer; a correct one scores 100 points, is announced and moves on to the next question. Scores
 * build up per participant ID in PESERTA and are passed to DataAcount.saveScore after each change.
 * The question thread and setQuestion share the timers, the index and the open flag under the
 * object's lock.
 */
package app.net2.Quiz;

import app.net2.Static;
import f.main.DataAcount;
import f.main.Input;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Quis implements Runnable
{
  static Quis instance;
  Vector DataBase;
  public Vector PESERTA = new Vector();
  String Soals;
  String Hints;
  int index;
  long StartTime;
  long EndTime;
  long StartChat;
  /**
   * Volatile so that a StartQuis call from another thread stops the loop.
   */
  volatile boolean QuisLoop;
  /**
   * True only while a posted question may be answered; set on each posting, cleared by a correct
   * answer or a reveal.
   */
  boolean OpenAnswer;
  int Values;

  public static void cinitclone()
  {
  }

  public static Quis getInstance()
  {
    if (instance == null)
      instance = new Quis();
    return instance;
  }

  public void StartQuis()
  {
    // A call while running acts as a stop: the loop exits after its current 500 ms pause.
    if (this.QuisLoop) {
      this.QuisLoop = false;
      return;
    }

    // The question list is loaded once, and later starts keep the current index.
    if (this.DataBase == null)
    {
      String data = getFile("data.txt");
      if (data == null)
        return;

      setDataBase(data);
      this.index = 0;
    }

    DataAcount.getScore();
    StartTime();
    // Both timers restart, so the first question is posted only after about 15 s and nothing
    // scores before then.
    StartChat();
    new Thread(this).start();
  }

  // one question per line, the answer, which has no "l", after the last "l"
  public void setDataBase(String text)
  {
    String line;
    if (text == null)
      return;

    this.DataBase = new Vector();
    String[] lines = split(text, "\n");
    for (int i = 0; i < lines.length; ++i)
    {
      line = lines[i];
      // Example: the line What is 2+2l4 gives the question What is 2+2 and the answer 4; trimming
      // also drops a trailing carriage return.
      int cut = line.lastIndexOf('l');
      if (cut < 0)
        continue;
      Soal soal = new Soal(line.substring(0, cut), line.substring(cut + 1).trim());
      this.DataBase.addElement(soal);
    }

    // Needs at least index+1 parsed lines, or elementAt throws.
    Soal current = (Soal)this.DataBase.elementAt(this.index);
    this.Soals = current.getSoal();
    this.Hints = current.getJawab();
  }

  public synchronized void setQuestion(Peserta peserta)
  {
    if (!this.QuisLoop)
      return;

    if (!this.OpenAnswer)
      return;

    // Exact, case-sensitive match against the trimmed answer.
    if (this.Hints.equals(peserta.CHAT))
    {
      // Closed first so that later copies of the same answer score nothing.
      this.OpenAnswer = false;
      Input.getInstance().setChat(peserta.NAMA + "QuizHost");
      // The pause runs while holding the lock, so the question thread waits too.
      setDelay(2000L);
      nextSoal();
      // SCORE is overwritten with this win's 100 points, which setScore then adds to the stored
      // total or keeps as the starting total.
      peserta.SCORE = 100;
      setScore(peserta);
      StartTime();
    }
  }

  // reveals the answer after 90 s, repeats the question every 14 s
  public void run() {
    this.QuisLoop = true;
    while (this.QuisLoop) {
      synchronized (this) {
      // Counted in whole seconds, so > 90 means at least 91 s since the last answer or reveal.
      if ((System.currentTimeMillis() - this.StartTime) / 1000L > 90L)
      {
        this.OpenAnswer = false;
        Input.getInstance().setChat("QuizHost" + this.Hints);
        nextSoal();
        StartTime();
      }
      else if ((System.currentTimeMillis() - this.StartChat) / 1000L > 14L)
      {
        // Fires once more than 14 whole seconds have passed since the last posting or question
        // change.
        StartChat();
        this.OpenAnswer = true;
        Input.getInstance().setChat(this.Soals);
      }
      }

      // Sleeping outside the synchronized block lets setQuestion take the lock between checks.
      setDelay(500L);
    }
  }

  public void nextSoal()
  {
    this.index += 1;
    // Wraps round: with 3 questions the index goes 2 -> 0.
    if (this.index >= this.DataBase.size())
      this.index = 0;

    Soal soal = (Soal)this.DataBase.elementAt(this.index);
    this.Soals = soal.getSoal();
    this.Hints = soal.getJawab();
    // Restarting the chat timer delays posting of the new question by about another 15 s.
    StartChat();
  }

  public void setScore(Peserta peserta)
  {
    String message = "QuizHost";
    for (int i = 0; i < this.PESERTA.size(); ++i)
    {
      Peserta existing = (Peserta)this.PESERTA.elementAt(i);
      // Matches by ID only; null entries are skipped.
      if ((existing == null) || (existing.ID != peserta.ID))
        continue;
      existing.SCORE += peserta.SCORE;
      message = existing.NAMA + " ur score rit now " + existing.SCORE + "pts";
      Input.getInstance().setChat(message);
      DataAcount.saveScore(this.PESERTA);
      return;
    }

    message = peserta.NAMA + " ur score rit now " + peserta.SCORE + "pts";
    Input.getInstance().setChat(message);
    // A new ID stores the caller's object itself, with its current SCORE as the starting total.
    this.PESERTA.addElement(peserta);
    DataAcount.saveScore(this.PESERTA);
  }

  public int getScore(int id)
  {
    Peserta peserta;
    if ((peserta = getPeserta(id)) != null)
      return peserta.SCORE;
    // -1 means no participant has that ID.
    return -1;
  }

  public Peserta getPeserta(int id)
  {
    for (int i = 0; i < this.PESERTA.size(); ++i)
    {
      Peserta peserta;
      if ((peserta = (Peserta)this.PESERTA.elementAt(i)) == null)
        continue;
      if (peserta.ID != id)
        continue;
      return peserta;
    }

    return null;
  }

  public void StartChat() {
    this.StartChat = System.currentTimeMillis();
  }

  public void StartTime()
  {
    this.StartTime = System.currentTimeMillis();
  }

  public void EndTime()
  {
    // Elapsed whole seconds since StartTime.
    this.EndTime = ((System.currentTimeMillis() - this.StartTime) / 1000L);
  }

  public void setDelay(long millis)
  {
    try {
    Thread.sleep(millis);
    } catch (InterruptedException e) {
      // An interrupt just ends the pause early.
      e.printStackTrace();
    }
  }

  public static String[] split(String text, String separator) {
    Vector parts = new Vector();
    String rest = text;
    int pos;
    // An empty separator matches at 0 every time and never ends the loop.
    while ((pos = rest.indexOf(separator)) >= 0)
    {
      parts.addElement(rest.substring(0, pos));
      rest = rest.substring(pos + separator.length());
    }
    // The remainder is always added, so a\nb\n gives a, b and an empty last part, and text with no
    // separator gives one part.
    parts.addElement(rest);
    String[] result = new String[parts.size()];
    if (parts.size() > 0) {
      for (int j = 0; j < parts.size(); ++j)
        result[j] = ((String)parts.elementAt(j));
      return result;
    }

    return result;
  }

  public String getFile(String fileName) {
    InputStream stream = getRes("/Question/" + fileName);
    StringBuffer buffer = new StringBuffer();
    try {
      int i = -1;
      // Reads UTF-8 one char at a time; any exception while opening or reading returns null.
      InputStreamReader in = new InputStreamReader(stream, "UTF-8");
      while ((i = in.read()) != -1)
        buffer.append((char)(i));
      return buffer.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      try {
        // Close failures, including a null stream, are ignored.
        stream.close();
      } catch (Exception e) {
      }
    }
  }

  public static InputStream getRes(String path)
  {
    // The path begins with '/', so it is looked up from the resource root rather than from a
    // package.
    return "QuizHost".getClass().getResourceAsStream(path);
  }

  public static void clears() {
    // The next getInstance builds a fresh quiz with no questions or scores loaded.
    instance = null;
  }

  static
  {
    // Registers id 2; cinitclone here is empty, so only getInstance creates the instance.
    Static.regClass(2);
    cinitclone();
  }
}
