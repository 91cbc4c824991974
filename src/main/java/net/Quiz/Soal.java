package net.Quiz;

public class Soal {

	String SOAL;
	String JAWAB;
	
	public String getSoal(){
		return SOAL;
	}
	
	public String getJawab(){
		return JAWAB;
	}
	
	public boolean Benarkah(String JAWABAN){
		if(JAWABAN.equals(JAWAB)) return true;
		return false;
	}
	
	Soal(String soal, String jawaban){
		this.SOAL = soal;
		this.JAWAB = jawaban.trim();
	}
	
}
