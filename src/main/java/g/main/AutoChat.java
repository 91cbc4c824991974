/*
 * Runs a background loop that, while the static AKTIF flag is set, wakes every DELAY milliseconds
 * and does one of two things through Input: it farms, or it wanders, chats and acts on other
 * players. Settings and mode flags are static and shared by all instances. Per-instance TIME,
 * LASTX and ARAH carry the chat countdown and facing between ticks. On exit the loop switches off
 * all four mode flags.
 */
package g.main;

import g.Static;

import java.util.Random;

public final class AutoChat implements Runnable {
   public static long DELAY;
   public static volatile boolean AKTIF;
   int ARAH;
   public static int MAX_X;
   public static int MIN_X;
   public static int MAX_Y;
   public static int MIN_Y;
   public static int SPEED;
   public static int CHATDELAY;
   int TIME;
   int LASTX;
   public String[] PESAN = new String[]{"..", "a", "test", ":v", "aa", "hm", "hihi", "grr", ".", "lag", "@"};
   public static boolean AUTOKISS;
   public static boolean AUTOHIT;
   public static boolean WELCOME;
   public static boolean FARM;
   Random random;

   /**
    * With these defaults a message goes out every 51 ticks, about 102 seconds.
    */
   public static void cinitclone() {
      DELAY = 2000L;
      MAX_X = 450;
      MIN_X = 50;
      MAX_Y = 200;
      MIN_Y = 100;
      SPEED = 25;
      CHATDELAY = 50;
   }

   public final void run() {
      while(AKTIF) {
         if (!FARM) {
            modeMain(this);
         } else {
            modeFarm(this);
         }

         try {
            Thread.sleep(DELAY);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      AUTOHIT = false;
      AUTOKISS = false;
      WELCOME = false;
      FARM = false;
   }

   static void modeFarm(AutoChat chat) {
      chat.TIME++;
      if (chat.TIME > CHATDELAY) {
         chat.TIME = 0;
         Input.getInstance().sentPesan(-123456, getChat(chat));
         Input.getInstance().goFarm(GameMidlet.mydata.number);
      }

   }

   static void modeMain(AutoChat chat) {
      // With defaults, a draw of 5 becomes 30 in randomCoord and then 50 after the MIN_X clamp; a
      // Y of 60 rises to MIN_Y 100.
      ScreenForm.X = randomCoord(chat, MAX_X);
      ScreenForm.Y = randomCoord(chat, MAX_Y);
      if (ScreenForm.X > MAX_X) {
         ScreenForm.X = MAX_X;
      }

      if (ScreenForm.X < MIN_X) {
         ScreenForm.X = MIN_X;
      }

      if (ScreenForm.Y < MIN_Y) {
         ScreenForm.Y = MIN_Y;
      }

      if (ScreenForm.Y > MAX_Y) {
         ScreenForm.Y = MAX_Y;
      }

      // Facing is 0 after moving right and 2 after moving left, and stays unchanged when X
      // repeats.
      if (ScreenForm.X > chat.LASTX) {
         chat.ARAH = 0;
      }

      if (ScreenForm.X < chat.LASTX) {
         chat.ARAH = 2;
      }

      chat.LASTX = ScreenForm.X;
      chat.TIME++;
      // TIME fires once it exceeds CHATDELAY; the action sent is in 100..109.
      if (chat.TIME > CHATDELAY) {
         chat.TIME = 0;
         Input.getInstance().sentPesan(-123456, getChat(chat));
         Input.getInstance().setAction(chat.random.nextInt(10) + 100);
      }

      Input.getInstance().setPosition(ScreenForm.X, ScreenForm.Y, chat.ARAH, 0);
      // playerCount is -1 for a null list, so this check also keeps getId from calling nextInt(0),
      // which throws.
      if (AUTOKISS && playerCount(chat) > 0) {
         Input.getInstance().setPoint(getId(chat), 101);
      }

      if (AUTOHIT && playerCount(chat) > 0) {
         Input.getInstance().setPoint(getId(chat), 100);
      }

   }

   static String getChat(AutoChat chat) {
      return chat.PESAN[chat.random.nextInt(chat.PESAN.length)];
   }

   // Number of a randomly picked player, or -1 if that slot is empty
   static int getId(AutoChat chat) {
      int index = chat.random.nextInt(GameMidlet.player.size());
      CharData data;
      return (data = (CharData)GameMidlet.player.elementAt(index)) != null ? data.number : -1;
   }

   static int randomId(AutoChat chat, int bound) {
      return chat.random.nextInt(bound);
   }

   // Values below 10 are replaced by 30
   static int randomCoord(AutoChat chat, int bound) {
      int coord = chat.random.nextInt(bound);
      if (coord < 10) {
         coord = 30;
      }

      return coord;
   }

   static int playerCount(AutoChat chat) {
      return GameMidlet.player == null ? -1 : GameMidlet.player.size();
   }

   /**
    * AKTIF is static, so an instance built with false also stops a loop started by another.
    */
   public AutoChat(boolean active) {
      this.ARAH = 0;
      this.random = new Random();
      AKTIF = active;
      if (!AKTIF) {
         AKTIF = false;
      } else {
         (new Thread(this)).start();
      }
   }

   /**
    * Zeroes settings rather than restoring defaults; a loop started afterwards throws in
    * randomCoord, since nextInt(0) is illegal, until cinitclone runs again.
    */
   public static void clears() {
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

   static {
      Static.regClass(4);
      cinitclone();
   }
}
