package Quiz;

public class Soal {
	
	String SOAL;
	String JAWAB;
	public String getSoal() {
		return SOAL;
	}
	
	public String getJawab() {
		return JAWAB;
	}
	
	public boolean Benarkah(String Jawab1) {
		return Jawab1.equals(JAWAB);
	}
	
	Soal(String soal,String jawab) {
		SOAL = soal;
		JAWAB = jawab.trim();
	}

}
