/*
 * Builds the display, ScreenForm and network listener in its constructor, loads the saved account,
 * then shows the login screen. The static player vector and mydata hold the known characters and
 * the user's own. Lookups by number scan the vector in order and skip null entries; they need the
 * vector to be non-null. Most instance methods only forward to the form or the display, and the
 * lifecycle callbacks do nothing.
 */
package g.main;

import g.Quiz.Peserta;
import g.Static;
import g.NetworkClient;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;
import lib.MIDlet;

public class GameMidlet extends MIDlet {
   ScreenForm form;
   Display layar;
   public static CharData mydata;
   public static Vector player;
   public static GameMidlet instance;
   public static byte state;

   @Override
	public void startApp() {}

   @Override
	public void pauseApp() {}

   @Override
	public void destroyApp(boolean unconditional) {}

   public final void setScreen(int screen) {
      this.form.setScreen(screen);
   }

   public final void setDisplay(Displayable displayable) {
      // A null displayable is replaced by a placeholder form titled NULL.
      if (displayable != null) {
         this.layar.setCurrent(displayable);
      } else {
         this.layar.setCurrent(new Form("NULL"));
      }

   }

   public static void setData(CharData data) {
      mydata = data;
   }

   public final void setChat(String text) {
      this.form.setChat(text);
   }

   public final void setTicker(String text) {
      this.form.setTic(text);
   }

   public final void setAcount(String user, String pass) {
      this.form.setAcount(user, pass);
   }

   public final void setPesan(String message) {
      Alert alert = new Alert("Notification");
      alert.setType(AlertType.INFO);
      // -2 is MIDP's Alert.FOREVER value, which keeps the alert until it is dismissed.
      alert.setTimeout(-2);
      alert.setString(message);
      this.layar.setCurrent(alert);
   }

   public final String getName(int number) {
      for(int i = 0; i < player.size(); ++i) {
         CharData data;
         if ((data = (CharData)player.elementAt(i)) != null && data.number == number) {
            return data.name;
         }
      }

      return null;
   }

   public final void removePlayer(int number) {
      for(int i = 0; i < player.size(); ++i) {
         CharData data;
         if ((data = (CharData)player.elementAt(i)) != null && data.number == number) {
            player.removeElementAt(i);
            // Stepping back rechecks the slot the next element shifted into, so every duplicate
            // goes: removing 5 from [5, 5, 7] leaves [7].
            --i;
         }
      }

   }

   public final void setPosition(int number, int x, int y) {
      CharData data;
      if ((data = getChar(number)) == null) {
         return;
      }

      // The short cast wraps values outside -32768..32767; 40000 is stored as -25536.
      data.posX = (short)x;
      data.posY = (short)y;
   }

   public final void setPlayer(Vector players) {
      if (player != null && player.size() > 0) {
         // The old vector is emptied in place before the field is pointed at the new one.
         player.removeAllElements();
      }

      player = players;
   }

   public static Peserta getPeserta(int number, String chat) {
      CharData data;
      if ((data = getChar(number)) != null) {
         Peserta peserta = new Peserta();
         peserta.ID = data.number;
         peserta.NAMA = data.name;
         // Chat text is normalised, e.g. "  Hi There " becomes "hi there"; an unknown number
         // yields null.
         peserta.CHAT = chat.trim().toLowerCase();
         return peserta;
      } else {
         return null;
      }
   }

   public static CharData getChar(int number) {
      for(int i = 0; i < player.size(); ++i) {
         CharData data;
         if ((data = (CharData)player.elementAt(i)) != null && data.number == number) {
            return data;
         }
      }

      return null;
   }

   public GameMidlet() {
      // instance is set first, and DataAcount.get runs before the login screen, so saved user and
      // pass are loaded by then.
      instance = this;
      this.layar = Display.getDisplay(this);
      this.form = new ScreenForm();
      NetworkClient.getInstance().setListener(Input.getInstance());
      DataAcount.get();
      this.setScreen(ScreenForm.LOGIN);
   }

   public static void cinitclone() {}

   public static void clears() {
      instance = null;
      state=0;
      mydata = null;
      player = null;
   }

   static {
      Static.regClass(1);
      cinitclone();
   }
}
