package c.main;

import game2.Static;

import java.util.Random;

/**
 * Background loop that moves the own character to random points, sends a random line from PESAN
 * and, when enabled, farms or targets a random player. Settings are static and shared by every
 * instance.
 */
public final class AutoChat
  implements Runnable
{
  public static long DELAY;
  public static volatile boolean AKTIF = false;
  int ARAH;
  public static int MAX_X;
  public static int MIN_X;
  public static int MAX_Y;
  public static int MIN_Y;
  public static int SPEED;
  public static int CHATDELAY;
  int TIME;
  int LASTX;

  static
  {
    Static.regClass(4);
    cinitclone();
  }

  public static void cinitclone()
  {
    DELAY = 2000L;
    MAX_X = 450;
    MIN_X = 50;
    MAX_Y = 200;
    MIN_Y = 100;
    SPEED = 25;
    CHATDELAY = 50;
  }

  /**
   * AKTIF is static, so passing false also stops a loop that is already running once its current
   * sleep ends. Passing true starts a new thread.
   */
  public AutoChat(boolean status)
  {
    AKTIF = status;
    if (!AKTIF)
    {
      AKTIF = false;
      return;
    }
    new Thread(this).start();
  }
  public static boolean AUTOKISS = false;
  public static boolean AUTOHIT = false;
  public static boolean WELCOME = false;
  public static boolean FARM = false;

  public final void run()
  {
    // An interrupt during the sleep is only printed, and the loop goes on. Only AKTIF going false
    // ends it.
    while (AKTIF) {
      if (!FARM) modeMain();
      else modeFarm();
      try { Thread.sleep(DELAY); }
      catch (InterruptedException e) { e.printStackTrace(); }
    }
    // The mode flags reset on exit, so the next start begins in main mode with no auto actions.
    AUTOHIT = false;
    AUTOKISS = false;
    WELCOME = false;
    FARM = false;
  }

  private void modeFarm()
  {
    this.TIME += 1;
    // Fires when TIME reaches CHATDELAY+1. With 50 and a 2000 ms DELAY, that is one message every
    // 51 ticks, about 102 s.
    if (this.TIME > CHATDELAY) { this.TIME = 0;
      Input.getInstance().sentPesan(-123456, getChat());
      Input.getInstance().goFarm(GameMidlet.mydata.number); }
  }

  private void modeMain()
  {
    // Both coordinates are clamped after acak. With MAX_X 450, x ends in 50..450. A raw y below 10
    // becomes 30, then is raised to MIN_Y 100.
    ScreenForm.X = acak(MAX_X); ScreenForm.Y = acak(MAX_Y);
    if (ScreenForm.X > MAX_X) ScreenForm.X = MAX_X;
    if (ScreenForm.X < MIN_X) ScreenForm.X = MIN_X;
    if (ScreenForm.Y < MIN_Y) ScreenForm.Y = MIN_Y;
    if (ScreenForm.Y > MAX_Y) ScreenForm.Y = MAX_Y;
    // ARAH is 0 when moving right and 2 when moving left. It keeps its old value when x is
    // unchanged.
    if (ScreenForm.X > this.LASTX) this.ARAH = 0;
    if (ScreenForm.X < this.LASTX) this.ARAH = 2;
    this.LASTX = ScreenForm.X;
    this.TIME += 1;
    if (this.TIME > CHATDELAY) {
      this.TIME = 0;
      Input.getInstance().sentPesan(-123456, getChat());
      Input.getInstance().setAction(100 + this.r.nextInt(10));
    }
    Input.getInstance().setPosition(ScreenForm.X, ScreenForm.Y, this.ARAH, 0);
    // The size check guards getID, because nextInt throws on a zero bound and size() is -1 when
    // there is no player list.
    if (AUTOKISS) if (size() > 0) Input.getInstance().setPoint(getID(), 101);
    if (AUTOHIT) if (size() > 0) Input.getInstance().setPoint(getID(), 100);
  }

  String getChat() {
    return this.PESAN[this.r.nextInt(this.PESAN.length)];
  }

  int getID() {
    int i = acakID(GameMidlet.player.size());
    CharData data;
    if ((data = (CharData)GameMidlet.player.elementAt(i)) != null) return data.number;
    return -1;
  }

  int acakID(int max) { return this.r.nextInt(max); }

  /**
   * max must be positive or nextInt throws. clears() leaves MAX_X and MAX_Y at 0.
   */
  int acak(int max)
  {
    int i = this.r.nextInt(max);
    if (i < 10) i = 30;
    return i;
  }

  int size() { if (GameMidlet.player == null) return -1;
    return GameMidlet.player.size(); }

  public static void clears()
  {
    DELAY = 0L;
    AKTIF = false;
    MAX_X = 0;
    MIN_X = 0;
    MAX_Y = 0;
    MIN_Y = 0;
    SPEED = 0;
    CHATDELAY = 0;
    AUTOKISS = false;
    AUTOHIT = false;
    WELCOME = false;
    FARM = false;
  }
  
  public String[] PESAN = { "..", "a", "test", ":v", "aa", "hm", "hihi", "grr", ".", "lag", "@" };
  Random r = new Random();
}
