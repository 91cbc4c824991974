package game2.Quiz;

import game2.Static;
import c.main.DataAcount;
import c.main.Input;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class Quis implements Runnable {

    static {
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
    Vector DataBase; // loaded questions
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

    public void StartQuis() {
        if (QuisLoop) {
            QuisLoop = false;
            return;
        }
        if (DataBase == null) {

            String route = getFile("data.txt");
            if (route == null) {
                return;
            }
            setDataBase(route);
            index = 0;


        }
        DataAcount.getScore();
        StartTime();
        StartChat();
        new Thread(this).start();
    }

    public void setDataBase(String route) {

        if (route == null) {
            return;
        }
        DataBase = new Vector();
        String text[] = split(route, "\n");

        for (int i = 0; i < text.length; i++) {
            // the answer, which has no "l", follows the last "l"
            int cut = text[i].lastIndexOf('l');
            if (cut < 0) {
                continue;
            }
            DataBase.addElement(new Soal(text[i].substring(0, cut), text[i].substring(cut + 1).trim()));
        }

        Soal soal = (Soal) DataBase.elementAt(index);
        Soals = soal.getSoal();
        Hints = soal.getJawab();

    }

    public synchronized void setQuestion(Peserta jwban) {
        if (!QuisLoop) {
            return;
        }
        if (!OpenAnswer) {
            return;
        }


        if (Hints.equals(jwban.CHAT)) {
            OpenAnswer = false;

            Input.getInstance().setChat(jwban.NAMA + "QuizMaster");

            setDelay(2000);

            nextSoal();

            jwban.SCORE = 100;

            setScore(jwban);

            StartTime();



        }

    }

    public final void run() {
        QuisLoop = true;
        long chat;
        long soal;
        while (QuisLoop) {

            synchronized (this) {
            soal = (System.currentTimeMillis() - StartTime) / 1000;

            if (soal > 90) {
                OpenAnswer = false;

                Input.getInstance().setChat("QuizMaster" + Hints);

                nextSoal();
                StartTime();

            } else {

                chat = (System.currentTimeMillis() - StartChat) / 1000;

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

    public void setScore(Peserta DATA) {
        String save = "QuizMaster";

        for (int i = 0; i < PESERTA.size(); i++) {
            Peserta ps = (Peserta) PESERTA.elementAt(i);

            if (ps != null) {
                if (ps.ID == DATA.ID) {
                    ps.SCORE += DATA.SCORE;

                    save = ps.NAMA + " ur score rit now " + String.valueOf(ps.SCORE) + "pts";

                    Input.getInstance().setChat(save);
                    DataAcount.saveScore(PESERTA);

                    return;
                }
            }


        }

        save = DATA.NAMA + " ur score rit now " + String.valueOf(DATA.SCORE) + "pts";
        Input.getInstance().setChat(save);

        PESERTA.addElement(DATA);

        DataAcount.saveScore(PESERTA);
    }

    public int getScore(int id) {
        Peserta ps = getPeserta(id);

        if (ps != null) {

            return ps.SCORE;
        } else {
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

    public String getFile(String route) {

        InputStream ins = getRes("/Question/".concat(String.valueOf(route)));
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

    public static InputStream getRes(String s) {
        return "QuizMaster".getClass().getResourceAsStream(s);
    }

    public static void clears() {
        instance = null;
    }
}
