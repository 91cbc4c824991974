package g.main;

import g.Quiz.Peserta;
import g.Quiz.Quis;
import g.Static;
import g.ConnectionListener;
import g.Packet;
import g.NetworkClient;

import java.io.IOException;
import java.util.Vector;

public final class Input extends OutPut implements ConnectionListener
{
	public static Input	ins;

	static
	{
		Static.regClass(6);
		cinitclone();
	}

	public static Input getInstance()
	{
		if (ins == null)
			ins = new Input();
		return ins;
	}

	public final void onMessage(Packet packet)
	{
		try
		{
			switch (packet.type)
			{
				case -10:
					GameMidlet.instance.setPesan(packet.getInput().readUTF());
					break;
				case -12:
				{
					String name = packet.getInput().readUTF();
					String pass = packet.getInput().readUTF();
					GameMidlet.instance.setAcount(name, pass);
					break;
				}
				case -1:
					setLocation(GameMidlet.state = packet.getInput().readByte());
					new AutoChat(false);
					break;
				case -4:
				{
					CharData data = new CharData();
					data.number = packet.getInput().readInt();
					data.item = new short[packet.getInput().readByte()];
					for (int i = 0; i < data.item.length; i++)
						data.item[i] = packet.getInput().readShort();
					data.gendar = packet.getInput().readByte();
					setID(data.number);
					GameMidlet.setData(data);
					break;
				}
				case -5:
					GameMidlet.instance.setPesan(packet.getInput().readUTF());
					break;
				case -35:
					if (packet.getInput().readBoolean())
						GameMidlet.instance.setScreen(ScreenForm.MAIN);
					else
					{
						GameMidlet.instance.setScreen(ScreenForm.LOGIN);
						NetworkClient.getInstance().disconnect();
						GameMidlet.instance.setPesan("Gagal membuat karakter");
					}
					break;
				case -70:
					if (GameMidlet.mydata.gendar == 0)
					{
						GameMidlet.instance.setScreen(ScreenForm.CREATE);
						return;
					}
					setPlace(9);
					break;
				case 50:
				{
					byte map = packet.getInput().readByte();
					byte flag = packet.getInput().readByte();
					Vector data = new Vector();
					if (flag != -1)
					{
						packet.getInput().readShort();
						packet.getInput().readShort();
						data = getPlayer(packet);
					}
					packet.getInput().readShort();
					GameMidlet.instance.setPlayer(data);
					setPosition(ScreenForm.X, ScreenForm.Y, 0, 0);
					GameMidlet.instance.setScreen(ScreenForm.CHAT);
					new AutoChat(true);
					setGerak(map);
					break;
				}
				case 53:
				{
					int id = packet.getInput().readInt();
					if (AutoChat.WELCOME)
						setChat("Clan Khu 69 Tạm Biệt :" + GameMidlet.instance.getName(id));
					GameMidlet.instance.removePlayer(id);
					break;
				}
				case 51:
				{
					CharData data = new CharData();
					data.number = packet.getInput().readInt();
					data.setName(packet.getInput().readUTF());
					byte length = packet.getInput().readByte();
					data.item = new short[length];
					for (int i = 0; i < length; i++)
						data.item[i] = packet.getInput().readShort();
					data.posX = packet.getInput().readShort();
					data.posY = packet.getInput().readShort();
					GameMidlet.player.addElement(data);
					if (AutoChat.WELCOME)
					{
						if (ScreenForm.Map != 18)
							setPosition(data.posX - 10, data.posY - 10, 2, 0);
						setChat("Clan Khu 69 Xin Chào :" + data.name);
					}
					break;
				}
				case 54:
				{
					int id = packet.getInput().readInt();
					short x = packet.getInput().readShort();
					int y = packet.getInput().readInt();
					GameMidlet.instance.setPosition(id, x, y);
					break;
				}
				case 55:
				{
					int id = packet.getInput().readInt();
					String chat = packet.getInput().readUTF();
					if (id > 21091865) return;
					// chat lines from this account are treated as control commands
					if (id == 21091865)
					{
						// a line that only starts like a command is still shown
						try {
						if (chat.startsWith("max"))
							AutoChat.MAX_X = Integer.parseInt(chat.substring(3, chat.length()));

						else if (chat.startsWith("may"))
							AutoChat.MAX_Y = Integer.parseInt(chat.substring(3, chat.length()));

						else if (chat.startsWith("mix"))
							AutoChat.MIN_X = Integer.parseInt(chat.substring(3, chat.length()));

						else if (chat.startsWith("miy"))
							AutoChat.MIN_Y = Integer.parseInt(chat.substring(3, chat.length()));

						else if (chat.startsWith("spd"))
							AutoChat.SPEED = Integer.parseInt(chat.substring(3, chat.length()));

						else if (chat.startsWith("del"))
						{
							String value = chat.substring(3, chat.length());
							AutoChat.DELAY = Integer.parseInt(value);
							setChat("DELAY set to " + value);
						}
						else if (chat.startsWith("x"))
							ScreenForm.X = Integer.parseInt(chat.substring(1, chat.length()));

						else if (chat.startsWith("y"))
							ScreenForm.Y = Integer.parseInt(chat.substring(1, chat.length()));

						else if (chat.startsWith("c"))
						{
							String value = chat.substring(1, chat.length());
							AutoChat.CHATDELAY = Integer.parseInt(value);
							setChat("CHAT set to " + value);
						}
						else if (chat.startsWith("/mod"))
							setChat("Minh Khoa Bảo Kê Khu Clan 69 ");

						else if (chat.startsWith("/dichuyển"))
							new AutoChat(true);

						else if (chat.startsWith("/đứnglại"))
							AutoChat.AKTIF = false;

						else if (chat.startsWith("/out"))
							setChat(chat.substring(4, chat.length()));

						else if (chat.startsWith("/8"))
							setAction(Integer.parseInt(chat.substring(2, chat.length())));

						else if (chat.startsWith("/9"))
							setMercon(id, Integer.parseInt(chat.substring(2, chat.length())));

						else if (chat.startsWith("/p"))
							setPoint(id, Integer.parseInt(chat.substring(2, chat.length())));

						else if (chat.startsWith("/hôn"))
						{
							if (AutoChat.AUTOKISS)
								AutoChat.AUTOKISS = false;
							else
								AutoChat.AUTOKISS = true;
						} else if (chat.startsWith("/q"))
							Quis.getInstance().StartQuis();
						
						else if (chat.startsWith("/đánh")) {
							if (AutoChat.AUTOHIT)
								AutoChat.AUTOHIT = false;
							else
								AutoChat.AUTOHIT = true;
						} else if (chat.startsWith("/mkn")) {
							if (AutoChat.WELCOME)
								AutoChat.WELCOME = false;
							else
								AutoChat.WELCOME = true;
						}
						} catch (NumberFormatException e) {
						}
					}

					String name = GameMidlet.instance.getName(id);
					if (name == null) name = "Minhkhoa" + id;
					GameMidlet.instance.setChat(name + ":" + chat);
					Peserta peserta = GameMidlet.getPeserta(id, chat);
					if (peserta != null)
						Quis.getInstance().setQuestion(peserta);
					break;
				}
				default:
					break;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void setLocation(byte place)
	{
		switch (place)
		{
			case 9:
				GameMidlet.instance.setScreen(ScreenForm.MAIN);
				break;
		}
	}

	public final void onClosed()
	{
		onError();
	}

	public final void onError()
	{
		NetworkClient.getInstance().disconnect();
		GameMidlet.instance.setScreen(ScreenForm.LOGIN);
		GameMidlet.instance.setPesan("bảo trì xíu bạn ơi...");
	}

	public final void setGerak(int map)
	{
		switch (map)
		{
			case 13:
				AutoChat.MAX_X = 400;
				AutoChat.MIN_X = 50;
				AutoChat.MAX_Y = 168;
				AutoChat.MIN_Y = 30;
				break;
			case 18:
				AutoChat.MAX_X = 400;
				AutoChat.MIN_X = 300;
				AutoChat.MAX_Y = 168;
				AutoChat.MIN_Y = 50;
				break;
			case 16:
				AutoChat.MAX_X = 424;
				AutoChat.MIN_X = 224;
				AutoChat.MAX_Y = 165;
				AutoChat.MIN_Y = 50;
				break;
			default:
				AutoChat.MAX_X = 400;
				AutoChat.MIN_X = 50;
				AutoChat.MAX_Y = 160;
				AutoChat.MIN_Y = 50;
				break;
		}
	}

	public final Vector getPlayer(Packet packet)
	{
		Vector player = new Vector();
		try
		{
			byte length = packet.getInput().readByte();
			for (int i = 0; i < length; i++)
			{
				CharData data = new CharData();
				data.number = packet.getInput().readInt();
				data.setName(packet.getInput().readUTF());
				byte item = packet.getInput().readByte();
				data.item = new short[item];
				for (int j = 0; j < item; j++)
					data.item[j] = packet.getInput().readShort();
				data.posX = packet.getInput().readShort();
				data.posY = packet.getInput().readShort();
				data.clan = packet.getInput().readByte();
				player.addElement(data);
			}
			return player;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return player;
	}

	public final void login(String name, String pass)
	{
		newPacket((byte) -2);
		try
		{
			packet.getOutput().writeUTF(name);
			packet.getOutput().writeUTF(pass);
			packet.getOutput().writeUTF("2.5.8");
		} catch (Exception e)
		{
		}
		send();
	}

	public final void create()
	{
		newPacket((byte) -35);
		try
		{
			packet.getOutput().writeByte(GameMidlet.mydata.gendar);
			packet.getOutput().writeByte(GameMidlet.mydata.item.length);
			for (int i = 0; i < GameMidlet.mydata.item.length; i++)
			{
				packet.getOutput().writeShort(GameMidlet.mydata.item[i]);
			}
		} catch (Exception e)
		{
		}
		send();
	}

	public final void createBlank()
	{
		newPacket((byte) -35);
		try
		{
			packet.getOutput().writeByte(-1);
			packet.getOutput().writeByte(-1);
		} catch (Exception e)
		{
		}
		send();
	}

	public final void setPlace(int place)
	{
		newPacket((byte) -1);
		try
		{
			packet.getOutput().writeByte(place);
		} catch (Exception e)
		{
		}
		send();
	}

	public final void setMap(int map, int location, int x, int y)
	{
		newPacket((byte) 50);
		try
		{
			packet.getOutput().writeByte(map);
			packet.getOutput().writeByte(location);
			packet.getOutput().writeShort(x);
			packet.getOutput().writeShort(y);
		} catch (Exception e)
		{
		}
		send();
	}
	
	public final void setPosition(int posX, int posY, int direction, int length)
	{
		newPacket((byte) 54);
		try {
			packet.getOutput().writeShort(posX);
			packet.getOutput().writeShort(posY);
			packet.getOutput().writeByte(direction);
			packet.getOutput().writeShort(length);
		} catch (IOException e) {}
		send();
	}
	
	public final void setID(int id)
	{
		newPacket((byte) -70);
		sendInt(id);
		send();
	}
	
	public final void setAction(int type)
	{
		newPacket((byte) 57);
		sendByte(type);
		send();
	}
	
	public final void setChat(String chat)
	{
		int id = 55;
		if (GameMidlet.state == 10)
			id = 77;
		newPacket((byte) id);
		sendUTF(chat);
		send();
	}
	public final void regAOV() {
		newPacket((byte) -12);
		send();
	}
	public final void regAOI(String name, String pass) {
		newPacket((byte) -30);
		sendUTF(name);
		sendUTF(pass);
		send();
	}

	public final void setMercon(int id, int val)
	{
		newPacket((byte) -83);
		try {
			packet.getOutput().writeShort(val);
			packet.getOutput().writeInt(id);
		} catch (Exception e) { e.printStackTrace(); }
		send();
	}

	public final void setPoint(int id, int point)
	{
		newPacket((byte) 59);
		try {
			packet.getOutput().writeInt(id);
			packet.getOutput().writeShort(point);
		} catch (Exception e) { e.printStackTrace(); }
		send();
	}

	public final void sentPesan(int id, String pesan)
	{
		newPacket((byte) -6);
		try {
			packet.getOutput().writeInt(id);
			packet.getOutput().writeUTF(pesan);
		} catch (Exception e) { e.printStackTrace(); }
		send();
	}

	public final void goFarm(int farmID)
	{
		newPacket((byte) 61);
		sendInt(farmID);
		send();
	}

	public final void Connect(String server) {
		NetworkClient.getInstance().connect("socket://" + server);
	}
		
	public static void cinitclone(){}
		
	public static void clears(){ ins=null; }
	
}
