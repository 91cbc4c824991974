/*
 * Runs a background bot loop that, while the shared AKTIF flag is set, either moves the player to
 * random clamped positions and sends chat, actions and hits, or in farm mode only chats and calls
 * goFarm on the own player number. All settings are static fields, set to defaults by cinitclone
 * when the class loads and zeroed by clears. Each instance counts loop passes in TIME, so a chat
 * goes out every CHATDELAY+1 passes, each pass followed by a DELAY ms sleep. Constructing with
 * true starts the thread, and setting AKTIF to false ends it and turns the feature flags off.
 */
package e.main;

import chat.net.Static;

import java.util.Random;

public final class AutoChat implements Runnable {

    /**
     * Volatile so the loop thread sees a false written from another thread and stops after its
     * current pass.
     */
    public static volatile boolean AKTIF; //bot on/off
    /**
     * Sleep in milliseconds after each loop pass; cinitclone sets 2000.
     */
    public static long DELAY;
    /**
     * Bounds for clamping X in modeMain; MAX_X is also the draw range, so it must be positive or
     * nextInt throws.
     */
    public static int MAX_X, MIN_X;
    public static int MAX_Y,MIN_Y;
    public static int SPEED;
    public static int CHATDELAY;
    public static boolean AUTOKISS,AUTOHIT, FARM,WELCOME; //bot function
    int ARAH = 0; //direction 0=moving right,2=moving left
    int LASTX; //last x, to pick the direction
    /**
     * Loop passes since the last chat; reset to 0 each time a chat is sent.
     */
    int TIME; //timer
    /**
     * Chat lines, each equally likely to be picked by getChat.
     */
    public String[] PESAN = {"..", "a", "test", ":v", "aa", "hm", "hihi", "grr", ".", "lag", "@"};
    Random random = new Random();

  
    /**
     * Sets the shared flag first, so passing false also makes any running bot thread exit on its
     * next check.
     */
    public AutoChat(boolean aktif) {
        AKTIF=aktif;
        if(!AKTIF){
            AKTIF=false;
            return;
        }
        // Each construction with true starts another thread, and all such threads share the static
        // settings.
        new Thread(this).start();
    }

    public void run() {
        while (AKTIF) {
            if (!FARM) {
               modeMain(this);
            } else {
               modeFarm(this);
            }
            try {
                // If interrupted, the trace is printed and the loop goes on while AKTIF is still
                // true.
                Thread.sleep(DELAY);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

        }
        // Clears the feature flags on exit so a later start begins with them all off.
        AUTOHIT = false;
        AUTOKISS = false;
        WELCOME = false;
        FARM = false;

    }

    static void modeFarm(AutoChat _this) {
        _this.TIME++;
        if (_this.TIME > CHATDELAY) {
            _this.TIME = 0;
            Input.getInstance().sentPesan(-123456, getChat(_this));
            // Needs GameMidlet.mydata set, since its number is read here.
            Input.getInstance().goFarm(GameMidlet.mydata.number);

        }
    }

    static void modeMain(AutoChat _this) {
        // With MAX_X 450 and MIN_X 50, a draw of 5 becomes 30 in randomPosition and is then raised
        // to 50 here; Y draws below 100 are raised to MIN_Y 100.
        ScreenForm.X=randomPosition(_this,MAX_X);
        ScreenForm.Y=randomPosition(_this,MAX_Y);
        
        if(ScreenForm.X>MAX_X)ScreenForm.X=MAX_X;
        if(ScreenForm.X<MIN_X)ScreenForm.X=MIN_X;
        
        if(ScreenForm.Y<MIN_Y)ScreenForm.Y=MIN_Y;
        if(ScreenForm.Y>MAX_Y)ScreenForm.Y=MAX_Y;
        
        // An unchanged X keeps the previous direction.
        if(ScreenForm.X>_this.LASTX)_this.ARAH=0;
        if(ScreenForm.X<_this.LASTX)_this.ARAH=2;
        
        _this.LASTX=ScreenForm.X;
        _this.TIME++;
        if (_this.TIME > CHATDELAY) {
            _this.TIME = 0;
            Input.getInstance().sentPesan(-123456, getChat(_this));
             // Action code drawn from 100 to 109.
             Input.getInstance().setAction(100 + _this.random.nextInt(10));
        }
        // Position is sent on every pass, not only when a chat goes out.
        Input.getInstance().setPosition(ScreenForm.X,ScreenForm.Y, _this.ARAH, 0);
        
        if (AUTOKISS) {
            // playerCount gives -1 for a null list, so this check also guards getID against a
            // missing or empty list.
            if (playerCount(_this) > 0) {
                Input.getInstance().setPoint(getID(_this), 101);
            }
        }
        if (AUTOHIT) {
            if (playerCount(_this) > 0) {
                // When both flags are set, each call picks its own random target.
                Input.getInstance().setPoint(getID(_this), 100);
            }
        }
    }

    static String getChat(AutoChat _this) {
        return _this.PESAN[_this.random.nextInt(_this.PESAN.length)];
    }

    /**
     * Picks a uniformly random entry; needs a non-empty list and gives -1 when that entry is null.
     */
    static int getID(AutoChat _this) {
        int index = _this.random.nextInt(GameMidlet.player.size());
        CharData data = (CharData) GameMidlet.player.elementAt(index);
        if (data != null) {
            return data.number;
        }
        return -1;
    }

     static int randomIndex(AutoChat _this,int range) {
        return _this.random.nextInt(range);
    }
     /**
      * Values below 10 become 30, e.g. range 200 and draw 7 gives 30; range must be positive.
      */
     static int randomPosition(AutoChat _this,int range) {
        int pos=_this.random.nextInt(range);
        if(pos<10)pos=30;
        return pos;
    }

    static int playerCount(AutoChat _this) {
        if (GameMidlet.player == null) {
            return -1;
        }
        return GameMidlet.player.size();
    }

    /**
     * Zeroes every setting; since MAX_X and MAX_Y become 0, modeMain would throw until they are
     * set again.
     */
    public static void clears() {
        DELAY=0;
        AKTIF=false;
        MAX_X=0;
        MIN_X=0;
        MAX_Y=0;
        MIN_Y=0;
        SPEED=0;
        CHATDELAY=0;
        AUTOKISS=false;
        AUTOHIT=false;
        WELCOME=false;
        FARM=false;
    }

    public static void cinitclone() {
        DELAY = 2 * 1000;
        MAX_X=450;MIN_X=50;//x pos range
        MAX_Y=200;MIN_Y=100;//y pos range
        SPEED = 25;
        CHATDELAY = 50; //time for random chat
    }

    static {
        // Registers the class with Static under id 4, then applies the defaults.
        Static.regClass(4);
        cinitclone();
    }

}
