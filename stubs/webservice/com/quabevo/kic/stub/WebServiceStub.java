/*
 * A stand-in for the information commission's SOAP web service (mobile_ws/Service.asmx, SOAP 1.1,
 * .NET style), which can't be had here, for the tests and the start. Plain JDK only. Every answer
 * comes from the request and from service-data.xml, a class-path resource beside this class.
 */
package com.quabevo.kic.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public final class WebServiceStub {
    private static final String PATH = "/mobile_ws/Service.asmx";
    private static final Set<String> DATA_METHODS = Set.of("GetCaseStatus", "GRRStatus", "GetCauseList");
    private static final DateTimeFormatter PICKER = DateTimeFormatter.ofPattern("d/M/uuuu");
    private static final DateTimeFormatter CAUSE_DATE = DateTimeFormatter.ofPattern("dd-MM-uuuu");

    private final HttpServer server;
    private final Element data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private WebServiceStub(HttpServer server, Element data) {
        this.server = server;
        this.data = data;
    }

    /** Binds 127.0.0.1 on the port (0 = any free port) and starts serving. */
    public static WebServiceStub start(int port) throws IOException {
        Element data;
        try (InputStream in = WebServiceStub.class.getResourceAsStream("service-data.xml")) {
            data = parse(Objects.requireNonNull(in, "not found beside WebServiceStub.class")).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Cannot read service-data.xml", e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        WebServiceStub stub = new WebServiceStub(server, data);
        server.createContext(PATH, stub::handle);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WebServiceStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + stub.port() + "/mobile_ws/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String body;
        int status = 200;
        try {
            Element envelope = parse(ex.getRequestBody()).getDocumentElement();
            Element method = firstChild(firstChild(envelope, "Body"), null);
            String name = method.getLocalName();
            body = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>"
                    + answer(name, method) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + esc(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String name, Element m) {
        if (name.equals("Login")) {
            for (Element u : children(data, "user")) {
                if (u.getAttribute("name").equals(param(m, "strUserName"))
                        && u.getAttribute("password").equals(param(m, "strPassword"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    return token;
                }
            }
            return "Access Denied";
        }
        if (!DATA_METHODS.contains(name)) {
            throw new IllegalArgumentException("Server did not recognize the method " + name);
        }
        String rows = !tokens.contains(param(m, "token_id")) ? error("1000") : switch (name) {
            case "GetCaseStatus" -> caseStatus(param(m, "appl_no"));
            case "GRRStatus" -> grrStatus(param(m, "comp_no"), param(m, "comp_year"));
            default -> causeList(param(m, "frmDate"), param(m, "toDate"), param(m, "bench"));
        };
        return "<NewDataSet>" + rows + "</NewDataSet>";
    }

    private String caseStatus(String applNo) {
        for (Element c : children(data, "case")) {
            if (!c.getAttribute("appl_no").equals(applNo)) {
                continue;
            }
            List<Element> hearings = children(c, "hearing");
            List<Element> latest = hearings.stream()
                    .max(Comparator.comparing(h -> h.getAttribute("date"))).map(List::of).orElse(List.of());
            StringBuilder sb = new StringBuilder();
            for (Element r : children(c, "respondent")) {
                List<Element> hs = new ArrayList<>(r.getAttribute("name").contains("PIO") ? hearings : latest);
                if (hs.isEmpty()) {
                    hs.add(null);
                }
                for (Element h : hs) {
                    sb.append(row("appl_no", c.getAttribute("appl_no"), "comp_date", c.getAttribute("comp_date"),
                            "appl_name", c.getAttribute("appl_name"), "appl_street", c.getAttribute("appl_street"),
                            "appl_city", c.getAttribute("appl_city"), "resp_name_e", r.getAttribute("name"),
                            "HEARING_DATE", attr(h, "date"), "BENCH", attr(h, "bench"),
                            "file_name", attr(h, "file_name")));
                }
            }
            return sb.toString();
        }
        return error("1100");
    }

    private String grrStatus(String compNo, String compYear) {
        for (Element g : children(data, "grr")) {
            if (g.getAttribute("comp_no").equals(compNo) && g.getAttribute("comp_year").equals(compYear)) {
                String reason = g.getAttribute("reason_code");
                return row("comp_no", compNo, "comp_year", compYear, "appl_no", g.getAttribute("appl_no"),
                        "appl_name", g.getAttribute("appl_name"), "pio_name", g.getAttribute("pio_name"),
                        "faa_name", g.getAttribute("faa_name"), "received_date", g.getAttribute("received_date"),
                        "scrutiny_date", g.getAttribute("scrutiny_date"), "status", g.getAttribute("status"),
                        "reason_code", reason.isEmpty() ? "0" : reason);
            }
        }
        return error("1100");
    }

    private String causeList(String frmDate, String toDate, String bench) {
        LocalDate from = LocalDate.parse(frmDate, PICKER);
        LocalDate to = LocalDate.parse(toDate, PICKER);
        List<Element> hearings = children(data, "case").stream().flatMap(c -> children(c, "hearing").stream())
                .filter(h -> h.getAttribute("bench").equalsIgnoreCase(bench))
                .filter(h -> !day(h).isBefore(from) && !day(h).isAfter(to))
                .sorted(Comparator.comparing(h -> h.getAttribute("date"))).collect(Collectors.toList());
        StringBuilder sb = new StringBuilder();
        for (Element h : hearings) {
            Element c = (Element) h.getParentNode();
            for (Element r : children(c, "respondent")) {
                sb.append(row("appl_no", c.getAttribute("appl_no"), "appl_name", c.getAttribute("appl_name"),
                        "resp_name_e", r.getAttribute("name"), "hearing_date", day(h).format(CAUSE_DATE),
                        "hearing_time", h.getAttribute("time"), "ampm", h.getAttribute("ampm"),
                        "status", h.getAttribute("status"), "bench", h.getAttribute("bench"),
                        "senderipono", c.getAttribute("ipo_no")));
            }
        }
        return sb.length() > 0 ? sb.toString() : error("1111");
    }

    private String error(String code) {
        String desc = children(data, "error").stream().filter(e -> e.getAttribute("code").equals(code))
                .map(e -> e.getAttribute("desc")).findFirst().orElse("Error " + code);
        return row("errcode", code, "errdesc", desc);
    }

    /** A Table row from name/value pairs; null values are left out. */
    private static String row(String... nameValues) {
        StringBuilder sb = new StringBuilder("<Table>");
        for (int i = 0; i < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                String n = nameValues[i];
                sb.append('<').append(n).append('>').append(esc(nameValues[i + 1])).append("</").append(n).append('>');
            }
        }
        return sb.append("</Table>").toString();
    }

    private static LocalDate day(Element hearing) {
        return LocalDate.parse(hearing.getAttribute("date").substring(0, 10));
    }

    private static String attr(Element e, String name) {
        return e == null ? null : e.getAttribute(name);
    }

    /** Trimmed text of the method's child element with that local name (any namespace), "" if absent. */
    private static String param(Element method, String name) {
        Element p = firstChild(method, name);
        return p == null ? "" : p.getTextContent().trim();
    }

    /** First child element with that local name (any name if null); null if none. */
    private static Element firstChild(Element parent, String localName) {
        return children(parent, localName).stream().findFirst().orElse(null);
    }

    /** Child elements with that local name (any namespace; any name if null). */
    private static List<Element> children(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        DocumentBuilder builder = f.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler()); // throw on fatal errors, print nothing
        return builder.parse(in);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
