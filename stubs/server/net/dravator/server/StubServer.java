/*
 * Routes every request by its path alone, whatever host the proxied URL names, so this one local
 * listener answers for all of the app's hosts. Images, videos and the update package are made up
 * on request rather than read from stored files. Only /upload/ and /head/ give back bytes that the
 * app actually sent.
 */
package net.dravator.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's web server (ws.service.example and the wap hosts): one HTTP server on
 * 127.0.0.1 that the app reaches as its HTTP proxy and that answers by path whatever the host: the
 * SOAP endpoint (.../WebServiceData.asmx, answered by {@link StubService}), the wap pages under /Wap/,
 * generated PNG images, .mp4 videos, the update .apk and the uploaded files (/upload/, the FTP root);
 * plus the Apache FtpServer the app uploads to. Start: main(httpPort ftpPort ftpRoot dataFile) or
 * the system properties stub.http.port, stub.ftp.port, stub.ftp.root, stub.data.
 */
public class StubServer {

	public static final int DEFAULT_HTTP_PORT = 18080;
	public static final int DEFAULT_FTP_PORT = 2121;
	public static final String DEFAULT_DATA = "stubs/server/stubdata.json";
	public static final String DEFAULT_FTP_ROOT = "target/stub-ftp";

	private final StubService service;
	private final File ftpRoot;
	private final Map<String, byte[]> images = new HashMap<>();
	private HttpServer http;
	private ExecutorService executor;
	private FtpServer ftp;
	private int ftpPort;

	/** Loads the data file; ftpRoot is the folder the FTP accounts write to (created on start). */
	public StubServer(Path dataFile, File ftpRoot) throws IOException {
		this.service = new StubService(dataFile);
		this.ftpRoot = ftpRoot.getAbsoluteFile();
	}

	/** The default data file and FTP root, relative to the working directory (the project root). */
	public StubServer() throws IOException {
		this(Paths.get(System.getProperty("stub.data", DEFAULT_DATA)),
				new File(System.getProperty("stub.ftp.root", DEFAULT_FTP_ROOT)));
	}

	/** Starts HTTP and FTP on 127.0.0.1; a port of 0 takes a free one. */
	public void start(int httpPort, int ftpPort) throws IOException {
		Files.createDirectories(ftpRoot.toPath());
		startFtp(ftpPort);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-http");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getFtpPort() {
		return ftpPort;
	}

	public File getFtpRoot() {
		return ftpRoot;
	}

	/** The data and what the app stored, for assertions (see {@link StubService#records}). */
	public StubService getService() {
		return service;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			executor.shutdownNow();
			http = null;
		}
		if (ftp != null) {
			ftp.stop();
			ftp = null;
		}
	}

	private void startFtp(int port) throws IOException {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		try {
			for (Map<String, String> account : service.ftpAccounts()) {
				BaseUser user = new BaseUser();
				user.setName(account.get("user"));
				user.setPassword(account.get("pwd"));
				user.setHomeDirectory(ftpRoot.getPath());
				List<Authority> rights = new ArrayList<>();
				rights.add(new WritePermission());
				rights.add(new ConcurrentLoginPermission(0, 0));
				user.setAuthorities(rights);
				users.save(user);
			}
			factory.setUserManager(users);
			ftp = factory.createServer();
			ftp.start();
		} catch (Exception e) {
			throw new IOException("FTP server did not start", e);
		}
		ftpPort = ((DefaultFtpServer) ftp).getListener("default").getPort();
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			String lower = path.toLowerCase();
			int cut = path.indexOf("/App_1_0_0/");
			String local = cut >= 0 ? path.substring(cut + "/App_1_0_0".length()) : path;
			if (lower.endsWith("/webservicedata.asmx")) {
				if ("POST".equals(ex.getRequestMethod())) {
					soap(ex);
				} else {
					send(ex, 200, "text/html; charset=utf-8", "<html><body>WebServiceData: POST SOAP 1.1 here.</body></html>");
				}
			} else if (local.startsWith("/upload/")) {
				Path f = ftpRoot.toPath().resolve(local.substring("/upload/".length())).normalize();
				if (f.startsWith(ftpRoot.toPath()) && Files.isRegularFile(f)) {
					send(ex, 200, type(lower), Files.readAllBytes(f));
				} else {
					send(ex, 404, "text/plain", "not found");
				}
			} else if (local.startsWith("/head/") && service.head(local) != null) {
				send(ex, 200, type(lower), service.head(local));
			} else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
				// Every .png, .jpg, .jpeg or .gif path gets a generated PNG sent as image/png. A
				// .jpg request therefore receives PNG bytes under a PNG type, not JPEG data.
				send(ex, 200, "image/png", image(local));
			} else if (lower.endsWith(".mp4")) {
				// The .mp4 body is one line of UTF-8 text sent as video/mp4, so a player that
				// tries to decode it finds no playable video.
				send(ex, 200, "video/mp4", ("stub video " + local).getBytes(StandardCharsets.UTF_8));
			} else if (lower.endsWith(".apk")) {
				// The .apk body is likewise plain text, not a ZIP-based package archive, so the
				// Android package installer cannot parse it.
				send(ex, 200, "application/vnd.android.package-archive", ("stub apk " + local).getBytes(StandardCharsets.UTF_8));
			} else if (local.startsWith("/Wap/")) {
				String page = service.page(local.substring("/Wap/".length()), query(ex.getRequestURI().getRawQuery()));
				if (page == null) {
					send(ex, 404, "text/plain", "not found");
				} else {
					send(ex, 200, "text/html; charset=utf-8", page);
				}
			} else if (path.equals("/")) {
				send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"/></head><body>"
						+ "<h3>Stub server</h3><a href=\"" + service.base + "/Wap/wapAbout.aspx\">about</a></body></html>");
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/** One SOAP 1.1 call: method = the Body's first element (or SOAPAction), parameters by local name. */
	private void soap(HttpExchange ex) throws IOException {
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String method = null;
		Map<String, String> params = new HashMap<>();
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body));
			Element call = firstElement(firstChild(doc.getDocumentElement(), "Body"));
			if (call != null) {
				method = call.getLocalName();
				for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element && !params.containsKey(n.getLocalName())) {
						Element e = (Element) n;
						boolean nil = "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "null"))
								|| "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
						params.put(e.getLocalName(), nil ? null : e.getTextContent());
					}
				}
			}
		} catch (Exception e) {
			System.err.println("stub server: unreadable SOAP request: " + e);
		}
		if (method == null) {
			String action = ex.getRequestHeaders().getFirst("SOAPAction");
			if (action == null) {
				send(ex, 400, "text/plain", "no SOAP method");
				return;
			}
			action = action.replace("\"", "");
			method = action.substring(action.lastIndexOf('/') + 1);
		}
		String json;
		try {
			json = service.call(method, params, ftpPort);
		} catch (RuntimeException e) {
			e.printStackTrace();
			// A method that throws still answers HTTP 200, with a fail status inside the result.
			// Under the SOAP 1.1 HTTP binding, a service that reports the error instead answers
			// with a soap:Fault and status 500.
			json = "{\"status\":\"fail\",\"data\":[]}";
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
				+ json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + method + "Result></" + method + "Response>"
				+ "</soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml; charset=utf-8", xml);
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element firstElement(Element parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int eq = kv.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
			q.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static String type(String path) {
		if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (path.endsWith(".png")) {
			return "image/png";
		}
		return path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
	}

	/** A plain PNG for any image path: one colour from the name, a lighter band; start images are taller. */
	private synchronized byte[] image(String path) throws IOException {
		byte[] png = images.get(path);
		if (png == null) {
			boolean start = path.contains("start");
			BufferedImage img = new BufferedImage(start ? 360 : 240, start ? 640 : 160, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
			g.setColor(c);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.setColor(c.brighter());
			g.fillRect(0, img.getHeight() * 2 / 3, img.getWidth(), img.getHeight() / 6);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
			images.put(path, png);
		}
		return png;
	}

	private static void send(HttpExchange ex, int code, String contentType, String text) throws IOException {
		send(ex, code, contentType, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(code, head ? -1 : body.length);
		if (!head) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** Arguments: [httpPort [ftpPort [ftpRoot [dataFile]]]]; system properties stub.* as defaults. */
	public static void main(String[] args) throws Exception {
		int httpPort = Integer.parseInt(args.length > 0 ? args[0]
				: System.getProperty("stub.http.port", String.valueOf(DEFAULT_HTTP_PORT)));
		int ftpPort = Integer.parseInt(args.length > 1 ? args[1]
				: System.getProperty("stub.ftp.port", String.valueOf(DEFAULT_FTP_PORT)));
		File root = new File(args.length > 2 ? args[2] : System.getProperty("stub.ftp.root", DEFAULT_FTP_ROOT));
		Path data = Paths.get(args.length > 3 ? args[3] : System.getProperty("stub.data", DEFAULT_DATA));
		StubServer server = new StubServer(data, root);
		server.start(httpPort, ftpPort);
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("Stub server: HTTP proxy 127.0.0.1:" + server.getHttpPort() + " (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="
				+ server.getHttpPort() + "), FTP 127.0.0.1:" + server.getFtpPort() + " root " + server.getFtpRoot());
		new CountDownLatch(1).await();
	}
}
