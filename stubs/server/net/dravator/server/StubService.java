/*
 * Every table lives only in memory, so users, comments, casts, help posts, feedback and head
 * images added through the methods are lost when the process ends. The news rows are generated
 * from the data file's column counts and titles rather than stored one by one.
 */
package net.dravator.server;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the app's SOAP web service (the .asmx at WebParams.ACCESSWEBURL): its data and the
 * behaviour of its 27 methods. Loads the data file, keeps every table in memory as string maps,
 * answers each method with the JSON text the app parses and renders the wap pages its data points at.
 */
public class StubService {

	/** The key App passes to DESUtils.decryptDES for the FTP address. */
	static final String DES_KEY = "YOUR_DES_KEY";
	static final int PAGE_SIZE = 20;

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String[] NEWS = {"id", "newTitle", "releaseDate", "comments", "shortUrl", "newHasImg",
			"wapUrl", "newVodUrl", "newHasVod", "newType", "newAddress", "newShopTel", "newImgUrl"};
	private static final String[] CLASSIFY = {"id", "editDate", "claTitle", "claIntro", "claImgUrl", "claHasLink",
			"claLinkUrl", "claType"};
	private static final String[] SHOP_TYPE = {"id", "claTitle", "claImgUrl", "claParentId"};

	final String base;
	private final JsonObject data;
	private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
	/** Uploaded head images by URL path. */
	private final Map<String, byte[]> heads = new HashMap<>();

	public StubService(Path dataFile) throws IOException {
		try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		base = data.get("base").getAsString();
		for (String t : new String[] {"classify", "adverts", "users", "casts", "helps", "dynamics", "comments",
				"shopTypes", "shops", "uploadColumns", "ftp"}) {
			List<Map<String, String>> rows = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray(t)) {
				rows.add(strings(e.getAsJsonObject()));
			}
			tables.put(t, rows);
		}
		tables.put("feedback", new ArrayList<>());
		tables.put("clients", new ArrayList<>());
		tables.put("news", generateNews());
	}

	/** A copy of one table (users, comments, dynamics, feedback, casts, helps, clients, news...). */
	public synchronized List<Map<String, String>> records(String table) {
		List<Map<String, String>> copy = new ArrayList<>();
		for (Map<String, String> row : tables.get(table)) {
			copy.add(new LinkedHashMap<>(row));
		}
		return copy;
	}

	/** Answers one SOAP method with its JSON text; p holds the parameters by name (null values allowed). */
	public synchronized String call(String method, Map<String, String> p, int ftpPort) {
		switch (method) {
		case "wsGetAdvert": return list(rows("adverts", r -> r.get("slot").equals(p.get("classifyId"))), this::advert);
		case "wsGetClassify": return list(classifyChildren(p.get("classifyId")), this::classify);
		case "wsGetNewsClassify": return newsClassify();
		case "wsGetNewsList": return newsList(p.get("classifyId"), page(p));
		case "wsGetAtlas": return atlas(p.get("newsId"));
		case "wsGetNewsInfo": return newsInfo(p.get("id"), p.get("newType"));
		case "wsGetCastListMessage": return castList(p.get("classifyId"), page(p), p.get("sortType"));
		case "wsGetHelpList": return list(paged(newestFirst(tables.get("helps")), page(p)), this::help);
		case "wsSetUserRegister": return register(p.get("account"), p.get("pwd"));
		case "wsSetUserLogin": return login(p.get("account"), p.get("pwd"));
		case "wsSetUserDynamic": return addDynamic(p.get("uId"), p.get("udContent"), p.get("udType"), p.get("udProgId"));
		case "wsGetUserDynamic": return list(paged(newestFirst(rows("dynamics",
				r -> r.get("createUser").equals(p.get("uId")))), page(p)), this::dynamic);
		case "wsGetFriendsDynamic": return list(paged(newestFirst(rows("dynamics",
				r -> !r.get("createUser").equals(p.get("uId")))), page(p)), this::friendDynamic);
		case "wsGetDesFtpMessage": return ftp(ftpPort);
		case "wsSetCastMessage": return addCast(p);
		case "wsSetNewsComment": return addComment(p);
		case "wsGetNewsCommentList": return list(paged(newestFirst(rows("comments",
				r -> r.get("newsId").equals(p.get("progId")) && (empty(p.get("progType"))
						|| r.get("ncProgType").equals(p.get("progType"))))), page(p)), this::comment);
		case "wsGetShopRecommendList": return list(rows("shopTypes", r -> "1".equals(r.get("rec"))), this::shopType);
		case "wsGetShopTypeList": return list(rows("shopTypes",
				r -> r.get("claParentId").equals(p.get("classifyPid"))), this::shopType);
		case "wsGetShopInfoList": return shopList(p);
		case "wsSetUserEditHeadImg": return editHead(p.get("uId"), p.get("headImg"));
		case "wsSetUserFeedback": return addRow("feedback", p.get("fbContents"), "email", p.get("email"),
				"uid", p.get("uid"), "fbContents", p.get("fbContents"));
		case "wsUpdateClientId": return addRow("clients", p.get("cilentId"), "cilentId", p.get("cilentId"));
		case "wsVerCheckUpdate": return version();
		case "wsGetStartImage": return startImage(p.get("res"));
		case "wsGetUploadClassify": return list(tables.get("uploadColumns"), this::classify);
		case "wsGetWeather": return reply("success", new ArrayList<>());
		default: return reply("fail", new ArrayList<>());
		}
	}

	// ---- the reply shapes ----

	private static String reply(String status, List<?> data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("data", data);
		return GSON.toJson(m);
	}

	private interface Out {
		Map<String, String> map(Map<String, String> row);
	}

	private static String list(List<Map<String, String>> rows, Out out) {
		List<Map<String, String>> items = new ArrayList<>();
		for (Map<String, String> r : rows) {
			items.add(out.map(r));
		}
		return reply("success", items);
	}

	/** The two-part reply of wsGetNewsList and wsGetCastListMessage: [0] slides, [1] this page. */
	private static String boke(List<Map<String, String>> slides, List<Map<String, String>> page) {
		Map<String, Object> slidePart = new LinkedHashMap<>();
		slidePart.put("status", "success");
		slidePart.put("data", slides);
		Map<String, Object> pagePart = new LinkedHashMap<>();
		pagePart.put("status", "success");
		pagePart.put("data", page);
		return reply("success", Arrays.asList(slidePart, pagePart));
	}

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : keys) {
			String v = row.get(k);
			m.put(k, v == null ? "" : v);
		}
		return m;
	}

	// ---- columns, news, atlas, adverts ----

	private List<Map<String, String>> classifyChildren(String pid) {
		return rows("classify", r -> r.get("pid").equals(pid));
	}

	private Map<String, String> classify(Map<String, String> r) {
		Map<String, String> m = pick(r, CLASSIFY);
		String link = r.get("link");
		// The editDate that pick copied from the row is overwritten here, so every column reports
		// the same fixed edit date whatever its data row holds.
		m.put("editDate", "2024-05-01");
		m.put("claImgUrl", img("cla_" + r.get("id")));
		m.put("claHasLink", link == null ? "0" : "1");
		m.put("claLinkUrl", link == null ? "" : base + "/Wap/" + link);
		return m;
	}

	private String newsClassify() {
		List<Map<String, String>> items = new ArrayList<>();
		for (JsonElement id : data.getAsJsonArray("newsClassify")) {
			items.add(classify(find("classify", id.getAsString())));
		}
		return reply("success", items);
	}

	private List<Map<String, String>> generateNews() {
		List<Map<String, String>> news = new ArrayList<>();
		// releaseDate counts back one hour per item from this fixed start, not from the clock, so
		// the n-th item of every column shares one time. For example, item 3 is two hours older
		// than item 1.
		LocalDateTime t0 = LocalDateTime.of(2024, 5, 20, 8, 0);
		String text = data.get("newsText").getAsString();
		for (JsonElement e : data.getAsJsonArray("newsColumns")) {
			JsonObject c = e.getAsJsonObject();
			String cid = c.get("cid").getAsString();
			Map<String, String> col = find("classify", cid);
			int rec = c.has("rec") ? c.get("rec").getAsInt() : 0;
			int vod = c.has("vod") ? c.get("vod").getAsInt() : 0;
			int titles = c.has("titles") ? c.getAsJsonArray("titles").size() : 0;
			for (int n = 1; n <= c.get("count").getAsInt(); n++) {
				Map<String, String> r = new LinkedHashMap<>();
				String id = cid + String.format("%03d", n);
				String type = col.get("claType");
				boolean video = vod > 0 && n % vod == 0;
				r.put("id", id);
				r.put("cid", cid);
				r.put("newTitle", n <= titles ? c.getAsJsonArray("titles").get(n - 1).getAsString()
						: col.get("claTitle") + " 第" + n + "条");
				r.put("releaseDate", t0.minusHours(n - 1).format(DATE));
				r.put("newType", type);
				r.put("newHasImg", "1");
				r.put("newImgUrl", img("news_" + id));
				r.put("newHasVod", video ? "1" : "0");
				r.put("newVodUrl", video ? base + "/video/news_" + id + ".mp4" : "");
				r.put("shortUrl", detailUrl(id, type));
				r.put("wapUrl", detailUrl(id, type));
				r.put("rec", n <= rec ? "1" : "0");
				r.put("photos", c.has("photos") ? c.get("photos").getAsString() : "1");
				r.put("text", String.format(text, r.get("newTitle")));
				news.add(r);
			}
		}
		return news;
	}

	private Map<String, String> news(Map<String, String> r) {
		Map<String, String> m = pick(r, NEWS);
		m.put("comments", commentCount(r.get("id")));
		return m;
	}

	private String newsList(String cid, int page) {
		if (cid == null) {
			return boke(new ArrayList<>(), new ArrayList<>());
		}
		List<String> cids = new ArrayList<>();
		cids.add(cid);
		for (Map<String, String> c : classifyChildren(cid)) {
			cids.add(c.get("id"));
		}
		List<Map<String, String>> all = newestFirst(rows("news", r -> cids.contains(r.get("cid"))));
		List<Map<String, String>> slides = new ArrayList<>();
		List<Map<String, String>> items = new ArrayList<>();
		for (Map<String, String> r : all) {
			if (page == 1 && "1".equals(r.get("rec"))) {
				slides.add(news(r));
			}
		}
		for (Map<String, String> r : paged(all, page)) {
			items.add(news(r));
		}
		return boke(slides, items);
	}

	private String atlas(String newsId) {
		List<Map<String, String>> photos = new ArrayList<>();
		Map<String, String> r = find("news", newsId);
		int count = r == null ? 0 : Integer.parseInt(r.get("photos"));
		for (int k = 1; k <= count; k++) {
			Map<String, String> m = new LinkedHashMap<>();
			m.put("niImgUrl", k == 1 ? r.get("newImgUrl") : img("atlas_" + newsId + "_" + k));
			photos.add(m);
		}
		return reply("success", photos);
	}

	private Map<String, String> advert(Map<String, String> r) {
		Map<String, String> m = pick(r, "advType", "advTitle", "advLink", "advImgUrl", "progId", "progType");
		m.put("advImgUrl", img("adv_" + tables.get("adverts").indexOf(r)));
		if (r.containsKey("page")) {
			m.put("advLink", base + "/Wap/" + r.get("page"));
		}
		return m;
	}

	// ---- detail of any item (wsGetNewsInfo and its wap page) ----

	private String detailUrl(String id, String type) {
		return base + "/Wap/wapNews.aspx?id=" + id + "&newType=" + type;
	}

	/** The item behind (id, newType) in ZiXunNewsEntity shape, plus "text" and "imgs" for its page. */
	private Map<String, String> detail(String id, String type) {
		Map<String, String> r;
		if ("30012".equals(type) && (r = find("helps", id)) != null) {
			Map<String, String> m = itemOf(id, "30012", r.get("helTitle"), r.get("createDate"), helpImg(r));
			m.put("newShopTel", r.get("helContactNumber"));
			m.put("text", r.get("helContent"));
			return m;
		}
		if ("30016".equals(type) && (r = find("shops", id)) != null) {
			Map<String, String> m = itemOf(id, "30016", r.get("shopName"), "", shopImg(r));
			m.put("newAddress", r.get("shopAddress"));
			m.put("newShopTel", r.get("shopPhone"));
			m.put("text", r.get("shopAddress"));
			return m;
		}
		if (("30010".equals(type) || "30011".equals(type)) && (r = find("casts", id)) != null) {
			Map<String, String> m = itemOf(id, type, r.get("casTitle"), r.get("createDate"), castImg(r));
			String video = castVideo(r);
			m.put("newHasVod", video.isEmpty() ? "0" : "1");
			m.put("newVodUrl", video);
			m.put("imgs", empty(r.get("images")) ? castImg(r) : r.get("images"));
			m.put("text", r.get("casContent"));
			return m;
		}
		r = find("news", id);
		if (r == null) {
			return null;
		}
		Map<String, String> m = news(r);
		m.put("text", r.get("text"));
		return m;
	}

	private Map<String, String> itemOf(String id, String type, String title, String date, String imgUrl) {
		Map<String, String> m = pick(new HashMap<>(), NEWS);
		m.put("id", id);
		m.put("newTitle", title);
		m.put("releaseDate", date);
		m.put("comments", commentCount(id));
		m.put("shortUrl", detailUrl(id, type));
		m.put("wapUrl", detailUrl(id, type));
		m.put("newHasImg", imgUrl.isEmpty() ? "0" : "1");
		m.put("newHasVod", "0");
		m.put("newType", type);
		m.put("newImgUrl", imgUrl);
		return m;
	}

	private String newsInfo(String id, String type) {
		Map<String, String> d = detail(id, type);
		List<Map<String, String>> items = new ArrayList<>();
		if (d != null) {
			Map<String, String> cast = find("casts", id);
			if (("30010".equals(type) || "30011".equals(type)) && cast != null) {
				cast.put("casClicks", String.valueOf(Integer.parseInt(cast.get("casClicks")) + 1));
			}
			items.add(pick(d, NEWS));
		}
		return reply(items.isEmpty() ? "fail" : "success", items);
	}

	// ---- casts and help posts ----

	private String castImg(Map<String, String> r) {
		String images = r.get("images");
		return images == null || images.isEmpty() ? img("cast_" + r.get("id")) : images.split("\\|")[0];
	}

	private String castVideo(Map<String, String> r) {
		if (r.containsKey("video")) {
			return r.get("video");
		}
		return "50002".equals(r.get("casType")) ? base + "/video/cast_" + r.get("id") + ".mp4" : "";
	}

	/** Casts of the boke list cid, sorted: 1 = clicks, 2 = newest, else recommended first, then newest. */
	private List<Map<String, String>> casts(String cid, String sort) {
		List<Map<String, String>> all = newestFirst(rows("casts", r -> r.get("cid").equals(cid)));
		if ("1".equals(sort)) {
			all.sort(Comparator.comparing((Map<String, String> r) -> Integer.parseInt(r.get("casClicks"))).reversed());
		} else if (!"2".equals(sort)) {
			all.sort(Comparator.comparing((Map<String, String> r) -> !"1".equals(r.get("casRecommend"))));
		}
		return all;
	}

	private String castList(String cid, int page, String sort) {
		List<Map<String, String>> all = casts(cid, sort);
		List<Map<String, String>> slides = new ArrayList<>();
		List<Map<String, String>> items = new ArrayList<>();
		for (Map<String, String> r : all) {
			if (page == 1 && "1".equals(r.get("casRecommend"))) {
				slides.add(cast(r));
			}
		}
		for (Map<String, String> r : paged(all, page)) {
			items.add(cast(r));
		}
		return boke(slides, items);
	}

	private Map<String, String> cast(Map<String, String> r) {
		Map<String, String> m = pick(r, "id", "createDate", "createUser", "uiAccount", "uiNick", "uiHeadimg",
				"casRecommend", "casTitle", "casContent", "casClicks", "casImgUrl");
		Map<String, String> u = user(r.get("createUser"));
		m.put("uiAccount", u.get("uiAccount"));
		m.put("uiNick", u.get("uiNick"));
		m.put("uiHeadimg", u.get("uiHeadImg"));
		m.put("casImgUrl", castImg(r));
		return m;
	}

	private Map<String, String> help(Map<String, String> r) {
		Map<String, String> m = withUser(r, "id", "sort", "createUser", "uiAccount", "uiNick", "uiHeadImg",
				"createDate", "helTitle", "helContent", "helImgUrl", "helContact", "helContactNumber", "comments",
				"shortUrl");
		m.put("sort", String.valueOf(tables.get("helps").indexOf(r) + 1));
		m.put("helImgUrl", helpImg(r));
		m.put("helContact", m.get("uiNick"));
		m.put("comments", commentCount(r.get("id")));
		m.put("shortUrl", detailUrl(r.get("id"), "30012"));
		return m;
	}

	private String helpImg(Map<String, String> r) {
		return r.containsKey("helImgUrl") ? r.get("helImgUrl") : img("help_" + r.get("id"));
	}

	/** wsSetCastMessage: resUrl holds the FTP paths (relative to the FTP root) joined by "|". */
	private String addCast(Map<String, String> p) {
		List<String> images = new ArrayList<>();
		String video = "";
		for (String path : String.valueOf(p.get("resUrl")).split("\\|")) {
			if (path.isEmpty() || path.equals("null")) {
				continue;
			}
			String url = base + "/upload/" + path;
			if (path.toLowerCase().endsWith(".mp4")) {
				video = url;
			} else {
				images.add(url);
			}
		}
		String now = now();
		if ("50003".equals(p.get("casType"))) {
			Map<String, String> h = new LinkedHashMap<>();
			String id = nextId("helps");
			h.put("id", id);
			h.put("createUser", String.valueOf(p.get("uId")));
			h.put("helTitle", String.valueOf(p.get("title")));
			h.put("helContent", String.valueOf(p.get("content")));
			h.put("helImgUrl", images.isEmpty() ? "" : images.get(0));
			h.put("helContactNumber", "");
			h.put("typeId", String.valueOf(p.get("typeId")));
			h.put("createDate", now);
			tables.get("helps").add(h);
			addDynamic(p.get("uId"), "在求救中心发布了：" + p.get("title"), "30012", id);
		} else {
			Map<String, String> c = new LinkedHashMap<>();
			c.put("id", nextId("casts"));
			c.put("cid", "1");
			c.put("createUser", String.valueOf(p.get("uId")));
			c.put("casType", String.valueOf(p.get("casType")));
			c.put("typeId", String.valueOf(p.get("typeId")));
			c.put("casRecommend", "0");
			c.put("casTitle", String.valueOf(p.get("title")));
			c.put("casContent", String.valueOf(p.get("content")));
			c.put("casClicks", "0");
			c.put("images", String.join("|", images));
			c.put("video", video);
			c.put("createDate", now);
			tables.get("casts").add(c);
		}
		return reply("success", new ArrayList<>());
	}

	// ---- users, dynamics, comments ----

	/** The user with that id, or an anonymous one. */
	private Map<String, String> user(String id) {
		Map<String, String> u = find("users", id);
		Map<String, String> m = new HashMap<>();
		m.put("uiAccount", u == null ? "" : u.get("uiAccount"));
		m.put("uiNick", u == null ? "匿名" : u.get("uiNick"));
		m.put("uiHeadImg", u == null ? img("head_0") : u.getOrDefault("uiHeadImg", img("head_" + id)));
		return m;
	}

	private Map<String, String> withUser(Map<String, String> r, String... keys) {
		Map<String, String> m = pick(r, keys);
		m.putAll(pick(user(r.get("createUser")), "uiAccount", "uiNick", "uiHeadImg"));
		return m;
	}

	private Map<String, String> userEntity(Map<String, String> u) {
		Map<String, String> m = pick(u, "id", "uiAccount", "uiNick", "createUser", "uiHeadImg", "udContent",
				"createDate");
		m.put("uiHeadImg", user(u.get("id")).get("uiHeadImg"));
		return m;
	}

	private String register(String account, String pwd) {
		if (empty(account) || empty(pwd) || !rows("users", u -> u.get("uiAccount").equals(account)).isEmpty()) {
			return reply("fail", new ArrayList<>());
		}
		Map<String, String> u = new LinkedHashMap<>();
		u.put("id", nextId("users"));
		u.put("uiAccount", account);
		u.put("pwd", pwd);
		u.put("uiNick", account);
		u.put("createDate", now());
		tables.get("users").add(u);
		return reply("success", List.of(userEntity(u)));
	}

	private String login(String account, String pwd) {
		List<Map<String, String>> found = rows("users",
				u -> u.get("uiAccount").equals(account) && u.get("pwd").equals(pwd));
		return found.isEmpty() ? reply("fail", new ArrayList<>()) : reply("success", List.of(userEntity(found.get(0))));
	}

	private String editHead(String uId, String headImg) {
		Map<String, String> u = find("users", uId);
		if (u == null || empty(headImg)) {
			return reply("fail", new ArrayList<>());
		}
		// The decoded image stays only in the heads map and is served back under /head/; nothing
		// is written to disk.
		byte[] bytes = Base64.getMimeDecoder().decode(headImg);
		boolean jpeg = bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
		String path = "/head/" + uId + "_" + System.currentTimeMillis() + (jpeg ? ".jpg" : ".png");
		heads.put(path, bytes);
		u.put("uiHeadImg", base + path);
		return reply("success", List.of(userEntity(u)));
	}

	/** The bytes of an uploaded head image by the path after the base, or null. */
	public synchronized byte[] head(String path) {
		return heads.get(path);
	}

	private String addDynamic(String uId, String content, String type, String progId) {
		if (empty(content)) {
			return reply("fail", new ArrayList<>());
		}
		Map<String, String> d = new LinkedHashMap<>();
		d.put("id", nextId("dynamics"));
		d.put("createUser", String.valueOf(uId));
		d.put("udContent", content);
		d.put("udType", empty(type) ? "0" : type);
		d.put("udProgId", empty(progId) ? "0" : progId);
		d.put("createDate", now());
		tables.get("dynamics").add(d);
		return reply("success", new ArrayList<>());
	}

	private Map<String, String> dynamic(Map<String, String> r) {
		return withUser(r, "id", "createUser", "uiAccount", "uiNick", "uiHeadImg", "udContent", "createDate",
				"udType", "udProgId");
	}

	private Map<String, String> friendDynamic(Map<String, String> r) {
		return withUser(r, "id", "uiAccount", "uiNick", "createUser", "uiHeadImg", "udContent", "createDate");
	}

	private String addComment(Map<String, String> p) {
		if (empty(p.get("progId")) || empty(p.get("comment"))) {
			return reply("fail", new ArrayList<>());
		}
		Map<String, String> c = new LinkedHashMap<>();
		c.put("id", nextId("comments"));
		c.put("newsId", p.get("progId"));
		c.put("ncProgType", String.valueOf(p.get("progType")));
		c.put("useId", String.valueOf(p.get("uId")));
		c.put("ncContent", esc(p.get("comment")));
		c.put("replyId", empty(p.get("replyId")) ? "0" : p.get("replyId"));
		c.put("createDate", now());
		tables.get("comments").add(c);
		return reply("success", List.of(comment(c)));
	}

	private Map<String, String> comment(Map<String, String> r) {
		Map<String, String> m = pick(r, "id", "states", "createDate", "newsId", "useId", "uiAccount", "uiNick",
				"uiHeadImg", "ncContent", "ncProgType", "replyId", "uiReplyAccount", "uiReplyNick", "uiReplyHeadImg");
		m.put("states", "1");
		m.putAll(pick(user(r.get("useId")), "uiAccount", "uiNick", "uiHeadImg"));
		if (!"0".equals(r.get("replyId"))) {
			Map<String, String> u = user(r.get("replyId"));
			m.put("uiReplyAccount", u.get("uiAccount"));
			m.put("uiReplyNick", u.get("uiNick"));
			m.put("uiReplyHeadImg", u.get("uiHeadImg"));
		}
		return m;
	}

	private String commentCount(String id) {
		return String.valueOf(rows("comments", c -> c.get("newsId").equals(id)).size());
	}

	// ---- life circle ----

	private Map<String, String> shopType(Map<String, String> r) {
		Map<String, String> m = pick(r, SHOP_TYPE);
		m.put("claImgUrl", img("shoptype_" + r.get("id")));
		return m;
	}

	private String shopImg(Map<String, String> r) {
		return img("shop_" + r.get("id"));
	}

	private String shopList(Map<String, String> p) {
		String cid = p.get("classifyId");
		String pid = p.get("classifyPid");
		String key = p.get("keyWords");
		List<Map<String, String>> found = rows("shops", s -> {
			Map<String, String> type = find("shopTypes", s.get("cid"));
			if (!empty(cid) && !"0".equals(cid)) {
				if (!s.get("cid").equals(cid)) {
					return false;
				}
			} else if (!empty(pid) && !"0".equals(pid)) {
				if (type == null || !type.get("claParentId").equals(pid)) {
					return false;
				}
			}
			return empty(key) || s.get("shopName").contains(key) || s.get("shopAddress").contains(key);
		});
		List<Map<String, String>> items = new ArrayList<>();
		for (Map<String, String> s : paged(found, page(p))) {
			Map<String, String> m = pick(s, "id", "shopName", "shopAddress", "shopPhone", "shopImgUrl");
			m.put("shopImgUrl", shopImg(s));
			items.add(m);
		}
		return reply("success", items);
	}

	// ---- FTP, version, start image, plain writes ----

	private String ftp(int ftpPort) {
		List<Map<String, String>> items = new ArrayList<>();
		for (Map<String, String> account : tables.get("ftp")) {
			Map<String, String> m = new LinkedHashMap<>();
			// The address always names the loopback host and the port this process's FTP server
			// listens on; only the user and password come from the data file.
			m.put("ftpAddress", des(account.get("user") + "|" + account.get("pwd") + "|127.0.0.1|" + ftpPort));
			m.put("ftpCode", account.get("ftpCode"));
			items.add(m);
		}
		return reply("success", items);
	}

	/** DES/CBC/PKCS5Padding, key and IV = the first 8 UTF-8 bytes of DES_KEY, Base64 text. */
	static String des(String plain) {
		try {
			byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
					new IvParameterSpec(Arrays.copyOf(key, 8)));
			return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The FTP accounts of the data file (user, pwd, ftpCode). */
	List<Map<String, String>> ftpAccounts() {
		return tables.get("ftp");
	}

	private String version() {
		Map<String, String> v = strings(data.getAsJsonObject("version"));
		v.put("appUrl", base + "/" + v.get("appUrl"));
		return reply("success", List.of(v));
	}

	private String startImage(String res) {
		JsonObject images = data.getAsJsonObject("startImages");
		// A res value with no entry in startImages, including null, falls back to the image under
		// the data file's fallback key instead of failing.
		String name = images.has(String.valueOf(res)) ? images.get(res).getAsString()
				: images.get("40005").getAsString();
		return reply("success", List.of(Map.of("ImgUrl", base + "/img/" + name)));
	}

	private String addRow(String table, String required, String... kv) {
		if (empty(required)) {
			return reply("fail", new ArrayList<>());
		}
		Map<String, String> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			r.put(kv[i], String.valueOf(kv[i + 1]));
		}
		r.put("createDate", now());
		tables.get(table).add(r);
		return reply("success", new ArrayList<>());
	}

	// ---- wap pages ----

	/** The HTML of a page under /Wap/ by its file name and query, or null when there is none. */
	public synchronized String page(String name, Map<String, String> q) {
		StringBuilder b = new StringBuilder();
		if (name.equals("wapNews.aspx")) {
			Map<String, String> d = detail(q.get("id"), q.get("newType"));
			if (d == null) {
				return null;
			}
			b.append("<p>").append(esc(d.get("releaseDate"))).append("</p><p>").append(esc(d.get("text")))
					.append("</p>");
			String imgs = d.getOrDefault("imgs", d.get("newImgUrl"));
			for (String u : imgs.isEmpty() ? new String[0] : imgs.split("\\|")) {
				b.append("<p><a href=\"").append(u).append("\"><img src=\"").append(u).append("\" width=\"100%\"/></a></p>");
			}
			if ("1".equals(d.get("newHasVod"))) {
				b.append("<p><a href=\"").append(d.get("newVodUrl")).append("\">播放视频</a></p>");
			}
			if (!d.get("newAddress").isEmpty()) {
				b.append("<p>地址：").append(esc(d.get("newAddress"))).append("</p>");
			}
			// A detail with no phone number gets the same fixed fallback number, so every item
			// shows a call link.
			b.append(callLink(empty(d.get("newShopTel")) ? "057100000000" : d.get("newShopTel")));
			return html(d.get("newTitle"), b);
		}
		if (name.equals("wapColumn.aspx")) {
			Map<String, String> col = find("classify", q.get("cid"));
			if (col == null) {
				return null;
			}
			List<Map<String, String>> items = newestFirst(rows("news", r -> r.get("cid").equals(q.get("cid"))));
			if (!items.isEmpty()) {
				pageLinks(b, items.get(0).get("newImgUrl"), items.get(0).get("newVodUrl"));
			}
			for (Map<String, String> r : items) {
				b.append("<li><a href=\"").append(detailUrl(r.get("id"), r.get("newType"))).append("\">")
						.append(esc(r.get("newTitle"))).append("</a></li>");
			}
			b.append("<p><a href=\"tel:057100000000\">热线电话</a></p>");
			return html(col.get("claTitle"), b);
		}
		if (name.equals("wapPaiKe.aspx")) {
			List<Map<String, String>> casts = casts("1", q.getOrDefault("sort", "0"));
			List<Map<String, String>> videos = rows("casts", r -> !castVideo(r).isEmpty());
			if (!casts.isEmpty()) {
				pageLinks(b, castImg(casts.get(0)), videos.isEmpty() ? "" : castVideo(videos.get(0)));
			}
			for (Map<String, String> r : casts) {
				b.append("<li><a href=\"").append(detailUrl(r.get("id"), "30010")).append("\">").append(esc(r.get("casTitle"))).append("</a> ").append(r.get("casClicks"))
						.append("人点击</li>");
			}
			b.append("<p><a href=\"tel:057100000000\">拍客热线</a></p>");
			return html("拍客", b);
		}
		if (name.equals("call.aspx")) {
			String tel = esc(q.get("tel"));
			return html("电话", b.append("<p><a href=\"tel:").append(tel).append("\">").append(tel).append("</a></p>"));
		}
		JsonObject pages = data.getAsJsonObject("pages");
		if (!pages.has(name)) {
			return null;
		}
		Map<String, String> pg = strings(pages.getAsJsonObject(name));
		b.append("<p>").append(esc(pg.get("text"))).append("</p>");
		String u = img("page_" + name.replace(".aspx", ""));
		b.append("<p><a href=\"").append(u).append("\"><img src=\"").append(u).append("\" width=\"100%\"/></a></p>");
		if (pg.containsKey("next")) {
			String next = strings(pages.getAsJsonObject(pg.get("next"))).get("title");
			b.append("<p><a href=\"").append(base).append("/Wap/").append(pg.get("next"))
					.append("?launchermodel=new&lanchername=").append(java.net.URLEncoder.encode(next, StandardCharsets.UTF_8))
					.append("\">").append(esc(next)).append("</a></p>");
		}
		b.append(callLink(pg.get("tel")));
		return html(pg.get("title"), b);
	}

	private static void pageLinks(StringBuilder b, String imgUrl, String videoUrl) {
		b.append("<p><a href=\"").append(imgUrl).append("\"><img src=\"").append(imgUrl)
				.append("\" width=\"100%\"/></a></p>");
		if (!videoUrl.isEmpty()) {
			b.append("<p><a href=\"").append(videoUrl).append("\">播放视频</a></p>");
		}
	}

	/** A phone link in the "?tel=" form that the detail and web-page screens read. */
	private String callLink(String tel) {
		return "<p><a href=\"" + base + "/Wap/call.aspx?tel=" + tel + "\">电话：" + esc(tel) + "</a></p>";
	}

	private static String html(String title, StringBuilder body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width\"/>"
				+ "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	// ---- helpers ----

	String img(String name) {
		return base + "/img/" + name + ".png";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty() || s.equals("null");
	}

	private static String now() {
		return LocalDateTime.now().format(DATE);
	}

	private static Map<String, String> strings(JsonObject o) {
		Map<String, String> m = new LinkedHashMap<>();
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			if (e.getValue().isJsonPrimitive()) {
				m.put(e.getKey(), e.getValue().getAsString());
			}
		}
		return m;
	}

	private List<Map<String, String>> rows(String table, Predicate<Map<String, String>> filter) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : tables.get(table)) {
			if (filter.test(r)) {
				out.add(r);
			}
		}
		return out;
	}

	private Map<String, String> find(String table, String id) {
		List<Map<String, String>> found = rows(table, r -> r.get("id").equals(id));
		return found.isEmpty() ? null : found.get(0);
	}

	private String nextId(String table) {
		long max = 0;
		for (Map<String, String> r : tables.get(table)) {
			max = Math.max(max, Long.parseLong(r.get("id")));
		}
		return String.valueOf(max + 1);
	}

	/** Newest first by the date field; of equal dates the one added last comes first. */
	private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
		List<Map<String, String>> out = new ArrayList<>(rows);
		Collections.reverse(out);
		out.sort(Comparator.comparing((Map<String, String> r) -> r.getOrDefault("createDate",
				r.getOrDefault("releaseDate", ""))).reversed());
		return out;
	}

	private static int page(Map<String, String> p) {
		try {
			return Math.max(1, Integer.parseInt(p.get("pageNo").trim()));
		} catch (RuntimeException e) {
			return 1;
		}
	}

	private static List<Map<String, String>> paged(List<Map<String, String>> rows, int page) {
		int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
		return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
	}
}
