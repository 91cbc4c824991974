/*
 * MIDlet entry point that holds state shared across the app: the singleton instance, the player's
 * own CharData and the Vector of players that AutoChat and others read. The constructor sets the
 * singleton, builds the ScreenForm, makes Input the connection listener, loads the saved account
 * and shows the login screen. UI setters forward to the form or the Display. Player lookups scan
 * the Vector in order, compare each entry's number and skip null entries.
 */
package d.main;

import app.net.GameConnection;
import app.net.Quiz.Peserta;
import app.net.Static;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;
import lib.MIDlet;

public class GameMidlet extends MIDlet
{
	public static GameMidlet instance;
	public static byte mode;
	
	ScreenForm form;
	Display layar;
	public static CharData mydata;
	public static Vector player;
	
	static
	{
		Static.regClass(1);
		initConstants();
	}
	
	public void startApp(){}
	
	public void pauseApp(){}
	
	public void destroyApp(boolean unconditional){}
	
	public final void setScreen(int id)
	{
		form.setScreen(id);
	}
	
	public static void initConstants()
	{
		
	}
	
	public final void setDisplay(Displayable display)
	{
		if(display != null)
			layar.setCurrent(display);
		else
			layar.setCurrent(new Form("NULL"));
	}
	
	public static void setData(CharData data)
	{
		mydata = data;
	}
	
	public final void setChat(String chat)
	{
		form.setChat(chat);
	}
	
	public final void setTicker(String text)
	{
		form.setTic(text);
	}
	
	public final void setAcount(String user, String pass)
	{
		form.setAcount(user, pass);
	}
	
	public final void setPesan(String msg)
	{
		Alert alert = new Alert("Notification");
		alert.setType(AlertType.INFO);
    	alert.setTimeout(-2);
		alert.setString(msg);
		layar.setCurrent(alert);
	}
	
	/* Sistema agrupado para as tarefas usadas no jogo */
	public final String getName(int id)
	{
		// Returns the first name whose number matches; player must not be null.
		for(int i=0; i<player.size(); i++){
			CharData data;
			if((data = (CharData)player.elementAt(i)) != null)
				if (data.number == id)
				return data.name;
		}
		return null;
	}
	
	public final void removePlayer(int id)
	{
		// Removes every entry with this id; i-- checks the shifted index again. Example: ids
		// [7,7,3] with id 7 becomes [7,3], i goes back to 0, and the second 7 is removed too.
		for(int i=0; i<player.size(); i++){
			CharData data;
			if((data = (CharData)player.elementAt(i)) != null)
				if (data.number == id) {
					player.removeElementAt(i);
					i--;
				}
		}
	}
	
	public final void setPosition(int id, int x, int y)
	{
		CharData data;
		if((data = getChar(id)) == null)
			return;
		data.posX = (short) x;
		data.posY = (short) y;
	}
	
	public final void setPlayer(Vector players)
	{
		// Empties the old Vector in place, so any code that still holds it sees it cleared.
		if(player != null && player.size() > 0)
			player.removeAllElements();
		player = players;
	}
	
	public static Peserta getPeserta(int id, String chat)
	{
		Peserta peserta;
		CharData data;
		
		// Returns null when the id is not in player; the chat text is trimmed and lowercased.
		if((data = getChar(id)) != null)
		{
			peserta = new Peserta();
			peserta.ID = data.number;
			peserta.NAMA = data.name;
			peserta.CHAT = chat.trim().toLowerCase();
			return peserta;
		}
		return null;
	}
	
	public static CharData getChar(int id)
	{
		// player must be set before this is called, or size() throws.
		for(int i=0; i<player.size(); i++){
			CharData data;
			if((data = (CharData)player.elementAt(i)) != null)
				if (data.number == id)
				return data;
		}
		return null;
	}
	
	public GameMidlet()
	{
		instance =	this;
		layar 		= 	Display.getDisplay(this);
		form		=	new ScreenForm();
		// Input must exist as the listener before the connection is used; the account is loaded
		// before the login screen so that the screen can use the saved values.
		GameConnection.getInstance().setListener(Input.getInstance());
		DataAcount.get();
		setScreen(ScreenForm.LOGIN);
	}
	
	public static void clears(){
		instance = null;
		mode = 0;
		mydata = null;
		player = null;
	}
}
