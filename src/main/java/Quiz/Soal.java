/*
 * Pairs a question with its trimmed answer; Benarkah checks a reply by exact, case-sensitive
 * equality.
 */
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
	
	public boolean Benarkah(String jawab) {
		return jawab.equals(JAWAB);
	}
	
	Soal(String soal,String jawab) {
		SOAL = soal;
		JAWAB = jawab.trim();
	}

}
