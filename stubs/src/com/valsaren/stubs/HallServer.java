/*
 * Stand-in for the hall's web server, for tests and the start command: serves the user.do,
 * gamehall.do and gameitem.do calls of common/URLS.java, plus the icon and apk files their replies
 * name, at the app's http://server.example:8081/video/ (127.0.0.1:8081 through a RawUrlRelay; map
 * the name with -Djdk.net.hosts.file=stubs/hosts). Users, bound accounts, bags and reports live in
 * memory; the replies are compact XML (one element a line while {@link #indent} is set) in the
 * shapes common/DomParse.java reads. Billing is never paid.
 */
package com.valsaren.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class HallServer {
    public static final int PORT = 8081;
    public static final String BASE = "http://server.example:" + PORT + "/video/";
    public static final String HALL_GAME_ID = "3";
    public static final int APK_SIZE = 40 * 1024;
    public static final String SMS_GATE = "10661234";
    /** The reply of every billing call: stable, so the client's second request reads the same. */
    public static final String UNPAID = "<result action=\"false\"><info error=\"余额不足\"/></result>";
    private static final String OK = "<result action=\"true\"/>";

    /** One account; tests may read and change the fields. */
    public static class User {
        public final String id;
        public String loginname, password, sex = "1", age = "20", memberclass = "0", expiredate = "0";
        public long cents;
        /** Shop item id to count. */
        public final Map<String, Integer> bag = new LinkedHashMap<>();

        User(String id, String loginname, String password) {
            this.id = id;
            this.loginname = loginname;
            this.password = password;
        }
    }

    public record Invitation(String useraccount, String imsi, String friendno, String info) {
    }

    public record TopupReport(String userid, String imsi, String info) {
    }

    private record Game(String id, String name, String verdesc, String isfree) {
    }

    private record Item(String id, String name, String price, String vipprice, String remark, String type) {
    }

    private static final List<Game> GAMES = List.of(
            new Game(HALL_GAME_ID, "中国象棋", "修正若干问题", "1"),
            new Game("7", "斗地主", "新增春节牌桌", "0"),
            new Game("8", "五子棋", "优化悔棋", "1"));
    private static final List<Item> ITEMS = List.of(
            new Item("101", "悔棋卡", "1", "0.8", "对局中悔棋一次", "1"),
            new Item("102", "求和卡", "1", "0.8", "对局中向对手求和一次", "1"),
            new Item("103", "双倍积分卡", "5", "4", "一小时内胜局积分加倍", "2"));
    private static final String[][] MESSAGES = { { "12", "欢迎来到中国象棋游戏大厅" }, { "13", "今晚零点至两点系统维护" } };
    private static final String[][] HELP = {
            { "18", "FFFF0000", "center", "游戏大厅帮助" },
            { "14", "FF000000", "left", "点击中国象棋，选择站点和房间即可开始对局。" },
            { "14", "FF000000", "left", "手机币可在充值页面通过短信充值获得。" },
            { "12", "FF808080", "right", "客服热线：10000" } };
    /** Stations: id, name, then rooms as name and online count. */
    private static final String[][] STATIONS = { { "1", "新手区", "新手房1", "35", "新手房2", "12" },
            { "2", "高手区", "高手房1", "8" } };
    private static final String INVITE = "我在玩中国象棋，快来一起下棋吧！下载：" + BASE + "apk/" + HALL_GAME_ID + ".apk";

    private static HallServer running;

    /** While true every request answers HTTP 500, as if the server were unreachable. */
    public volatile boolean down;
    /** While true every reply puts a line break between its elements, as an indented reply would. */
    public volatile boolean indent;
    /** While set, the call of this name (servlet.method, e.g. "user.regedit") answers HTTP 404. */
    public volatile String failing;
    /** The next this many getGameLastVersion calls answer only after the app's 10 s read timeout. */
    public volatile int versionTimeouts;
    public final List<Invitation> invitations = new CopyOnWriteArrayList<>();
    public final List<TopupReport> topups = new CopyOnWriteArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** IMSI to the ids of its bound accounts, the main account first. */
    private final Map<String, List<String>> bound = new HashMap<>();
    private final Map<String, String> current = new HashMap<>();
    private final Map<String, Integer> downloads = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 10001;

    /** Starts the stand-in once per JVM; later calls return the running instance. */
    public static synchronized HallServer start() {
        if (running == null) {
            HallServer s = new HallServer();
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "hall-stand-in");
                t.setDaemon(true);
                return t;
            });
            HttpServer server = null;
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setExecutor(executor);
                server.createContext("/video/", s::handle);
                server.start();
                // listens on PORT and hands requests to the server, on a port of its own
                new RawUrlRelay(new InetSocketAddress("127.0.0.1", PORT), server.getAddress().getPort());
            } catch (IOException e) {
                if (server != null) server.stop(0);
                executor.shutdownNow();
                throw new UncheckedIOException("cannot listen on 127.0.0.1:" + PORT, e);
            }
            running = s;
        }
        return running;
    }

    /** Forgets all users, bindings, reports and counts, and clears {@link #down}, {@link #indent},
     * {@link #failing} and {@link #versionTimeouts}. */
    public synchronized void reset() {
        users.clear();
        bound.clear();
        current.clear();
        downloads.clear();
        invitations.clear();
        topups.clear();
        nextId = 10001;
        down = false;
        indent = false;
        failing = null;
        versionTimeouts = 0;
    }

    public synchronized User user(String userid) {
        return users.get(userid);
    }

    public synchronized User userByLogin(String loginname) {
        return users.values().stream().filter(u -> u.loginname.equals(loginname)).findFirst().orElse(null);
    }

    /** The IMSI's current user id, or null for an IMSI never seen. */
    public synchronized String currentUser(String imsi) {
        return current.get(imsi);
    }

    public synchronized List<String> boundUsers(String imsi) {
        return new ArrayList<>(bound.getOrDefault(imsi, List.of()));
    }

    public synchronized int downloads(String gameid) {
        return downloads.getOrDefault(gameid, 0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            ex.getRequestBody().readAllBytes();
            if (versionTimeouts > 0
                    && String.valueOf(ex.getRequestURI().getRawQuery()).contains("method=getGameLastVersion")) {
                versionTimeouts--;
                try {
                    Thread.sleep(11000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (down) {
                send(ex, 500, "text/plain; charset=UTF-8", "stand-in down".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = ex.getRequestURI().getRawPath().substring("/video/".length());
            String type = null;
            byte[] body = null;
            if (name.endsWith(".do")) {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                String xml;
                synchronized (this) {
                    xml = call(name.substring(0, name.length() - 3) + "." + p.getOrDefault("method", ""), p);
                }
                if (xml != null) {
                    type = "text/xml; charset=UTF-8";
                    body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + (indent ? xml.replace("><", ">\n<") : xml))
                            .getBytes(StandardCharsets.UTF_8);
                }
            } else if (name.matches("img/\\w+[bs]\\.png") && game(name.substring(4, name.length() - 5)) != null) {
                type = "image/png";
                body = png(game(name.substring(4, name.length() - 5)), name.endsWith("b.png") ? 96 : 48);
            } else if (name.matches("apk/\\w+\\.apk") && game(name.substring(4, name.length() - 4)) != null) {
                type = "application/vnd.android.package-archive";
                body = apk(game(name.substring(4, name.length() - 4)));
            }
            if (body == null) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type, body);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Replies by servlet and method, or null for an unknown call. Runs under the instance lock. */
    private String call(String call, Map<String, String> p) {
        String imsi = p.getOrDefault("imsi", "");
        User u = users.get(p.getOrDefault("userid", ""));
        if (call.equals(failing)) return null;
        return switch (call) {
            case "user.regedit" -> regedit(imsi);
            case "user.getbinduserlist" -> boundList(imsi);
            case "user.activebinduser" -> activate(imsi, p.getOrDefault("newAccount", ""));
            case "user.validate" -> validate(imsi, p.getOrDefault("userid", ""), p.get("password"), p.get("type"));
            case "user.deletebinduser" -> unbind(imsi, p.getOrDefault("userid", ""));
            case "user.modifyuserinfo" -> modifyInfo(u, p);
            case "user.modifypasswd" -> modifyPassword(u, p.get("password"), p.getOrDefault("newpassword", ""));
            case "user.inviteFriend" -> wrap("result", el("invite", "message", INVITE), "action", "true");
            case "user.recordInviteMessage" -> {
                invitations.add(new Invitation(p.get("useraccount"), imsi, p.get("friendno"), p.get("info")));
                yield OK;
            }
            case "gamehall.getGameLastVersion" -> gameVersion(game(p.getOrDefault("id", "")));
            case "gamehall.getGameList" -> gameList();
            case "gamehall.getSysMessage" -> messages(false);
            case "gamehall.getLastSysMessageId" -> messages(true);
            case "gamehall.downloadGame" -> download(game(p.getOrDefault("gameid", "")));
            case "gamehall.getServerListinfo" -> serverList();
            case "gameitem.getUserUCointLess" -> coins(u, p.get("password"));
            case "gameitem.getShopGameItemList" -> bagList(null);
            case "gameitem.getUserGameItemList" -> u == null ? "<items/>" : bagList(u);
            case "gameitem.getUserConsumeGameItem" -> consume(u, p.getOrDefault("propid", ""));
            case "gameitem.getHelpMessage" -> help();
            case "gameitem.getValidateCode" -> validateCode(users.get(p.getOrDefault("userAccount", "")));
            case "gameitem.addUmoneybynote" -> {
                if (u == null) yield fail("用户不存在");
                topups.add(new TopupReport(u.id, imsi, p.get("info")));
                yield OK;
            }
            case "gameitem.getUserAddGameItem", "gameitem.getUserAddMemberClassItem" -> UNPAID;
            default -> null;
        };
    }

    /** A new IMSI gets a new main account; a known one gets its current account. */
    private String regedit(String imsi) {
        if (imsi.isEmpty()) return fail("IMSI无效");
        if (!current.containsKey(imsi)) {
            String id = String.valueOf(nextId++);
            String login = "player" + id;
            while (userByLogin(login) != null) login += "_";
            User nu = new User(id, login, String.format("%06d", random.nextInt(1_000_000)));
            nu.bag.put("101", 2);
            nu.bag.put("102", 1);
            users.put(id, nu);
            bound.put(imsi, new ArrayList<>(List.of(id)));
            current.put(imsi, id);
        }
        User u = users.get(current.get(imsi));
        return wrap("result", el("user", "userid", u.id, "loginname", u.loginname, "password", u.password,
                "faceid", "1", "type", bound.get(imsi).get(0).equals(u.id) ? "0" : "1"), "action", "true");
    }

    private String boundList(String imsi) {
        StringBuilder b = new StringBuilder();
        for (String id : bound.getOrDefault(imsi, List.of())) {
            b.append(el("account", "loginname", users.get(id).loginname, "userid", id,
                    "mainflag", id.equals(bound.get(imsi).get(0)) ? "1" : "0"));
        }
        return wrap("accounts", b.toString());
    }

    /** Switches the IMSI to a bound account; with the own id it only reads the profile. */
    private String activate(String imsi, String id) {
        if (!bound.getOrDefault(imsi, List.of()).contains(id)) return fail("该账号未绑定");
        current.put(imsi, id);
        User u = users.get(id);
        return wrap("result", el("user", "memberclass", u.memberclass, "sex", u.sex, "age", u.age), "action", "true");
    }

    /** Binds an existing account by id (type 0) or login name (type 1) and its password. */
    private String validate(String imsi, String who, String password, String type) {
        if (imsi.isEmpty()) return fail("IMSI无效");
        User u = "1".equals(type) ? userByLogin(who) : users.get(who);
        if (u == null) return fail("用户不存在");
        if (!u.password.equals(password)) return fail("密码错误");
        List<String> ids = bound.computeIfAbsent(imsi, k -> new ArrayList<>());
        if (!ids.contains(u.id)) ids.add(u.id);
        current.putIfAbsent(imsi, u.id);
        return OK;
    }

    private String unbind(String imsi, String id) {
        List<String> ids = bound.getOrDefault(imsi, List.of());
        if (!ids.contains(id)) return fail("该账号未绑定");
        if (ids.get(0).equals(id)) return fail("主账号不能删除");
        ids.remove(id);
        if (id.equals(current.get(imsi))) current.put(imsi, ids.get(0));
        return OK;
    }

    private String modifyInfo(User u, Map<String, String> p) {
        if (u == null || !u.password.equals(p.get("password"))) return fail("用户名或密码错误");
        String login = p.getOrDefault("loginname", "").trim();
        if (login.isEmpty()) return fail("用户名不能为空");
        User other = userByLogin(login);
        if (other != null && other != u) return fail("用户名已存在");
        u.loginname = login;
        if (!p.getOrDefault("sex", "").isEmpty()) u.sex = p.get("sex");
        if (!p.getOrDefault("age", "").isEmpty()) u.age = p.get("age");
        return OK;
    }

    private String modifyPassword(User u, String old, String password) {
        if (u == null || !u.password.equals(old)) return fail("原密码错误");
        if (password.isEmpty()) return fail("新密码不能为空");
        u.password = password;
        return OK;
    }

    private String gameVersion(Game g) {
        if (g == null) return fail("游戏不存在");
        boolean hall = g.id.equals(HALL_GAME_ID);
        String verid = hall ? System.getProperty("hall.version", "1") : "1.0";
        String force = hall ? System.getProperty("hall.forceupdate", "false") : "false";
        return wrap("games", wrap("game", el("file", "path", BASE + "apk/" + g.id + ".apk"),
                "id", g.id, "name", g.name, "bigico", BASE + "img/" + g.id + "b.png",
                "smallico", BASE + "img/" + g.id + "s.png", "verid", verid, "verdesc", g.verdesc,
                "companytype", "0", "count", String.valueOf(downloads(g.id)), "isfree", g.isfree,
                "isforceupdate", force, "pagesize", String.valueOf(APK_SIZE / 1024)));
    }

    /** Row 0: recommended games (never the hall itself); row 1: every game, looked up by label. */
    private String gameList() {
        StringBuilder recommended = new StringBuilder(), all = new StringBuilder();
        for (Game g : GAMES) {
            boolean hall = g.id.equals(HALL_GAME_ID);
            String row = el("game", "id", g.id, "type", "1", "ishot", hall ? "1" : "0", "name", g.name);
            if (!hall) recommended.append(row);
            all.append(row);
        }
        return wrap("gamelist", wrap("menu", recommended.toString()) + wrap("menu", all.toString()));
    }

    private String messages(boolean lastOnly) {
        StringBuilder b = new StringBuilder();
        for (String[] m : MESSAGES) {
            b.append(el("message", "id", m[0], "content", m[1]));
        }
        return wrap("messages", lastOnly ? el("message", "id", MESSAGES[MESSAGES.length - 1][0]) : b.toString());
    }

    private String download(Game g) {
        if (g == null) return fail("游戏不存在");
        downloads.merge(g.id, 1, Integer::sum);
        return OK;
    }

    private String serverList() {
        String port = String.valueOf(Integer.getInteger("game.port", 9000));
        StringBuilder b = new StringBuilder(wrap("item", Boolean.getBoolean("hall.noFrontServer") ? ""
                : el("item", "type", "server", "serverip", "127.0.0.1", "serverport", port), "type", "servers"));
        for (String[] s : STATIONS) {
            StringBuilder rooms = new StringBuilder();
            int count = 0;
            for (int i = 2; i < s.length; i += 2) {
                rooms.append(el("item", "type", "room", "name", s[i], "onlinecount", s[i + 1], "stationid", s[0],
                        "wip", "127.0.0.1", "wport", port));
                count += Integer.parseInt(s[i + 1]);
            }
            b.append(wrap("item", rooms.toString(), "type", "station", "stationid", s[0], "name", s[1],
                    "count", String.valueOf(count)));
        }
        return wrap("serverlist", b.toString());
    }

    /** The coin element must be the root's second child (DomParse reads item(1)). */
    private String coins(User u, String password) {
        if (u == null || !u.password.equals(password)) return fail("用户名或密码错误");
        return wrap("root", OK + el("coin", "coincent", String.valueOf(u.cents), "saveif", "0",
                "ranking", u.memberclass, "expiredate", u.expiredate));
    }

    /** The shop catalogue, or with a user that user's bag (items held, with bagnum). */
    private String bagList(User u) {
        StringBuilder b = new StringBuilder();
        for (Item i : ITEMS) {
            int n = u == null ? 0 : u.bag.getOrDefault(i.id, 0);
            if (u != null && n <= 0) continue;
            List<String> a = new ArrayList<>(List.of("bagid", i.id));
            if (u != null) a.addAll(List.of("bagnum", String.valueOf(n)));
            a.addAll(List.of("bagname", i.name, "baguprice", i.price, "bagupricevip", i.vipprice, "remark", i.remark,
                    "bagtype", i.type));
            b.append(el("item", a.toArray(new String[0])));
        }
        return wrap("items", b.toString());
    }

    private String consume(User u, String propid) {
        if (u == null) return fail("用户不存在");
        int n = u.bag.getOrDefault(propid, 0);
        if (n <= 0) return fail("道具数量不足");
        u.bag.put(propid, n - 1);
        return OK;
    }

    private String help() {
        StringBuilder b = new StringBuilder();
        for (String[] h : HELP) {
            b.append(el("item", "size", h[0], "color", h[1], "layout", h[2], "content", h[3]));
        }
        return wrap("help", b.toString());
    }

    /** The code must be the root's second child and the gate its third (DomParse reads item(1), item(2)). */
    private String validateCode(User u) {
        if (u == null) return fail("用户不存在");
        return wrap("root", OK + el("code", "countryvalidateCode", "CZ2" + u.id) + el("gate", "smsgate", SMS_GATE));
    }

    private static Game game(String id) {
        return GAMES.stream().filter(g -> g.id.equals(id)).findFirst().orElse(null);
    }

    /** A square in a colour of the game's own, with a white frame. */
    private static byte[] png(Game g, int size) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor(Math.floorMod(g.id.hashCode(), 12) / 12f, 0.7f, 0.8f);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean frame = x < 3 || y < 3 || x >= size - 3 || y >= size - 3;
                img.setRGB(x, y, frame ? 0xFFFFFF : c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Stand-in package bytes: a zip signature, then filler. */
    private static byte[] apk(Game g) {
        byte[] b = new byte[APK_SIZE];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (i * 31 + g.id.hashCode());
        }
        System.arraycopy(new byte[] { 'P', 'K', 3, 4 }, 0, b, 0, 4);
        return b;
    }

    /**
     * The client never URL-encodes: split on & and =, keep a literal '+', decode %XX as UTF-8 or keep
     * the raw text. A value of only Latin-1 characters with some above 0x7F (a GB2312 name sent as
     * ISO-8859-1 characters, which Android percent-encodes as UTF-8) is read back as UTF-8 or GB2312
     * bytes. Raw spaces and non-ASCII bytes arrive %-encoded by {@link RawUrlRelay}.
     */
    private static Map<String, String> params(String raw) {
        Map<String, String> p = new HashMap<>();
        if (raw == null) return p;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            p.putIfAbsent(decode(key), decode(value));
        }
        return p;
    }

    private static String decode(String s) {
        try {
            s = URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // not %-encoded after all: keep the raw text
        }
        if (s.chars().allMatch(c -> c < 0x80) || s.chars().anyMatch(c -> c > 0xFF)) return s;
        for (Charset cs : List.of(StandardCharsets.UTF_8, Charset.forName("GB2312"))) {
            try {
                return cs.newDecoder().decode(ByteBuffer.wrap(s.getBytes(StandardCharsets.ISO_8859_1))).toString();
            } catch (CharacterCodingException e) {
                // try the next charset
            }
        }
        return s;
    }

    private static String fail(String error) {
        return wrap("result", el("info", "error", error), "action", "false");
    }

    private static String el(String name, String... attrs) {
        return "<" + name + attrs(attrs) + "/>";
    }

    private static String wrap(String name, String inner, String... attrs) {
        return inner.isEmpty() ? el(name, attrs) : "<" + name + attrs(attrs) + ">" + inner + "</" + name + ">";
    }

    private static String attrs(String... kv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(' ').append(kv[i]).append("=\"").append(kv[i + 1].replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replace("\"", "&quot;")).append('"');
        }
        return b.toString();
    }
}
