/*
 * Plain field holder with no behaviour of its own; callers set every field directly.
 */
package g.main;

public class FarmData {
   public int jenis;
   public int status;
   public int hp;
   public boolean hama;
   public boolean worm;
}
