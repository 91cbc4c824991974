package b.main;

import net.GameConnection;
import net.Quiz.Peserta;
import net.Static;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;
import lib.MIDlet;

public class GameMidlet extends MIDlet {

	public static GameMidlet instance;
	public static byte flag;
	
	ScreenForm form;
	
	Display layar;
	
	public static CharData mydata;
	public static Vector player;

	static {
		Static.regClass(1);
		cinitclone();
	}

	public void startApp() {
	}

	public void pauseApp() {
	}
	
	public void destroyApp(boolean unconditional) {
		
	}

	public final void setScreen(int id) {
		form.setScreen(id);
	}

	public final void setDisplay(Displayable display) {
		if(display!=null){
			layar.setCurrent(display);
		} else {
			layar.setCurrent(new Form("NULL"));
		}
	}
	
	public static void setData(CharData data) {
		mydata = data;
	}
	
	public final void setChat(String teks) {
		form.setChat(teks);
	}
	
	public final void setTicker(String teks) {
		form.setTic(teks);
	}
	
	public final void setAcount(String username, String password) {
		form.setAcount(username, password);
	}
	
	public final void setPesan(String msg) {
		Alert alert = new Alert("Notification");
		alert.setType(AlertType.INFO);
		alert.setTimeout(-2);
		alert.setString(msg);
		layar.setCurrent(alert);
	}
	
	public final String getName(int id) {
		for(int i = 0; i < player.size(); i++){
			CharData data = (CharData) player.elementAt(i);
			if(data==null) continue;
			if(data.number==id) return data.name;
		}
		return null;
	}
	
	public final void removePlayer(int id) {
		for(int i = 0; i < player.size(); i++){
			CharData data = (CharData) player.elementAt(i);
			if(data==null) continue;
			if(data.number==id) {
				player.removeElementAt(i);
				i--;
			}
		}
	}
	
	public final void setPosition(int id, int x, int y) {
		CharData data = getChar(id);
		if(data==null) return;
		data.posX = (short) x;
		data.posY = (short) y;
	}
	
	public final void setPlayer(Vector player){
		if(GameMidlet.player!=null){
			if(GameMidlet.player.size()>0){
				GameMidlet.player.removeAllElements();
			}
		}
		GameMidlet.player = player;
	}
	
	public static Peserta getPeserta(int id, String teks){
		CharData data = getChar(id);
		if(data!=null){
			Peserta player = new Peserta();
			player.ID = data.number;
			player.NAMA = data.name;
			player.CHAT = teks.trim().toLowerCase();
			return player;
		}
		return null;
	}
	
	public static CharData getChar(int id) {
		for(int i = 0; i < player.size(); i++){
			CharData data = (CharData) player.elementAt(i);
			if(data==null) continue;
			if(data.number==id) return data;
		}
		return null;
	}
	
	public GameMidlet() {
		instance =this;
		layar = Display.getDisplay(this);
		form = new ScreenForm();
		GameConnection.getInstance().setListener(Input.getInstance());
		DataAcount.get();
		setScreen(ScreenForm.LOGIN);
	}
	
	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
		flag = 0;
		mydata = null;
		player = null;
	}

}
