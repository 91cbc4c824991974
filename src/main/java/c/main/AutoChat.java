package c.main;

import game2.Static;

import java.util.Random;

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

  public AutoChat(boolean paramBoolean)
  {
    AKTIF = paramBoolean;
    if (!AKTIF)
    {
      this.AKTIF = false;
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
    while (this.AKTIF) {
      if (!FARM) modeMain();
      else modeFarm();
      try { Thread.sleep(this.DELAY); }
      catch (InterruptedException localInterruptedException) { localInterruptedException.printStackTrace(); }
    }
    this.AUTOHIT = false;
    this.AUTOKISS = false;
    this.WELCOME = false;
    this.FARM = false;
  }

  private void modeFarm()
  {
    this.TIME += 1;
    if (this.TIME > this.CHATDELAY) { this.TIME = 0;
      Input.getInstance().sentPesan(-123456, getChat());
      Input.getInstance().goFarm(GameMidlet.mydata.number); }
  }

  private void modeMain()
  {
    ScreenForm.X = acak(this.MAX_X); ScreenForm.Y = acak(this.MAX_Y);
    if (ScreenForm.X > this.MAX_X) ScreenForm.X = this.MAX_X;
    if (ScreenForm.X < this.MIN_X) ScreenForm.X = this.MIN_X;
    if (ScreenForm.Y < this.MIN_Y) ScreenForm.Y = this.MIN_Y;
    if (ScreenForm.Y > this.MAX_Y) ScreenForm.Y = this.MAX_Y;
    if (ScreenForm.X > this.LASTX) this.ARAH = 0;
    if (ScreenForm.X < this.LASTX) this.ARAH = 2;
    this.LASTX = ScreenForm.X;
    this.TIME += 1;
    if (this.TIME > this.CHATDELAY) {
      this.TIME = 0;
      Input.getInstance().sentPesan(-123456, getChat());
      Input.getInstance().setAction(100 + this.r.nextInt(10));
    }
    Input.getInstance().setPosition(ScreenForm.X, ScreenForm.Y, this.ARAH, 0);
    if (this.AUTOKISS) if (size() > 0) Input.getInstance().setPoint(getID(), 101);
    if (this.AUTOHIT) if (size() > 0) Input.getInstance().setPoint(getID(), 100);
  }

  String getChat() {
    return this.PESAN[this.r.nextInt(this.PESAN.length)];
  }

  int getID() {
    int i = acakID(GameMidlet.player.size());
    CharData localCharData;
    if ((localCharData = (CharData)GameMidlet.player.elementAt(i)) != null) return localCharData.number;
    return -1;
  }

  int acakID(int paramInt) { return this.r.nextInt(paramInt); }

  int acak(int paramInt)
  {
    int i = this.r.nextInt(paramInt);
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
