package b.main;

import net.GameConnection;
import net.Static;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import lib.Form;

public final class ScreenForm implements CommandListener {
		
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
	public static final int LOGIN = 1;
	public static final int CREATE = 2;
	public static final int MAIN = 3;
	public static final int CHAT = 4;
	public static final int AUTOCHAT = 5;
	Vector ChatList = new Vector();
	
	static{
		Static.regClass(3);
		cinitclone();
	}
	
	public static void cinitclone(){
		Map = 4;
		Khu = 35;
		X = 500;
		Y = -56;
	}
	
	public void setScreen(int id){
		STATE = id;
		switch(id){
			case LOGIN:
				loginScreen = new Form("LamPhong");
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
				if(selectServer != null){
					server.setSelectedFlags(selectServer);
				}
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
				mainScreen = new Form("LamPhong");
				OK = new Command("Go", Command.OK, 0);
				CANCEL = new Command("Đăng Xuất", Command.EXIT, 1);			
				firstField = new TextField("Map", Map + "", 100, TextField.NUMERIC);
				secondField = new TextField("Khu", Khu + "", 100, TextField.NUMERIC);
				thirdField = new TextField("X", X + "", 100, TextField.NUMERIC);
				fourthField = new TextField("Y", Y + "", 100, TextField.NUMERIC);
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
     
	ChoiceGroup server;
	boolean selectServer[] = new boolean[]{
			true,
			false,
			false
	};
	String[] listServer = new String[]{
		 "112.213.85.102:19128",
		 "112.213.85.110:19128",
		 "112.213.85.101:19128"
	};
	public void setScreen(Form screen){
		defaultScreen = screen;
		defaultScreen.setCommandListener(this);
		GameMidlet.instance.setDisplay(defaultScreen);
	}
	public void setTic(String string){
		if(string != null){
		defaultScreen.setTicker(new Ticker(string));
		}
	}
	public void setChat(String cs){
		if(ChatList.size() > 15){
			ChatList.removeElementAt(0);
		}
		ChatList.addElement(cs);
		String text = "";
		for(int i = ChatList.size()-1;i>=0;i--){
			text += (((String)ChatList.elementAt(i)) + "\n");
		}
		if(defaultScreen != chatScreen)return;
		defaultScreen.deleteAll();
		defaultScreen.append(firstField);
		defaultScreen.append(text);
	}
	
	public static int Map;
	public static int Khu;
	public static int X;
	public static int Y;
	public void commandAction(Command c, Displayable displayable) {
		switch(STATE){
			case LOGIN:
				if(c == EXIT){
	      			GameMidlet.instance.notifyDestroyed();
		      	}
		      	else if(c == OK){
		      		String user = firstField.getString();
		      		String pass = secondField.getString();
		      		Connect();
		      		DataAcount.save(user, pass);
		      		Input.getInstance().login(user, pass);
		      	}
		      	else if(c == YES){
		      		Connect();
		      		Input.getInstance().regAOV();
		      	}
		      	else if (c == SELECT){
		      		if(firstField.getString() != null && secondField.getString() != null) {
		      		Connect();
					String user = firstField.getString();
					String pass = secondField.getString();
					Input.getInstance().regAOI(user, pass);
		      		}
		      	}
	      	break;
	      	case CREATE:
	      		if(c == OK){
		      		try {
		      		GameMidlet.mydata.gendar = Byte.parseByte(firstField.getString());
		      		if(secondField.getString().indexOf(".") != -1){
		      			String[] item = split(secondField.getString(), ".");
		      			for(int i=0;i<item.length;i++){
			      			GameMidlet.mydata.item[i] = Short.parseShort(item[i]);
			      		}
		      		} else {
		      			GameMidlet.mydata.item[0] = Short.parseShort(secondField.getString());
		      		}
		      		} catch (NumberFormatException e) {
		      			GameMidlet.instance.setPesan("Gagal membuat karakter");
		      			return;
		      		}
		      		if(GameMidlet.mydata.gendar > 10){
		      			Input.getInstance().createBlank();
		      			return;
		      		}
		      		Input.getInstance().create();
		      	}
		      	if(c == CANCEL){
		      		GameConnection.getInstance().disconnect();
		      		setScreen(LOGIN);
		      	}
	      	break;
	      	
			case MAIN:	
			  	if(c == OK){
					try {
					Map = Integer.parseInt(firstField.getString());
					Khu = Integer.parseInt(secondField.getString());
					X = Integer.parseInt(thirdField.getString());
					Y = Integer.parseInt(fourthField.getString());
					} catch (NumberFormatException e) {
						return;
					}
					Input.getInstance().setMap(Map, Khu, X, Y);
				}
		      	else if(c == CANCEL){
		      		setScreen(LOGIN);
		      		GameConnection.getInstance().disconnect();
		      	}
			break;
			case CHAT:
				if(c == OK){
					Input.getInstance().setChat(firstField.getString());
				} else if(c == CANCEL){
					Input.getInstance().setPlace(9);
				}
			break;
		}
	}
	
	public void setAcount(String username, String password){
		firstField.setString(username);
		secondField.setString(password);
	}
	public void Connect(){
		selectServer = new boolean[server.size()];
		server.getSelectedFlags(selectServer);
		String ip = "";
		if(selectServer[0]){
			ip = listServer[0];
		} else
		if(selectServer[1]){
			ip = listServer[1];
		} else
			if(selectServer[2]){
			ip = listServer[2];
		}
		Input.getInstance().Connect(ip);
	}
	public static String[] split(String original, String separator) {
       Vector nodes = new Vector();
       int index = original.indexOf(separator);
       while (index >= 0) {
          nodes.addElement(original.substring(0, index));
          original = original.substring(index + separator.length());
          index = original.indexOf(separator);
       }
       nodes.addElement(original);
       String[] result = new String[nodes.size()];
       if (nodes.size() > 0) {
          for (int loop = 0; loop < nodes.size(); loop++) {
             result[loop] = (String) nodes.elementAt(loop);
          }
          return result;
       }
       return result;
    }
	public static void clears(){
		Map=0;
		Khu=0;
		X=0;
		Y=0;
	}
}
