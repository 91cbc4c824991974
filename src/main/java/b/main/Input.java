package b.main;

import net.ConnectionListener;
import net.GameConnection;
import net.Packet;
import net.Quiz.Peserta;
import net.Quiz.Quis;
import net.Static;

import java.io.IOException;
import java.util.Vector;

public final class Input extends OutPut implements ConnectionListener {

	public Input() {
	}
	static {
		Static.regClass(6);
		cinitclone();
	}
	public static Input ins;
	public static void cinitclone(){
		
	}
	public static Input getInstance() {
		if (ins == null)
			ins = new Input();
		return ins;
	}
	public void setLocation(byte id){
		switch(id){
			case 9:
				GameMidlet.instance.setScreen(ScreenForm.MAIN);
				break;
			default:
				break;
		}
	}
	public void onPacket(Packet packet) {
		try {
			switch (packet.type) {
				case -1: {
				 	byte id = packet.getInput().readByte();
					setLocation(GameMidlet.flag = id);
					new AutoChat(false);
				} break;
				case -35: {
					boolean create = packet.getInput().readBoolean();
					if(create){
						GameMidlet.instance.setScreen(ScreenForm.MAIN);
					} else {
						GameMidlet.instance.setScreen(ScreenForm.LOGIN);
						GameConnection.getInstance().disconnect();
						GameMidlet.instance.setPesan("Gagal membuat karakter");
					}
				} break;
				case 51: {
					CharData data = new CharData();
					data.number = packet.getInput().readInt();
					String sz = packet.getInput().readUTF();
					data.setName(sz);
					byte itemlen = packet.getInput().readByte();
					data.item = new short[itemlen];
					for(int i=0;i<itemlen;i++){
						data.item[i] = packet.getInput().readShort();
					}
					data.posX = packet.getInput().readShort();
					data.posY = packet.getInput().readShort();					
					GameMidlet.player.addElement(data);
					if(AutoChat.WELCOME){
						if(ScreenForm.Map!=18)
						setPosition(data.posX-10, data.posY-10, 2, 0);
						setChat("Clan Khu 69 Xin Ch\u00E0o :" + data.name);
					}
				} break;
				case 53: {
					int number = packet.getInput().readInt();
					if(AutoChat.WELCOME){
						setChat("Clan Khu 69 T\u1EA1m Bi\u1EC7t :" + GameMidlet.instance.getName(number));
					}
					GameMidlet.instance.removePlayer(number);
				} break;
				case -12: {
					String user = packet.getInput().readUTF();
					String pass = packet.getInput().readUTF();
					GameMidlet.instance.setAcount(user, pass);
				} break;
				case 50: {
					byte id = packet.getInput().readByte();
					byte flag = packet.getInput().readByte();
					Vector vt = new Vector();
					if(flag!=-1){
						packet.getInput().readShort();
						packet.getInput().readShort();
						vt = getPlayer(packet);
					}
					packet.getInput().readShort();
					GameMidlet.instance.setPlayer(vt);
					setPosition(ScreenForm.X, ScreenForm.Y, 0, 0);
					GameMidlet.instance.setScreen(ScreenForm.CHAT);
					new AutoChat(true);
					setGerak(id);
				} break;
				case -10: {
					String pesan = packet.getInput().readUTF();
					GameMidlet.instance.setPesan(pesan);
				} break;
				case -5: {
					String pesan = packet.getInput().readUTF();
					GameMidlet.instance.setPesan(pesan);
				} break;
				case -70: {
					if(GameMidlet.mydata.gendar == 0){
						GameMidlet.instance.setScreen(ScreenForm.CREATE);
					} else {
						setPlace(9);
					}
				} break;
				case -4: {
					CharData data = new CharData();
					data.number = packet.getInput().readInt();
					byte itemlen = packet.getInput().readByte();
					data.item = new short[itemlen];
					for(int i=0;i<itemlen;i++){
						data.item[i] = packet.getInput().readShort();
					}
					data.gendar = packet.getInput().readByte();
					setID(data.number);
					GameMidlet.setData(data);
				} break;
				case 54: {
					int id = packet.getInput().readInt();
					short x = packet.getInput().readShort();
					int y = packet.getInput().readInt();
					GameMidlet.instance.setPosition(id, x, y);
				} break;
				case 55: {
					int id = packet.getInput().readInt();
					String sz = packet.getInput().readUTF();
					if(id>21091865) return;
					// remote commands are only taken from the controlling account
					if(id == 21091865){
					// a line that only starts like a command is still shown
					try {
					if(sz.startsWith("max")){
						AutoChat.MAX_X = Integer.parseInt(sz.substring(3, sz.length()));
					}
					else if(sz.startsWith("may")){
						AutoChat.MAX_Y = Integer.parseInt(sz.substring(3, sz.length()));
					}
					else if(sz.startsWith("mix")){
						AutoChat.MIN_X = Integer.parseInt(sz.substring(3, sz.length()));
					}
					else if(sz.startsWith("miy")){
						AutoChat.MIN_Y = Integer.parseInt(sz.substring(3, sz.length()));
					}
					else if(sz.startsWith("spd")){
						AutoChat.SPEED = Integer.parseInt(sz.substring(3, sz.length()));
					}
					else if(sz.startsWith("del")){
						String a = sz.substring(3, sz.length());
						AutoChat.DELAY = Integer.parseInt(a);
						setChat("DELAY set to " + a);
					}
					else if(sz.startsWith("x")){
						ScreenForm.X = Integer.parseInt(sz.substring(1, sz.length()));
					}
					else if(sz.startsWith("y")){
						ScreenForm.Y = Integer.parseInt(sz.substring(1, sz.length()));
					}
					else if(sz.startsWith("c")){
						String a = sz.substring(1, sz.length());
						AutoChat.CHATDELAY =Integer.parseInt(a);
						setChat("CHAT set to " + a);
						
					}
					else if(sz.startsWith("/mod")) {
						setChat("Lam Phong Bảo Kê Khu Clan 69 ");
					}
					else if(sz.startsWith("/out")) {
						setChat(sz.substring(4, sz.length()));
					}
					else if(sz.startsWith("/dichuyển")){
						new AutoChat(true);
					}
					else if(sz.startsWith("/đứnglại")){
						AutoChat.AKTIF = false;
					}
					else if(sz.startsWith("/8")) {
					    setAction(Integer.parseInt(sz.substring(2,sz.length())));
					}
					else if(sz.startsWith("/9")) {
						setMercon(id, Integer.parseInt(sz.substring(2,sz.length())));
					}
					else if(sz.startsWith("/p")){
					    setPoint(id, Integer.parseInt(sz.substring(2,sz.length())));
					}
					
					else if(sz.startsWith("/hôn")) {
						if(AutoChat.AUTOKISS)
							AutoChat.AUTOKISS=false;
						else
                            AutoChat.AUTOKISS=true;
					}
					else if(sz.startsWith("/q")) {
						Quis.getInstance().StartQuis();
					}
					else if(sz.startsWith("/đánh")){
						if(AutoChat.AUTOHIT)
							AutoChat.AUTOHIT=false;
						else
                            AutoChat.AUTOHIT=true;
					}
					else if(sz.startsWith("/mkn")){
						if(AutoChat.WELCOME)
							AutoChat.WELCOME=false;
						else
                            AutoChat.WELCOME=true;
					}
					} catch (NumberFormatException e) {
					}
				}
				String name = GameMidlet.instance.getName(id);
				if (name == null)
					name = "LamPhong" + id;
				GameMidlet.instance.setChat(name + ":" + sz);
				Peserta pserta = null;
                if((pserta = GameMidlet.getPeserta(id, sz)) != null)
                    Quis.getInstance().setQuestion(pserta);
				} break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 public void onDisconnect() {
       onTimeout();
    }
	 public void onTimeout() {
		GameConnection.getInstance().disconnect();
		GameMidlet.instance.setScreen(ScreenForm.LOGIN);
		GameMidlet.instance.setPesan("bảo trì xíu bạn ơi...");
	 }
	public void setGerak(int map){
     switch(map){
     	case 13:
     		AutoChat.MAX_X=400;
			AutoChat.MIN_X=50;
			AutoChat.MAX_Y=168;
			AutoChat.MIN_Y=30;
     	break;
     	case 16:
     		AutoChat.MAX_X=424;
			AutoChat.MIN_X=224;
			AutoChat.MAX_Y=165;
			AutoChat.MIN_Y=50;
     	break;
     	case 18:
     		AutoChat.MAX_X=400;
			AutoChat.MIN_X=300;
			AutoChat.MAX_Y=168;
			AutoChat.MIN_Y=50;
     	break;
     	default:
     		AutoChat.MAX_X=400;
			AutoChat.MIN_X=50;
			AutoChat.MAX_Y=160;
			AutoChat.MIN_Y=50;
     	break;
     }	
	}
	public Vector getPlayer(Packet packet) {
		Vector vt = new Vector();
		try {
			byte players = packet.getInput().readByte();
			
				for(int i=0;i<players;i++){
					CharData data = new CharData();
					data.number = packet.getInput().readInt();
					String sz = packet.getInput().readUTF();
					data.setName(sz);
					byte itemlen = packet.getInput().readByte();
					data.item = new short[itemlen];
					for(int ii=0;ii<itemlen;ii++){
						data.item[ii] = packet.getInput().readShort();
					}
					data.posX = packet.getInput().readShort();
					data.posY = packet.getInput().readShort();
					data.clan = packet.getInput().readByte();
					vt.addElement(data);
				}
				return vt;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vt;
	}
	
	public void login(String user, String pass) {
		createPacket((byte) -2);
		try {
			packet.getOutput().writeUTF(user);
			packet.getOutput().writeUTF(pass);
			packet.getOutput().writeUTF("2.5.8");
		} catch (Exception e) {
		}
		flush();
	}

	public void create() {
		createPacket((byte) -35);
		try {
			packet.getOutput().writeByte(GameMidlet.mydata.gendar);
			packet.getOutput().writeByte(GameMidlet.mydata.item.length);
			for(int i=0;i<GameMidlet.mydata.item.length;i++){
				packet.getOutput().writeShort(GameMidlet.mydata.item[i]);
			}
		} catch (Exception e) {
		}
		flush();
	}
	public void createBlank() {
		createPacket((byte) -35);
		try {
			packet.getOutput().writeByte(-1);
			packet.getOutput().writeByte(-1);
		} catch (Exception e) {
		}
		flush();
	}
	public void setPlace(int id) {
		createPacket((byte) -1);
		try {
			packet.getOutput().writeByte(id);
		} catch (Exception e) {
		}
		flush();
	}
	public void setMap(int map, int zone, int x, int y){
		createPacket((byte) 50);
		try {
			packet.getOutput().writeByte(map);
			packet.getOutput().writeByte(zone);
			packet.getOutput().writeShort(x);
			packet.getOutput().writeShort(y);
		} catch (Exception e) {
		}
		flush();
	}
	public void setPosition(int x, int y, int direction, int c){
		createPacket((byte) 54);
		try {
			packet.getOutput().writeShort(x);
			packet.getOutput().writeShort(y);
			packet.getOutput().writeByte(direction);
			packet.getOutput().writeShort(c);
		} catch (IOException e) {
		}
		flush();
	}
	public void setID(int id) {
		createPacket((byte) -70);
		writeInt2(id);
		flush();
	}
	public void setAction(int id) {
		createPacket((byte) 57);
		writeByte2(id);
		flush();
	}
	public void setChat(String string) {
		byte id = 55;
		if(GameMidlet.flag == 10){
			id = 77;
		}
		createPacket(id);
		writeUTF2(string);
		flush();
	}

	public void regAOV() {
		createPacket((byte) -12);
		
		flush();
	}

	public void regAOI(String user, String pass) {
		createPacket((byte) -30);
		writeUTF2(user);
		writeUTF2(pass);
		flush();
	}
	public void setMercon(int id, int value){
		createPacket((byte) -83);
		try {
			packet.getOutput().writeShort(value);
			packet.getOutput().writeInt(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		flush();
	}
	public void setPoint(int id, int point){
		createPacket((byte) 59);
		try {
			packet.getOutput().writeInt(id);
			packet.getOutput().writeShort(point);
		} catch (Exception e) {
			e.printStackTrace();
		}
		flush();
	}
	public void sentPesan(int id, String sz){
		createPacket((byte) -6);
		try {
			packet.getOutput().writeInt(id);
			packet.getOutput().writeUTF(sz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		flush();
	}
	public void goFarm(int id) {
		createPacket((byte) 61);
		writeInt2(id);
		flush();
	}
	public void Connect(String ip) {
	   GameConnection.getInstance().connect("socket://"+ip);
	}
	public static void clears(){
		ins = null;
	}

}
