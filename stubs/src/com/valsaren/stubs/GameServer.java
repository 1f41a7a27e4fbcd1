/*
 * Stand-in for the chess game server, for tests and the start command: one room of TABLES tables
 * with two chairs each, on 127.0.0.1 at the port of system property game.port (default 9000).
 * It answers login, sit down, stand up, ping and close from what the clients send, and tells
 * the other users in the room; other commands are skipped. A thread per connection.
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

public final class GameServer {

    public static final int TABLES = 10;
    public static final int CHAIRS = 2;
    public static final int FREE = 1;
    public static final int SEATED = 3;

    /** A user in the room; table and chair are -1 when not seated. */
    public record Player(int id, String name, int table, int chair, int status) {}

    private static GameServer instance;

    private final ServerSocket listener;
    private final Set<Conn> open = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Player> players = new LinkedHashMap<>(); // guarded by this
    private final Map<Integer, Conn> conns = new HashMap<>(); // logged-in users; guarded by this

    /** Starts the server once (again after stop()); later calls return the running instance. */
    public static synchronized GameServer start() {
        if (instance == null) {
            instance = new GameServer(Integer.getInteger("game.port", 9000));
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("game server on 127.0.0.1:" + start().port());
        Thread.currentThread().join();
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
            case "4/3" -> standUp(c.userId);
            case "22/5" -> c.send(22, 6, Arrays.copyOf(p.data(), 4));
            case "0/0" -> {
                c.send(0, 0, new byte[0]);
                return false;
            }
            default -> {
                // not served yet: ready 4/4, look on -104/51, chess moves 3/x ...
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
        long taken = players.values().stream().filter(p -> p.table() == table).count();
        if (taken >= CHAIRS) {
            return 0x04020200; // table full
        }
        boolean chairTaken = players.values().stream()
                .anyMatch(p -> p.table() == table && p.chair() == chair);
        return chairTaken ? 0x04020300 : 0; // chair taken
    }

    private void standUp(int id) {
        Player me = players.get(id);
        if (me.table() >= 0) {
            setStatus(new Player(id, me.name(), -1, -1, FREE));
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

    /** Removes a user (and closes its connection, if any) and tells the others. */
    private void leave(int id, Conn c) {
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
        byte[] d = new byte[27];
        d[0] = 4; // length of the value
        d[1] = 0; // field 0: score
        byte[] desc = "score".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(desc, 0, d, 3, desc.length);
        return d;
    }

    /** -104/1: id at 2, table at 14, chair 24, status 25, sex 26, name length 28, name at 32, score. */
    private static byte[] userCome(Player p) {
        byte[] name = p.name().getBytes(StandardCharsets.UTF_8);
        int len = Math.min(name.length, 48);
        byte[] d = new byte[32 + len + 4];
        putInt(d, 2, p.id());
        putShort(d, 14, p.table());
        d[24] = (byte) p.chair();
        d[25] = (byte) p.status();
        d[26] = 1;
        d[28] = (byte) len;
        System.arraycopy(name, 0, d, 32, len); // the score int after it stays 0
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
