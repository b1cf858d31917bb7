// Stand-in for the B4A runtime: network sockets.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.ServerSocket;

public class SocketWrapper {
	public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
		public void Initialize(BA ba, int port, String eventName) throws IOException {
			// The ba and eventName arguments are ignored here, while B4A keeps them to raise the
			// NewConnection event.
			setObject(new ServerSocket(port));
		}

		// The device's address. Here the stand-in device's network is this machine's loopback:
		// the setting b4a.myip, 127.0.0.1 when unset.
		public String GetMyIP() {
			return System.getProperty("b4a.myip", "127.0.0.1");
		}
	}
}
