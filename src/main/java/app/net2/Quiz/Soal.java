/*
 * Holds one question with its answer, stored trimmed, and checks a reply by exact equality.
 */
package app.net2.Quiz;

public class Soal {

    String SOAL;
    String JAWAB;

    public String getSoal() {
        return this.SOAL;
    }

    public String getJawab() {
        return this.JAWAB;
    }

    public boolean Benarkah(String answer) {
        return answer.equals(this.JAWAB);
    }

    Soal(String question, String answer) {
        this.SOAL = question;
        this.JAWAB = answer.trim();
    }
}
