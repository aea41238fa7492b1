// Stand-in for the ad network's server, which cannot be had: a small HTTP server (JDK
// com.sun.net.httpserver) on 127.0.0.1 that answers each request kind the SDK sends with JSON
// built from a catalogue of apps, and serves their images and a small download file. It keeps
// what each device did (apps downloaded, scored, signed) while it runs.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class AdServer {
	/** One advertised app. An app with a sign id also takes one sign-in (signscore). */
	public static class App {
		final int id;
		final String title, pkg, version, size, recommend, content, signId;
		final int egg, linktype;

		public App(int id, String title, String pkg, String version, String size, String recommend,
				String content, int egg, int linktype, String signId) {
			this.id = id;
			this.title = title;
			this.pkg = pkg;
			this.version = version;
			this.size = size;
			this.recommend = recommend;
			this.content = content;
			this.egg = egg;
			this.linktype = linktype;
			this.signId = signId;
		}
	}

	/** Three apps: one per ad link type (1 download, 2 browser, 3 score wall); the third signs. */
	public static List<App> catalogue() {
		return Arrays.asList(
				new App(101, "Star Drop", "com.example.stardrop", "1.2", "3.5", "Catch falling stars",
						"Tilt to catch the stars before they land.", 20, 1, null),
				new App(102, "Tile Trek", "com.example.tiletrek", "2.0", "5.1", "Slide tiles home",
						"Slide each tile along the path to its home.", 30, 2, null),
				new App(103, "Word Farm", "com.example.wordfarm", "0.9", "1.8", "Grow words daily",
						"Plant letters and harvest words.", 10, 3, "s103"));
	}

	private static final int PAGE_SIZE = 20;
	private final HttpServer server;
	private final List<App> apps;
	private final Map<String, List<String>> received = new HashMap<String, List<String>>();
	private final Map<Integer, App> downloads = new HashMap<Integer, App>();
	private final Set<App> scored = new HashSet<App>(), signed = new HashSet<App>();
	private int nextDid = 5001;
	/** Paths this server answers with 404, as a server does for a file it has lost. */
	public final Set<String> lost = Collections.synchronizedSet(new HashSet<String>());

	public AdServer(List<App> apps) throws IOException {
		this.apps = apps;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} finally {
				exchange.close();
			}
		});
	}

	/** Starts on a free port. */
	public AdServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The address to give the SDK (AppConfig.serverUrl). */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The queries of the requests of one kind received so far ("info", "list", "checkapp", ...). */
	public synchronized List<String> received(String kind) {
		List<String> queries = received.get(kind);
		return queries == null ? new ArrayList<String>() : new ArrayList<String>(queries);
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (lost.contains(exchange.getRequestURI().getPath())) {
			send(exchange, null, null);
			return;
		}
		String[] path = exchange.getRequestURI().getPath().split("/");
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (query == null ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		if (path.length == 4 && path[1].equals("img")) {
			App app = app(path[2]);
			send(exchange, app == null ? null : image(app, path[3]), "image/png");
			return;
		}
		if (path.length == 3 && path[1].equals("down") && path[2].endsWith(".apk")) {
			App app = app(path[2].substring(0, path[2].length() - 4));
			send(exchange, app == null ? null : apk(app), "application/vnd.android.package-archive");
			return;
		}
		String kind = path.length == 0 ? "" : path[path.length - 1];
		JSONObject reply;
		synchronized (this) {
			if (!received.containsKey(kind)) {
				received.put(kind, new ArrayList<String>());
			}
			received.get(kind).add(query == null ? "" : query);
			reply = reply(kind, params, url());
		}
		send(exchange, reply == null ? null : reply.toString().getBytes("UTF-8"), "application/json; charset=utf-8");
	}

	private JSONObject reply(String kind, Map<String, String> params, String base) {
		try {
			if (kind.equals("session")) {
				return new JSONObject().put("status", 1);
			}
			if (kind.equals("checkapp")) {
				App app = app(params.get("appid"));
				if (app == null || scored.contains(app)) {
					return failure(app == null ? "没有这个应用" : "此设备已安装过此应用");
				}
				downloads.put(nextDid, app);
				return new JSONObject().put("status", 1).put("did", nextDid++);
			}
			if (kind.equals("score") || kind.equals("signscore")) {
				App app = downloads.get(Integer.valueOf(params.get("did")));
				boolean sign = kind.equals("signscore");
				App own = app == null ? app(params.get("did")) : null;
				if (own != null && (sign || own.signId != null || downloads.containsValue(own))) {
					// a sign-in, a sign-in app (downloaded without checkapp) or a re-run of an app
					// downloaded before comes with the app's own id
					app = own;
				}
				if (app == null || (sign ? app.signId == null || !app.signId.equals(params.get("signid"))
						|| signed.contains(app) : scored.contains(app))) {
					return failure(app == null ? "没有这次下载" : sign ? "今天已签到" : "此应用已获得过积分");
				}
				(sign ? signed : scored).add(app);
				return new JSONObject().put("status", 1).put("egg", app.egg);
			}
			if (!Arrays.asList("info", "pop", "mini", "list", "roulette").contains(kind)) {
				return null;
			}
			// The app lists: the wall (list with page=) and the roulette show every app with its
			// install state; the ads show only apps this device has not downloaded yet.
			boolean all = kind.equals("roulette") || params.containsKey("page");
			List<App> shown = new ArrayList<App>();
			for (App app : apps) {
				if (all || !downloads.containsValue(app)) {
					shown.add(app);
				}
			}
			if (params.containsKey("page")) {
				int from = Math.min(shown.size(), Integer.parseInt(params.get("page")) * PAGE_SIZE);
				shown = shown.subList(from, Math.min(shown.size(), from + PAGE_SIZE));
			}
			if (params.containsKey("offset")) {
				shown = shown.subList(0, Math.min(shown.size(), Integer.parseInt(params.get("offset"))));
			}
			if (kind.equals("info") && shown.size() > 1) {
				shown = shown.subList(0, 1);
			}
			if (shown.isEmpty()) {
				return failure("没有可以展示的应用");
			}
			JSONObject data = new JSONObject();
			for (int i = 0; i < shown.size(); i++) {
				data.put(String.valueOf(i + 1), entry(shown.get(i), kind, base));
			}
			return new JSONObject().put("status", 1).put("data", data);
		} catch (Exception e) {
			return failure(String.valueOf(e));
		}
	}

	private JSONObject entry(App app, String kind, String base) throws Exception {
		String img = base + "img/" + app.id + "/";
		JSONObject entry = new JSONObject().put("appid", app.id).put("title", app.title)
				.put("packagename", app.pkg).put("download", base + "down/" + app.id + ".apk")
				.put("recommend", app.recommend).put("logo", img + "logo.png").put("adpic", img + "adpic.png")
				.put("linktype", app.linktype).put("egg", app.egg).put("install", scored.contains(app) ? 1 : 0)
				.put("sendtype", "下载").put("versionname", app.version).put("softsize", app.size)
				.put("content", app.content).put("imgtype", "1");
		if (kind.equals("info")) {
			entry.put("appimage", new JSONObject().put("img1", img + "img1.png").put("img2", img + "img2.png"));
		} else {
			entry.put("appimage", img + "pop.png");
		}
		if (app.signId != null) {
			entry.put("signcontrol", 1).put("signmark", signed.contains(app) ? 0 : 1).put("signstatus", 1)
					.put("signid", app.signId).put("signmsg", "每日签到送" + app.egg).put("signinterval", 1)
					.put("signday", "1");
		}
		return entry;
	}

	private static JSONObject failure(String message) {
		try {
			return new JSONObject().put("status", 0).put("message", message);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private App app(String id) {
		for (App app : apps) {
			if (String.valueOf(app.id).equals(id)) {
				return app;
			}
		}
		return null;
	}

	/** A plain picture in the app's colour: logo 72x72, adpic 480x60, pop 320x240, img1/img2 200x300. */
	private static byte[] image(App app, String name) throws IOException {
		int[] size = name.equals("logo.png") ? new int[] { 72, 72 } : name.equals("adpic.png") ? new int[] { 480, 60 }
				: name.equals("pop.png") ? new int[] { 320, 240 }
				: name.matches("img[12]\\.png") ? new int[] { 200, 300 } : null;
		if (size == null) {
			return null;
		}
		BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB(app.id * 0.17f, 0.6f, 0.9f)));
		g.fillRect(0, 0, size[0], size[1]);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A small zip standing for the app's package. */
	private static byte[] apk(App app) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("package.txt"));
		zip.write((app.pkg + " " + app.version + "\n").getBytes("UTF-8"));
		zip.close();
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
