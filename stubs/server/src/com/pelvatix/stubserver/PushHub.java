// WebSocket push endpoint (minimal RFC 6455 server) for push/WebSocketManager: answers the app's
// handshake JSON with msgType 0, its heartbeats with msgType 1, records its ACKs, and sends
// msgType 2 pushes {"ID","msgType","shopID","forClient","data": "<json string>"} to a shop's devices.
package com.pelvatix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.*;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushHub {

    /** One connected device; shopID, clientID and userID come from its handshake message. */
    public static final class Client {
        final Socket socket;
        final OutputStream out;
        public volatile String shopID, clientID;
        public volatile long userID, heartbeats;
        public volatile boolean handshaken;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void frame(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            int n = payload.length;
            if (n < 126) out.write(n);
            else if (n < 65536) out.write(new byte[]{126, (byte) (n >> 8), (byte) n});
            else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) n >> (8 * i)));
            }
            out.write(payload);
            out.flush();
        }

        void text(String s) throws IOException {
            frame(1, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Store store;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** Push ids are unique in the JVM, so a later server's pushes never look like repeats to the app. */
    private static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis());

    PushHub(Store store) {
        this.store = store;
    }

    public List<Client> clients() {
        return clients;
    }

    /** Handshaken devices of a shop. */
    public List<Client> clients(String shopID) {
        List<Client> out = new ArrayList<>();
        for (Client c : clients) if (c.handshaken && shopID.equals(c.shopID)) out.add(c);
        return out;
    }

    /** Sends a push to the shop's devices and logs it in the "pushes" table (acks are added there). */
    public JsonObject send(String shopID, JsonObject data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("ID", String.valueOf(NEXT_ID.incrementAndGet()));
        msg.addProperty("msgType", 2);
        msg.addProperty("shopID", shopID);
        msg.addProperty("forClient", true);
        msg.addProperty("data", data.toString());
        JsonObject log = msg.deepCopy();
        log.add("acks", new com.google.gson.JsonArray());
        log.addProperty("sentTo", 0);
        store.insert("pushes", log);
        for (Client c : clients(shopID)) {
            try {
                c.text(msg.toString());
                log.addProperty("sentTo", Store.num(log, "sentTo") + 1);
            } catch (IOException e) {
                drop(c);
            }
        }
        return log;
    }

    void closeAll() {
        for (Client c : clients) {
            try {
                c.frame(8, new byte[]{3, (byte) 0xE9}); // 1001 going away
            } catch (IOException ignored) {
            }
            drop(c);
        }
    }

    private void drop(Client c) {
        clients.remove(c);
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    /** Runs one connection after the front door has read the upgrade request's headers. */
    void accept(Socket s, InputStream in, Map<String, String> headers) throws Exception {
        // Any Sec-WebSocket-Version still gets 101 here, while RFC 6455 has the server refuse a
        // version it does not support with an HTTP error such as 426 Upgrade Required.
        String key = headers.get("sec-websocket-key");
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        Client c = new Client(s);
        c.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        c.out.flush();
        clients.add(c);
        DataInputStream din = new DataInputStream(in);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        try {
            while (true) {
                // The RSV bits of b0 are never checked, while RFC 6455 has the endpoint fail the
                // connection on nonzero RSV bits when no extension was negotiated.
                int b0 = din.readUnsignedByte(), b1 = din.readUnsignedByte();
                long len = b1 & 0x7F;
                if (len == 126) len = din.readUnsignedShort();
                else if (len == 127) len = din.readLong();
                byte[] mask = new byte[4];
                // A frame without the mask bit is read as it is, because the all-zero mask leaves
                // the payload unchanged, while RFC 6455 has the server close the connection on an
                // unmasked client frame.
                if ((b1 & 0x80) != 0) din.readFully(mask);
                byte[] p = new byte[(int) len];
                din.readFully(p);
                for (int i = 0; i < p.length; i++) p[i] ^= mask[i % 4];
                int op = b0 & 0x0F;
                if (op == 8) { // close: answer it and end
                    c.frame(8, p.length >= 2 ? Arrays.copyOf(p, 2) : new byte[0]);
                    break;
                } else if (op == 9) c.frame(10, p);
                else if (op == 1 || op == 0) {
                    message.write(p);
                    if ((b0 & 0x80) != 0) {
                        onText(c, message.toString(StandardCharsets.UTF_8));
                        message.reset();
                    }
                }
            }
        } catch (EOFException ignored) {
        } finally {
            drop(c);
        }
    }

    /**
     * The app's PushRequest JSON: one carrying a push id is an ACK, the first other message is the
     * handshake, the later ones are heartbeats. Field names are read leniently (ID/pushID, shopID/shopId).
     */
    private void onText(Client c, String text) throws IOException {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String ackID = pick(m, "pushID", "ID", "id", "msgID");
        String shop = pick(m, "shopID", "shopId");
        if (shop != null) c.shopID = shop;
        String client = pick(m, "clientID", "clientId");
        if (client != null) c.clientID = client;
        String user = pick(m, "userID", "userId");
        if (user != null) c.userID = (long) Double.parseDouble(user);
        JsonObject log = ackID == null ? null : store.first("pushes", r -> ackID.equals(Store.str(r, "ID")));
        if (log != null && c.handshaken) {
            log.getAsJsonArray("acks").add(c.clientID);
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ID", "0");
        reply.addProperty("shopID", c.shopID);
        if (!c.handshaken) {
            c.handshaken = true;
            reply.addProperty("msgType", 0);
        } else {
            c.heartbeats++;
            reply.addProperty("msgType", 1);
        }
        c.text(reply.toString());
    }

    private static String pick(JsonObject m, String... names) {
        for (String n : names) {
            JsonElement e = m.get(n);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return null;
    }
}
