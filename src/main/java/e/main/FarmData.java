package e.main;

/**
 * Plain data holder; numbers start at 0 and flags false.
 */
public class FarmData {

    public int jenis, status, hp;
    public boolean hama, worm;

}
