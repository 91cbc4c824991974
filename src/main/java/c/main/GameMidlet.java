package c.main;

import game2.Quiz.Peserta;
import game2.SocketClient;
import game2.Static;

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
  Display layar;

  static
  {
    Static.regClass(1);
    cinitclone();
  }

  /**
   * The socket listener and the saved credentials are in place before the login screen is shown.
   */
  public GameMidlet()
  {
    instance = this;
    layar = Display.getDisplay(this);
    form = new ScreenForm();
    SocketClient.getInstance().setListener(Input.getInstance());
    DataAcount.get();
    setScreen(ScreenForm.LOGIN);
  }

  public void startApp()
  {
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean unconditional)
  {
  }

  public final void setScreen(int id) {
    form.setScreen(id);
  }

  public final void setDisplay(Displayable display) {
    if (display != null) {
      layar.setCurrent(display);
      return; }
    // A null argument shows an empty placeholder form instead.
    layar.setCurrent(new Form("NULL"));
  }

  public static byte state;
  public static CharData mydata;

  public static void setData(CharData data) {
    mydata = data;
  }

  public final void setChat(String text) {
    form.setChat(text);
  }

  public final void setTicker(String text) { form.setTic(text); }

  public final void setAcount(String name, String pass) {
    form.setAcount(name, pass);
  }

  public final void setPesan(String text) {
    Alert alert = new Alert("Notification");
    alert.setType(AlertType.INFO);
    alert.setTimeout(-2);
    alert.setString(text);
    layar.setCurrent(alert);
  }

  public final String getName(int id) {
    // Returns the first match. Expects player to be set.
    for (int i = 0; i < player.size(); i++) {
      CharData data;
      if ((data = (CharData)player.elementAt(i)) != null)
        if (data.number == id) return data.name;
    }
    return null;
  }

  public final void removePlayer(int id) {
    for (int i = 0; i < player.size(); i++) {
      CharData data;
      if ((data = (CharData)player.elementAt(i)) != null)
        if (data.number == id) {
          player.removeElementAt(i);
          // Steps back so the element shifted into slot i is checked too. Every entry with this id
          // is removed.
          i--;
        }
    }
  }

  public final void setPosition(int id, int x, int y) {
    CharData data;
    if ((data = getChar(id)) == null) return;
    // The cast wraps values outside the short range, e.g. 40000 becomes -25536.
    data.posX = (short)x;
    data.posY = (short)y;
  }

  public final void setPlayer(Vector players) {
    // The old Vector is emptied in place, so other holders of it also see it empty.
    if ((player != null) && (player.size() > 0)) player.removeAllElements();
    player = players;
  }
  public static Vector player;
  public static Peserta getPeserta(int id, String text) {
    CharData data;
    if ((data = getChar(id)) != null) {
      Peserta peserta = new Peserta();
      peserta.ID = data.number;
      peserta.NAMA = data.name;
      // The chat text is trimmed and lower-cased. The result is null when id is not in the player
      // list.
      peserta.CHAT = text.trim().toLowerCase();
      return peserta;
    }
    return null;
  }

  public static CharData getChar(int id) {
    for (int i = 0; i < player.size(); i++) {
      CharData data;
      if ((data = (CharData)player.elementAt(i)) != null)
        if (data.number == id) return data;
    }
    return null;
  }
  ScreenForm form;

  public static void cinitclone()
  {
  }

  public static void clears()
  {
    instance = null;
    state = 0;
    mydata = null;
    player = null;
  }
}
