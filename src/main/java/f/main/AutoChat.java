/*
 * Runs a background bot loop that, while the shared AKTIF flag stays set, acts once per DELAY
 * milliseconds through the Input singleton. In main mode it moves the player to a random clamped
 * spot, sends a random short message every few steps, and may target a random player. In farm mode
 * it only sends the message and calls goFarm. Settings are static: cinitclone sets defaults and
 * clears zeroes them. Counters are per instance.
 */
package f.main;

import app.net2.Static;

import java.util.Random;

public final class AutoChat implements Runnable {

    public static long DELAY;
    /**
     * Volatile so that a write from another thread, such as a new constructor call or clears, is
     * seen by the running loop at its next check.
     */
    public static volatile boolean AKTIF = false;
    /**
     * Facing value passed to setPosition: 0 after X grows, 2 after X shrinks, unchanged when X
     * repeats.
     */
    int ARAH = 0;
    public static int MAX_X;
    public static int MIN_X;
    public static int MAX_Y;
    public static int MIN_Y;
    public static int SPEED;
    public static int CHATDELAY;
    /**
     * Steps since the last message; one is sent once TIME exceeds CHATDELAY, so with 50 that is
     * every 51st step, about 102 seconds at DELAY 2000.
     */
    int TIME = 0;
    int LASTX = 0;
    public static boolean AUTOKISS = false;
    public static boolean AUTOHIT = false;
    public static boolean WELCOME = false;
    public static boolean FARM = false;
    public String[] PESAN = {"..", "a", "test", ":v", "aa", "hm", "hihi", "grr", ".", "lag", "@"};
    Random random = new Random();

    static {
        Static.regClass(4);
        cinitclone();
    }

    // Default movement area and timing values
    public static void cinitclone() {
        DELAY = 2000L;
        MAX_X = 450;
        MIN_X = 50;
        MAX_Y = 200;
        MIN_Y = 100;
        SPEED = 25;
        CHATDELAY = 50;
    }

    /**
     * Writes the shared static AKTIF, so passing false also stops any loop already running.
     * Passing true starts a new thread on this instance; each such thread shares the static
     * settings.
     */
    public AutoChat(boolean aktif) {
        AKTIF = aktif;
        if (!AKTIF) {
            AKTIF = false;
            return;
        }
        new Thread(this).start();
    }

    /**
     * Zeroes every setting and stops the loop. MAX_X and MAX_Y of 0 would make nextInt throw if
     * main mode ran again, so call cinitclone before restarting.
     */
    public static void clears() {
        DELAY = 0;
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

    /**
     * An interrupt during sleep is printed and the loop continues; only AKTIF ends it. The mode
     * flags are then reset, so the next start begins in plain main mode.
     */
    public final void run() {
        while (AKTIF) {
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

    /**
     * Uses the same step counter as main mode; when it fires, GameMidlet.mydata must be non-null.
     */
    static void modeFarm(AutoChat data) {
        data.TIME++;

        if (data.TIME > CHATDELAY) {
            data.TIME = 0;
            Input.getInstance().sentPesan(-123456, getRandomMessage(data));
            Input.getInstance().goFarm(GameMidlet.mydata.number);
        }
    }

    static void modeMain(AutoChat data) {
        // randomCoordinate gives 0 to max-1, with values under 10 raised to 30, and the clamps
        // then force the range. For example, with MIN_X 50 a draw of 37 becomes 50, and with MIN_Y
        // 100 and MAX_Y 200 a draw of 150 stays.
        ScreenForm.X = randomCoordinate(data, MAX_X);
        ScreenForm.Y = randomCoordinate(data, MAX_Y);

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

        // Direction comes from comparing with the previous X, which starts at 0.
        if (ScreenForm.X > data.LASTX) {
            data.ARAH = 0;
        }

        if (ScreenForm.X < data.LASTX) {
            data.ARAH = 2;
        }

        data.LASTX = ScreenForm.X;
        data.TIME++;

        if (data.TIME > CHATDELAY) {
            data.TIME = 0;
            Input.getInstance().sentPesan(-123456, getRandomMessage(data));
            // Action code is drawn from 100 to 109.
            Input.getInstance().setAction(data.random.nextInt(10) + 100);
        }

        Input.getInstance().setPosition(ScreenForm.X, ScreenForm.Y, data.ARAH, 0);

        // playerCount returns -1 for a null list, so the > 0 test covers both null and empty
        // before getRandomPlayerId. Kiss uses point type 101 and hit uses 100. Both may fire in
        // one step, each on its own random player.
        if (AUTOKISS && playerCount(data) > 0) {
            Input.getInstance().setPoint(getRandomPlayerId(data), 101);
        }

        if (AUTOHIT && playerCount(data) > 0) {
            Input.getInstance().setPoint(getRandomPlayerId(data), 100);
        }
    }

    static String getRandomMessage(AutoChat data) {
        return data.PESAN[data.random.nextInt(data.PESAN.length)];
    }

    /**
     * Picks a uniform index, so the list must be non-empty; a null entry yields -1.
     */
    static int getRandomPlayerId(AutoChat data) {
        int index = data.random.nextInt(GameMidlet.player.size());
        CharData c = null;

        if ((c = (CharData) GameMidlet.player.elementAt(index)) != null) {
            return c.number;
        }

        return -1;
    }

    /**
     * Returns 0 to max-1; max must be positive.
     */
    static int randomIndex(AutoChat data, int max) {
        return data.random.nextInt(max);
    }

    static int randomCoordinate(AutoChat data, int max) {
        int coord = data.random.nextInt(max);

        if (coord < 10) {
            coord = 30;
        }

        return coord;
    }

    static int playerCount(AutoChat data) {
        if (GameMidlet.player == null) {
            return -1;
        }

        return GameMidlet.player.size();
    }
}
