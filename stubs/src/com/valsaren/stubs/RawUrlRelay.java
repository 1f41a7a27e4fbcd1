/*
 * Stand-in for the hall's web server, for tests and the start command: the front door on the hall's
 * port. The app never URL-encodes, so the desktop JDK client (as under Robolectric) sends raw
 * spaces, quotes and UTF-8 bytes in the request line; the JDK HttpServer answers 400 to those or
 * cuts the query at the first space. This relay percent-encodes such bytes in each request target,
 * as Android's client does, and passes the connection on to the HttpServer behind it.
 */
package com.valsaren.stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class RawUrlRelay {
    private final ServerSocket socket = new ServerSocket();
    private final int target;

    RawUrlRelay(InetSocketAddress address, int target) throws IOException {
        this.target = target;
        try {
            socket.setReuseAddress(true);
            socket.bind(address);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        daemon(this::acceptAll);
    }

    private void acceptAll() {
        while (true) {
            try {
                Socket client = socket.accept();
                daemon(() -> serve(client));
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    /** Requests go through one by one with their targets fixed; replies flow back untouched. */
    private void serve(Socket client) {
        try {
            Socket up = new Socket(InetAddress.getLoopbackAddress(), target);
            daemon(() -> {
                try (up; client) {
                    up.getInputStream().transferTo(client.getOutputStream());
                } catch (IOException e) {
                    // either side went away
                }
            });
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = up.getOutputStream();
            byte[] head;
            while ((head = readHead(in)) != null) {
                out.write(fixTarget(head)); // the app's requests have no body
                out.flush();
            }
            up.shutdownOutput();
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }

    /** The request line and headers, up to the blank line; null at the end of the connection. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c, newlines = 0;
        while ((c = in.read()) != -1) {
            b.write(c);
            newlines = c == '\n' ? newlines + 1 : c == '\r' ? newlines : 0;
            if (newlines == 2) return b.toByteArray();
        }
        if (b.size() > 0) throw new IOException("request head cut short");
        return null;
    }

    /** Percent-encodes what a URI may not hold between the method and the protocol version. */
    private static byte[] fixTarget(byte[] head) {
        int end = 0;
        while (head[end] != '\n') end++;
        int lineEnd = end > 0 && head[end - 1] == '\r' ? end - 1 : end;
        int from = 0, to = lineEnd;
        while (from < lineEnd && head[from] != ' ') from++;
        if (from == lineEnd) return head; // not a request line; the server will refuse it
        while (to > from && head[to - 1] != ' ') to--;
        to = to - 1 > from ? to - 1 : lineEnd; // no version: the target runs to the line's end
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(head, 0, from + 1);
        for (int i = from + 1; i < to; i++) {
            int c = head[i] & 0xFF;
            boolean validEscape = c == '%' && i + 2 < to && isHex(head[i + 1]) && isHex(head[i + 2]);
            if (c <= 0x20 || c >= 0x7F || "\"<>\\^`{|}".indexOf(c) >= 0 || (c == '%' && !validEscape)) {
                b.writeBytes(String.format("%%%02X", c).getBytes(StandardCharsets.US_ASCII));
            } else {
                b.write(c);
            }
        }
        b.write(head, to, head.length - to);
        return b.toByteArray();
    }

    private static boolean isHex(byte c) {
        return Character.digit(c, 16) >= 0;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "hall-stand-in-relay");
        t.setDaemon(true);
        t.start();
    }
}
