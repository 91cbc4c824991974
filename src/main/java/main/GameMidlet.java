/*
 * Main MIDlet whose constructor registers the instance, builds the ScreenForm, links Input to
 * InputBridge, loads the saved login and shows the login screen. Screen, chat, ticker and account
 * calls are forwarded to the form. The static player vector and mydata hold the current player
 * list and the own character. getName, getChar, setPosition, removePlayer and getPeserta find
 * players by number and need player to be set.
 */
package main;

import Quiz.Peserta;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;
import lib.MIDlet;

import unnamed.InputBridge;
import unnamed.Static;

/**
 * Class Midlet utama
 */

public class GameMidlet extends MIDlet {
	public static GameMidlet instance;
	public static byte state;
	ScreenForm form;
	Display layar;

	public static CharData mydata;
	public static Vector player;

	public void startApp() {
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
	
	public final void setScreen(int id) {
		form.setScreen(id);
	}

	public final void setDisplay(Displayable screen) {
		if (screen != null) {
			layar.setCurrent(screen);
		} else {
			// A null screen is replaced by a placeholder form.
			layar.setCurrent(new Form("NULL"));
		}
	}

	public static void setData(CharData setdata) {
		mydata = setdata;
	}

	public final void setChat(String chat) {
		form.setChat(chat);
	}

	public final void setTicker(String text) {
		form.setTic(text);
	}

	public final void setAcount(String name, String pass) {
		form.setAcount(name, pass);
	}

	public final void setPesan(String pesan) {
		Alert out = new Alert("Notification");
		out.setType(AlertType.INFO);
		out.setTimeout(-2);
		out.setString(pesan);
		layar.setCurrent(out);
	}

	public final String getName(int id) {
		for(int i = 0; i < player.size(); i++) {
			CharData data = (CharData) player.elementAt(i);
			if (data != null) {
				if (data.number == id) {
					return data.name;
				}
			}
		}
		return null;
	}

	public final void removePlayer(int id) {
		for(int i = 0; i < player.size(); i++) {
			CharData data = (CharData) player.elementAt(i);
			if (data != null) {
				if(data.number == id) {
					player.removeElementAt(i);
					// Steps back so the element shifted into slot i is checked too, which removes
					// every entry with that number.
					i--;
				}
			}
		}
	}

	public final void setPosition(int id, int x, int y) {
		CharData data = getChar(id);
		if (data == null) return;
		data.posX = (short)x;
		data.posY = (short)y;
	}

	public final void setPlayer(Vector players) {
		if (player != null) {
			// The previous vector is emptied before being replaced, which also clears it for any
			// other holder of that reference.
			if (player.size() > 0) {
				player.removeAllElements();
			}
		}
		player = players;
	}

	public static Peserta getPeserta(int id, String chat) {
		CharData data = getChar(id);
		Peserta pes;
		if (data != null) {
			pes = new Peserta();
			pes.ID = data.number;
			pes.NAMA = data.name;
			// Chat is trimmed and lowercased; null is returned when no player has this id.
			pes.CHAT = chat.trim().toLowerCase();
			return pes;
		}
		return null;
	}

	public static CharData getChar(int id) {
		// Returns the first match.
		for(int i = 0; i < player.size(); i++){
			CharData data = (CharData) player.elementAt(i);
			if(data != null) {
				if(data.number == id){
					return data;
				}
			}
		}
		return null;
	}

	public GameMidlet(){
		instance = this;
		layar = Display.getDisplay(this);
		form = new ScreenForm();
		InputBridge.getInstance().setInput(Input.getInstance());
		DataAcount.get();
		setScreen(ScreenForm.LOGIN);
	}
	
	public static void clears() {
		instance = null;
		state = 0;
		mydata = null;
		player  = null;
	}

	static {
		Static.regClass(1);
		cinitclone();
	}

	public static void cinitclone() {}	
}
