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

    public boolean Benarkah(String jwb) {

        if(jwb.equals(JAWAB))
          return true;

        return false;
    };

    Soal(String soal, String jwab) {
        SOAL = soal;
        JAWAB = jwab.trim();
    }
};
