/*
 * Stand-in for the railway booking site https://dynamic.12306.cn/otsweb/... (login, left tickets, ordering,
 * unpaid orders, later pay), its http remaining-ticket query /otsquery/... and the pay gateway
 * https://epay.12306.cn/pay/payGateway, as the ticket module (com.dorsabex.ticket) reads them.
 * One session per JSESSIONID cookie; accounts and saved passengers from data/users.txt and data/passengers.txt.
 */
package ticketserver;

import ticketserver.TicketServer.Reply;
import ticketserver.TicketServer.Request;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class RailwaySite {

    static final String ERR_PASS_CODE = "请输入正确的验证码！";
    static final String ERR_SESSION = "您还没有登录或者离开页面的时间过长，请登录系统或者刷新页面！";
    static final String[] TICKET_TYPES = {"成人票", "儿童票", "学生票", "残军票"};
    static final Map<String, String> CARD_TYPES = new LinkedHashMap<>();
    static {
        CARD_TYPES.put("1", "二代身份证");
        CARD_TYPES.put("2", "一代身份证");
        CARD_TYPES.put("C", "港澳通行证");
        CARD_TYPES.put("G", "台湾通行证");
        CARD_TYPES.put("B", "护照");
    }
    /** First carriage and seats per carriage of each class. */
    static final Map<String, int[]> CARRIAGES = Map.of("商务座", new int[] {1, 10}, "特等座", new int[] {1, 20},
            "一等座", new int[] {2, 56}, "二等座", new int[] {4, 90}, "高级软卧", new int[] {7, 16}, "软卧", new int[] {8, 36},
            "硬卧", new int[] {9, 66}, "软座", new int[] {3, 72}, "硬座", new int[] {1, 118}, "无座", new int[] {1, 1000});

    static final class Passenger {
        String name, firstLetter, cardType, cardNo, mobile, self;
    }

    static final class User {
        String login, password, realName;
        final List<Passenger> passengers = new ArrayList<>();
        /** Unpaid orders, newest first. */
        final List<Order> orders = new ArrayList<>();
    }

    static final class Ticket {
        String name, ticketType, cardType, cardNo, seatClass, carriage, seat;
        double price;
    }

    static final class Order {
        String id, ticketKey;
        Timetable.Segment segment;
        final List<Ticket> tickets = new ArrayList<>();
        LocalDateTime created;

        double total() {
            double total = 0;
            for (Ticket ticket : tickets) total += ticket.price;
            return total;
        }
    }

    static final class Session {
        final String id;
        String sjrand, randp, loginRand, token;
        User user;
        Timetable.Segment chosen;
        Order lastOrder;

        Session(String id) {
            this.id = id;
        }
    }

    private final Timetable timetable;
    private final Map<String, User> users = new HashMap<>();
    /**
     * Sessions are added by loginPage and never removed, so a session never expires here. The real
     * site ends a session left idle too long, which is what ERR_SESSION reports.
     */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> newestCaptchaSession = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String secret = hex(12);
    private final AtomicInteger requestIds = new AtomicInteger(1);

    RailwaySite(Path data) throws IOException {
        timetable = new Timetable(data);
        for (String line : Files.readAllLines(data.resolve("users.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.trim().split("\\|");
            User user = new User();
            user.login = f[0];
            user.password = f[1];
            user.realName = f[2];
            users.put(user.login, user);
        }
        for (String line : Files.readAllLines(data.resolve("passengers.txt"), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.trim().split("\\|");
            Passenger passenger = new Passenger();
            passenger.name = f[1];
            passenger.firstLetter = f[2];
            passenger.cardType = f[3];
            passenger.cardNo = f[4];
            passenger.mobile = f[5];
            passenger.self = f[6];
            users.get(f[0]).passengers.add(passenger);
        }
    }

    // ---------------------------------------------------------------- routing (https dynamic.12306.cn)

    Reply handle(String path, Request request) throws Exception {
        String method = request.param("method", "");
        Session session = session(request);
        switch (path) {
            case "/otsweb/loginAction.do":
                if (method.equals("init")) return loginPage(request);
                if (method.equals("loginAysnSuggest")) return loginSuggest(session);
                if (method.equals("login")) return login(session, request);
                return null;
            case "/otsweb/passCodeAction.do":
                return captcha(session, request.param("rand", "sjrand"));
            case "/otsweb/sysuser/editMemberAction.do":
                return Reply.html("<html><head><script type=\"text/javascript\">var u_name = \""
                        + (session.user == null ? "" : session.user.realName) + "\";</script></head><body><h2>修改个人信息</h2></body></html>");
            case "/otsweb/order/querySingleAction.do":
                if (method.equals("queryLeftTicket")) return leftTickets(request, session.user != null);
                if (method.equals("submutOrderRequest")) return submitOrderRequest(session, request);
                return Reply.html(page("车票预订", "<p>请查询车票后预订。</p>"));
            case "/otsweb/order/confirmPassengerAction.do":
                switch (method) {
                    case "init": return confirmPassengerPage(session);
                    case "getpassengerJson": return passengerJson(session);
                    case "checkOrderInfo": return checkOrderInfo(session, request);
                    case "getQueueCount": return queueCount(session, request);
                    case "confirmSingleForQueue": return confirmSingleForQueue(session, request);
                    case "payOrder": return payOrder(session, request);
                    default: return null;
                }
            case "/otsweb/order/myOrderAction.do":
                switch (method) {
                    case "queryOrderWaitTime": return orderWaitTime(session);
                    case "queryMyOrderNotComplete": return notCompleteOrders(session);
                    case "laterEpay": return laterEpay(session, request);
                    default: return notCompleteOrders(session);
                }
            case "/otsweb/main.jsp":
                return Reply.html(page("客运服务", "<p>欢迎使用网上购票服务。</p>"));
            // Only the notice text is returned and no account can be created, unlike the real
            // site's registration. Accounts therefore come only from users.txt as read in the
            // constructor.
            case "/otsweb/registAction.do":
                return Reply.html(page("注册须知", "<p>用户注册须知：请如实填写本人身份信息，一个证件只能注册一个用户。</p>"));
            default:
                return null;
        }
    }

    private Session session(Request request) {
        Session session = request.sessionId == null ? null : sessions.get(request.sessionId);
        return session != null ? session : new Session(null);
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String money(double yuan) {
        return String.format("%.1f", yuan);
    }

    // ---------------------------------------------------------------- login

    /** G1: sets JSESSIONID (the one the client already has, if known; never a new one for a known session). */
    private Reply loginPage(Request request) {
        Session session = request.sessionId == null ? null : sessions.get(request.sessionId);
        if (session == null) {
            session = new Session(hex(16));
            sessions.put(session.id, session);
        }
        Reply reply = Reply.html(page("用户登录",
                "<form name=\"loginForm\" method=\"post\" action=\"/otsweb/loginAction.do?method=login\">"
                        + "<span>登录名：</span><input type=\"text\" name=\"loginUser.user_name\">"
                        + "<span>密码：</span><input type=\"password\" name=\"user.password\">"
                        + "<span>验证码：</span><input type=\"text\" name=\"randCode\">"
                        + "<img src=\"/otsweb/passCodeAction.do?rand=sjrand\"></form>"));
        reply.cookies.add("JSESSIONID=" + session.id + "; Path=/otsweb");
        reply.cookies.add("BIGipServerotsweb=" + (Math.abs(session.id.hashCode()) % 900000000 + 100000000) + ".62495.0000; path=/");
        return reply;
    }

    private Reply captcha(Session session, String rand) throws IOException {
        String code = Captcha.newCode();
        if (session.id != null) {
            if (rand.equals("randp")) session.randp = code; else session.sjrand = code;
            newestCaptchaSession.put(rand.equals("randp") ? "randp" : "sjrand", session.id);
        }
        return Reply.image(Captcha.png(code));
    }

    /** The replacement's own call: the code in the newest picture of the session (or of the newest session). */
    String passcode(String sessionId, String rand) {
        String kind = "randp".equals(rand) ? "randp" : "sjrand";
        Session session = sessions.get(sessionId != null ? sessionId : newestCaptchaSession.getOrDefault(kind, ""));
        if (session == null) return null;
        return kind.equals("randp") ? session.randp : session.sjrand;
    }

    private Reply loginSuggest(Session session) {
        session.loginRand = String.valueOf(100 + random.nextInt(900));
        return Reply.json("{\"loginRand\":" + json(session.loginRand) + ",\"randError\":\"Y\"}");
    }

    private Reply login(Session session, Request request) {
        String name = request.param("loginUser.user_name", "").trim();
        String password = request.param("user.password", "");
        String randCode = request.param("randCode", "").trim();
        String expected = session.sjrand;
        session.sjrand = null;
        if (session.id == null || session.loginRand == null || !session.loginRand.equals(request.param("loginRand"))) {
            return Reply.html(loginFailure("登录超时，请重新登录。", ""));
        }
        if (expected == null || !expected.equalsIgnoreCase(randCode)) return Reply.html(loginFailure("", ERR_PASS_CODE));
        User user = users.get(name);
        if (user == null) return Reply.html(loginFailure("登录名不存在。", ""));
        // Failed attempts are never counted, so an account is never locked here. The real site
        // does lock an account after more than four wrong passwords, as this message itself says.
        if (!user.password.equals(password)) return Reply.html(loginFailure("密码输入错误。如果输错次数超过4次，用户将被锁定。", ""));
        session.user = user;
        return Reply.html("<html><head><meta charset=\"UTF-8\"><title>我的12306</title>"
                + "<script type=\"text/javascript\">var message = \"\";</script></head><body>"
                + "<div class=\"welcome\"><h1>" + user.realName + "</h1><span>您好，欢迎登录。</span></div></body></html>");
    }

    /** The login page again: a general message in `var message`, a captcha error in the 5th span. */
    private static String loginFailure(String message, String passCodeError) {
        return "<html><head><meta charset=\"UTF-8\"><title>用户登录</title>"
                + "<script type=\"text/javascript\">var message = \"" + message + "\";</script></head><body>"
                + "<form name=\"loginForm\" method=\"post\" action=\"/otsweb/loginAction.do?method=login\">"
                + "<span>登录名：</span><input type=\"text\" name=\"loginUser.user_name\">"
                + "<span>密码：</span><input type=\"password\" name=\"user.password\">"
                + "<span>验证码：</span><input type=\"text\" name=\"randCode\">"
                + "<span>看不清，换一张</span><span class=\"error\">" + passCodeError + "</span></form></body></html>";
    }

    // ---------------------------------------------------------------- left tickets

    /** G7 (http): the remaining-ticket query; no order links. */
    Reply remanentTickets(Request request) {
        return leftTickets(request, false);
    }

    private Reply leftTickets(Request request, boolean forOrder) {
        LocalDate date;
        try {
            date = LocalDate.parse(request.param("orderRequest.train_date", ""));
        } catch (Exception e) {
            return Reply.text(200, "text/plain", "-1");
        }
        List<Timetable.Segment> segments = timetable.find(request.param("orderRequest.from_station_telecode", ""),
                request.param("orderRequest.to_station_telecode", ""), date);
        if (segments.isEmpty()) return Reply.text(200, "text/plain", "-1");
        String images = forOrder ? "/otsweb" : "/otsquery";
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            Timetable.Segment s = segments.get(i);
            if (i > 0) rows.append("\\n");
            rows.append(i).append(",<span id='id_").append(s.train.number).append("' class='base_txt511'>")
                    .append(s.train.code).append("</span>,");
            if (s.from == 0) rows.append("<img src='").append(images).append("/images/tips/first.gif'>");
            rows.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(s.fromStop().name).append("&nbsp;&nbsp;&nbsp;&nbsp;<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                    .append(s.fromStop().depart).append(',');
            if (s.to == s.train.stops.size() - 1) rows.append("<img src='").append(images).append("/images/tips/last.gif'>");
            rows.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(s.toStop().name).append("&nbsp;&nbsp;&nbsp;&nbsp;<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;")
                    .append(s.toStop().arrive).append(',').append(s.duration());
            for (String seatClass : Timetable.SEAT_COLUMNS) {
                int left = timetable.left(s, seatClass);
                rows.append(',');
                if (left < 0) rows.append("--");
                else if (left == 0) rows.append("<font color='darkgray'>无</font>");
                else if (left < 20) rows.append(left);
                else rows.append(forOrder ? "<font color='#008800'>有</font>" : "有");
            }
            if (forOrder) {
                rows.append(",<a name='btn130_2' class='btn130_2' style='text-decoration:none;' onclick=\"javascript:getSelected('")
                        .append(String.join("#", s.train.code, s.duration(), s.fromStop().depart, s.train.number,
                                s.fromStop().code, s.toStop().code, s.toStop().arrive, s.fromStop().name, s.toStop().name,
                                String.format("%02d", s.from + 1), String.format("%02d", s.to + 1), s.key(), mmStr(s), "Q6"))
                        .append("')\">预订</a>");
            }
        }
        return Reply.text(200, "text/plain", rows.toString());
    }

    private String mmStr(Timetable.Segment s) {
        return sha256(s.key() + secret).substring(0, 32);
    }

    private static String sha256(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) s.append(String.format("%02X", b));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    int seatsLeft(String train, String date, String seatClass) {
        for (Timetable.Train t : timetable.trains) {
            if (!t.code.equals(train)) continue;
            Timetable.Segment s = new Timetable.Segment();
            s.train = t;
            s.from = 0;
            s.to = t.stops.size() - 1;
            s.date = LocalDate.parse(date);
            return timetable.left(s, seatClass);
        }
        return -1;
    }

    // ---------------------------------------------------------------- ordering

    /** G9: remembers the train picked from the list (ypInfoDetail is the segment key, mmStr its signature). */
    private Reply submitOrderRequest(Session session, Request request) {
        Timetable.Segment segment = timetable.byKey(request.param("ypInfoDetail"));
        if (session.user == null || segment == null || !mmStr(segment).equals(request.param("mmStr"))) {
            session.chosen = null;
            return Reply.html(page("系统消息", "<p>" + ERR_SESSION + "</p>"));
        }
        session.chosen = segment;
        return Reply.html(page("确认乘客信息", "<p>请确认乘客信息。</p>"));
    }

    /** G10: token, leftTicketStr, the price/availability row and the three selects. */
    private Reply confirmPassengerPage(Session session) {
        Timetable.Segment s = session.chosen;
        if (session.user == null || s == null) return Reply.html(page("系统消息", "<p>" + ERR_SESSION + "</p>"));
        session.token = hex(16).toLowerCase();
        StringBuilder html = new StringBuilder();
        html.append("<form name=\"confirmPassenger\" method=\"post\" action=\"/otsweb/order/confirmPassengerAction.do?method=confirmSingleForQueue\">")
                .append("<input type=\"hidden\" name=\"org.apache.struts.taglib.html.TOKEN\" value=\"").append(session.token).append("\">")
                .append("<input type=\"hidden\" name=\"leftTicketStr\" value=\"").append(s.key()).append("\">")
                .append("<table class=\"qr_box\"><tr><th>").append(s.date).append(" ").append(s.train.code).append("次 ")
                .append(s.fromStop().name).append("（").append(s.fromStop().depart).append("开）－").append(s.toStop().name)
                .append("（").append(s.toStop().arrive).append("到）</th></tr><tr>");
        StringBuilder seatOptions = new StringBuilder();
        for (String seatClass : s.train.seats.keySet()) {
            int left = timetable.left(s, seatClass);
            html.append("<td>").append(seatClass).append('(').append(money(timetable.price(s, seatClass))).append(')')
                    .append(left > 0 ? "有票" : "无票").append("</td>");
            if (!seatClass.equals("无座")) seatOptions.append("<option>").append(seatClass).append("</option>");
        }
        html.append("</tr></table><table class=\"table_qr\"><tr><th>席别</th><th>票种</th><th>证件类型</th></tr><tr><td>")
                .append("<select name=\"passenger_1_seat\">").append(seatOptions).append("</select></td><td><select name=\"passenger_1_ticket\">");
        for (String type : TICKET_TYPES) html.append("<option>").append(type).append("</option>");
        html.append("</select></td><td><select name=\"passenger_1_cardtype\">");
        for (String card : CARD_TYPES.values()) html.append("<option>").append(card).append("</option>");
        html.append("</select></td></tr></table></form>");
        return Reply.html(page("确认乘客信息", html.toString()));
    }

    /** G11: the account's saved passengers, each with the 14 keys. */
    private Reply passengerJson(Session session) {
        StringBuilder s = new StringBuilder("{\"passengerJson\":[");
        List<Passenger> list = session.user == null ? List.of() : session.user.passengers;
        for (int i = 0; i < list.size(); i++) {
            Passenger p = list.get(i);
            if (i > 0) s.append(',');
            s.append("{\"first_letter\":").append(json(p.firstLetter)).append(",\"isUserSelf\":").append(json(p.self))
                    .append(",\"mobile_no\":").append(json(p.mobile)).append(",\"old_passenger_id_no\":").append(json(p.cardNo))
                    .append(",\"old_passenger_id_type_code\":").append(json(p.cardType)).append(",\"old_passenger_name\":").append(json(p.name))
                    .append(",\"passenger_flag\":\"0\",\"passenger_id_no\":").append(json(p.cardNo))
                    .append(",\"passenger_id_type_code\":").append(json(p.cardType))
                    .append(",\"passenger_id_type_name\":").append(json(CARD_TYPES.getOrDefault(p.cardType, "二代身份证")))
                    .append(",\"passenger_name\":").append(json(p.name)).append(",\"passenger_type\":\"1\",\"passenger_type_name\":\"成人\"")
                    .append(",\"recordCount\":").append(json(String.valueOf(list.size()))).append('}');
        }
        return Reply.json(s.append("]}").toString());
    }

    /** The passengerTickets entries: seat,0,ticket type,name,card type,card no,mobile,Y. */
    private static List<String[]> passengers(Request request) {
        List<String[]> list = new ArrayList<>();
        for (String value : request.all("passengerTickets")) list.add((value + ",,,,,,,").split(",", -1));
        return list;
    }

    /** Why the passengers can't be booked (the site's wording), or null. */
    private static String passengerError(List<String[]> passengers) {
        if (passengers.isEmpty() || passengers.size() > 5) return "乘车人数量不正确，每个订单最多5位乘车人。";
        for (int i = 0; i < passengers.size(); i++) {
            String[] p = passengers.get(i);
            if (p[3].trim().isEmpty() || p[5].trim().isEmpty()) return "第" + (i + 1) + "位乘车人的姓名或证件号码没有填写。";
            if (p[4].equals("1") && !p[5].matches("\\d{17}[\\dXx]")) return "第" + (i + 1) + "位乘车人的身份证号码格式不正确。";
        }
        return null;
    }

    private boolean sessionFits(Session session, Request request) {
        return session.user != null && session.chosen != null && session.token != null
                && session.token.equals(request.param("org.apache.struts.taglib.html.TOKEN"))
                && session.chosen.key().equals(request.param("leftTicketStr"));
    }

    /** G13: the order form check. */
    private Reply checkOrderInfo(Session session, Request request) {
        String check608 = "Y", checkHuimd = "Y", errMsg = "Y", msg = "";
        List<String[]> passengers = passengers(request);
        String error = passengerError(passengers);
        if (!sessionFits(session, request)) {
            errMsg = ERR_SESSION;
        } else if (session.randp == null || !session.randp.equalsIgnoreCase(request.param("randCode", "").trim())) {
            errMsg = ERR_PASS_CODE;
        } else if (error != null) {
            checkHuimd = "N";
            msg = error;
        } else if (holdsTicket(session, passengers) != null) {
            // one ticket per card, train and day (real-name rule)
            check608 = "N";
            msg = holdsTicket(session, passengers) + "已购买本次列车车票。";
        }
        return Reply.json("{\"check608\":" + json(check608) + ",\"checkHuimd\":" + json(checkHuimd)
                + ",\"errMsg\":" + json(errMsg) + ",\"msg\":" + json(msg) + "}");
    }

    private String holdsTicket(Session session, List<String[]> passengers) {
        synchronized (session.user.orders) {
            for (Order order : session.user.orders) {
                if (!order.segment.train.code.equals(session.chosen.train.code) || !order.segment.startDate().equals(session.chosen.startDate())) continue;
                for (Ticket ticket : order.tickets)
                    for (String[] p : passengers)
                        if (ticket.cardNo.equalsIgnoreCase(p[5].trim())) return ticket.name;
            }
        }
        return null;
    }

    /** The class a seat code books now: code 1 is 硬座, and 无座 once no 硬座 is left. */
    private String seatClass(Timetable.Segment s, String code) {
        String seatClass = Timetable.SEAT_CODES.getOrDefault(code, "硬座");
        if (seatClass.equals("硬座") && timetable.left(s, "硬座") <= 0 && timetable.left(s, "无座") > 0) return "无座";
        return seatClass;
    }

    /** G14: queue count; op_2 is true when no seat of the class is left (the queue is longer than the tickets). */
    private Reply queueCount(Session session, Request request) {
        Timetable.Segment s = timetable.byKey(request.param("ticket"));
        if (s == null) s = session.chosen;
        int left = s == null ? 0 : Math.max(0, timetable.left(s, seatClass(s, request.param("seat", "1"))));
        // count and countT are always "0" and op_1 always false, so no one is ever reported as
        // waiting. The real site's queue count reports the people queued ahead for the train.
        return Reply.json("{\"count\":\"0\",\"countT\":\"0\",\"op_1\":false,\"op_2\":" + (left == 0)
                + ",\"ticket\":" + json(request.param("ticket", "")) + "}");
    }

    /** G15: books the seats and creates the unpaid order. */
    private Reply confirmSingleForQueue(Session session, Request request) {
        if (!sessionFits(session, request)) return Reply.json("{\"errMsg\":" + json(ERR_SESSION) + "}");
        if (session.randp == null || !session.randp.equalsIgnoreCase(request.param("randCode", "").trim()))
            return Reply.json("{\"errMsg\":" + json(ERR_PASS_CODE) + "}");
        List<String[]> passengers = passengers(request);
        String error = passengerError(passengers);
        if (error != null) return Reply.json("{\"errMsg\":" + json(error) + "}");
        Timetable.Segment s = session.chosen;
        Order order = new Order();
        synchronized (timetable) {
            Map<String, Integer> wanted = new HashMap<>();
            for (String[] p : passengers) wanted.merge(Timetable.SEAT_CODES.getOrDefault(p[0], "硬座"), 1, Integer::sum);
            for (Map.Entry<String, Integer> want : wanted.entrySet()) {
                int left = Math.max(0, timetable.left(s, want.getKey()));
                if (want.getKey().equals("硬座")) left += Math.max(0, timetable.left(s, "无座"));
                if (left < want.getValue()) return Reply.json("{\"errMsg\":\"余票不足！\"}");
            }
            for (String[] p : passengers) {
                Ticket ticket = new Ticket();
                ticket.seatClass = seatClass(s, p[0]);
                int number = timetable.take(s, ticket.seatClass);
                int[] carriages = CARRIAGES.getOrDefault(ticket.seatClass, new int[] {1, 100});
                ticket.carriage = String.format("%02d", carriages[0] + number / carriages[1]);
                ticket.seat = ticket.seatClass.equals("无座") ? "无座" : String.format("%03d", number % carriages[1] + 1);
                int type = p[2].matches("[1-4]") ? Integer.parseInt(p[2]) : 1;
                ticket.ticketType = TICKET_TYPES[type - 1];
                ticket.price = timetable.price(s, ticket.seatClass);
                if (type > 1) ticket.price = Math.round(ticket.price) / 2.0;
                ticket.name = p[3].trim();
                ticket.cardType = CARD_TYPES.getOrDefault(p[4], "二代身份证");
                ticket.cardNo = p[5].trim();
                order.tickets.add(ticket);
            }
        }
        order.id = "E" + (100000000 + random.nextInt(900000000));
        order.ticketKey = order.id + "1" + order.tickets.get(0).carriage + "0" + (100 + random.nextInt(900));
        order.segment = s;
        order.created = LocalDateTime.now(ZoneId.of("Asia/Shanghai"));
        synchronized (session.user.orders) {
            session.user.orders.add(0, order);
        }
        session.lastOrder = order;
        session.randp = null;
        return Reply.json("{\"errMsg\":\"Y\"}");
    }

    /** G16: the order id once the queue has created the order. */
    private Reply orderWaitTime(Session session) {
        if (session.lastOrder == null) return Reply.json("{\"tourFlag\":\"dc\",\"waitCount\":0,\"waitTime\":-1}");
        return Reply.json("{\"count\":\"0\",\"orderId\":" + json(session.lastOrder.id) + ",\"requestId\":" + requestIds.getAndIncrement()
                + ",\"tourFlag\":\"dc\",\"waitCount\":0,\"waitTime\":-1}");
    }

    private Order findOrder(Session session, String id) {
        if (session.user == null || id == null) return null;
        synchronized (session.user.orders) {
            for (Order order : session.user.orders) if (order.id.equals(id)) return order;
        }
        return null;
    }

    /** G17: the booked order, one row per ticket (12 cells), then the summary list. */
    private Reply payOrder(Session session, Request request) {
        Order order = findOrder(session, request.param("orderSequence_no"));
        if (order == null) return Reply.html(page("系统消息", "<p>没有找到该订单。</p>"));
        Timetable.Segment s = order.segment;
        StringBuilder html = new StringBuilder("<table class=\"table_list\"><tr><th colspan=\"12\">订单号：")
                .append(order.id).append("</th></tr><tr><th>姓名</th><th>票种</th><th>证件号码</th><th>日期</th><th>发站</th><th>到站</th>")
                .append("<th>证件类型</th><th>车次</th><th>席别</th><th>车厢</th><th>座位号</th><th>票价（元）</th></tr>");
        for (Ticket t : order.tickets) {
            html.append("<tr><td>").append(t.name).append("</td><td>").append(t.ticketType).append("</td><td>").append(t.cardNo)
                    .append("</td><td>").append(s.date).append("</td><td><p>").append(s.fromStop().name).append("</p><p>")
                    .append(s.fromStop().depart).append("开</p></td><td><p>").append(s.toStop().name).append("</p><p>")
                    .append(s.toStop().arrive).append("到</p></td><td>").append(t.cardType).append("</td><td>").append(s.train.code)
                    .append("</td><td>").append(t.seatClass).append("</td><td>").append(t.carriage).append("</td><td>").append(t.seat)
                    .append("</td><td>").append(money(t.price)).append("</td></tr>");
        }
        // The 45-minute limit is only printed. Nothing in this class ever removes an unpaid order
        // from User.orders, whereas the real site cancels an order that is not paid in time.
        html.append("<tr><td colspan=\"12\"><ul><li>订单号：").append(order.id).append("</li><li>状态：待支付，请在45分钟内完成支付</li><li>总计：￥")
                .append(money(order.total())).append("</li></ul></td></tr></table>");
        return Reply.html(page("订单信息", html.toString()));
    }

    /** G18: the not-complete orders page: 10 rows of page frame, then one row per unpaid ticket, newest order first. */
    private Reply notCompleteOrders(Session session) {
        StringBuilder html = new StringBuilder("<table class=\"frame\">");
        String[] frame = {"我的12306", "未完成订单", "已完成订单(图片)", "常用联系人", "个人资料", "密码修改",
                "温馨提示：席位已锁定，请在45分钟内完成网上支付，逾期将取消订单。", "一张有效身份证件同一乘车日期同一车次只能购买一张车票。",
                "订单信息", "车次信息 席位信息 旅客信息 订单号"};
        for (String row : frame) html.append("<tr><td colspan=\"4\">").append(row).append("</td></tr>");
        if (session.user != null) {
            boolean first = true;
            synchronized (session.user.orders) {
                for (Order order : session.user.orders) {
                    Timetable.Segment s = order.segment;
                    for (Ticket t : order.tickets) {
                        html.append("<tr><td>").append(s.date).append(' ').append(s.train.code).append(' ')
                                .append(s.fromStop().name).append('—').append(s.toStop().name).append(' ').append(s.fromStop().depart)
                                .append("开</td><td>").append(t.carriage).append("车厢 ")
                                .append(t.seat.equals("无座") ? "无座" : t.seat + "号").append(' ').append(t.seatClass).append(' ')
                                .append(t.ticketType).append(' ').append(money(t.price)).append("元</td><td>").append(t.name).append(' ')
                                .append(t.cardType).append("</td><td>").append(order.id);
                        if (first) {
                            html.append("<input type=\"checkbox\" id=\"checkbox_pay\" name=\"pay_order_").append(order.id)
                                    .append("\" value=\"").append(order.ticketKey).append("\">");
                            first = false;
                        }
                        html.append("</td></tr>");
                    }
                }
            }
        }
        return Reply.html(page("未完成订单", html.append("</table>").toString()));
    }

    /** G19: the pay form for an unpaid order: trandata and mersignmsg. */
    private Reply laterEpay(Session session, Request request) {
        Order order = findOrder(session, request.param("orderSequence_no"));
        String tranData = "", signMsg = "";
        if (order != null && order.ticketKey.equals(request.param("ticket_key"))) {
            String data = "orderSequence_no=" + order.id + "|orderAmount=" + money(order.total()) + "|orderDate="
                    + order.created.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + "|tranType=01|appId=0001";
            tranData = Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
            signMsg = sha256(tranData + secret);
        }
        return Reply.html(page("网上支付", "<form name=\"myform\" method=\"post\" action=\"https://epay.12306.cn/pay/payGateway\">"
                + "<input type=\"hidden\" name=\"interfaceName\" value=\"PAY_SERVLET\">"
                + "<input type=\"hidden\" name=\"interfaceVersion\" value=\"1.0\">"
                + "<input type=\"hidden\" name=\"trandata\" value=\"" + tranData + "\">"
                + "<input type=\"hidden\" name=\"mersignmsg\" value=\"" + signMsg + "\">"
                + "<input type=\"hidden\" name=\"appId\" value=\"0001\"><input type=\"hidden\" name=\"transType\" value=\"01\"></form>"));
    }

    /** G20 (https epay.12306.cn/pay/payGateway): names the order and amount a valid tranData carries. */
    Reply payGateway(Request request) {
        String tranData = request.param("tranData", "").replace(' ', '+');
        if (tranData.isEmpty() || !sha256(tranData + secret).equals(request.param("merSignMsg")))
            return Reply.html(page("支付网关", "<p>交易数据校验失败。</p>"));
        Map<String, String> fields = new HashMap<>();
        for (String field : new String(Base64.getDecoder().decode(tranData), StandardCharsets.UTF_8).split("\\|")) {
            String[] kv = field.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        // Only the order number and amount are echoed: no bank is offered and no payment is made.
        // The order stays in the unpaid list, unlike on the real gateway, where paying completes
        // the order.
        return Reply.html(page("支付网关", "<p>订单号：" + fields.get("orderSequence_no") + "</p><p>支付金额：￥"
                + fields.get("orderAmount") + "</p><p>请选择支付银行。</p>"));
    }
}
