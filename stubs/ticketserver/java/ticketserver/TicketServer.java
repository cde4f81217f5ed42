/*
 * Stand-in for the servers the ticket module (com.dorsabex.ticket) talks to, run on this machine only:
 * the railway booking site https://dynamic.12306.cn/otsweb/... (and http .../otsquery/...), its pay gateway
 * https://epay.12306.cn/pay/payGateway, and the time page http://www.beijing-time.org/time.asp.
 * The test JVM points those names at 127.0.0.2 (a loopback address of its own, so that other stand-ins may serve
 * port 80 on 127.0.0.1 in the same run) with -Djdk.net.hosts.file=stubs/ticketserver/hosts and trusts the
 * certificate made by stubs/ticketserver/make-cert.sh with -Djavax.net.ssl.trustStore. The module is not changed.
 *
 * Usage: java ticketserver.TicketServer --keystore target/ticketserver/ticketserver-keystore.p12
 *            [--storepass changeit] [--data stubs/ticketserver/data] [--bind 127.0.0.2] [--https-port 443] [--http-port 80]
 * Own calls (http, same server): /_ticketserver/passcode?rand=sjrand|randp[&session=ID],
 * /_ticketserver/time?hour=H (empty hour: real Beijing time again), /_ticketserver/seats?train=&date=&class=
 */
package ticketserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs an HTTPS server and an HTTP server on one loopback address, sharing a cached thread pool.
 * start reads flag/value pairs (an unpaired last flag is ignored), builds the TLS context from a
 * PKCS12 keystore whose password also unlocks the key, and starts both servers. serve sends HTTPS
 * paths under /pay/ to the pay gateway and every other HTTPS path to RailwaySite.handle. Over HTTP
 * it answers only the time page, the remaining-ticket query and the /_ticketserver/ calls, and
 * gives 404 for anything else or for a null reply. Request reads the whole body first and merges
 * query then POST form values, so param gives the first value; if JSESSIONID appears more than
 * once, the last one wins. Any exception prints its trace and sends 500. hourOverride is volatile
 * because one pool thread sets it while another reads it. A set hour of 25 is kept as 1 by the %
 * 24, and a hour that is not a number ends in a 500.
 */
public final class TicketServer {

    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    final RailwaySite site;
    /** Hour the time page tells instead of the real Beijing hour; null = real. Only /_ticketserver/time sets it. */
    private volatile Integer hourOverride;

    private TicketServer(Map<String, String> options) throws Exception {
        site = new RailwaySite(Path.of(options.getOrDefault("--data", "stubs/ticketserver/data")));
        InetAddress loopback = InetAddress.getByName(options.getOrDefault("--bind", "127.0.0.2"));

        char[] password = options.getOrDefault("--storepass", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(options.getOrDefault("--keystore", "target/ticketserver/ticketserver-keystore.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keys.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress(loopback, Integer.parseInt(options.getOrDefault("--https-port", "443"))), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", exchange -> serve(exchange, true));
        https.setExecutor(executor);

        http = HttpServer.create(new InetSocketAddress(loopback, Integer.parseInt(options.getOrDefault("--http-port", "80"))), 50);
        http.createContext("/", exchange -> serve(exchange, false));
        http.setExecutor(executor);
    }

    /** Starts both servers and returns at once (for a test's own start); see the file header for the options. */
    public static TicketServer start(String... args) throws Exception {
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i], args[i + 1]);
        TicketServer server = new TicketServer(options);
        server.https.start();
        server.http.start();
        return server;
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start(args);
        System.out.println("ticket server running on 127.0.0.2 (https and http)");
    }

    /** The hour (0-23) the time page tells: the real Beijing hour unless a test has set one. */
    int beijingHour() {
        Integer hour = hourOverride;
        return hour != null ? hour : ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).getHour();
    }

    private void serve(HttpExchange exchange, boolean secure) throws IOException {
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            Reply reply;
            if (secure) {
                reply = path.startsWith("/pay/") ? site.payGateway(request) : site.handle(path, request);
            } else if (path.equals("/time.asp")) {
                reply = timePage();
            } else if (path.equals("/otsquery/query/queryRemanentTicketAction.do")) {
                reply = site.remanentTickets(request);
            } else if (path.startsWith("/_ticketserver/")) {
                reply = control(path.substring("/_ticketserver/".length()), request);
            } else {
                reply = null;
            }
            if (reply == null) reply = Reply.text(404, "text/html", "<html><body>404 Not Found</body></html>");
            for (String cookie : reply.cookies) exchange.getResponseHeaders().add("Set-Cookie", cookie);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = "<html><body>500</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }
    }

    /** The time page's script, as the real one: segment 5 (split on ';') is nhrs=<hour>. */
    private Reply timePage() {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
        String body = "t0=new Date().getTime(); nyear=" + now.getYear() + "; nmonth=" + now.getMonthValue()
                + "; nday=" + now.getDayOfMonth() + "; nwday=" + (now.getDayOfWeek().getValue() % 7)
                + "; nhrs=" + beijingHour() + "; nmin=" + now.getMinute() + "; nsec=" + now.getSecond() + ";";
        return Reply.text(200, "text/html", body);
    }

    private Reply control(String call, Request request) {
        switch (call) {
            case "passcode":
                String code = site.passcode(request.param("session"), request.param("rand"));
                return code == null ? Reply.text(404, "text/plain", "") : Reply.text(200, "text/plain", code);
            case "time":
                String hour = request.param("hour");
                hourOverride = hour == null || hour.isEmpty() ? null : Integer.valueOf(Integer.parseInt(hour) % 24);
                return Reply.text(200, "text/plain", String.valueOf(beijingHour()));
            case "seats":
                return Reply.text(200, "text/plain", String.valueOf(site.seatsLeft(request.param("train"), request.param("date"), request.param("class"))));
            default:
                return null;
        }
    }

    /** One request: its query and form parameters (each name may repeat), and its JSESSIONID cookie. */
    static final class Request {
        final String method;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final String sessionId;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            if (method.equalsIgnoreCase("POST")) parse(body.toString(StandardCharsets.UTF_8));
            String id = null;
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String cookie : cookies.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("JSESSIONID")) id = kv[1];
                }
            }
            sessionId = id;
        }

        private void parse(String text) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        String param(String name, String otherwise) {
            String value = param(name);
            return value == null ? otherwise : value;
        }

        List<String> all(String name) {
            return params.getOrDefault(name, List.of());
        }
    }

    static final class Reply {
        int status = 200;
        String contentType;
        byte[] body;
        final List<String> cookies = new ArrayList<>();

        static Reply text(int status, String type, String text) {
            Reply reply = new Reply();
            reply.status = status;
            reply.contentType = type + ";charset=UTF-8";
            reply.body = text.getBytes(StandardCharsets.UTF_8);
            return reply;
        }

        static Reply html(String html) {
            return text(200, "text/html", html);
        }

        static Reply json(String json) {
            return text(200, "application/json", json);
        }

        static Reply image(byte[] png) {
            Reply reply = new Reply();
            reply.contentType = "image/png";
            reply.body = png;
            return reply;
        }
    }
}
