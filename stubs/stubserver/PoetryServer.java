// Stand-in for the poetry API, the daily-poem service and the video server, answering from data.json.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Predicate;
import static java.nio.charset.StandardCharsets.UTF_8;

public class PoetryServer {
  final HttpServer srv;
  final List<JsonObject> poems, books, chs = new ArrayList<>();
  final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
  volatile boolean down;

  PoetryServer(int port) throws IOException {
    try (Reader r = new InputStreamReader(PoetryServer.class.getResourceAsStream("/stubserver/data.json"), UTF_8)) {
      JsonObject d = JsonParser.parseReader(r).getAsJsonObject();
      poems = l(d, "poems");
      books = l(d, "books");
    }
    books.forEach(b -> chs.addAll(l(b, "chapters")));
    srv = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    srv.createContext("/", this::handle);
  }
  public static PoetryServer start(int port) throws IOException {
    PoetryServer p = new PoetryServer(port);
    p.srv.start();
    return p;
  }
  public int port() { return srv.getAddress().getPort(); }
  public void stop() { srv.stop(0); }
  public void setDown(boolean down) { this.down = down; }
  public static void main(String[] a) throws IOException {
    System.out.println("PoetryServer on http://127.0.0.1:" + start(a.length > 0 ? Integer.parseInt(a[0]) : 18765).port());
  }

  void handle(HttpExchange x) throws IOException {
    Map<String, String> q = new HashMap<>();
    String ct = x.getRequestHeaders().getFirst("Content-Type");
    for (String s : new String[] {x.getRequestURI().getRawQuery(),
        ct != null && ct.contains("form-urlencoded") ? new String(x.getRequestBody().readAllBytes(), UTF_8) : null})
      if (s != null) for (String kv : s.split("&")) {
        String[] p = kv.split("=", 2);
        q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
      }
    Object r;
    try { r = down ? 503 : route(x, k -> q.getOrDefault(k, "")); } catch (RuntimeException e) { r = 500; }
    int c = r == null ? 404 : r instanceof Integer i ? i : 200;
    byte[] b = (c == 200 ? new GsonBuilder().serializeNulls().create().toJson(r) : "{\"error\":" + c + "}").getBytes(UTF_8);
    x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    x.sendResponseHeaders(c, b.length);
    try (OutputStream o = x.getResponseBody()) { o.write(b); }
  }

  interface Q { String get(String k); }

  // returns the body, an Integer status, or null (404)
  Object route(HttpExchange x, Q q) {
    String v = q.get("value"), t = q.get("type");
    List<JsonObject> r = new ArrayList<>();
    switch (x.getRequestURI().getPath()) {
      case "/api/shiwen/type.aspx":
        return page("gushiwens", f(poems, o -> is(o, "chaodai", q.get("c")) && is(o, "type", q.get("x"))
            && (q.get("t").isEmpty() || o.getAsJsonArray("tags").contains(new JsonPrimitive(q.get("t"))))), q.get("p"), 5);
      case "/api/guwen/Default.aspx":
        return page("books", f(books, o -> is(o, "type", t)), q.get("p"), 3);
      case "/api/search.aspx":
        if (t.equals("shiwen"))
          return page("gushiwens", v.isEmpty() ? r : f(poems, o -> has(o, v, "nameStr", "author", "cont")), q.get("page"), 5);
        if (!t.equals("guwen")) return 400;
        if (!v.isEmpty()) for (JsonObject b : books) {
          if (has(b, v, "nameStr", "cont")) r.add(b);
          for (JsonObject c : l(b, "chapters")) if (has(c, v, "nameStr", "cont")) { // chapter hit, shown with its book
            JsonObject e = c.deepCopy();
            for (String k : List.of("id", "author", "pic")) e.add(k, b.get(k));
            e.add("bookName", b.get("nameStr"));
            r.add(e);
          }
        }
        return page("books", r, q.get("page"), 5);
      case "/api/shiwen/view.aspx":
        JsonObject p = byId(poems, q.get("id"));
        return p == null ? null : m("tb_gushiwen", pick(p, "id", "nameStr", "author", "chaodai", "type", "cont", "idnew", "langsongAuthorPY"),
            "tb_author", who(p), "tb_fanyis", m("fanyis", texts(p, "yiwen")), "tb_shangxis", m("shangxis", texts(p, "shangxi")));
      case "/api/guwen/book.aspx":
        JsonObject b = byId(books, q.get("id"));
        return b == null ? null : m("tb_author", who(b), "tb_book", pick(b, "id", "nameStr", "cont"),
            "tb_bookviews", m("bookviews", l(b, "chapters").stream().map(c -> pick(c, "id", "nameStr")).toList()));
      case "/api/guwen/bookv.aspx":
        JsonObject c = byId(chs, q.get("id"));
        return c == null ? null : m("tb_bookview", pick(c, "id", "nameStr", "cont", "yiwen", "shangxi"));
      case "/token":
        String k = UUID.randomUUID().toString();
        tokens.add(k);
        return m("status", "success", "data", k);
      case "/one.json":
        if (!tokens.contains("" + x.getRequestHeaders().getFirst("X-User-Token"))) return m("status", "error", "data", null);
        JsonObject o = poems.get(LocalDate.now().getDayOfYear() % poems.size());
        String s = s(o, "cont");
        int e = s.indexOf('。') + 1;
        return m("status", "success", "data", m("content", e > 0 ? s.substring(0, e) : s,
            "origin", m("title", o.get("nameStr"), "dynasty", o.get("chaodai"), "author", o.get("author"), "content", s)));
      case "/":
        List<String> n = new ArrayList<>();
        poems.forEach(y -> n.add(s(y, "nameStr")));
        books.forEach(y -> l(y, "chapters").forEach(z -> n.add(s(y, "nameStr") + "·" + s(z, "nameStr"))));
        List<Object> vs = new ArrayList<>();
        for (String w : n) vs.add(m("title", "《" + w + "》朗读", "src", "http://" + x.getRequestHeaders().getFirst("Host") + "/video/" + (vs.size() + 1)));
        int lim = Math.max(1, num(q.get("limit"), 20)), pg = num(q.get("page"), 1);
        return m("datas", slice(vs, pg, lim), "pager", m("page", pg, "max", pages(vs.size(), lim)));
    }
    return null;
  }

  static Map<String, Object> m(Object... a) {
    Map<String, Object> r = new LinkedHashMap<>();
    for (int i = 0; i < a.length; i += 2) r.put((String) a[i], a[i + 1]);
    return r;
  }
  static List<JsonObject> l(JsonObject o, String k) {
    List<JsonObject> r = new ArrayList<>();
    o.getAsJsonArray(k).forEach(e -> r.add(e.getAsJsonObject()));
    return r;
  }
  static String s(JsonObject o, String k) { return o.get(k).getAsString(); }
  static boolean is(JsonObject o, String k, String v) { return v.isEmpty() || v.equals(s(o, k)); }
  static boolean has(JsonObject o, String v, String... ks) { return Arrays.stream(ks).anyMatch(k -> s(o, k).contains(v)); }
  static int num(String s, int d) { try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return d; } }
  static List<JsonObject> f(List<JsonObject> l, Predicate<JsonObject> p) { return l.stream().filter(p).toList(); }
  static JsonObject byId(List<JsonObject> l, String id) { return l.stream().filter(o -> s(o, "id").equals(id)).findFirst().orElse(null); }
  static JsonObject pick(JsonObject o, String... ks) {
    JsonObject r = new JsonObject();
    for (String k : ks) r.add(k, o.get(k)); // absent -> null
    return r;
  }
  static Object who(JsonObject o) { return m("nameStr", o.get("author"), "cont", o.get("authorCont")); }
  static List<Object> texts(JsonObject o, String k) { return s(o, k).isEmpty() ? List.of() : List.of(m("cont", o.get(k))); }
  static int pages(int n, int size) { return Math.max(1, (n + size - 1) / size); }
  static <T> List<T> slice(List<T> l, int p, int n) { // 1-based; out of range -> empty
    return p < 1 || p > pages(l.size(), n) ? List.of() : l.subList((p - 1) * n, Math.min(l.size(), p * n));
  }
  static Object page(String k, List<JsonObject> l, String pg, int n) {
    List<JsonObject> r = new ArrayList<>();
    for (JsonObject o : slice(l, num(pg, 1), n))
      r.add(k.equals("books") ? pick(o, "id", "nameStr", "bookName", "author", "cont", "pic") : pick(o, "id", "nameStr", "author", "chaodai", "cont"));
    return m(k, r, "sumPage", pages(l.size(), n));
  }
}
