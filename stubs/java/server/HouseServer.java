package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's house-data server, which is not part of the project and cannot be had.
 * It listens on 127.0.0.1 and answers what the app's request builders ask: a POST to "/" with
 * the form fields select_type and select_data (JSON text) gets a JSON array of areas, projects
 * (with their layouts) or second-hand and rental listings, filtered, counted, averaged and paged
 * for real, or [] when nothing matches. It answers from its own data file, the class path
 * resource server/houses.json, and serves GET /images/NAME from server/images/; the relative
 * image paths of the data go out as full URLs to those images.
 */
public final class HouseServer {
    private static final int PAGE_SIZE = 10;
    /** Fields of the data file that are for the server only and never go out. */
    private static final Set<String> INTERNAL = Set.of("ar_parent_id", "layouts");

    private final HttpServer http;
    private final String imageBase;
    private final Map<String, JSONObject> areas = new LinkedHashMap<>();
    private final Map<String, JSONObject> projects = new LinkedHashMap<>();
    /** Listings by type: "2" second-hand, "3" rental. */
    private final Map<String, List<JSONObject>> listings = new LinkedHashMap<>();
    private final Map<String, JSONObject> listingById = new HashMap<>();

    private HouseServer(HttpServer http, JSONObject data) {
        this.http = http;
        this.imageBase = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        for (JSONObject a : objects(data.getJSONArray("areas"))) areas.put(a.getString("ar_id"), a);
        for (JSONObject p : objects(data.getJSONArray("projects"))) projects.put(p.getString("pro_id"), p);
        listings.put("2", objects(data.getJSONArray("second_hand")));
        listings.put("3", objects(data.getJSONArray("rental")));
        listings.values().forEach(list -> list.forEach(l -> listingById.put(l.getString("av_id"), l)));
        http.createContext("/", this::handleQuery);
        http.createContext("/images/", this::handleImage);
    }

    public static HouseServer start(int port) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            HouseServer server = new HouseServer(http, loadData());
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts on the port given, or on 8765, the port that the app's R.string.port names. */
    public static void main(String[] args) {
        HouseServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("HouseServer listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    private static JSONObject loadData() throws IOException {
        try (InputStream in = HouseServer.class.getResourceAsStream("/server/houses.json")) {
            if (in == null) throw new IOException("server/houses.json is not on the class path");
            return JSON.parseObject(new String(in.readAllBytes(), UTF_8), Feature.OrderedField);
        }
    }

    // ---- HTTP ----

    private void handleQuery(HttpExchange ex) throws IOException {
        if (!"/".equals(ex.getRequestURI().getPath())) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            return;
        }
        JSONArray answer;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> form = parseForm(body + "&" + (query == null ? "" : query));
            String data = form.get("select_data");
            JSONObject q = data == null || data.isBlank() ? new JSONObject() : JSON.parseObject(data);
            answer = answer(form.get("select_type"), q == null ? new JSONObject() : q);
        } catch (RuntimeException badInput) {
            answer = new JSONArray();
        }
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(UTF_8));
    }

    private void handleImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/images/".length());
        InputStream in = name.matches("[A-Za-z0-9_-]+\\.png")
                ? HouseServer.class.getResourceAsStream("/server/images/" + name) : null;
        if (in == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            return;
        }
        try (in) {
            send(ex, 200, "image/png", in.readAllBytes());
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            form.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    // ---- queries ----

    private JSONArray answer(String selectType, JSONObject q) {
        String areaId = q.getString("area_id");
        String type = q.getString("search_type");
        String name = Objects.toString(q.getString("pro_name"), "");
        switch (Objects.toString(selectType, "").trim()) {
            case "16": // every city
                return views(filter(areas.values(), a -> "2".equals(a.getString("ar_type"))));
            case "25": // the id of the city named locality in the province named administrativeArea
                return cityIdByName(q.getString("administrativeArea"), q.getString("locality"));
            case "22": // the city and its districts, and its projects
                return cityOverview(areaId, null);
            case "23": // as 22, the projects with listings of the type, with count and average price
                return isListingType(type) ? cityOverview(areaId, type) : new JSONArray();
            case "10": // one project and its layouts
                return projectDetail(q.getString("house_id"));
            case "11": // listings of a type in one estate, or one listing by its own id
                return views(listingsOfHouse(q.getString("house_id"), type));
            case "13":
                return page(views(filter(projects.values(), p -> inCity(p.getString("pro_ar_id"), areaId))), q);
            case "14":
                return page(views(cityListings(areaId, type, l -> true)), q);
            case "7":
                return views(byIds(projects, q.get("id_ary")));
            case "8":
                return views(byIds(listingById, q.get("id_ary")));
            case "21":
                return page(views(filter(projects.values(), p -> inCity(p.getString("pro_ar_id"), areaId)
                        && p.getString("pro_name").contains(name))), q);
            case "26":
                return page(views(cityListings(areaId, type, l -> l.getString("av_pro_name").contains(name))), q);
            case "4":
                return page(searchProjects(q), q);
            case "5":
                return page(views(searchListings(q)), q);
            default:
                return new JSONArray();
        }
    }

    private JSONArray cityIdByName(String province, String locality) {
        JSONArray out = new JSONArray();
        for (JSONObject city : areas.values()) {
            JSONObject parent = areas.get(city.getString("ar_parent_id"));
            if ("2".equals(city.getString("ar_type")) && parent != null
                    && sameName(city.getString("ar_name"), locality)
                    && sameName(parent.getString("ar_name"), province)) {
                JSONObject id = new JSONObject();
                id.put("areaID", city.getString("ar_id"));
                out.add(id);
            }
        }
        return out;
    }

    /** 22 (type null) and 23: [{"area": [city, districts...], "project": [...]}]. */
    private JSONArray cityOverview(String cityId, String type) {
        JSONObject city = areas.get(cityId);
        if (city == null || !"2".equals(city.getString("ar_type"))) return new JSONArray();
        List<JSONObject> area = new ArrayList<>(List.of(city));
        area.addAll(filter(areas.values(), a -> cityId.equals(a.getString("ar_parent_id"))));
        JSONArray project = new JSONArray();
        for (JSONObject p : projects.values()) {
            if (!inCity(p.getString("pro_ar_id"), cityId)) continue;
            if (type == null) {
                project.add(view(p));
                continue;
            }
            List<JSONObject> own = filter(listings.get(type), l -> p.getString("pro_id").equals(l.getString("av_pro_id")));
            if (own.isEmpty()) continue;
            double sum = 0;
            for (JSONObject l : own) sum += number(l.get("av_price"));
            JSONObject v = view(p);
            v.put("pro_count", own.size());
            v.put("pro_avg_price", Math.round(sum / own.size()));
            project.add(v);
        }
        JSONObject result = new JSONObject(true);
        result.put("area", views(area));
        result.put("project", project);
        return one(result);
    }

    private JSONArray projectDetail(String projectId) {
        JSONObject p = projects.get(projectId);
        if (p == null) return new JSONArray();
        JSONObject result = new JSONObject(true);
        result.put("project", view(p));
        result.put("listings", views(objects(p.getJSONArray("layouts"))));
        return one(result);
    }

    private List<JSONObject> listingsOfHouse(String houseId, String type) {
        List<JSONObject> out = new ArrayList<>();
        listings.forEach((t, list) -> list.forEach(l -> {
            boolean ofType = type == null || type.equals(t);
            if (ofType && (l.getString("av_pro_id").equals(houseId) || l.getString("av_id").equals(houseId))) out.add(l);
        }));
        return out;
    }

    /** The city's listings of one type ("2" or "3") that also pass the test. */
    private List<JSONObject> cityListings(String cityId, String type, Predicate<JSONObject> test) {
        if (!isListingType(type)) return List.of();
        return filter(listings.get(type), l -> inCity(districtOf(l), cityId) && test.test(l));
    }

    /** 4: projects in the city or district with layouts in the ranges, each with those layouts. */
    private List<JSONObject> searchProjects(JSONObject q) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : projects.values()) {
            if (!inSearchArea(p.getString("pro_ar_id"), q)) continue;
            List<JSONObject> fit = filter(objects(p.getJSONArray("layouts")), l -> fits(l, q));
            if (fit.isEmpty()) continue;
            JSONObject v = view(p);
            v.put("pro_av_ary", views(fit));
            out.add(v);
        }
        return out;
    }

    /** 5: listings of the type in the city or district inside the ranges. */
    private List<JSONObject> searchListings(JSONObject q) {
        String type = q.getString("search_type");
        if (!isListingType(type)) return List.of();
        return filter(listings.get(type), l -> inSearchArea(districtOf(l), q) && fits(l, q));
    }

    /** Price, size and room count of a layout or listing against the ranges of 4 and 5. */
    private static boolean fits(JSONObject item, JSONObject q) {
        int rooms = (int) number(item.get("av_room"));
        Set<Integer> wanted = new HashSet<>();
        for (String r : textList(q.get("room_num_ary"))) wanted.add(Integer.parseInt(r));
        return inRange(number(item.get("av_price")), q, "min_price", "max_price")
                && inRange(number(item.get("av_gfa")), q, "min_size", "max_size")
                && (wanted.isEmpty() || wanted.contains(Math.min(rooms, 4))); // 4 stands for 4 or more
    }

    /** Inclusive bounds; a lower bound of 0 is no bound, and so is a missing or empty one. */
    private static boolean inRange(double value, JSONObject q, String minKey, String maxKey) {
        String min = q.getString(minKey);
        String max = q.getString(maxKey);
        return (min == null || min.isBlank() || value >= number(min))
                && (max == null || max.isBlank() || value <= number(max));
    }

    private boolean inSearchArea(String districtId, JSONObject q) {
        String areaId = q.getString("area_id");
        return "1".equals(q.getString("search_area")) ? Objects.equals(districtId, areaId) : inCity(districtId, areaId);
    }

    private boolean inCity(String districtId, String cityId) {
        JSONObject district = areas.get(districtId);
        return district != null && cityId != null && cityId.equals(district.getString("ar_parent_id"));
    }

    private String districtOf(JSONObject listing) {
        JSONObject estate = projects.get(listing.getString("av_pro_id"));
        return estate == null ? null : estate.getString("pro_ar_id");
    }

    // ---- helpers ----

    /** A record as it goes out: server-only fields dropped, image paths made full URLs. */
    private JSONObject view(JSONObject record) {
        JSONObject out = new JSONObject(true);
        record.forEach((key, value) -> {
            if (INTERNAL.contains(key)) return;
            if (key.endsWith("_image_path") && value instanceof String && !((String) value).startsWith("http")) {
                value = imageBase + value;
            }
            out.put(key, value);
        });
        return out;
    }

    private JSONArray views(Collection<JSONObject> records) {
        JSONArray out = new JSONArray();
        for (JSONObject r : records) out.add(view(r));
        return out;
    }

    /** Page n (from 1) holds items (n-1)*10 .. n*10-1; no page given means page 1. */
    private static JSONArray page(List<?> items, JSONObject q) {
        String p = q.getString("page");
        int n = p == null || p.isBlank() ? 1 : Integer.parseInt(p.trim());
        JSONArray out = new JSONArray();
        if (n < 1) return out;
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(items.size(), n * PAGE_SIZE); i++) out.add(items.get(i));
        return out;
    }

    /** The records with the given ids, in the order asked; unknown ids are skipped. */
    private static List<JSONObject> byIds(Map<String, JSONObject> records, Object ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : textList(ids)) {
            if (records.containsKey(id)) out.add(records.get(id));
        }
        return out;
    }

    /** A JSON array, or text like "1,2" or "[1, 2]", as a list of trimmed non-empty strings. */
    private static List<String> textList(Object value) {
        List<String> out = new ArrayList<>();
        if (value == null) return out;
        Iterable<?> items = value instanceof Collection ? (Collection<?>) value
                : List.of(value.toString().replaceAll("[\\[\\]\"]", "").split(","));
        for (Object item : items) {
            String s = Objects.toString(item, "").trim();
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null) for (int i = 0; i < array.size(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private static List<JSONObject> filter(Collection<JSONObject> items, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : items) if (test.test(item)) out.add(item);
        return out;
    }

    private static JSONArray one(JSONObject item) {
        JSONArray out = new JSONArray();
        out.add(item);
        return out;
    }

    private static boolean isListingType(String type) {
        return "2".equals(type) || "3".equals(type);
    }

    /** Names compare without the 省/市/县/区 the app strips from the location fix. */
    private static boolean sameName(String a, String b) {
        return a != null && b != null && !b.isBlank()
                && a.replaceAll("[省市县区]", "").trim().equals(b.replaceAll("[省市县区]", "").trim());
    }

    private static double number(Object value) {
        return Double.parseDouble(value.toString().trim());
    }
}
