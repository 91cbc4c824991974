/*
 * Application entry that owns the display and screen form and keeps shared game state: the own
 * CharData in mydata and the Vector of players in player. The constructor connects the socket
 * listener to Input, loads the saved account and shows the login screen; later calls replace or
 * edit the player list and pass text and alerts to the display. Lookups by id scan player in
 * order, match on CharData.number and skip null entries; getChar, getName and removePlayer need
 * player set, since they call size on it unchecked.
 */
package e.main;

import chat.net.Quiz.Peserta;
import chat.net.Static;
import chat.net.SocketClient;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;
import lib.MIDlet;

public class GameMidlet  extends MIDlet{
    Display layar;
    public static GameMidlet instance;
    ScreenForm form;
    public static byte state;
    public static CharData mydata;
    /**
     * Shared list of CharData, also read by the AutoChat thread.
     */
    public static Vector player;



    public void startApp() {
         
    }

    public void pauseApp() {}

    public void destroyApp(boolean unconditional) {}
 
    public final void setScreen(int state) {
         form.setScreen(state);
    }
    
    /**
     * A null screen falls back to a placeholder form titled "NULL", so the display always gets
     * something to show.
     */
    public final void setDisplay(Displayable disp) {
        if (disp != null) {
            layar.setCurrent(disp);
        } else {
            layar.setCurrent(new Form("NULL"));
        }
    }

    public static void setData(final CharData data) {
        mydata = data;
      
    }
    public final void setChat(final String chat) {
        form.setChat(chat);
    }
    public final void setTicker(final String text) {
        form.setTic(text);
    }
    public final void setAcount(final String name,final String pass) {
        form.setAcount(name,pass);
    }
    public final void setPesan(final String pesan){
        Alert a=new Alert("Notification");
        a.setType(AlertType.INFO);
        a.setTimeout(-2);
        a.setString(pesan);
        layar.setCurrent(a);
    }
    /**
     * Gives the name of the first matching player, or null when no entry has this id.
     */
    public final String getName(final int id) {
       for (int i = 0; i < player.size(); i++) {
            final CharData data = (CharData) player.elementAt(i);
            if (data != null) {
                if (data.number == id) {
                    return data.name;
                }
            }
       }
        return null;
        
    }
    
    /**
     * Removes every match; i-- makes the element that slid into slot i get checked too, so ids
     * [5,5,7] minus 5 leave [7].
     */
    public final void removePlayer(final int id) {
       for (int i = 0; i < player.size(); i++) {
            final CharData data = (CharData) player.elementAt(i);
            if (data != null) {
                if (data.number == id) {
                    player.removeElementAt(i);
                    i--;
                }
            }
        }

    }
    
    /**
     * An unknown id is ignored; values are cast to short, so numbers past that range wrap.
     */
    public final void setPosition(final int id,final int posX,final int posY) {
        
        final CharData data = getChar(id);
        if(data==null)return;
            data.posX=(short)posX;
            data.posY=(short)posY;
       
    }
    
    /**
     * The old list is emptied before the new one is stored, so any other holder of the old Vector
     * sees it empty.
     */
    public final void setPlayer(final Vector players){
        if(player != null && player.size()>0){
            player.removeAllElements();
        }
        player=players;
    }
    /**
     * The chat text is trimmed and lowercased, e.g. " Hi " becomes "hi"; chat must be non-null,
     * and an unknown id gives null.
     */
    public static Peserta getPeserta(final int id,final String chat){
            final CharData data = getChar(id);
            if (data != null) {
                final Peserta p = new Peserta();
                p.ID=data.number;
                p.NAMA=data.name;
                p.CHAT=chat.trim().toLowerCase();
                return p;
            }
            return null;
        
    }
    public static CharData getChar(final int id ){
        for (int i = 0; i < player.size(); i++) {
            final CharData data = (CharData) player.elementAt(i);
            if (data != null) {
                if (data.number == id) {
                    return data;
                }
            }
        }

        return null;
    }
    /**
     * The socket listener is set before the saved account is loaded and the login screen is shown.
     */
    public GameMidlet() {
        instance=this;
        layar = Display.getDisplay(this);
        form= new ScreenForm();
        SocketClient.getInstance().setListener(Input.getInstance());
        DataAcount.get();
        setScreen(ScreenForm.LOGIN);
    }
    
    static {
        // Registers the class with Static under id 1; cinitclone has no defaults to apply here.
        Static.regClass(1);
        cinitclone();
    }

    public static void cinitclone() {}
    
    /**
     * Resets the static state; after this, the id lookups fail until a player list is set again.
     */
    public static void clears(){
        instance =null;
        state=0;
        mydata=null;
        player=null;
    }
}
