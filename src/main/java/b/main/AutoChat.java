package b.main;

import net.Static;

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
	
	public static boolean AUTOKISS;
	public static boolean AUTOHIT;
	public static boolean WELCOME;
	public static boolean FARM;

	public String[] PESAN = new String[] {
			"..",
			"a",
			"test",
			":v",
			"aa",
			"hm",
			"hihi",
			"grr",
			".",
			"lag",
			"@",
	};

	static {
		Static.regClass(4);
		cinitclone();
	}
	
	public void run() {
		while(AKTIF){
			if(!FARM){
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
		FARM = false; // nonaktif otofarm 

	}
	
	Random random = new Random();
	
	static void modeFarm(AutoChat b){
		b.TIME++;
		if(b.TIME>CHATDELAY){
			b.TIME = 0;
			Input.getInstance().sentPesan(-123456, getChat(b));
			Input.getInstance().goFarm(GameMidlet.mydata.number);
		}
	}
	
	static void modeMain(AutoChat b){
		ScreenForm.X = acak(b, MAX_X);
		ScreenForm.Y = acak(b, MAX_Y);
		
		if(ScreenForm.X>MAX_X) ScreenForm.X = MAX_X;
		if(ScreenForm.X<MIN_X) ScreenForm.X = MIN_X;
		
		if(ScreenForm.Y<MIN_Y) ScreenForm.Y = MIN_Y;
		if(ScreenForm.Y>MAX_Y) ScreenForm.Y = MAX_Y;
		
		if(ScreenForm.X>b.LASTX) b.ARAH = 0;
		if(ScreenForm.X<b.LASTX) b.ARAH = 2;
		
		b.LASTX = ScreenForm.X;
		
		b.TIME++;
		if(b.TIME>CHATDELAY){
			b.TIME = 0;
			Input.getInstance().sentPesan(-123456, getChat(b));
			Input.getInstance().setAction(100+b.random.nextInt(10));
		}
		
		Input.getInstance().setPosition(ScreenForm.X, ScreenForm.Y, b.ARAH, 0);
		if(AUTOKISS){
			if(size(b)>0) Input.getInstance().setPoint(getID(b), 101);
		}
		if(AUTOHIT){
			if(size(b)>0) Input.getInstance().setPoint(getID(b), 100);
		}
	}

	static String getChat(AutoChat b){
		return b.PESAN[b.random.nextInt(b.PESAN.length)];
	}
	
	static int getID(AutoChat b){
		int index = b.random.nextInt(GameMidlet.player.size());
		CharData player = (CharData) GameMidlet.player.elementAt(index);
		if(player!=null) return player.number;
		return -1;
	}
	
	static int acakID(AutoChat b, int max){
		return b.random.nextInt(max);
	}
	
	static int acak(AutoChat b, int max){
		int i =b.random.nextInt(max);
		if(i<10) i= 30;
		return i;
	}
	
	static int size(AutoChat b){
		if(GameMidlet.player==null) return -1;
			return GameMidlet.player.size();
	}
	
	public AutoChat(boolean status){
		AKTIF = status;
		if(!AKTIF){
			AKTIF = false;
			return;
		}
		new Thread(this).start();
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
	
}
