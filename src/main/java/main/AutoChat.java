/*
 * Runs a background loop while the static AKTIF flag is true, acting every DELAY ms. In normal
 * mode it moves to a random clamped position and may target random players; in farm mode it calls
 * goFarm. Every CHATDELAY+1 ticks it sends a random canned message, e.g. 51 ticks at 2000 ms is
 * about 102 s. Settings are static and shared, while TIME, LASTX and ARAH belong to each instance.
 * Constructing with true starts a new thread, and when the loop ends the four mode flags are
 * reset.
 */
package main;

import java.util.Random;

import unnamed.Static;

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
	
	public static boolean AUTOKISS;
	public static boolean AUTOHIT;
	public static boolean WELCOME;
	public static boolean FARM;

	public String[] PESAN = {"..","a","test",":v","aa","hm","hihi","grr",".","lag","@"};
	Random r = new Random();

	static {
		Static.regClass(4);
		cinitclone();
	}

	public static void cinitclone() {
		DELAY = 2000;
		MAX_X = 450;
		MIN_X = 50;
		MAX_Y = 200;
		MIN_Y = 100;
		SPEED = 25;
		CHATDELAY = 50;
	}
	
	public final void run() {
		// AKTIF is volatile, so clearing it from another thread stops the loop after the current
		// sleep.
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
	
	static void modeFarm(AutoChat is) {
		is.TIME++;
		if (is.TIME > CHATDELAY) {
			is.TIME = 0;
			Input.getInstance().sentPesan(-123456, getChat(is));
			Input.getInstance().goFarm(GameMidlet.mydata.number);
		}
	}
	
	static void modeMain(AutoChat is) {
		// Coordinates are drawn from 0 to MAX-1 and then clamped. randomCoord turns values below
		// 10 into 30, which MIN_X 50 then raises to 50.
		ScreenForm.X = randomCoord(is, MAX_X);
		ScreenForm.Y = randomCoord(is, MAX_Y);
		if(ScreenForm.X > MAX_X)ScreenForm.X = MAX_X;
		if(ScreenForm.X < MIN_X)ScreenForm.X = MIN_X;
		if(ScreenForm.Y < MIN_Y)ScreenForm.Y = MIN_Y;
		if(ScreenForm.Y > MAX_Y)ScreenForm.Y = MAX_Y;
		// ARAH becomes 0 when moving right and 2 when moving left, and stays unchanged when X does
		// not change.
		if (ScreenForm.X > is.LASTX) {
			is.ARAH = 0;
		}
		if(ScreenForm.X < is.LASTX){
			is.ARAH = 2;
		}
		is.LASTX = ScreenForm.X;
		is.TIME++;
		if (is.TIME > CHATDELAY) {
			is.TIME = 0;
			Input.getInstance().sentPesan(-123456, getChat(is));
			// Picks an action code from 100 to 109.
			int mood = is.r.nextInt(10) + 100;
			Input.getInstance().setAction(mood);
		}		
		Input.getInstance().setPosition(ScreenForm.X, ScreenForm.Y, is.ARAH, 0);
		// playerCount returns -1 when there is no list, so these checks also skip that case.
		if (AUTOKISS && playerCount(is) > 0) {
			Input.getInstance().setPoint(getID(is), 101);
		}
		if (AUTOHIT && playerCount(is) > 0) {
			Input.getInstance().setPoint(getID(is), 100);
		}
	}
	
	static String getChat(AutoChat is) {
		return is.PESAN[is.r.nextInt(is.PESAN.length)];
	}
	
	static int getID(AutoChat is) {
		// Callers check playerCount first because nextInt needs a positive bound.
		int i = is.r.nextInt(GameMidlet.player.size());
		CharData data = (CharData) GameMidlet.player.elementAt(i);
		if (data != null) {
			return data.number;
		}
		return -1;
	}
	static int randomId(AutoChat is, int x) {
		return is.r.nextInt(x);
	}
	
	static int randomCoord(AutoChat is, int x) {
		int coord = is.r.nextInt(x);
		if (coord < 10) coord = 30;
		return coord;
	}
	
	static int playerCount(AutoChat is) {
		if (GameMidlet.player == null) return -1;
		return GameMidlet.player.size();
	}
	
	public AutoChat(boolean set) {
		AKTIF = set;
		if (!AKTIF) {
			AKTIF = false;
			return;
		}
		// Only an active instance gets a thread; passing false just clears AKTIF.
		new Thread(this).start();
	}
	
	public static void clears() {
		// Zeroes every setting; cinitclone restores the defaults.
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
}
