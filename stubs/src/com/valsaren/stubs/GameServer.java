/*
 * Stand-in for the chess game server, for tests and the start command: one room of TABLES tables
 * with two chairs each, on 127.0.0.1 at the port of system property game.port (default 9000).
 * It answers login, sit down, look on, stand up, ping and close from what the clients send, and
 * tells the other users in the room. It plays chess as a relay: ready and game start, moves, take
 * back, draw, give up and the other game ends, with the score and the counts of wins, losses,
 * draws and escapes it keeps per user. A user who gets ready alone at a table gets its own player
 * as opponent; it and any user seated by seat() (users without a connection) answer a move with
 * the same move under their chair and agree to take back and draw, a moment later, and leave with
 * the last user at their table. Other commands are skipped. A thread per connection.
 */
package com.valsaren.stubs;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class GameServer {

    public static final int TABLES = 10;
    public static final int CHAIRS = 2;
    public static final int FREE = 1;
    public static final int SEATED = 3;
    public static final int READY = 4;
    public static final int PLAYING = 5;
    public static final int WATCHING = 7;
    /** Score change of a win (a loss or an escape takes it off, a draw changes nothing). */
    private static final int WIN = 10;
    /** The fields kept per user, in the score header's order: the score, then the counts of games. */
    private static final String[] FIELDS = {"score", "win", "lost", "draw", "escape"};
    private static final int WON = 1;
    private static final int LOST = 2;
    private static final int DRAWN = 3;
    private static final int ESCAPED = 4;
    /** Id of the stand-in's own player at a table: BOT + table. */
    private static final int BOT = 900000;
    private static final String BOT_NAME = "陪练";

    /** A user in the room; table and chair are -1 when not seated. */
    public record Player(int id, String name, int table, int chair, int status) {
        Player with(int newStatus) {
            return new Player(id, name, table, chair, newStatus);
        }
    }

    private static GameServer instance;

    private final ServerSocket listener;
    private final Set<Conn> open = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Player> players = new LinkedHashMap<>(); // guarded by this
    private final Map<Integer, Conn> conns = new HashMap<>(); // logged-in users; guarded by this
    private final Map<Integer, List<byte[]>> games = new HashMap<>(); // table -> moves; guarded by this
    private final Map<Integer, int[]> scores = new HashMap<>(); // user -> FIELDS; guarded by this
    private final ScheduledExecutorService bots = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "game-bots");
        t.setDaemon(true);
        return t;
    });

    /** Starts the server once (again after stop()); later calls return the running instance. */
    public static synchronized GameServer start() {
        if (instance == null) {
            instance = new GameServer(Integer.getInteger("game.port", 9000));
        }
        return instance;
    }

    private GameServer(int port) {
        try {
            listener = new ServerSocket();
            listener.setReuseAddress(true);
            listener.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        } catch (IOException e) {
            throw new IllegalStateException("game server cannot listen on port " + port, e);
        }
        Thread acceptor = new Thread(this::acceptLoop, "game-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The server is down afterwards: connects are refused and open connections are closed. */
    public void stop() {
        synchronized (GameServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        closeQuietly(listener);
        bots.shutdownNow();
        for (Conn c : open) {
            closeQuietly(c.socket);
        }
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** The users present, in order of arrival. */
    public synchronized List<Player> players() {
        return new ArrayList<>(players.values());
    }

    /** Adds a user without a connection, seated at table/chair (0-based), and announces it. */
    public synchronized void seat(int userId, String name, int table, int chair) {
        if (players.containsKey(userId) || seatError(table, chair) != 0) {
            throw new IllegalArgumentException("cannot seat " + userId + " at " + table + "/" + chair);
        }
        Player bot = new Player(userId, name, table, chair, SEATED);
        players.put(userId, bot);
        broadcast(-104, 1, userCome(bot));
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Conn c = new Conn(listener.accept());
                open.add(c);
                if (listener.isClosed()) {
                    closeQuietly(c.socket); // stop() came while accepting
                }
                c.start();
            } catch (IOException e) {
                // closed by stop(), or a failed accept: the loop condition decides
            }
        }
    }

    /** Handles one client packet; false ends the connection. */
    private synchronized boolean handle(Conn c, GameCodec.Packet p) {
        String cmd = p.main() + "/" + p.sub();
        if (c.userId == null && !cmd.equals("-106/4") && !cmd.equals("0/0")) {
            return true; // nothing else is answered before login
        }
        switch (cmd) {
            case "-106/4" -> login(c, p.data());
            case "-104/50" -> sitDown(c.userId, p.data());
            case "-104/51" -> lookOn(c.userId, p.data());
            case "4/3" -> standUp(c.userId);
            case "4/4" -> ready(c.userId);
            case "3/1", "3/2", "3/3", "3/4", "3/6", "3/7", "3/17", "3/18", "3/20", "3/23" ->
                    play(c.userId, p.sub(), p.data());
            case "22/5" -> c.send(22, 6, Arrays.copyOf(p.data(), 4));
            case "0/0" -> {
                c.send(0, 0, new byte[0]);
                return false;
            }
            default -> {
                // taken without an answer: the start confirm 3/-63, the version packets ...
            }
        }
        return true;
    }

    private void login(Conn c, byte[] d) {
        if (d.length < 4 || c.userId != null) {
            return;
        }
        int id = GameCodec.readInt(d, 0);
        String name = GameCodec.readText(d, 76, 48);
        Conn old = conns.get(id);
        if (old != null || players.containsKey(id)) {
            leave(id, old); // the same user again: the old session goes
        }
        Player me = new Player(id, name.isEmpty() ? "user" + id : name, -1, -1, FREE);
        c.send(-106, 50, new byte[0]);
        c.send(-105, 1, roomConfig());
        c.send(-105, 2, scoreHeader());
        c.send(-104, 1, userCome(me));
        for (Player other : players.values()) {
            c.send(-104, 1, userCome(other));
        }
        c.send(-106, 51, new byte[0]);
        broadcast(-104, 1, userCome(me));
        players.put(id, me);
        conns.put(id, c);
        c.userId = id;
    }

    private void sitDown(int id, byte[] d) {
        int table = d.length >= 5 ? (d[2] & 0xFF) | (d[3] & 0xFF) << 8 : -1;
        int chair = d.length >= 5 ? d[4] : -1;
        Player me = players.get(id);
        int error = me.table() == table && me.chair() == chair ? 0 : seatError(table, chair);
        byte[] answer = new byte[7];
        putInt(answer, 0, error == 0 ? 1 : error);
        putShort(answer, 4, table);
        answer[6] = (byte) chair;
        conns.get(id).send(4, 2, answer);
        if (error == 0) {
            if (me.table() >= 0 && (me.table() != table || me.chair() != chair)) {
                standUp(id); // moving: leave the old seat first
            }
            setStatus(new Player(id, me.name(), table, chair, SEATED));
        }
    }

    /** 0 if the chair can be taken, else the client's sit-down failure code. */
    private int seatError(int table, int chair) {
        if (table < 0 || table >= TABLES || chair < 0 || chair >= CHAIRS) {
            return 0x04020100; // table or chair id wrong
        }
        if (at(table, false).size() >= CHAIRS) {
            return 0x04020200; // table full
        }
        boolean chairTaken = at(table, false).stream().anyMatch(p -> p.chair() == chair);
        return chairTaken ? 0x04020300 : 0; // chair taken
    }

    /** Leaves the table; a player who leaves a game loses it. The table's own players go with the last user. */
    private void standUp(int id) {
        Player me = players.get(id);
        int table = me.table();
        if (table < 0) {
            return;
        }
        if (me.status() == PLAYING && games.remove(table) != null) {
            Player other = opponent(me);
            score(me, -WIN, ESCAPED);
            score(other, WIN, WON);
            toTable(table, 3, -120, (me.name() + "逃跑了，本局结束。").getBytes(StandardCharsets.UTF_8), id);
            setStatus(other.with(SEATED));
        }
        setStatus(new Player(id, me.name(), -1, -1, FREE));
        List<Player> left = at(table, false);
        if (me.status() != WATCHING && left.stream().noneMatch(p -> conns.containsKey(p.id()))) {
            for (Player bot : left) {
                leave(bot.id(), null);
            }
        }
    }

    /** The watcher's status first, then the answer, then the running game with its moves so far. */
    private void lookOn(int id, byte[] d) {
        int table = d.length >= 5 ? (d[2] & 0xFF) | (d[3] & 0xFF) << 8 : -1;
        int chair = d.length >= 5 ? d[4] : -1;
        boolean taken = table >= 0 && at(table, false).stream().anyMatch(p -> p.chair() == chair);
        byte[] answer = new byte[7];
        putInt(answer, 0, taken ? 1 : 0x04080200); // or: the chair is empty
        putShort(answer, 4, table);
        answer[6] = (byte) chair;
        if (taken) {
            setStatus(new Player(id, players.get(id).name(), table, chair, WATCHING));
        }
        conns.get(id).send(4, 8, answer);
        if (taken && games.containsKey(table)) {
            conns.get(id).send(3, -127, scene(table));
        }
    }

    /** Ready; the table's own player takes an empty chair; all chairs ready starts the game. */
    private void ready(int id) {
        Player me = players.get(id);
        if (me == null || me.status() != SEATED) {
            return;
        }
        setStatus(me.with(READY));
        List<Player> table = at(me.table(), false);
        if (table.size() < CHAIRS) {
            Player bot = new Player(BOT + me.table(), BOT_NAME, me.table(), CHAIRS - 1 - me.chair(), SEATED);
            players.put(bot.id(), bot);
            broadcast(-104, 1, userCome(bot));
            table = at(me.table(), false);
        }
        for (Player p : table) {
            if (!conns.containsKey(p.id()) && p.status() == SEATED) {
                later(() -> ready(p.id()));
            }
        }
        if (table.stream().allMatch(p -> p.status() == READY)) {
            games.put(me.table(), new ArrayList<>());
            for (Player p : table) {
                setStatus(p.with(PLAYING));
            }
            for (Player p : at(me.table(), true)) {
                to(p, 3, p.status() == WATCHING ? -127 : -125, scene(me.table()));
            }
        }
    }

    /** A player's game command: relayed to the other side, recorded, and the game ended where it ends. */
    private void play(int id, int sub, byte[] d) {
        Player me = players.get(id);
        List<byte[]> moves = me == null ? null : games.get(me.table());
        if (moves == null || me.status() != PLAYING) {
            return;
        }
        int table = me.table();
        Player other = opponent(me);
        boolean agreed = d.length > 0 && d[0] == 1;
        switch (sub) {
            case 1 -> { // a move: to the other player and the watchers, never back to the mover
                byte[] move = Arrays.copyOf(d, 9);
                moves.add(move);
                toTable(table, 3, 1, move, id);
                byte[] same = move.clone();
                same[0] = (byte) other.chair();
                answer(other, 1, same);
            }
            case 2, 17 -> { // draw offer, take back request
                to(other, 3, sub, d);
                answer(other, sub + 1, new byte[] {1});
            }
            case 3 -> {
                to(other, 3, 3, d);
                if (agreed) {
                    end(table, null);
                }
            }
            case 18 -> {
                to(other, 3, 18, d);
                for (int i = 0; agreed && i < 2 && !moves.isEmpty(); i++) {
                    moves.remove(moves.size() - 1);
                }
            }
            case 4, 7, 23 -> { // given up, timed out, mated: the sender loses
                toTable(table, 3, sub, new byte[] {(byte) me.chair()}, -1);
                end(table, other);
            }
            case 6 -> { // repetition: a draw
                toTable(table, 3, 6, new byte[0], -1);
                end(table, null);
            }
            default -> { // 20, a move limit: 1 the total, else 2 moves without a capture
                toTable(table, 3, 20, new byte[] {(byte) (moves.size() + 1 >= 400 ? 1 : 2)}, -1);
                end(table, null);
            }
        }
    }

    /** The table's own player (a user without a connection) answers a moment later. */
    private void answer(Player p, int sub, byte[] d) {
        if (!conns.containsKey(p.id())) {
            later(() -> play(p.id(), sub, d));
        }
    }

    private void later(Runnable r) {
        bots.schedule(() -> {
            synchronized (this) {
                r.run();
            }
        }, 200, TimeUnit.MILLISECONDS);
    }

    /** Game end: the scores (null winner: a draw), game over, both seated, then both can get ready. */
    private void end(int table, Player winner) {
        games.remove(table);
        List<Player> both = at(table, false);
        for (Player p : both) {
            if (winner == null) {
                score(p, 0, DRAWN);
            } else {
                score(p, p.id() == winner.id() ? WIN : -WIN, p.id() == winner.id() ? WON : LOST);
            }
        }
        toTable(table, 3, -121, new byte[0], -1);
        for (Player p : both) {
            setStatus(p.with(SEATED));
        }
        for (Player p : both) {
            to(p, 3, -97, new byte[] {1, 0, 0, 0});
        }
    }

    /** Adds a game that ended as field (WON, LOST, DRAWN or ESCAPED) and the score change, and tells everyone. */
    private void score(Player p, int change, int field) {
        int[] kept = scores.computeIfAbsent(p.id(), id -> new int[FIELDS.length]);
        kept[0] += change;
        kept[field]++;
        byte[] d = new byte[5 + 4 * FIELDS.length];
        putInt(d, 0, p.id());
        putFields(d, 5, p.id());
        broadcast(-104, 4, d);
    }

    /** The user's fields as 4-byte ints at i, in the score header's order. */
    private void putFields(byte[] d, int i, int id) {
        int[] kept = scores.getOrDefault(id, new int[FIELDS.length]);
        for (int f = 0; f < FIELDS.length; f++) {
            putInt(d, i + 4 * f, kept[f]);
        }
    }

    /** Red is chair 0; the time each chair used, the limits in ms, then the moves as 5-byte records. */
    private byte[] scene(int table) {
        List<byte[]> moves = games.get(table);
        byte[] d = new byte[46 + 5 * moves.size()];
        putInt(d, 32, 45 * 60 * 1000); // per side
        putInt(d, 36, 3 * 60 * 1000); // per move
        putInt(d, 40, 60 * 1000); // per move once the side's time is used up
        putShort(d, 44, moves.size());
        for (int i = 0; i < moves.size(); i++) {
            byte[] move = moves.get(i);
            System.arraycopy(move, 0, d, 46 + 5 * i, 5);
            int used = 8 + 4 * move[0];
            putInt(d, used, GameCodec.readInt(d, used) + GameCodec.readInt(move, 5));
        }
        return d;
    }

    /** Those at the table: its players, and with watchers also those watching it. */
    private List<Player> at(int table, boolean watchers) {
        return players.values().stream()
                .filter(p -> p.table() == table && (watchers || p.status() != WATCHING)).toList();
    }

    private Player opponent(Player me) {
        return at(me.table(), false).stream().filter(p -> p.id() != me.id()).findFirst().orElseThrow();
    }

    /** To everyone at the table with a connection, but the one left out. */
    private void toTable(int table, int main, int sub, byte[] d, int except) {
        for (Player p : at(table, true)) {
            if (p.id() != except) {
                to(p, main, sub, d);
            }
        }
    }

    private void to(Player p, int main, int sub, byte[] d) {
        Conn c = conns.get(p.id());
        if (c != null) {
            c.send(main, sub, d);
        }
    }

    private void setStatus(Player p) {
        players.put(p.id(), p);
        byte[] d = new byte[10];
        putInt(d, 0, p.id());
        d[4] = (byte) p.status();
        putShort(d, 7, p.table());
        d[9] = (byte) p.chair();
        broadcast(-104, 3, d);
    }

    /** Removes a user (standing up and closing its connection, if it has one) and tells the others. */
    private void leave(int id, Conn c) {
        if (c != null) {
            standUp(id);
        }
        players.remove(id);
        conns.remove(id);
        if (c != null) {
            c.userId = null;
            closeQuietly(c.socket);
        }
        byte[] d = new byte[4];
        putInt(d, 0, id);
        broadcast(-104, 2, d);
    }

    private synchronized void dropped(Conn c) {
        open.remove(c);
        if (c.userId != null && conns.get(c.userId) == c) {
            leave(c.userId, c);
        }
    }

    private void broadcast(int main, int sub, byte[] data) {
        for (Conn c : conns.values()) {
            c.send(main, sub, data);
        }
    }

    private static byte[] roomConfig() {
        byte[] d = new byte[10];
        d[0] = 3; // chess
        d[1] = 1; // look-on allowed
        putInt(d, 2, 1); // server id
        putShort(d, 6, TABLES);
        d[8] = CHAIRS;
        d[9] = 0; // no reserve text
        return d;
    }

    private static byte[] scoreHeader() {
        byte[] d = new byte[27 * FIELDS.length];
        for (int f = 0; f < FIELDS.length; f++) {
            d[27 * f] = 4; // length of the value
            d[27 * f + 1] = (byte) f; // the field
            byte[] desc = FIELDS[f].getBytes(StandardCharsets.UTF_8);
            System.arraycopy(desc, 0, d, 27 * f + 3, desc.length);
        }
        return d;
    }

    /** -104/1: id at 2, table at 14, chair 24, status 25, sex 26, name length 28, name at 32, the fields. */
    private byte[] userCome(Player p) {
        byte[] name = p.name().getBytes(StandardCharsets.UTF_8);
        int len = Math.min(name.length, 48);
        byte[] d = new byte[32 + len + 4 * FIELDS.length];
        putInt(d, 2, p.id());
        putShort(d, 14, p.table());
        d[24] = (byte) p.chair();
        d[25] = (byte) p.status();
        d[26] = 1;
        d[28] = (byte) len;
        System.arraycopy(name, 0, d, 32, len);
        putFields(d, 32 + len, p.id());
        return d;
    }

    private static void putShort(byte[] b, int i, int v) {
        b[i] = (byte) v;
        b[i + 1] = (byte) (v >>> 8);
    }

    private static void putInt(byte[] b, int i, int v) {
        putShort(b, i, v);
        putShort(b, i + 2, v >>> 16);
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** One client connection: reads on its own thread; sends are serialized on the connection. */
    private final class Conn extends Thread {
        final Socket socket;
        final GameCodec codec = new GameCodec();
        OutputStream out;
        Integer userId; // set at login; guarded by GameServer.this

        Conn(Socket socket) {
            super("game-conn-" + socket.getPort());
            setDaemon(true);
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (handle(this, codec.read(in))) {
                    // next packet
                }
            } catch (IOException e) {
                // disconnected, or a packet that does not decode
            } finally {
                closeQuietly(socket);
                dropped(this);
            }
        }

        synchronized void send(int main, int sub, byte[] data) {
            try {
                out.write(codec.encode(main, sub, data));
                out.flush();
            } catch (IOException e) {
                closeQuietly(socket); // the reader then ends and drops the user
            }
        }
    }
}
