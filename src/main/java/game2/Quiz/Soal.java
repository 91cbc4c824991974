/*
 * Holds one question and its trimmed answer; Benarkah tests a candidate for exact, case-sensitive
 * equality with that answer.
 */
package game2.Quiz;

public class Soal {

    String SOAL;
    String JAWAB;


    public String getSoal() {
        return SOAL;
    }

    public String getJawab() {
        return JAWAB;
    }

    public boolean Benarkah(String jawab) {

        if(jawab.equals(JAWAB))
          return true;

        return false;
    }

    Soal(String soal, String jawab) {
        SOAL = soal;
        JAWAB = jawab.trim();
    }
}
