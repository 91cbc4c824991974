package g.main;

import g.Static;
import g.NetworkClient;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import lib.Form;

public final class ScreenForm implements CommandListener
{
	Form defaultScreen;
	Form loginScreen;
	Form createScreen;
	Form mainScreen;
	Form chatScreen;
	Form autoChat;
	Command OK;
	Command YES;
	Command SELECT;
	Command CANCEL;
	Command EXIT;
	TextField firstField;
	TextField secondField;
	TextField thirdField;
	TextField fourthField;
	int STATE;
	public final static int LOGIN = 1;
	public final static int CREATE = 2;
	public final static int MAIN = 3;
	public final static int CHAT = 4;
	public final static int AUTOCHAT = 5;
	Vector ChatList = new Vector();
	public static int Map = 4;
	public static int Khu = 35;
	public static int X = 500;
	public static int Y = -56;

	static
	{
		Static.regClass(3);
		cinitclone();
	}

	public static void clears(){
		Map = 0;
		Khu = 0;
		X = 0;
		Y = 0;
	}
	ChoiceGroup server;
	boolean selectServer[] = new boolean[]{true, false, false};
	String[] listServer = new String[]{"112.213.85.102:19128", "112.213.85.110:19128", "112.213.85.101:19128"};
	public final void setScreen(int screen)
	{
		STATE = screen;
		switch (screen)
		{
			case LOGIN:
				loginScreen = new Form("MinhKhoa");
				OK = new Command("Đăng nhập", Command.OK, 0);
				YES = new Command("Reg acc", Command.OK, 1);
				SELECT = new Command("Reg acc", Command.OK, 2);
				EXIT = new Command("Close", Command.EXIT, 3);
				firstField = new TextField("Tài Khoản", DataAcount.user, 100, TextField.ANY);
				secondField = new TextField("Mật Khẩu", DataAcount.pass, 100, TextField.ANY);
				server = new ChoiceGroup("Server", ChoiceGroup.EXCLUSIVE);
				server.append("Hoàn Mỹ", null);
				server.append("Hòa Bình", null);
				server.append("Diệu kỳ", null);
				if (selectServer != null)
					server.setSelectedFlags(selectServer);
				loginScreen.append(firstField);
				loginScreen.append(secondField);
				loginScreen.append(server);
				loginScreen.addCommand(OK);
				loginScreen.addCommand(YES);
				loginScreen.addCommand(SELECT);
				loginScreen.addCommand(EXIT);
				setScreen(loginScreen);
				break;
			case CREATE:
				createScreen = new Form("Create Character");
				OK = new Command("Create", Command.OK, 0);
				CANCEL = new Command("Đăng Xuất", Command.EXIT, 1);
				firstField = new TextField("Gendar", "", 100, TextField.NUMERIC);
				secondField = new TextField("Item", "312.311.163.162.137", 100, TextField.ANY);
				createScreen.append(firstField);
				createScreen.append(secondField);
				createScreen.addCommand(OK);
				createScreen.addCommand(CANCEL);
				setScreen(createScreen);
				break;
			case MAIN:
				mainScreen = new Form("MinhKhoa");
				OK = new Command("Go", Command.OK, 0);
				CANCEL = new Command("Đăng Xuất", Command.EXIT, 1);
				firstField = new TextField("Map", "" + Map, 100, TextField.NUMERIC);
				secondField = new TextField("Khu", "" + Khu, 100, TextField.NUMERIC);
				thirdField = new TextField("X", "" + X, 100, TextField.NUMERIC);
				fourthField = new TextField("Y", "" + Y, 100, TextField.NUMERIC);
				mainScreen.append(firstField);
				mainScreen.append(secondField);
				mainScreen.append(thirdField);
				mainScreen.append(fourthField);
				mainScreen.addCommand(OK);
				mainScreen.addCommand(CANCEL);
				setScreen(mainScreen);
				new AutoChat(false);
				break;
			case CHAT:
				ChatList.removeAllElements();
				chatScreen = new Form("CHAT");
				OK = new Command("Chat", Command.OK, 0);
				CANCEL = new Command("Back", Command.EXIT, 1);
				firstField = new TextField("Chat", " ", 50, TextField.ANY);
				chatScreen.addCommand(OK);
				chatScreen.addCommand(CANCEL);
				chatScreen.append(firstField);
				setScreen(chatScreen);
				break;
		}
	}

	public final void setScreen(Form screen)
	{
		defaultScreen = screen;
		defaultScreen.setCommandListener(this);
		GameMidlet.instance.setDisplay(defaultScreen);
	}

	public final void setTic(String string)
	{
		if (string != null)
			defaultScreen.setTicker(new Ticker(string));
	}

	public final void setChat(String string)
	{
		if (ChatList.size() > 15)
			ChatList.removeElementAt(0);
		ChatList.addElement(string);
		String text = "";
		for (int i = ChatList.size() - 1; i >= 0; i--)
			text += (((String) ChatList.elementAt(i)) + "\n");
		if (defaultScreen != chatScreen)
			return;
		defaultScreen.deleteAll();
		defaultScreen.append(firstField);
		defaultScreen.append(text);
	}

	public final void commandAction(Command command, Displayable disp)
	{
		switch (STATE)
		{
			case LOGIN:
				if (command == EXIT)
					GameMidlet.instance.notifyDestroyed();
				else if (command == OK) {
					String user = firstField.getString();
					String pass = secondField.getString();
					Connect();
					DataAcount.save(user, pass);
					Input.getInstance().login(user, pass);
				} else if (command == YES){
					Connect();
					Input.getInstance().regAOV();
				} else if (command == SELECT && firstField.getString() != null && secondField.getString() != null){
					Connect();
					Input.getInstance().regAOI(firstField.getString(), secondField.getString());
				}
				break;
			case CREATE:
				if (command == OK)
				{
					try {
					GameMidlet.mydata.gendar = Byte.parseByte(firstField.getString());
					if (secondField.getString().indexOf(".") != -1)
					{
						String[] array = split(secondField.getString(), ".");
						for (int i = 0; i < array.length; i++)
						{
							GameMidlet.mydata.item[i] = Short.parseShort(array[i]);
						}
					} else
						GameMidlet.mydata.item[0] = Short.parseShort(secondField.getString());
					} catch (NumberFormatException e) {
						GameMidlet.instance.setPesan("Gagal membuat karakter");
						break;
					}
					if (GameMidlet.mydata.gendar > 10)
						Input.getInstance().createBlank();
					else
						Input.getInstance().create();
				} else if (command == CANCEL)
				{
					NetworkClient.getInstance().disconnect();
					setScreen(LOGIN);
				}
				break;

			case MAIN:
				if (command == OK)
				{
					try {
					Map = Integer.parseInt(firstField.getString());
					Khu = Integer.parseInt(secondField.getString());
					X = Integer.parseInt(thirdField.getString());
					Y = Integer.parseInt(fourthField.getString());
					} catch (NumberFormatException e) {
						break;
					}
					Input.getInstance().setMap(Map, Khu, X, Y);
				} else if (command == CANCEL) {
					setScreen(LOGIN);
					NetworkClient.getInstance().disconnect();
				}	
				break;
			case CHAT:
				if (command == OK) {
					Input.getInstance().setChat(firstField.getString());
				} else if (command == CANCEL) {
					Input.getInstance().setPlace(9);
				}	
				break;
			default:
				break;
		}
	}

	public final void setAcount(String name, String pass)
	{
		firstField.setString(name);
		secondField.setString(pass);
	}
	
	public final void Connect() {
		selectServer = new boolean[server.size()];
		server.getSelectedFlags(selectServer);
		String ip = "";
		if (selectServer[0]) ip = listServer[0];
		else if (selectServer[1]) ip = listServer[1];
		else if (selectServer[2]) ip = listServer[2];
		Input.getInstance().Connect(ip);
	}

	public static String[] split(String original, String separator)
	{
		Vector nodes = new Vector();
		int index = original.indexOf(separator);
		while (index >= 0)
		{
			nodes.addElement(original.substring(0, index));
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		nodes.addElement(original);
		String[] result = new String[nodes.size()];
		if (nodes.size() > 0)
		{
			for (int loop = 0; loop < nodes.size(); loop++)
			{
				result[loop] = (String) nodes.elementAt(loop);
			}
		}
		return result;
	}
	
	public static void cinitclone() {
		Map = 4;
		Khu = 35;
		X = 500;
		Y = -56;
	}
}
