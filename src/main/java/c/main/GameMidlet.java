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

  public GameMidlet()
  {
    instance = this;
    layar = Display.getDisplay(this);
    form = new ScreenForm();
    SocketClient.getInstance().setListener(Input.getInstance());
    DataAcount.get();
    setScreen(1);
  }

  public void startApp()
  {
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean paramBoolean)
  {
  }

  public final void setScreen(int paramInt) {
    form.setScreen(paramInt);
  }

  public final void setDisplay(Displayable paramDisplayable) {
    if (paramDisplayable != null) {
      layar.setCurrent(paramDisplayable);
      return; }
    layar.setCurrent(new Form("NULL"));
  }

  public static byte state;
  public static CharData mydata;

  public static void setData(CharData paramCharData) {
    mydata = paramCharData;
  }

  public final void setChat(String paramString) {
    form.setChat(paramString);
  }

  public final void setTicker(String paramString) { form.setTic(paramString); }

  public final void setAcount(String paramString1, String paramString2) {
    form.setAcount(paramString1, paramString2);
  }

  public final void setPesan(String paramString) {
    Alert localAlert;
    (localAlert = new Alert("Notification")).setType(AlertType.INFO);
    localAlert.setTimeout(-2);
    localAlert.setString(paramString);
    layar.setCurrent(localAlert);
  }

  public final String getName(int paramInt) {
    for (int i = 0; i < player.size(); i++) {
      CharData localCharData;
      if ((localCharData = (CharData)player.elementAt(i)) != null)
        if (localCharData.number == paramInt) return localCharData.name;
    }
    return null;
  }

  public final void removePlayer(int paramInt) {
    for (int i = 0; i < player.size(); i++) {
      CharData localCharData;
      if ((localCharData = (CharData)player.elementAt(i)) != null)
        if (localCharData.number == paramInt) {
          player.removeElementAt(i);
          i--;
        }
    }
  }

  public final void setPosition(int paramInt1, int paramInt2, int paramInt3) {
    CharData localCharData;
    if ((localCharData = getChar(paramInt1)) == null) return;
    localCharData.posX = (short)paramInt2;
    localCharData.posY = (short)paramInt3;
  }

  public final void setPlayer(Vector paramVector) {
    if ((player != null) && (player.size() > 0)) player.removeAllElements();
    player = paramVector;
  }
  public static Vector player;
  public static Peserta getPeserta(int paramInt, String paramString) {
    CharData localCharData;
    if ((localCharData = getChar(paramInt)) != null) {
      Peserta localPeserta;
      (localPeserta = new Peserta()).ID = localCharData.number;
      localPeserta.NAMA = localCharData.name;
      localPeserta.CHAT = paramString.trim().toLowerCase();
      return localPeserta;
    }
    return null;
  }

  public static CharData getChar(int paramInt) {
    for (int i = 0; i < player.size(); i++) {
      CharData localCharData;
      if ((localCharData = (CharData)player.elementAt(i)) != null)
        if (localCharData.number == paramInt) return localCharData;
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
