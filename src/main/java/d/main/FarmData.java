/*
 * Public mutable holder for one farm entry's type, status, hp and two flags.
 */
package d.main;

public class FarmData {
	public int jenis;
	public int status;
	public int hp;
	public boolean hama;
	public boolean worm;
}
