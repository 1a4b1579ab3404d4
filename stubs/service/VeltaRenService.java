// Stand-in for the app's SOAP 1.1 web service, /VeltaRen_Android/VeltaRen_Android_WSService on port 8080,
// which can't be had here. It is not part of the app. Start it from the project's folder with
//   java stubs/service/VeltaRenService.java [seed file, default stubs/service/seed.txt]
// It answers every operation the app calls from the seed data and the request, and keeps in memory what
// the app sends (accounts, devices, match alerts, contact messages, codes and keys). What the real service
// would e-mail (a verification code, a key) it prints as one line on its standard output.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VeltaRenService {

    static final String PATH = "/VeltaRen_Android/VeltaRen_Android_WSService";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final int NEWS_PAGE = 5;

    static class Account {
        String username, email, password, demoEnds;
        boolean verified;
    }

    static class Key {
        String email;
        LocalDateTime expires;
    }

    final LocalDate today = LocalDate.now();
    final SecureRandom random = new SecureRandom();
    final Map<String, String> settings = new HashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, List<String[]>> agents = new LinkedHashMap<>();
    final List<String[]> matches = new ArrayList<>();
    final List<String[]> pools = new ArrayList<>();
    final List<String> weekMessage = new ArrayList<>();
    final List<String[]> news = new ArrayList<>();
    final List<String> pushes = new ArrayList<>();
    final StringBuilder aboutUs = new StringBuilder();
    // state the app's calls build up
    final Map<String, Map<String, String>> alerts = new HashMap<>();
    final Map<String, Set<String>> devices = new HashMap<>();
    final List<String[]> contactMessages = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Key> keys = new HashMap<>();

    public static void main(String[] args) throws Exception {
        VeltaRenService service = new VeltaRenService();
        service.load(Path.of(args.length > 0 ? args[0] : "stubs/service/seed.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext(PATH, service::handle);
        server.start();
        System.out.println("VeltaRen service stand-in listening on http://127.0.0.1:8080" + PATH);
    }

    /** Reads the seed file: one record a line, fields split by '|', '#' starts a comment line. */
    void load(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            String[] rest = Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "setting": settings.put(f[1], f[2]); break;
                case "account":
                    Account a = new Account();
                    a.username = f[1];
                    a.email = f[2];
                    a.password = md5(f[3]);
                    a.verified = f[4].equals("yes");
                    a.demoEnds = f[5];
                    accounts.put(f[1].toLowerCase(), a);
                    if (!a.verified) {
                        mailCode(a);
                    }
                    break;
                case "key":
                    Key k = new Key();
                    k.email = f[1];
                    k.expires = LocalDateTime.now().plusHours(Long.parseLong(f[3]));
                    keys.put(f[2], k);
                    break;
                case "agent": agents.computeIfAbsent(f[1], s -> new ArrayList<>()).add(Arrays.copyOfRange(f, 2, 5)); break;
                case "match": matches.add(rest); break;
                case "pool": pools.add(rest); break;
                case "message": weekMessage.add(f[1]); break;
                case "news": news.add(new String[]{today.minusDays(Integer.parseInt(f[1])).format(DAY), f[2], f[3], f[1]}); break;
                case "push": pushes.add(f[1]); break;
                case "about": aboutUs.append(f[1]); break;
                default: throw new IOException("unknown record in " + seed + ": " + line);
            }
        }
        news.sort(Comparator.comparingInt(n -> Integer.parseInt(n[3])));
        // matches grouped by league: country, league, then kick-off time
        matches.sort(Comparator.<String[], String>comparing(m -> m[1]).thenComparing(m -> m[2]).thenComparing(m -> m[9]));
    }

    void handle(HttpExchange exchange) throws IOException {
        String operation = "";
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())).getDocumentElement();
            Element request = firstElement(firstElement(envelope, "Body"), null);
            operation = request.getLocalName();
            Map<String, String> params = new HashMap<>();
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            List<String> returns = answer(operation, params);
            StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>"
                    + "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                    + "<ns2:" + operation + "Response xmlns:ns2=\"http://WS/\">");
            for (String r : returns) {
                xml.append("<return>").append(r).append("</return>");
            }
            body = xml.append("</ns2:").append(operation).append("Response></S:Body></S:Envelope>").toString();
        } catch (Exception e) {
            status = 500;
            body = "<?xml version='1.0' encoding='UTF-8'?>"
                    + "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><S:Fault>"
                    + "<faultcode>S:Client</faultcode><faultstring>" + escape(e instanceof UnsupportedOperationException
                    ? "Cannot find dispatch method for {http://WS/}" + operation : String.valueOf(e))
                    + "</faultstring></S:Fault></S:Body></S:Envelope>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The contents of the return elements of an operation's answer, already escaped. */
    List<String> answer(String operation, Map<String, String> p) {
        switch (operation) {
            case "LoginVeltaren_updated": return List.of(login(p.get("username"), p.get("password")));
            case "RegisterVeltaren": return List.of(register(p.get("username"), p.get("email"), p.get("password")));
            case "VerifyVeltaren": return List.of(verify(p.get("username"), p.get("code")));
            case "SendKey": return List.of(sendKey(p.get("email")));
            case "CheckUpdatePass": return List.of(checkUpdatePass(p.get("code"), p.get("password")));
            case "RegisteredDevice":
                devices.computeIfAbsent(p.get("username"), u -> new HashSet<>()).add(p.get("regid"));
                System.out.println("device " + p.get("regid") + " registered for " + p.get("username"));
                return List.of("1");
            case "getAboutUsContent": return List.of(escape(aboutUs.toString()));
            case "getActiveStates": return agents.keySet().stream().map(VeltaRenService::escape).toList();
            case "GetAllAgentsStates":
                return agents.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(p.get("state")))
                        .flatMap(e -> e.getValue().stream())
                        .map(a -> record("agentorder", a[0], "agentname", a[1], "agentaddress", a[2])).toList();
            case "getTodaysMatches":
                return todaysMatches(m -> p.get("description").equalsIgnoreCase("all") || m[8].equalsIgnoreCase(p.get("description")),
                        p.get("username"));
            case "getTodaysFavoriteMatches":
                Set<String> countries = new HashSet<>();
                for (String c : p.get("favorite").split(",")) {
                    countries.add(c.trim().toLowerCase());
                }
                return todaysMatches(m -> countries.contains(m[1].toLowerCase()), p.get("username"));
            case "Registerematches_GS":
            case "Registerematches":
                boolean gs = operation.equals("Registerematches_GS");
                String registered = registerAlert(p.get("username"), p.get("matcheid"), gs ? "gs" : "pool", gs ? matches : pools);
                System.out.println("alert " + registered + " on match " + p.get("matcheid") + " for " + p.get("username")
                        + " to device: " + p.get("regid"));
                return List.of(registered);
            case "UnRegisterematches":
                Map<String, String> userAlerts = alerts.getOrDefault(p.get("username"), new HashMap<>());
                return List.of(p.get("description").equalsIgnoreCase(userAlerts.get(p.get("matcheid")))
                        && userAlerts.remove(p.get("matcheid")) != null ? "1" : "0");
            case "getCurrentWeekInfo": return List.of(weekInfo());
            case "getAll49Matches_User":
                List<String> coupon = new ArrayList<>();
                for (String[] m : pools) {
                    coupon.add(record("match_number", m[0], "match_id", m[1], "home_team", m[2], "away_team", m[3],
                            "score", m[4], "pushdone", String.valueOf("pool".equals(alertOf(p.get("username"), m[1]))),
                            "result", m[5], "status", m[6]));
                }
                return coupon;
            case "getLast7DaysNews": return List.of(last7DaysNews(p.get("last_limit"), p.get("description")));
            case "return_push_txt": return pushes.stream().map(VeltaRenService::escape).toList();
            case "InsertContactUs":
                contactMessages.add(new String[]{p.get("username"), p.get("cmessage")});
                return List.of(escape("Thank you " + p.get("username")
                        + ", your message has been received. We will get back to you soon."));
            default: throw new UnsupportedOperationException(operation);
        }
    }

    String login(String username, String password) {
        try {
            Account a = accounts.get(username.toLowerCase());
            if (a == null || !a.password.equalsIgnoreCase(password)) {
                return "0";
            }
            if (!a.verified) {
                return "-2";
            }
            // the demo end date is given in days from the day the service started
            return today.plusDays(Long.parseLong(a.demoEnds)).isBefore(today) ? "-1" : "1";
        } catch (RuntimeException e) {
            return "2";
        }
    }

    String register(String username, String email, String password) {
        for (Account a : accounts.values()) {
            if (a.username.equalsIgnoreCase(username) || a.email.equalsIgnoreCase(email)) {
                return "0";
            }
        }
        Account a = new Account();
        a.username = username;
        a.email = email;
        a.password = password;
        a.demoEnds = settings.getOrDefault("demo_days", "30");
        accounts.put(username.toLowerCase(), a);
        mailCode(a);
        return "1";
    }

    void mailCode(Account a) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(a.username.toLowerCase(), code);
        System.out.println("verification code for " + a.username + " <" + a.email + ">: " + code);
    }

    String verify(String username, String code) {
        String lower = username.toLowerCase();
        if (code == null || !code.trim().equals(codes.get(lower))) {
            return "0";
        }
        codes.remove(lower);
        accounts.get(lower).verified = true;
        return "1";
    }

    String sendKey(String email) {
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email)) {
                Key k = new Key();
                k.email = a.email;
                k.expires = LocalDateTime.now().plusHours(Long.parseLong(settings.getOrDefault("key_hours", "24")));
                String key = Long.toString(Math.abs(random.nextLong()), 36).toUpperCase().substring(0, 8);
                keys.put(key, k);
                System.out.println("key for <" + a.email + ">: " + key + " (valid until " + k.expires.withNano(0) + ")");
                return "1";
            }
        }
        return "0";
    }

    String checkUpdatePass(String code, String password) {
        Key k = code == null ? null : keys.get(code.trim());
        if (k == null) {
            return "0";
        }
        if (LocalDateTime.now().isAfter(k.expires)) {
            return "3";
        }
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(k.email) && password != null && !password.isEmpty()) {
                a.password = password;
                keys.remove(code.trim());
                return "1";
            }
        }
        // the key's account is gone, or no password came
        return "2";
    }

    interface MatchFilter {
        boolean fits(String[] match);
    }

    List<String> todaysMatches(MatchFilter filter, String username) {
        List<String> found = new ArrayList<>();
        for (String[] m : matches) {
            if (filter.fits(m)) {
                found.add(record("id_matche", m[0], "country", m[1], "league", m[2], "home_team", m[3], "away_team", m[4],
                        "score", m[5], "result", m[6], "status", m[7], "date", today.format(DAY), "time", m[9],
                        "pushdone", "gs".equals(alertOf(username, m[0])) ? "True" : "False"));
            }
        }
        return found;
    }

    String alertOf(String username, String matchId) {
        return alerts.getOrDefault(username, Map.of()).get(matchId);
    }

    /** 1 recorded, 0 no such match in this list; a live-score alert gives 4 where the pools list holds one,
     *  while the pools list takes a match over from the live scores. */
    String registerAlert(String username, String matchId, String list, List<String[]> listed) {
        if (listed.stream().noneMatch(m -> (list.equals("gs") ? m[0] : m[1]).equals(matchId))) {
            return "0";
        }
        String existing = alertOf(username, matchId);
        if (existing != null && !existing.equals(list) && list.equals("gs")) {
            return "4";
        }
        alerts.computeIfAbsent(username, u -> new HashMap<>()).put(matchId, list);
        return "1";
    }

    /** The pools week: the coming Saturday, numbered from the season's first Saturday in August. */
    String weekInfo() {
        LocalDate saturday = today.with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        int seasonYear = saturday.getMonthValue() >= 8 ? saturday.getYear() : saturday.getYear() - 1;
        LocalDate first = LocalDate.of(seasonYear, 8, 1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        StringBuilder message = new StringBuilder();
        for (String line : weekMessage) {
            message.append("<pp>").append(escape(line)).append("</pp>");
        }
        return record("year", String.valueOf(saturday.getYear()),
                "week_number", String.valueOf(ChronoUnit.WEEKS.between(first, saturday) + 1),
                "date", saturday.format(DAY), "season", seasonYear + "/" + (seasonYear + 1))
                + "<message>" + message + "</message>";
    }

    /** Up to five news of the last seven days, newest first, and the offset after them. */
    String last7DaysNews(String lastLimit, String description) {
        List<String[]> recent = news.stream().filter(n -> Integer.parseInt(n[3]) <= 7).toList();
        int limit = lastLimit == null || lastLimit.isBlank() ? 0 : Integer.parseInt(lastLimit.trim());
        int start = switch (description) {
            case "next" -> limit;
            case "prev" -> Math.max(0, (limit - 1) / NEWS_PAGE * NEWS_PAGE - NEWS_PAGE);
            default -> 0;
        };
        List<String[]> page = recent.subList(Math.min(start, recent.size()), Math.min(start + NEWS_PAGE, recent.size()));
        StringBuilder xml = new StringBuilder();
        for (String[] n : page) {
            xml.append("<news>").append(record("date", n[0], "title", n[1], "description", n[2])).append("</news>");
        }
        return xml.append("<last_limit>").append(start + page.size()).append("</last_limit>").toString();
    }

    static String record(String... namesAndValues) {
        StringBuilder xml = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            xml.append('<').append(namesAndValues[i]).append('>').append(escape(namesAndValues[i + 1]))
                    .append("</").append(namesAndValues[i]).append('>');
        }
        return xml.toString();
    }

    static Element firstElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no " + (localName == null ? "operation" : localName) + " element");
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
