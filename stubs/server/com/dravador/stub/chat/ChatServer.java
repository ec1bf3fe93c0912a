/*
 * Stand-in for the chat SDK's servers (cn.xiaoneng), which cannot be had here. On 127.0.0.1:
 * - HTTP (the JDK's HttpServer): the flash server, whose XML lists this stand-in's own addresses
 *   and whose appkey verdict refuses every key (no key is licensed here, and none can be added);
 *   the agent request, trail, statistics, leave message, goods info, and file upload with the
 *   uploaded files served back;
 * - MQTT: a moquette broker run in-process, plus this stand-in's own route and room client. The
 *   route answers requestServer with responseserver; the room answers roomConnect with the
 *   agent's user and the scene, acknowledges each visitor message and relays what the agent
 *   writes. The agent side is driven by the caller (addAgent, agentSay, agentTyping, agentLeave),
 *   never by canned replies.
 */
package com.dravador.stub.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.Message;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs an in-process MQTT broker plus one client that subscribes to S/ROUTE/# and S/TCHAT/#, and a
 * daemon thread turns each received JSON command into room state or a published reply. A
 * requestServer creates or reuses the Room under its sessionid, and the roomConnect that follows
 * succeeds only if addAgent registered that agent uid for the same settingid beforehand. The HTTP
 * side records trails, statistics and leave messages in the public lists and serves stored files.
 * One counter under this object's lock numbers both sessions and files, so ids go S1, f2, S3, and
 * room() picks the highest-numbered session.
 */
public class ChatServer {
    /** A flash-server result outside 0 and 1: the appkey is not licensed. */
    static final String APPKEY_REFUSED = "-1";
    static final String ROOM_CLIENT = "tchatroom";

    /** An agent of a setting (agent group). */
    static class Agent {
        final String settingid;
        final String uid;
        final String name;

        Agent(String settingid, String uid, String name) {
            this.settingid = settingid;
            this.uid = uid;
            this.name = name;
        }

        String json() {
            JsonObject o = new JsonObject();
            o.addProperty("userid", uid);
            o.addProperty("externalname", name);
            o.addProperty("usericon", "");
            o.addProperty("status", 1);
            return o.toString();
        }
    }

    /** One visitor link to the chat server and its room. */
    public static class Room {
        public final String sessionid;
        String visitorUid;
        String clientid;
        String appTopic;
        String agentUid;
        String settingid;
        /** The message XML of every visitor message, in arrival order, each msgid once. */
        public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
        final Set<String> msgids = ConcurrentHashMap.newKeySet();
        public volatile int evaluateRequests;
        public volatile boolean ended;

        Room(String sessionid) {
            this.sessionid = sessionid;
        }
    }

    public final List<Map<String, String>> trails = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> statistics = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> leaveMessages = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, Agent> agents = new ConcurrentHashMap<>();
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> goods = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final Server broker = new Server();
    private final int mqttPort;
    private final BlockingConnection room;
    private int seq;

    private ChatServer() throws Exception {
        mqttPort = freePort();
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(mqttPort));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        broker.startServer(p);
        MQTT mqtt = new MQTT();
        mqtt.setHost("tcp://127.0.0.1:" + mqttPort);
        mqtt.setClientId(ROOM_CLIENT);
        mqtt.setWillTopic("S/WILL/" + ROOM_CLIENT);
        mqtt.setWillMessage("{}");
        room = mqtt.blockingConnection();
        room.connect();
        room.subscribe(new Topic[] {new Topic("S/ROUTE/#", QoS.AT_LEAST_ONCE), new Topic("S/TCHAT/#", QoS.AT_LEAST_ONCE)});
        Thread t = new Thread(this::receiveLoop, "chat-stand-in-room");
        t.setDaemon(true);
        t.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ChatServer start() throws Exception {
        return new ChatServer();
    }

    public void stop() {
        try {
            room.disconnect();
        } catch (Exception ignored) {
        }
        broker.stopServer();
        http.stop(0);
    }

    /** The flash-server address for setServerAddress. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void addAgent(String settingid, String uid, String name) {
        agents.put(uid, new Agent(settingid, uid, name));
    }

    public void addGoods(String itemid, String name, String price) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("siteprice", price);
        goods.put(itemid, item);
    }

    /** The newest room of a visitor, or null. */
    public Room room(String visitorUid) {
        Room found = null;
        for (Room r : rooms.values()) {
            if (visitorUid.equals(r.visitorUid) && (found == null || seqOf(r) > seqOf(found))) {
                found = r;
            }
        }
        return found;
    }

    /** The room's agent writes text to the visitor. */
    public void agentSay(Room r, String text) throws Exception {
        relay(r, "<msg type=\"1\" msgid=\"" + r.agentUid + "_" + System.nanoTime()
                + "\" fontsize=\"12\" color=\"0x000000\" italic=\"false\" bold=\"false\" underline=\"false\">"
                + escape(text) + "</msg>");
    }

    /** The room's agent is typing. */
    public void agentTyping(Room r) throws Exception {
        publish(r.appTopic, "remoteNotifyUserInputing", r.agentUid, r.clientid, "");
    }

    /** The room's agent leaves the chat. */
    public void agentLeave(Room r) throws Exception {
        publish(r.appTopic, "remoteEndConnection", r.agentUid, r.clientid);
    }

    /** The room's agent sends a file, which this stand-in stores and serves. */
    public void agentSendFile(Room r, String name, byte[] data) throws Exception {
        String fid = store(data);
        relay(r, "<msg type=\"4\" msgid=\"" + r.agentUid + "_" + System.nanoTime() + "\" url=\"" + escape(fileUrl(fid))
                + "\" oldfile=\"" + escape(name) + "\" size=\"" + data.length + "\" extension=\""
                + name.substring(name.lastIndexOf('.') + 1) + "\">" + escape(name) + "</msg>");
    }

    /** The room's agent sends a message of any type, as the XML of a chat message. */
    public void relay(Room r, String xml) throws Exception {
        publish(r.appTopic, "remoteSendMessage", r.agentUid, r.clientid, r.sessionid, xml, System.currentTimeMillis());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int seqOf(Room r) {
        return Integer.parseInt(r.sessionid.substring(1));
    }

    // ---------------------------------------------------------------- MQTT route and room

    private void receiveLoop() {
        while (true) {
            Message m;
            try {
                m = room.receive();
            } catch (Exception e) {
                return;
            }
            m.ack();
            try {
                JsonObject cmd = JsonParser.parseString(new String(m.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
                onCommand(m.getTopic(), cmd.get("method").getAsString(), cmd.getAsJsonArray("params"));
            } catch (Exception e) {
                // not a command, or a message without readable XML: skipped
            }
        }
    }

    private void onCommand(String topic, String method, JsonArray p) throws Exception {
        if (topic.startsWith("S/ROUTE/") && method.equals("requestServer")) {
            // [userid, clientid, appid, targetuserid, sessionid]
            Room r = rooms.get(p.get(4).getAsString());
            if (r == null) {
                synchronized (this) {
                    r = new Room("S" + (++seq));
                }
                rooms.put(r.sessionid, r);
            }
            r.visitorUid = p.get(0).getAsString();
            r.clientid = p.get(1).getAsString();
            r.appTopic = "C/" + r.clientid + "/" + p.get(2).getAsString();
            r.agentUid = p.get(3).getAsString();
            r.ended = false;
            publish("C/" + r.clientid, "responseserver", "S/TCHAT/" + r.sessionid, "S/WILL/" + ROOM_CLIENT,
                    r.appTopic, p.get(2).getAsString(), r.sessionid);
            return;
        }
        Room r = topic.startsWith("S/TCHAT/") ? rooms.get(topic.substring(8)) : null;
        if (r == null) {
            return;
        }
        switch (method) {
        case "roomConnect": {
            // [site, settingid, uid, sessionKey, isNew, param1, param2, level, pageurl, sourceid, cps]
            r.settingid = p.get(1).getAsString();
            Agent a = agents.get(r.agentUid);
            if (a == null || !a.settingid.equals(r.settingid)) {
                publish(r.appTopic, "roomConnectResult", 0, r.clientid, "", "");
                return;
            }
            JsonObject scene = new JsonObject();
            scene.addProperty("sessionid", r.sessionid);
            scene.addProperty("enableevaluation", 1);
            scene.addProperty("evaluable", 1);
            scene.addProperty("source", p.get(8).getAsString());
            scene.add("productinfo", new JsonObject());
            publish(r.appTopic, "roomConnectResult", 1, r.clientid, a.json(), scene.toString());
            break;
        }
        case "remoteSendMessage": {
            // [uid, clientid, sessionid, xml, time]
            String xml = p.get(3).getAsString();
            String msgid = find(xml, "msgid=\"([^\"]*)\"");
            if (r.msgids.add(msgid)) {
                r.messages.add(xml);
            }
            publish(r.appTopic, "remoteSendMessageACK", msgid, find(xml, "type=\"(\\d+)\""),
                    find(xml, "<msgtype>(\\d+)</msgtype>"));
            break;
        }
        case "remoteRequestEvalute":
            r.evaluateRequests++;
            break;
        case "remoteEndConnection":
            r.ended = true;
            break;
        default:
            break;
        }
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : "";
    }

    private void publish(String topic, String method, Object... params) throws Exception {
        JsonObject cmd = new JsonObject();
        cmd.addProperty("method", method);
        JsonArray a = new JsonArray();
        for (Object o : params) {
            if (o instanceof Number) {
                a.add((Number) o);
            } else {
                a.add(String.valueOf(o));
            }
        }
        cmd.add("params", a);
        synchronized (room) {
            room.publish(topic, cmd.toString().getBytes(StandardCharsets.UTF_8), QoS.AT_LEAST_ONCE, false);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(params(new String(body, StandardCharsets.UTF_8)));
            }
            switch (path) {
            case "/func/getflashserver.php":
                reply(ex, 200, flashServer());
                break;
            case "/query.php":
                reply(ex, "requestchat".equals(q.get("query")) ? 200 : 404, pickAgent(q.get("settingid"), q.get("uids")));
                break;
            case "/trail/userinfo.php":
                trails.add(q);
                reply(ex, 200, "1");
                break;
            case "/manage/statistic.php":
                statistics.add(q);
                reply(ex, 200, "1");
                break;
            case "/manage/queryservice.php":
                boolean ok = "leaveMsg".equals(q.get("t")) && q.get("msg_content") != null && !q.get("msg_content").trim().isEmpty();
                if (ok) {
                    leaveMessages.add(q);
                }
                reply(ex, ok ? 200 : 400, ok ? "{\"result\":1}" : "{\"result\":0}");
                break;
            case "/manage/goodsinfo/api.php":
                JsonObject item = goods.get(String.valueOf(q.get("itemid")));
                reply(ex, item == null ? 404 : 200, item == null ? "" : "{\"item\":" + item + "}");
                break;
            case "/file/imageupload.php":
                reply(ex, 200, upload(type, body, "uploadaudio".equals(q.get("action"))));
                break;
            case "/file/download.php":
                byte[] file = files.get(String.valueOf(q.get("fid")));
                ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                if (file != null) {
                    ex.getResponseBody().write(file);
                }
                break;
            default:
                reply(ex, 404, "");
            }
        } catch (Exception e) {
            reply(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private String flashServer() {
        String h = "http://127.0.0.1:" + http.getAddress().getPort();
        return "<flashserver><result>" + APPKEY_REFUSED + "</result>"
                + "<fileserver>" + h + "/file</fileserver>"
                + "<manageserver>" + h + "/manage/</manageserver>"
                + "<trailserver>" + h + "/trail</trailserver>"
                + "<queryurl>" + h + "/query.php</queryurl>"
                + "<tchatmqttserver>tcp://127.0.0.1:" + mqttPort + "/tchat</tchatmqttserver>"
                + "</flashserver>";
    }

    /** The asked agent (uids) when online in the setting, else any agent of the setting. */
    private String pickAgent(String settingid, String uids) {
        Agent a = agents.get(String.valueOf(uids));
        if (a == null || !a.settingid.equals(settingid)) {
            a = null;
            for (Agent each : agents.values()) {
                if (each.settingid.equals(settingid)) {
                    a = each;
                }
            }
        }
        return a == null ? "{\"status\":0}" : a.json();
    }

    /** Stores the multipart "userfile" and answers where it is served back. */
    private String upload(String contentType, byte[] body, boolean audio) throws IOException {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"userfile\"");
        String name = find(text.substring(part), "filename=\"([^\"]*)\"");
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        byte[] data = new byte[end - start];
        System.arraycopy(body, start, data, 0, data.length);
        String fileUrl = fileUrl(store(data));
        JsonObject o = new JsonObject();
        o.addProperty("url", fileUrl);
        o.addProperty("sourceurl", fileUrl);
        o.addProperty("oldfile", name);
        o.addProperty("size", String.valueOf(data.length));
        if (audio) {
            // no transcoding here: the mp3 address serves the uploaded AMR itself
            o.addProperty("mp3", fileUrl);
            o.addProperty("length", amrSeconds(data));
        }
        return o.toString();
    }

    public synchronized String store(byte[] data) {
        String fid = "f" + (++seq);
        files.put(fid, data);
        return fid;
    }

    public String fileUrl(String fid) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/file/download.php?fid=" + fid;
    }

    /** Length of an AMR-NB file: its frames are 20 ms each, sized by the mode in their first byte. */
    static int amrSeconds(byte[] amr) {
        int[] sizes = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        if (!new String(amr, 0, Math.min(6, amr.length), StandardCharsets.ISO_8859_1).equals("#!AMR\n")) {
            return 0;
        }
        int frames = 0;
        for (int i = 6; i < amr.length; i += sizes[(amr[i] >> 3) & 0x0F] + 1) {
            frames++;
        }
        return Math.round(frames * 0.02f);
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new ConcurrentHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
