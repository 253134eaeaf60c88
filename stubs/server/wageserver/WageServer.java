// Stand-in for the wage-calculation server that ResultActivity's URLs name (it cannot be reached
// here). It answers the same path and parameters on 127.0.0.1 only:
//   java stubs/server/wageserver/WageServer.java <port>
// and the preference API_HOST (for example "http://127.0.0.1:<port>") points the app at it.
// u2 is the pay's unit (시급, 주급 or 월급), u3 the unit asked for, u4 the pay. With u5 고정, u6 is
// the hours of a week or a month; with u5 선택, u6 is the hours of a day, times the days in u8 for
// a week (u7 being the week's rule) or else in u7 for a month. An hourly pay is multiplied by the
// hours, any other pay divided by them, rounded to whole won. The reply is JSONP:
// <callback>({"html":"…"}); a pay or hours that is not a positive number gets HTTP 400.
package wageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WageServer {
    static final String PATH = "/p/csearch/content/nqapirender.nhn";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, WageServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Wage server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body;
        int status = 200;
        try {
            body = query.get("callback") + "({\"html\":\"" + jsonEscape(render(query)) + "\"})";
        } catch (IllegalArgumentException e) {
            status = 400;
            body = e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (status == 200 ? "text/javascript" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String render(Map<String, String> q) {
        String from = q.get("u2"), to = q.get("u3");
        long pay = Math.round(positive(q.get("u4"), "pay"));
        double hours = positive(q.get("u6"), "hours");
        StringBuilder rows = new StringBuilder(row(from, String.format("%,d원", pay)));
        if ("선택".equals(q.get("u5"))) {
            boolean week = q.containsKey("u8");
            double days = positive(q.get(week ? "u8" : "u7"), "days");
            rows.append(row("하루 근무시간", number(hours) + "시간"));
            if (week) {
                rows.append(row("한주 근무규정", escapeHtml(q.get("u7"))));
            }
            rows.append(row(week ? "한주 근무일수" : "한달 근무일수", number(days) + "일"));
            hours *= days;
        } else {
            rows.append(row("근무시간", number(hours) + "시간"));
        }
        long result = Math.round("시급".equals(from) ? pay * hours : pay / hours);
        return "<ul>" + rows + "</ul><p class=\"result\"><em>" + escapeHtml(to) + "</em>"
                + String.format("%,d원", result) + "</p><p class=\"result_notice\">"
                + number(hours) + "시간 기준으로 계산한 금액입니다.</p>";
    }

    private static String row(String term, String value) {
        return "<li><dl><dt>" + escapeHtml(term) + "</dt><dd>" + value + "</dd></dl></li>";
    }

    private static double positive(String value, String name) {
        try {
            double number = Double.parseDouble(value);
            if (number > 0 && !Double.isInfinite(number)) {
                return number;
            }
        } catch (NumberFormatException | NullPointerException e) {
            // answered below
        }
        throw new IllegalArgumentException("The " + name + " must be a positive number: " + value);
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.format("%,d", (long) value) : String.valueOf(value);
    }

    private static String escapeHtml(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static String jsonEscape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
