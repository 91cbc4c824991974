/*
 * Chat quiz run as a singleton. Questions load from the resource /Question/data.txt, one per line,
 * with the answer after the last 'l'. A background thread posts the current question about every
 * 15 seconds. After 90 seconds without a correct answer it reveals the answer and moves on.
 * setQuestion checks a participant's chat against the answer, awards 100 points and saves the
 * scores through DataAcount. run and setQuestion share the question state under the instance lock.
 */
package game2.Quiz;

import game2.Static;
import c.main.DataAcount;
import c.main.Input;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Quis implements Runnable {

    static {
        // Registers id 2, which Static maps to Quis.cinitclone and Quis.clears.
        Static.regClass(2);
        cinitclone();
    }

    public static void cinitclone() {
    }

    static Quis instance = null;

    public static Quis getInstance() {
        if (instance == null) {
            instance = new Quis();
        }
        return instance;
    }
    /**
     * Soals holds the current question text and Hints holds its answer.
     */
    Vector DataBase; // loaded questions
    String Soals;
    String Hints;
    int index;
    long StartTime;
    long EndTime;
    long StartChat;
    /**
     * volatile because StartQuis, called from another thread, clears it to stop run.
     */
    volatile boolean QuisLoop;
    /**
     * Answers are accepted only after the current question has been posted.
     */
    boolean OpenAnswer;
    int Values;
    public Vector PESERTA = new Vector();

    /**
     * Works as a toggle: a second call stops the running loop, and the thread exits after its
     * current sleep.
     */
    public void StartQuis() {
        if (QuisLoop) {
            QuisLoop = false;
            return;
        }
        // Questions load only once per instance, so a later start resumes from the current index.
        if (DataBase == null) {

            String input = getFile("data.txt");
            if (input == null) {
                return;
            }
            setDataBase(input);
            index = 0;


        }
        DataAcount.getScore();
        StartTime();
        StartChat();
        new Thread(this).start();
    }

    /**
     * Example: "Capital of France? l Paris" gives the question "Capital of France? " and the
     * answer "Paris". The question may contain 'l', but the answer must not.
     */
    public void setDataBase(String input) {

        if (input == null) {
            return;
        }
        DataBase = new Vector();
        String lines[] = split(input, "\n");

        for (int i = 0; i < lines.length; i++) {
            // the answer, which has no "l", follows the last "l"
            int cut = lines[i].lastIndexOf('l');
            // Lines without any 'l' are skipped, including an empty last line left by a trailing
            // newline.
            if (cut < 0) {
                continue;
            }
            DataBase.addElement(new Soal(lines[i].substring(0, cut), lines[i].substring(cut + 1).trim()));
        }

        // Uses the current index without resetting it; if no line had an 'l', the vector is empty
        // and elementAt throws.
        Soal soal = (Soal) DataBase.elementAt(index);
        Soals = soal.getSoal();
        Hints = soal.getJawab();

    }

    /**
     * A match must equal the answer exactly and is case-sensitive. The two-second delay holds the
     * lock, so run waits meanwhile.
     */
    public synchronized void setQuestion(Peserta person) {
        if (!QuisLoop) {
            return;
        }
        if (!OpenAnswer) {
            return;
        }


        if (Hints.equals(person.CHAT)) {
            // Closes answering so a second correct reply before the next question is posted is
            // ignored.
            OpenAnswer = false;

            Input.getInstance().setChat(person.NAMA + "QuizMaster");

            setDelay(2000);

            nextSoal();

            // Overwrites the participant's SCORE with the award; setScore adds it to any stored
            // total.
            person.SCORE = 100;

            setScore(person);

            StartTime();



        }

    }

    public final void run() {
        QuisLoop = true;
        long chat;
        long soal;
        // Checks the timers every 500 ms until QuisLoop is cleared.
        while (QuisLoop) {

            synchronized (this) {
            soal = (System.currentTimeMillis() - StartTime) / 1000;

            // Elapsed time is in whole seconds, so the answer is revealed once 91 seconds have
            // passed.
            if (soal > 90) {
                OpenAnswer = false;

                Input.getInstance().setChat("QuizMaster" + Hints);

                nextSoal();
                StartTime();

            } else {

                chat = (System.currentTimeMillis() - StartChat) / 1000;

                // The question is reposted once at least 15 whole seconds have passed since the
                // last post.
                if (chat > 14) {

                    StartChat();
                    OpenAnswer = true;
                    Input.getInstance().setChat(Soals);

                }
            }
            }

            setDelay(500);
        }

    }

    /**
     * Wraps back to the first question after the last and restarts the posting timer.
     */
    public void nextSoal() {

        index += 1;
        if (index >= DataBase.size()) {
            index = 0;
        }

        Soal soal = (Soal) DataBase.elementAt(index);
        Soals = soal.getSoal();
        Hints = soal.getJawab();
        StartChat();

    }

    /**
     * Matches by ID; for a stored total of 200, an award of 100 gives 300. An unknown participant
     * is added as the same object, with the award as its score.
     */
    public void setScore(Peserta person) {
        String msg = "QuizMaster";

        for (int i = 0; i < PESERTA.size(); i++) {
            Peserta ps = (Peserta) PESERTA.elementAt(i);

            if (ps != null) {
                if (ps.ID == person.ID) {
                    ps.SCORE += person.SCORE;

                    msg = ps.NAMA + " ur score rit now " + ps.SCORE + "pts";

                    Input.getInstance().setChat(msg);
                    DataAcount.saveScore(PESERTA);

                    return;
                }
            }


        }

        msg = person.NAMA + " ur score rit now " + person.SCORE + "pts";
        Input.getInstance().setChat(msg);

        PESERTA.addElement(person);

        DataAcount.saveScore(PESERTA);
    }

    public int getScore(int id) {
        Peserta ps = getPeserta(id);

        if (ps != null) {

            return ps.SCORE;
        } else {
            // -1 marks an id that has never scored.
            return -1;
        }
    }

    public Peserta getPeserta(int id) {

        for (int i = 0; i < PESERTA.size(); i++) {
            Peserta ps = (Peserta) PESERTA.elementAt(i);

            if (ps != null) {
                if (ps.ID == id) {
                    return ps;
                }
            }


        }
        return null;
    }

    public void StartChat() {
        StartChat = System.currentTimeMillis();
    }

    public void StartTime() {
        StartTime = System.currentTimeMillis();

    }

    /**
     * Stores the whole seconds elapsed since StartTime.
     */
    public void EndTime() {
        EndTime = System.currentTimeMillis() - StartTime;
        EndTime = EndTime / 1000;
    }

    public void setDelay(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * split string
     */
    public static String[] split(String original, String separator) {
        // Example: "a\nb" gives {"a","b"}; input without the separator gives a one-element array.
        Vector nodes = new Vector();
        int index = original.indexOf(separator);
        while (index >= 0) {
            nodes.addElement(original.substring(0, index));
            original = original.substring(index + separator.length());
            index = original.indexOf(separator);
        }
        nodes.addElement(original);
        String[] result = new String[nodes.size()];
        if (nodes.size() > 0) {
            for (int loop = 0; loop < nodes.size(); loop++) {
                result[loop] = (String) nodes.elementAt(loop);
            }
            return result;
        }
        return result;
    }

    /**
     * Decodes the resource as UTF-8 one character at a time. Returns null if reading fails,
     * including a missing resource, which makes StartQuis give up.
     */
    public String getFile(String name) {

        InputStream ins = getRes("/Question/" + name);
        StringBuffer strbuf = new StringBuffer();
        String data = null;
        try {
            int ch;
            InputStreamReader in = new InputStreamReader(ins, "UTF-8");
            while ((ch = in.read()) != -1) {
                strbuf.append((char) ch);
            }
            data = strbuf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                ins.close();
            } catch (Exception e) {
            }
        }

        return data;

    }

    public static InputStream getRes(String path) {
        // Absolute resource lookup through the String class.
        return "QuizMaster".getClass().getResourceAsStream(path);
    }

    public static void clears() {
        instance = null;
    }
}
