// Stand-in for the app's servers, which can't be had here: the SOAP web service (POST
// /service.asmx), the file server of the papers and full-version databases (GET .../dbs/<name>),
// the connectivity probe (GET /) and the apps feed (GET /rss2.xml). One HttpServer on
// 127.0.0.1:80 answers for every host that stubs/hosts.txt maps to this machine. At start it builds
// the SQLite files from the plain text in stubs/data into a temporary folder. The licence functions
// (MyGetData on Sell_Return_Code, CheckCodeStatus) always refuse: nothing here makes the app paid.
// System properties: grade11.standin.data (the data folder, default stubs/data) and
// grade11.standin.registrations (the file registrations go to, default in the temporary folder).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvodor.grade11.EncryptDecrypt;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ServerStandIn {

    /** The app whose book list stubs/data holds. */
    static final String APP_ID = "grade11";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** The key that the screen showing each QuaryType decrypts its content with. */
    static final Map<String, String> CONTENT_KEYS = new HashMap<String, String>();
    static {
        for (String t : new String[]{"PUN", "GRM", "AW", "GCA", "LW"}) {
            CONTENT_KEYS.put(t, "SEEmin2015");
        }
        CONTENT_KEYS.put("SOM", "DECRYPT_KEY_PLACEHOLDER");
        CONTENT_KEYS.put("FIB", "DECRYPT_KEY_PLACEHOLDER");
        CONTENT_KEYS.put("RP_1", "DECRYPTION_KEY_PLACEHOLDER");
        CONTENT_KEYS.put("RP_2", "DB_KEY_PLACEHOLDER");
        CONTENT_KEYS.put("PROM", "ENCRYPTION_KEY_PLACEHOLDER");
        CONTENT_KEYS.put("WE", "<CONTENT_KEY>");
    }

    private static final EncryptDecrypt cipher = new EncryptDecrypt();
    private static HttpServer server;
    private static File dir, records, feed;
    private static List<String[]> books;

    /** Builds the databases and starts listening; does nothing when already started. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        File data = new File(System.getProperty("grade11.standin.data", "stubs/data"));
        dir = Files.createTempDirectory("grade11-standin").toFile();
        String r = System.getProperty("grade11.standin.registrations");
        records = r != null ? new File(r) : new File(dir, "registrations.txt");
        feed = new File(data, "rss2.xml");
        books = readTables(new File(data, "catalogue.txt")).get(0).rows;
        List<Table> paper = readTables(new File(data, "paper.txt"));
        for (String[] b : books) {
            if (!"1000".equals(b[1])) {
                build(new File(dir, b[8] + "_" + b[5] + ".dat"), paper);
            }
        }
        for (File f : data.listFiles()) {
            String name = f.getName();
            if (name.endsWith(".txt") && !name.equals("catalogue.txt") && !name.equals("paper.txt")) {
                build(new File(dir, name.replace(".txt", ".dat")), readTables(f));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", ServerStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(job -> {
            Thread t = new Thread(job, "server-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Frees the port and removes the temporary folder. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
        server = null;
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    /** The database files it serves. */
    public static File[] databases() {
        return dir.listFiles((d, name) -> name.endsWith(".dat"));
    }

    /** The file the registrations (MyGetData InternetRegistration, Register) are appended to. */
    public static File registrations() {
        return records;
    }

    public static void main(String[] args) throws Exception {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(ServerStandIn::stop));
        System.out.println("Server stand-in on 127.0.0.1:80, databases in " + dir + ", registrations to "
                + records + ". Ctrl-C stops it.");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            boolean get = "GET".equals(ex.getRequestMethod());
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/service.asmx")) {
                soap(ex);
            } else if (get && path.equals("/")) {
                send(ex, 200, "text/plain", "OK");
            } else if (get && path.equals("/rss2.xml")) {
                send(ex, 200, "application/rss+xml", Files.readAllBytes(feed.toPath()));
            } else if (get && path.contains("/dbs/") && name.endsWith(".dat") && new File(dir, name).isFile()) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(new File(dir, name).toPath()));
            } else {
                send(ex, 404, "text/plain", "Not Found");
            }
        } finally {
            ex.close();
        }
    }

    /** Answers a SOAP 1.1 call: the method is the body's element, its children the arguments. */
    private static void soap(HttpExchange ex) throws IOException {
        String method = "", ns = "", result = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Node body = dbf.newDocumentBuilder().parse(ex.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = firstElement(body.getFirstChild());
            method = call.getLocalName();
            ns = call.getNamespaceURI();
            Map<String, String> args = new HashMap<String, String>();
            for (Element e = firstElement(call.getFirstChild()); e != null; e = firstElement(e.getNextSibling())) {
                args.put(e.getLocalName(), e.getTextContent());
            }
            result = call(method, args);
        } catch (Exception e) {
            result = null;
        }
        if (result == null) {
            send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>Server was unable to process request: " + escape(method) + "</faultstring></soap:Fault>"));
        } else {
            send(ex, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"" + escape(ns) + "\"><"
                    + method + "Result>" + escape(result) + "</" + method + "Result></" + method + "Response>"));
        }
    }

    /** The result text of a web method; null (a SOAP fault) for an unknown method or request. */
    static String call(String method, Map<String, String> a) throws Exception {
        if (method.equals("ProcessData4")) {
            return processData4(a.get("Value"));
        } else if (method.equals("MyGetData")) {
            return myGetData(a.get("Value1"), a.get("Value2"));
        } else if (method.equals("CheckCodeStatus")) {
            return "1"; // licence server: "1" is "not found", whatever the code
        } else if (method.equals("Register")) {
            try {
                record("Register", cipher.Decrypt(a.get("Value"), "ENCRYPTION_KEY_PLACEHOLDER"));
                return "Done";
            } catch (Exception e) {
                return "Register Failed: the request can't be read.";
            }
        } else if (method.equals("CheckVersion2")) {
            return checkVersion2(a.get("Value"));
        }
        return null;
    }

    /** "<app_id>|<bookSysID>|...": the rows the device lacks, and before them the ids it must delete. */
    static String processData4(String value) {
        String[] p = value.split("\\|");
        if (!APP_ID.equals(p[0])) {
            return null;
        }
        Set<String> held = new LinkedHashSet<String>(Arrays.asList(p).subList(1, p.length));
        held.remove("");
        List<String> add = new ArrayList<String>();
        for (String[] b : books) {
            if (!held.remove(b[0])) {
                add.add(String.join("|", b));
            }
        }
        if (held.isEmpty() && add.isEmpty()) {
            return APP_ID + "APP_TOKENNoUpdate";
        }
        return APP_ID + "APP_TOKEN" + (held.isEmpty() ? "" : String.join("_", held) + "DEL_TOKEN") + String.join("-#-", add);
    }

    static String myGetData(String query, String table) throws Exception {
        if ("Sell_Return_Code".equals(table)) {
            return "Not Found"; // licence server: no sale is ever found
        }
        if (!"InternetRegistration".equals(table)) {
            return null;
        }
        String[] f;
        try {
            f = cipher.Decrypt(query, "<QUERY_KEY>").split("TOKEN102", -1);
        } catch (Exception e) {
            return "Registration Failed: the request can't be read.";
        }
        // name, phone, email, app code, registration code, sale, date, agent, date
        if (f.length != 9 || f[0].isEmpty() || f[1].isEmpty() || f[2].isEmpty() || f[4].isEmpty()) {
            return "Registration Failed: the form is incomplete.";
        }
        record("InternetRegistration", String.join("|", f));
        return "RegistrationDone";
    }

    /** "<app_id>|<name>-DIVIDER-<name>...": the tbl_DBVersion version of each, "|" between them. */
    static String checkVersion2(String value) throws Exception {
        String[] p;
        try {
            p = cipher.Decrypt(value, "YOUR_ENCRYPTION_KEY").split("\\|", 2);
        } catch (Exception e) {
            return "Fail";
        }
        if (p.length < 2 || !APP_ID.equals(p[0])) {
            return "Fail";
        }
        List<String> versions = new ArrayList<String>();
        for (String name : p[1].split("-DIVIDER-")) {
            File f = new File(dir, name.replaceAll("\\.dat$", "") + ".dat");
            if (!name.matches("[\\w-]+(\\.dat)?") || !f.isFile()) {
                return "Fail";
            }
            try (Connection c = open(f); Statement s = c.createStatement();
                 ResultSet rs = s.executeQuery("SELECT * FROM tbl_DBVersion")) {
                versions.add(rs.next() ? rs.getString(1) : "0");
            } catch (Exception e) {
                return "Fail";
            }
        }
        return String.join("|", versions);
    }

    private static synchronized void record(String kind, String text) throws IOException {
        try (Writer w = Files.newBufferedWriter(records.toPath(), StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
            w.write(kind + "\t" + text.replace("\n", " ") + "\n");
        }
    }

    /** A table of a data file: "table <name>(<column definitions>)", then one "|"-separated row a line. */
    static class Table {
        final String name, columns;
        final List<String> names = new ArrayList<String>();
        final List<String[]> rows = new ArrayList<String[]>();

        Table(String header) {
            name = header.substring(6, header.indexOf('(')).trim();
            columns = header.substring(header.indexOf('(') + 1, header.lastIndexOf(')'));
            for (String c : columns.split(",")) {
                names.add(c.trim().split("\\s+")[0]);
            }
        }
    }

    static List<Table> readTables(File f) throws IOException {
        List<Table> tables = new ArrayList<Table>();
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("table ")) {
                tables.add(new Table(line));
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                tables.get(tables.size() - 1).rows.add(line.split("\\|", -1));
            }
        }
        return tables;
    }

    /** Writes the tables into a new SQLite file; a Content column is encrypted with its QuaryType's key. */
    static void build(File f, List<Table> tables) throws Exception {
        try (Connection c = open(f)) {
            c.setAutoCommit(false);
            for (Table t : tables) {
                try (Statement s = c.createStatement()) {
                    s.executeUpdate("CREATE TABLE " + t.name + "(" + t.columns + ")");
                }
                int type = t.names.indexOf("QuaryType"), content = t.names.indexOf("Content");
                String marks = String.join(",", Collections.nCopies(t.names.size(), "?"));
                try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + t.name + " VALUES(" + marks + ")")) {
                    for (String[] row : t.rows) {
                        for (int i = 0; i < row.length; i++) {
                            ps.setString(i + 1, i == content && type >= 0 ? cipher.Encrypt(row[i], CONTENT_KEYS.get(row[type])) : row[i]);
                        }
                        ps.executeUpdate();
                    }
                }
            }
            c.commit();
        }
    }

    private static Connection open(File f) throws Exception {
        return new org.sqlite.JDBC().connect("jdbc:sqlite:" + f.getPath(), new Properties());
    }

    private static Element firstElement(Node n) {
        while (n != null && !(n instanceof Element)) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
