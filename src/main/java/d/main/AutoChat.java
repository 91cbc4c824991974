/*
 * Runs a background loop that keeps going while the shared AKTIF flag is true, and on each pass
 * runs either a main mode or a farm mode, then sleeps DELAY ms. Main mode moves the player to a
 * random clamped spot, chats now and then, and may send actions to a random player; farm mode only
 * chats and calls goFarm. All tuning values and mode flags are static, so every instance reads the
 * same settings, while TIME counts passes per instance. Building an instance with true starts its
 * thread, and the loop ends once AKTIF turns false.
 */
package d.main;

import app.net.Static;

import java.util.Random;

public final class AutoChat
implements Runnable
{
	public static long DELAY;
	/**
	 * Volatile so that a false written by another thread, through the constructor or clears, is
	 * seen by the running loop.
	 */
	public static volatile boolean AKTIF;
	/**
	 * Facing sent with each position: 0 after moving right, 2 after moving left, and left as it
	 * was when X does not change.
	 */
	int ARAH;
	public static int MAX_X;
	public static int MIN_X;
	public static int MAX_Y;
	public static int MIN_Y;
	public static int SPEED;
	public static int CHATDELAY;
	/**
	 * Counts passes since the last chat and goes back to 0 each time a chat is sent.
	 */
	int TIME;
	int LASTX;
	
	public String[] PESAN ={"..","a","test",":v","aa","hm","hihi","grr",".","lag","@"};
	
	public static boolean AUTOKISS;
	public static boolean AUTOHIT;
	public static boolean WELCOME;
	public static boolean FARM;
	
	Random random = new Random();
	
	static
	{
		Static.regClass(4);
		initConstants();
	}
	
	public static void initConstants()
	{
		DELAY = 2000L;
		MAX_X = 450;
		MIN_X = 50;
		MAX_Y = 200;
		MIN_Y = 100;
		SPEED = 25;
		CHATDELAY = 50;
	}
	
	public final void run()
	{	
		while(AKTIF)
		{
			if(!FARM){
				modeMain(this);
			}
			else{
				modeFarm(this);
			}
			// An interrupt is only printed, so the loop still runs while AKTIF stays true.
			try{
				Thread.sleep(DELAY);
			}
			catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		//Clear Mode
		AUTOHIT = false;
		AUTOKISS = false;
		WELCOME = false;
		FARM = false;
	}
	
	static void modeFarm(AutoChat auto)
	{
		auto.TIME++;
		// With CHATDELAY 50 and DELAY 2000, the 51st pass chats, so a message goes out about every
		// 102 seconds.
		if(auto.TIME > CHATDELAY)
		{
			auto.TIME = 0;
			Input.getInstance().sentPesan(-123456, getChat(auto));
			Input.getInstance().goFarm(GameMidlet.mydata.number);
		}
	}
	
	static void modeMain(AutoChat auto)
	{
		//Position
		ScreenForm.X = randomValue(auto, MAX_X);
		// Example: MAX_Y 200 and a draw of 5 gives 30, which the clamp below raises to MIN_Y 100.
		ScreenForm.Y = randomValue(auto, MAX_Y);
		//Checks X
		if(ScreenForm.X > MAX_X)
			ScreenForm.X = MAX_X;
		if(ScreenForm.X < MIN_X)
			ScreenForm.X = MIN_X;
		//Checks Y
		if(ScreenForm.Y < MIN_Y)
			ScreenForm.Y = MIN_Y;
		if(ScreenForm.Y > MAX_Y)
			ScreenForm.Y = MAX_Y;
		//Direction
		if(ScreenForm.X > auto.LASTX)
			auto.ARAH = 0;
		if(ScreenForm.X < auto.LASTX)
			auto.ARAH = 2;
		auto.LASTX = ScreenForm.X;
		//Chat
		auto.TIME++;
		if(auto.TIME > CHATDELAY)
		{
			auto.TIME = 0;
			Input.getInstance().sentPesan(-123456, getChat(auto));
			Input.getInstance().setAction(100+auto.random.nextInt(10));
		}
		Input.getInstance().setPosition(ScreenForm.X, ScreenForm.Y, auto.ARAH, 0);
		
		//Attack Mode
		if(AUTOKISS)
		{
			// playerCount gives -1 for a null list, so this test also skips the empty case, in
			// which nextInt(0) inside getPlayerId would throw.
			if(playerCount(auto) > 0)
			{
				Input.getInstance().setPoint(getPlayerId(auto), 101);
			}
		}
		if(AUTOHIT)
		{
			if(playerCount(auto) > 0)
			{
				Input.getInstance().setPoint(getPlayerId(auto), 100);
			}
		}
	}
	
	static String getChat(AutoChat auto)
	{
		return auto.PESAN[auto.random.nextInt(auto.PESAN.length)];
	}
	
	static int getPlayerId(AutoChat auto)
	{
		CharData data;
		int ran = auto.random.nextInt(GameMidlet.player.size());
		// A null element yields -1, which is then sent as the target.
		if((data =(CharData)GameMidlet.player.elementAt(ran)) != null)
			return data.number;
		return -1;
	}
	
	static int randomId(AutoChat auto, int range)
	{
		return auto.random.nextInt(range);
	}
	
	static int randomValue(AutoChat auto, int range)
	{
		int ran = auto.random.nextInt(range);
		// Values 0 to 9 are replaced by 30, so the result is 30 or lies between 10 and range-1.
		if(ran < 10)
			ran = 30;
		return ran;
	}
	
	static int playerCount(AutoChat auto)
	{
		if(GameMidlet.player == null)
			return -1;
		return GameMidlet.player.size();
	}
	
	public AutoChat(boolean aktif)
	{
		// AKTIF is static, so building an instance with false also stops any loop already running.
		AKTIF = aktif;
		if(AKTIF)
			new Thread(this).start();
		else
			AKTIF = false;
	}
	
	public static void clears(){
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
