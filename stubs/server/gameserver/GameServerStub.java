/*
 * Stand-in for the game server (not rebuilt here), compiled with the tests and the runner only.
 * It listens on this machine, answers the login (1/1) with 1/2 made from a properties file and an
 * order request (18/1) with 18/2, and logs every segment it gets.
 */
package gameserver;

import android.util.Log;

import com.galvoria.loong.net.UWAPSegment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServerStub implements Closeable {
	private static final String TAG = "GameServerStub";
	// The login reply's fields in order: s for a string, i for an int.
	private static final String[] LOGIN_REPLY = { "s:talritiaId", "s:accountName", "i:serverId", "s:serverName",
			"i:accountCenterId", "i:player.id", "s:player.name", "i:player.level", "i:player.vipLevel",
			"i:player.currency", "s:player.guild", "i:player.createTime", "i:player.isNewActor",
			"i:player.totalCharge", "i:chargeState", "s:chargeMsg", "i:isShowMonthBtn", "i:mouthday",
			"i:showUIState" };
	private final Properties settings;
	private final ServerSocket server = new ServerSocket();
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private final AtomicInteger orders = new AtomicInteger();

	public GameServerStub(String propertiesPath, int port) throws IOException {
		settings = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(propertiesPath), StandardCharsets.UTF_8)) {
			settings.load(reader);
		}
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		new Thread(this::accept, TAG).start();
	}

	private void accept() {
		try {
			while (true) {
				Socket client = server.accept();
				clients.add(client);
				new Thread(() -> serve(client), TAG).start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(client.getOutputStream()));
			while (true) {
				UWAPSegment reply = answer(UWAPSegment.read(in));
				if (reply != null) {
					reply.write(out);
				}
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	private UWAPSegment answer(UWAPSegment request) throws IOException {
		String got = request.mainType + "/" + request.subType + " to " + request.dstId;
		if (request.mainType == 1 && request.subType == 1) {
			Log.i(TAG, got + " login channel=" + request.readString());
			UWAPSegment reply = new UWAPSegment((byte) 1, (byte) 2);
			for (String field : LOGIN_REPLY) {
				String value = settings.getProperty(field.substring(2));
				if (field.startsWith("s:")) {
					reply.writeString(value);
				} else {
					reply.writeInt(Integer.parseInt(value));
				}
			}
			String[] levels = settings.getProperty("vipLevels").split(",");
			reply.writeInt(levels.length);
			for (String level : levels) {
				reply.writeInt(Integer.parseInt(level.split(":")[0]));
				reply.writeInt(Integer.parseInt(level.split(":")[1]));
			}
			return reply;
		}
		if (request.mainType == 18 && request.subType == 1) {
			String channel = request.readString();
			int serverId = request.readInt();
			String product = request.readString();
			int tier = request.readInt();
			Log.i(TAG, got + " order channel=" + channel + " server=" + serverId + " product=" + product
					+ " tier=" + tier);
			// The price of an order is its tier.
			UWAPSegment reply = new UWAPSegment((byte) 18, (byte) 2);
			reply.writeString(channel);
			reply.writeString(serverId + "-" + orders.incrementAndGet());
			reply.writeString(product);
			reply.writeInt(tier);
			return reply;
		}
		Log.i(TAG, got);
		return null;
	}

	@Override
	public void close() throws IOException {
		server.close();
		for (Socket client : clients) {
			client.close();
		}
	}
}
