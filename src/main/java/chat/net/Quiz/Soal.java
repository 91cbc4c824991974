package chat.net.Quiz;

public  class Soal  {
	String SOAL;
	String JAWAB;
	/** Ambil soalnya **/
	public String getSoal() {
		return this.SOAL;
	}
	/** Jawaban dari soal **/
	public String getJawab(){
		return this.JAWAB;
	}
	/** ketika player sudah chating pada time soal nyala **/
	public boolean Benarkah(String chat){
		if(chat.equals(this.JAWAB)){
			return true;
		}
		return false;
	}
	Soal(String so,String ja){
		this.SOAL=so;
		this.JAWAB=ja.trim();
	}
}
