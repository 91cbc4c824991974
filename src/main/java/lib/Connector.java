package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

/** MIDP's Connector, which sends socket addresses to the game server named by the setting lib.server. */
public class Connector {
	/** The setting: a host, or host:port, that takes the place of every socket address. */
	public static final String SERVER = "lib.server";

	public static Connection open(String name) throws IOException {
		String server = System.getProperty(SERVER);
		if (server != null && name.startsWith("socket://")) {
			name = "socket://" + (server.indexOf(':') < 0 ? server + name.substring(name.lastIndexOf(':')) : server);
		}
		return javax.microedition.io.Connector.open(name);
	}
}
