/*
 * Stand-in for the ID-card verification server that AntiAddictionController posts to: a small
 * HTTP server on 127.0.0.1, its port chosen when it starts. It takes the form fields idNo and name
 * with an "APPCODE <code>" Authorization header (403 without a code) and answers JSON with
 * respMessage and age. It holds no register of people, so a well-formed name matches any valid
 * number, and the age is the one of the number's birth date.
 */
package idserver;

import com.lantavan.sdk.addiction.utils.IdCardUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class IdVerificationServer {
    private static final String PATH = "/idenAuthentication";
    private final HttpServer server;

    private IdVerificationServer(HttpServer server) {
        this.server = server;
    }

    public static IdVerificationServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, IdVerificationServer::handle);
        server.start();
        return new IdVerificationServer(server);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("APPCODE ")
                || authorization.substring("APPCODE ".length()).trim().isEmpty()) {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(field[0], URLDecoder.decode(field[1], "UTF-8"));
            }
        }
        String idNo = form.get("idNo");
        String name = form.getOrDefault("name", "");
        String answer;
        if (!IdCardUtil.isValidCard(idNo)) {
            answer = "{\"respMessage\":\"无此身份证号码\"}";
        } else if (!name.matches("[\\p{L}\\u00B7]+")) {
            answer = "{\"respMessage\":\"开户名不能包含特殊字符\"}";
        } else {
            LocalDate birthDate = LocalDate.parse(idNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            int age = Period.between(birthDate, LocalDate.now()).getYears();
            answer = "{\"respMessage\":\"身份证信息匹配\",\"age\":\"" + age + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
