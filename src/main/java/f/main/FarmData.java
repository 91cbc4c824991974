/*
 * Mutable record of five public fields, all starting at zero or false.
 */
package f.main;

public class FarmData {
    public int jenis = 0;
    public int status = 0;
    public int hp = 0;
    public boolean hama = false;
    public boolean worm = false;
}
