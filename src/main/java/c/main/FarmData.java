package c.main;

public class FarmData
{
  /**
   * Plain holder. Fields start at 0 and false until set.
   */
  public int jenis;
  public boolean hama;
  public boolean worm;
  public int status;
  public int hp;
}
