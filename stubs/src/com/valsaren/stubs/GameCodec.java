/*
 * Stand-in for the chess game server, for tests and the start command: the server's half of the
 * client's packet framing and encryption (byte maps, XOR key chain, the key K that the client
 * hides in its first packet). One instance per connection; it keeps both directions' state. A
 * client (a test's second player) uses it the other way round: it picks K and carries it in its
 * first packet.
 */
package com.valsaren.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class GameCodec {

    /** A plain packet: main and sub command as signed bytes, and the payload. */
    public record Packet(int main, int sub, byte[] data) {}

    /** Byte map the sender applies (the protocol's table); the receiver uses its inverse. */
    private static final byte[] SEND_MAP = {
            112, 47, 64, 95, 68, -114, 110, 69, 126, -85, 44, 31, -76, -84, -99, -111, 13, 54, -101,
            11, -44, -60, 57, 116, -65, 35, 22, 20, 6, -21, 4, 62, 18, 92, -117, -68, 97, 99, -10,
            -91, -31, 101, -40, -11, 90, 7, -16, 19, -14, 32, 107, 74, 36, 89, -119, 100, -41, 66,
            106, 94, 61, 10, 119, -32, -128, 39, -72, -59, -116, 14, -6, -118, -43, 41, 86, 87, 108,
            83, 103, 65, -24, 0, 26, -50, -122, -125, -80, 34, 40, 77, 63, 38, 70, 79, 111, 43, 114,
            58, -15, -115, -105, -107, 73, -124, -27, -29, 121, -113, 81, 16, -88, -126, -58, -35,
            -1, -4, -28, -49, -77, 9, 93, -22, -100, 52, -7, 23, -97, -38, -121, -8, 21, 5, 60, -45,
            -92, -123, 46, -5, -18, 71, 59, -17, 55, 127, -109, -81, 105, 12, 113, 49, -34, 33, 117,
            -96, -86, -70, 124, 56, 2, -73, -127, 1, -3, -25, 29, -52, -51, -67, 27, 122, 42, -83,
            102, -66, 85, 51, 3, -37, -120, -78, 30, 78, -71, -26, -62, -9, -53, 125, -55, 98, -61,
            -90, -36, -89, 80, -75, 75, -108, -64, -110, 76, 17, 91, 120, -39, -79, -19, 25, -23,
            -95, 28, -74, 50, -103, -93, 118, -98, 123, 109, -102, 48, -42, -87, 37, -57, -82, -106,
            53, -48, -69, -46, -56, -94, 8, -13, -47, 115, -12, 72, 45, -112, -54, -30, 88, -63, 24,
            82, -2, -33, 104, -104, 84, -20, 96, 67, 15
    };
    private static final byte[] RECV_MAP = new byte[256];

    static {
        for (int i = 0; i < 256; i++) {
            RECV_MAP[SEND_MAP[i] & 0xFF] = (byte) i;
        }
    }

    private static final int XOR_DATA = 0xA55AA55A;
    private static final int MAX_LEN = 12 * 1024;

    private boolean keyed;
    private int recvKey;
    private int sendKey;
    private int recvRound;
    private int sendRound;
    private Integer keyToSend; // a client's key, until its first packet carries it

    /** The server's side: the key comes with the client's first packet. */
    GameCodec() {
    }

    /** A client's side, with its key K. */
    public GameCodec(int key) {
        keyed = true;
        keyToSend = key;
        recvKey = key;
        sendKey = key;
    }

    /** Reads and decodes one packet; the server's first one also yields the key K of both chains. */
    public Packet read(DataInputStream in) throws IOException {
        if (in.readUnsignedByte() != 0xFF) {
            throw new IOException("bad packet marker");
        }
        int len = in.readUnsignedByte() | in.readUnsignedByte() << 8;
        if (len < (keyed ? 5 : 9) || len > MAX_LEN) {
            throw new IOException("bad packet length " + len);
        }
        byte[] wire = new byte[len];
        in.readFully(wire);
        byte[] enc = wire;
        if (!keyed) { // the first packet: E0 K0 E1 K1 E2 E3 K2 E4 K3 E5 E6 ...
            recvKey = (wire[1] & 0xFF) | (wire[3] & 0xFF) << 8 | (wire[6] & 0xFF) << 16
                    | (wire[8] & 0xFF) << 24;
            sendKey = recvKey;
            keyed = true;
            enc = new byte[] {wire[0], wire[2], wire[4], wire[5], wire[7]};
            enc = Arrays.copyOf(enc, len - 4);
            System.arraycopy(wire, 9, enc, 5, len - 9);
        }
        int n = enc.length;
        byte[] buf = Arrays.copyOf(enc, (n + 3) & ~3);
        for (int i = 0; i < buf.length; i += 4) {
            for (int j = n; j < i + 4; j++) {
                buf[j] = (byte) (recvKey >>> 8 * (j - i)); // unsent padding: 0 ^ key
            }
            int next = nextKey(buf, i);
            for (int j = 0; j < 4; j++) {
                buf[i + j] ^= (byte) (recvKey >>> 8 * j);
            }
            recvKey = next;
        }
        int sum = 0;
        for (int i = 0; i < n; i++) {
            buf[i] = (byte) (RECV_MAP[buf[i] & 0xFF] - recvRound);
            recvRound = (recvRound + 3) & 0xFF;
            sum += buf[i];
        }
        if ((sum & 0xFF) != 0) {
            throw new IOException("bad packet checksum");
        }
        return new Packet(buf[1], buf[2], Arrays.copyOfRange(buf, 5, n));
    }

    /** Encodes one packet (header 0xFF, length, body); the server's only after the client's first packet. */
    public byte[] encode(int main, int sub, byte[] data) {
        if (!keyed) {
            throw new IllegalStateException("no key yet: the client has not sent its first packet");
        }
        int n = data.length + 5;
        byte[] buf = new byte[(n + 3) & ~3];
        buf[1] = (byte) main;
        buf[2] = (byte) sub;
        System.arraycopy(data, 0, buf, 5, data.length);
        int sum = 0;
        for (int i = 1; i < n; i++) {
            sum += buf[i];
        }
        buf[0] = (byte) -sum;
        for (int i = 0; i < n; i++) {
            buf[i] = SEND_MAP[(buf[i] + sendRound) & 0xFF];
            sendRound = (sendRound + 3) & 0xFF;
        }
        for (int i = 0; i < buf.length; i += 4) {
            for (int j = 0; j < 4; j++) {
                buf[i + j] ^= (byte) (sendKey >>> 8 * j);
            }
            sendKey = nextKey(buf, i);
        }
        byte[] body = Arrays.copyOf(buf, n);
        if (keyToSend != null) { // E0 K0 E1 K1 E2 E3 K2 E4 K3 E5 ...
            body = new byte[n + 4];
            int[] keyAt = {1, 3, 6, 8};
            for (int i = 0, k = 0, e = 0; i < 9; i++) {
                body[i] = k < 4 && i == keyAt[k] ? (byte) (keyToSend >>> 8 * k++) : buf[e++];
            }
            System.arraycopy(buf, 5, body, 9, n - 5);
            keyToSend = null;
        }
        byte[] wire = new byte[body.length + 3];
        wire[0] = (byte) 0xFF;
        wire[1] = (byte) body.length;
        wire[2] = (byte) (body.length >>> 8);
        System.arraycopy(body, 0, wire, 3, body.length);
        return wire;
    }

    /** Next chain key from the four cipher bytes of a block. */
    private static int nextKey(byte[] b, int i) {
        return (seed((b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8)
                | seed((b[i + 2] & 0xFF) | (b[i + 3] & 0xFF) << 8) << 16) ^ XOR_DATA;
    }

    private static int seed(int w) {
        return (241103 * w + 2533101) >>> 16;
    }

    /** Little-endian int at offset i. */
    static int readInt(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | (b[i + 3] & 0xFF) << 24;
    }

    /** Text of a zero-padded field (UTF-8), cut at the first zero or the end of the payload. */
    static String readText(byte[] b, int from, int max) {
        int end = from;
        while (end < Math.min(b.length, from + max) && b[end] != 0) {
            end++;
        }
        return from >= b.length ? "" : new String(b, from, end - from, StandardCharsets.UTF_8);
    }
}
