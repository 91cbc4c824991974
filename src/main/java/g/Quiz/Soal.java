package g.Quiz;

/**
 * Question and answer pair; the answer is trimmed, and Benarkah compares it exactly.
 */
public class Soal
{

	public String getSoal() {	return SOAL; }
	public boolean Benarkah(String Jawabe) { return Jawabe.equals(JAWAB); }
	public String getJawab() {	return JAWAB; }
	String SOAL;
    String JAWAB;
	Soal(String soal,String Jawab )
	{
		SOAL = soal; 
		JAWAB = Jawab.trim();
	}
}
