/*
 * Participant record matched by ID; SCORE accumulates and CHAT is compared with the answer.
 */
package chat.net.Quiz;

public class Peserta {
	public int ID;
	public int SCORE;
	public String NAMA;
	public String CHAT;
}
