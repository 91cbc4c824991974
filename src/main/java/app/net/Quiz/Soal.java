/*
 * Pairs one quiz question with its answer, trimmed on construction; Benarkah checks for an exact
 * match.
 */
package app.net.Quiz;

public class Soal {
    String SOAL,JAWAB;
    
    public String getSoal(){
    return SOAL;
    }
    
    public String getJawab(){
    return JAWAB;
    }

    public boolean Benarkah(String sting){
    return sting.equals(JAWAB);
    }

    Soal(String s,String j) {
    SOAL = s;
    JAWAB = j.trim();
    }
}
