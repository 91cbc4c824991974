/*
 * One quiz participant: name, id, last chat message and points.
 */
package game2.Quiz;

public class Peserta {

    public String NAMA;
    public int ID;
    public String CHAT;
    public int SCORE;

    public Peserta() {
    }
}
