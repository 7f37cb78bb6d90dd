// Stand-in for the app's backend: an in-memory HTTP server on a loopback port that serves every path the app calls.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replies use the envelope {status, message, error, data}; status 1 is success, 0 a refused
 * request. A path that needs a user answers HTTP 401 when the X-Access-Token header is missing or
 * unknown. Verification codes are printed to stdout in place of SMS and mail.
 */
public class BackendServer {

    /** Category kinds, in the order getCategory lists them; the first four are the search types 1-4. */
    public static final String[] KINDS = {"filmType", "stageStyle", "stageMainType", "area",
            "space", "freeTime", "voltage", "platform", "movieType"};

    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private static final int DEFAULT_PAGE_SIZE = 20;

    private HttpServer server;
    private ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new LinkedHashMap<>();

    // The store. Every access goes through synchronized methods of this object.
    private long nextId = 1;
    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, JSONObject> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<Long, JSONObject> categories = new LinkedHashMap<>();
    private final Map<Long, JSONObject> stages = new LinkedHashMap<>();
    private final Map<Long, JSONObject> needs = new LinkedHashMap<>();
    private final Map<Long, JSONObject> scenarios = new LinkedHashMap<>();
    private final Map<Long, JSONObject> stageTypes = new LinkedHashMap<>();
    private final List<JSONObject> collects = new ArrayList<>();
    private final List<JSONObject> likes = new ArrayList<>();
    private final List<long[]> recommendations = new ArrayList<>();
    private final List<Long> homeRecommendations = new ArrayList<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final List<JSONObject> moreServices = new ArrayList<>();
    private final List<JSONObject> responseInfos = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Set<String> uploadTokens = new LinkedHashSet<>();
    private String lastLang;

    public BackendServer() {
        registerRoutes();
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1; port 0 picks a free port. Returns this for chaining. */
    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        BackendServer backend = new BackendServer().start(port);
        backend.seedDemo();
        System.out.println("Backend stand-in listening on " + backend.getBaseUrl());
    }

    // ---------------------------------------------------------------- admin API (tests, main)

    /** Adds a top-level category of one of {@link #KINDS}; returns its id. */
    public synchronized long addCategory(String kind, String name) {
        if (kindIndex(kind) < 0) {
            throw new IllegalArgumentException("unknown category kind " + kind);
        }
        JSONObject c = obj("id", nextId++, "kind", kind, "name", name, "parentId", 0L);
        categories.put(c.getLong("id"), c);
        return c.getLong("id");
    }

    /** Adds a sub category (a city under an area, a sub type under a main type); returns its id. */
    public synchronized long addSubCategory(long parentId, String name) {
        JSONObject parent = categories.get(parentId);
        if (parent == null) {
            throw new IllegalArgumentException("no category " + parentId);
        }
        JSONObject c = obj("id", nextId++, "kind", parent.getString("kind"), "name", name,
                "parentId", parentId);
        categories.put(c.getLong("id"), c);
        return c.getLong("id");
    }

    public synchronized long addBanner(String picUrl, String linkUrl) {
        JSONObject b = obj("id", nextId++, "picUrl", picUrl, "linkUrl", linkUrl, "sort", banners.size() + 1);
        banners.add(b);
        return b.getLong("id");
    }

    public synchronized long addMoreService(String name, String description, String serviceLogoUrl,
                                            List<String> servicePicUrlList) {
        JSONObject s = obj("id", nextId++, "name", name, "description", description,
                "serviceLogoUrl", serviceLogoUrl, "servicePicUrlList", new ArrayList<>(servicePicUrlList));
        moreServices.add(s);
        return s.getLong("id");
    }

    /** A review reply shown for a status: type "1" for scenes, "2" for needs. */
    public synchronized void addResponseInfo(String type, int processStatus, String content) {
        JSONObject r = obj("id", nextId++, "type", type, "processStatus", processStatus, "content", content);
        responseInfos.add(r);
    }

    /** Recommends a live scene for a need; the need turns to "recommending" and its owner gets a message. */
    public synchronized void addRecommendation(long reqId, long stageId) {
        JSONObject need = needs.get(reqId);
        JSONObject stage = stages.get(stageId);
        if (need == null || stage == null) {
            throw new IllegalArgumentException("no need " + reqId + " or scene " + stageId);
        }
        for (long[] r : recommendations) {
            if (r[0] == reqId && r[1] == stageId) {
                return;
            }
        }
        recommendations.add(new long[]{reqId, stageId});
        if (need.getIntValue("reqStatus") == 1) {
            need.put("reqStatus", 2);
        }
        addMessage(need.getLongValue("userId"), "Recommendation",
                "Scene \"" + stage.getString("name") + "\" was recommended for \"" + need.getString("filmName") + "\".");
    }

    /** Puts a stored scene on the home page list. */
    public synchronized void addHomeRecommendation(long stageId) {
        if (!stages.containsKey(stageId)) {
            throw new IllegalArgumentException("no scene " + stageId);
        }
        homeRecommendations.remove(stageId);
        homeRecommendations.add(stageId);
    }

    /** Review outcome of a scene: passed (2) or dismissed (0); the owner gets a message. */
    public synchronized void reviewStage(long stageId, boolean pass) {
        JSONObject stage = stages.get(stageId);
        if (stage == null) {
            throw new IllegalArgumentException("no scene " + stageId);
        }
        stage.put("processStatus", pass ? 2 : 0);
        addMessage(stage.getLongValue("userId"), "Scene review",
                "Scene \"" + stage.getString("name") + "\" was " + (pass ? "approved." : "dismissed."));
    }

    /** Sends a message to the account (phone or mail); returns its uuid. */
    public synchronized String sendMessage(String account, String title, String content) {
        JSONObject user = userByAccount(account);
        if (user == null) {
            throw new IllegalArgumentException("no account " + account);
        }
        return addMessage(user.getLongValue("id"), title, content);
    }

    /** Creates an account directly (no code); returns the user id. */
    public synchronized long addUser(String account, String password) {
        if (userByAccount(account) != null) {
            throw new IllegalArgumentException("account exists: " + account);
        }
        return newUser(isMail(account) ? "2" : "1", account, password).getLongValue("id");
    }

    /** Publishes a scene for the account as publishStage does; it waits for reviewStage. Returns its id. */
    public synchronized long publishStage(String account, Map<String, Object> scene) {
        return saveStage(userByAccount(account), new JSONObject(scene));
    }

    /** Stores a live scene of the account from the fields a publish sends; returns its id. */
    public synchronized long addStage(String account, JSONObject in) {
        long id = saveStage(userByAccount(account), in);
        stages.get(id).put("processStatus", 2);
        return id;
    }

    /** Stores a need of the account from the fields a publish sends; returns its id. */
    public synchronized long addNeed(String account, JSONObject in) {
        Call c = new Call();
        c.user = userByAccount(account);
        c.in = in;
        return (Long) publishNeed(c);
    }

    /** The account likes a stored scene, as addMyLikeStage does. */
    public synchronized void addLike(String account, long stageId) {
        likes.add(obj("userId", userByAccount(account).getLongValue("id"), "stageId", stageId));
    }

    /** A scenario folder of the account with one scene type, as insertScenarioAndStageType makes; returns the type's id. */
    public synchronized long addScenario(String account, String scenarioName, String typeName) {
        return newStageType(newScenario(userByAccount(account), scenarioName), typeName).getLongValue("id");
    }

    /** Collects a stored scene under one of its owner's scene types, as insertCollect does. */
    public synchronized void addCollect(long stageTypeId, long stageId) {
        JSONObject type = stageTypes.get(stageTypeId);
        collects.add(obj("userId", type.get("userId"), "scenarioId", type.get("scenarioId"),
                "userStageTypeId", stageTypeId, "stageId", stageId));
    }

    /** The last verification code sent to the account, or null. */
    public synchronized String lastCode(String account) {
        return lastCodes.get(account);
    }

    /** The language ("1" Chinese, "2" English) stored for the account, or null. */
    public synchronized String userLanguage(String account) {
        JSONObject user = userByAccount(account);
        return user == null ? null : user.getString("language");
    }

    /** The lang header of the last request that reached a route. */
    public synchronized String lastLang() {
        return lastLang;
    }

    /** Stored bytes of an uploaded file, or null. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    /** A few demo rows for a manual run. */
    public synchronized void seedDemo() {
        long series = addCategory("filmType", "TV series");
        addCategory("filmType", "Film");
        addCategory("filmType", "Commercial");
        long modern = addCategory("stageStyle", "Modern");
        addCategory("stageStyle", "Classical");
        long home = addCategory("stageMainType", "Home");
        long livingRoom = addSubCategory(home, "Living room");
        addSubCategory(home, "Kitchen");
        long office = addCategory("stageMainType", "Office");
        addSubCategory(office, "Meeting room");
        long china = addCategory("area", "China");
        addSubCategory(china, "Shenzhen");
        addSubCategory(china, "Beijing");
        long small = addCategory("space", "Under 100 m2");
        addCategory("space", "100-500 m2");
        long anyTime = addCategory("freeTime", "Any time");
        addCategory("freeTime", "Weekends");
        long v220 = addCategory("voltage", "220V");
        addCategory("voltage", "380V");
        addCategory("platform", "Television");
        addCategory("platform", "Online");
        addCategory("movieType", "Drama");
        addCategory("movieType", "Comedy");
        addBanner(addPicture("demo/banner-1.png", 0x3F7FBF), "");
        addBanner(addPicture("demo/banner-2.png", 0xBF7F3F), "");
        addMoreService("Location scouting", "We find scenes for your crew.", addPicture("demo/service-logo.png", 0x7FBF3F),
                Collections.singletonList(addPicture("demo/service-1.png", 0x3FBF9F)));
        addResponseInfo("1", 0, "The scene information is incomplete.");
        addResponseInfo("1", 1, "The scene is under review.");
        addResponseInfo("2", 1, "We are looking for scenes for your need.");
        long owner = addUser("13800000001", "demo1234");
        JSONObject in = new JSONObject();
        in.put("name", "Sunny apartment");
        in.put("country", "China");
        in.put("province", "Guangdong");
        in.put("city", "Shenzhen");
        in.put("address", "1 Demo Road");
        in.put("stageArea", small);
        in.put("stageMainTypeId", home);
        in.put("stageSubTypeId", Collections.singletonList(livingRoom));
        in.put("stageStyleId", Collections.singletonList(modern));
        in.put("filmTypeId", Collections.singletonList(series));
        in.put("workTime", anyTime);
        in.put("voltage", v220);
        in.put("parking", 2);
        in.put("picUrlList", Collections.singletonList(addPicture("demo/scene-1.png", 0xBF3F7F)));
        long stageId = saveStage(users.get(owner), in);
        reviewStage(stageId, true);
        addHomeRecommendation(stageId);
    }

    /** Stores a small PNG of one colour under the key, as if it had been uploaded; returns the key. */
    public synchronized String addPicture(String key, int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 100];
        java.util.Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 160, 100, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        files.put(key, out.toByteArray());
        return key;
    }

    // ---------------------------------------------------------------- routes

    private interface Route {
        Object call(Call c) throws Exception;
    }

    private void get(String path, boolean auth, Route r) {
        routes.put("GET " + path, auth ? needUser(r) : r);
    }

    private void post(String path, boolean auth, Route r) {
        routes.put("POST " + path, auth ? needUser(r) : r);
    }

    private void put(String path, boolean auth, Route r) {
        routes.put("PUT " + path, auth ? needUser(r) : r);
    }

    private static Route needUser(Route r) {
        return c -> {
            if (c.user == null) {
                throw new Refusal(401, "Please log in");
            }
            return r.call(c);
        };
    }

    private void registerRoutes() {
        get("/in/v2/product/system-time", false, c -> System.currentTimeMillis());

        // accounts
        post("/api/auth/sendCode", false, this::sendCode);
        post("/api/auth/telephoneRegister", false, c -> register(c, "1", c.str("telephone")));
        post("/api/auth/mailRegister", false, c -> register(c, "2", c.str("mail")));
        get("/api/auth/loginForC", false, this::login);
        post("/api/auth/findPassword", false, this::findPassword);
        post("/api/auth/wxBindingAccount", false, this::wxBinding);
        get("/api/user/userMsg", true, c -> userView(c.user));
        put("/api/operation/user/info", true, this::updateUserInfo);
        // The first start chooses the language before any session; a user keeps it.
        put("/api/operation/user/language", false, c -> {
            String language = c.str("language");
            if (!"1".equals(language) && !"2".equals(language)) {
                throw new Refusal("Unknown language");
            }
            if (c.user == null) {
                return null;
            }
            c.user.put("language", language);
            return userView(c.user);
        });
        get("/api/operation/user/message", true, this::messageList);
        put("/api/operation/user/message/*", true, this::readMessage);

        // categories and content
        get("/api/category/getCategory", false, c -> categoryTree());
        get("/api/category/getStage1stCategory", false, c -> firstCategories());
        get("/api/category/getSubCategoryList", false, c -> subCategories(c.lng("id")));
        get("/api/content/getRotationPicForC", false, c -> new ArrayList<>(banners));
        get("/api/content/moreService", false, c -> new ArrayList<>(moreServices));
        get("/api/resp/getResponseInfo", false, c -> new ArrayList<>(responseInfos));

        // scenes
        get("/api/stage/getHomePageStageRecommendList", false, this::homeRecommendList);
        post("/api/stage/getStageListForC", false, this::stageSearch);
        get("/api/stage/stageDetailForC", false, c -> stageView(visibleStage(c), c.user, false));
        get("/api/stage/getStageDetail", true, c -> stageView(ownStage(c), c.user, "1".equals(c.str("forUpdate"))));
        post("/api/stage/publishStage", true, this::publishStage);
        get("/api/stage/myStage", true, this::myStages);
        get("/api/stage/stopPublishStage", true, c -> {
            ownStage(c).put("processStatus", 0);
            return null;
        });
        get("/api/stage/addMyLikeStage", true, c -> {
            long stageId = visibleStage(c).getLongValue("id");
            if (findLike(c.user, stageId) == null) {
                JSONObject like = new JSONObject();
                like.put("userId", c.user.getLongValue("id"));
                like.put("stageId", stageId);
                likes.add(like);
            }
            return null;
        });
        get("/api/stage/cancelMyLikeStage", true, c -> {
            likes.remove(findLike(c.user, c.lng("stageId")));
            return null;
        });
        get("/api/stage/myLikeStage", true, c -> {
            List<Object> out = new ArrayList<>();
            for (int i = likes.size() - 1; i >= 0; i--) {
                JSONObject like = likes.get(i);
                JSONObject stage = stages.get(like.getLong("stageId"));
                if (like.getLongValue("userId") == c.user.getLongValue("id") && stage != null) {
                    out.add(stageBrief(stage, c.user));
                }
            }
            return out;
        });

        // needs and recommendations
        post("/api/req/publishRequest", true, this::publishNeed);
        get("/api/req/myRequest", true, this::myNeeds);
        get("/api/req/myRequestDetail", true, c -> needView(ownNeed(c)));
        get("/api/req/stopPublishRequest", true, c -> {
            ownNeed(c).put("reqStatus", 0);
            return null;
        });
        get("/api/req/getRecommendationForC", true, this::recommendedNeeds);
        get("/api/req/getStageListForRecommend", true, this::recommendedStages);

        // collections: scenario folders, their stage types and the scenes collected in them
        get("/api/collect/getScenarioAndStageTypeList", true, this::scenarioAndStageTypes);
        get("/api/collect/scenarioList", true, this::scenarioList);
        get("/api/collect/getStageForCollect", true, this::stagesForCollect);
        post("/api/collect/insertScenario", true, c -> newScenario(c.user, c.str("scenarioName")));
        post("/api/collect/insertScenarioAndStageType", true, c -> {
            String typeName = required(c.str("userStageTypeName"), "Please enter a scene type name");
            JSONObject scenario = newScenario(c.user, c.str("scenarioName"));
            newStageType(scenario, typeName);
            return scenario;
        });
        post("/api/collect/updateScenario", true, c -> {
            JSONObject scenario = ownScenario(c);
            scenario.put("scenarioName", required(c.str("scenarioName"), "Please enter a scenario name"));
            return scenario;
        });
        post("/api/collect/deleteScenario", true, c -> {
            JSONObject scenario = ownScenario(c);
            for (JSONObject type : new ArrayList<>(stageTypes.values())) {
                if (type.getLongValue("scenarioId") == scenario.getLongValue("id")) {
                    deleteStageType(type);
                }
            }
            scenarios.remove(scenario.getLong("id"));
            return null;
        });
        post("/api/collect/insertUserStageType", true, c ->
                newStageType(ownScenario(c), required(c.str("userStageTypeName"), "Please enter a scene type name")));
        post("/api/collect/updateUserStageType", true, c -> {
            JSONObject type = ownStageType(c);
            type.put("typeName", required(c.str("userStageTypeName"), "Please enter a scene type name"));
            return type;
        });
        post("/api/collect/deleteUserStageType", true, c -> {
            deleteStageType(ownStageType(c));
            return null;
        });
        post("/api/collect/insertCollect", true, c -> collect(c, true));
        post("/api/collect/deleteCollect", true, c -> collect(c, false));

        // uploads
        get("/api/qiniu", false, c -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            uploadTokens.add(token);
            c.top.put("token", token);
            JSONObject data = obj("token", token, "uploadUrl", c.baseUrl + "/api/qiniu/upload",
                    "domain", c.baseUrl + "/api/qiniu/file/");
            return data;
        });
        post("/api/qiniu/upload", false, this::upload);
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode(Call c) {
        String type = c.str("type");
        String account = required(c.str("account"), "Please enter a mobile number or email");
        checkAccountFormat(type, account);
        String purpose = c.str("registOrForgetPwd");
        JSONObject user = userByAccount(account);
        if ("1".equals(purpose) && user != null) {
            throw new Refusal("This account is already registered");
        }
        if ("2".equals(purpose) && user == null) {
            throw new Refusal("This account is not registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject entry = new JSONObject();
        entry.put("code", code);
        entry.put("expires", System.currentTimeMillis() + CODE_TTL_MS);
        codes.put(account, entry);
        lastCodes.put(account, code);
        System.out.println("[backend] verification code for " + account + ": " + code);
        return null;
    }

    /** Checks and uses up the code last sent to the account. */
    private void useCode(String account, String code) {
        JSONObject entry = codes.get(account);
        if (entry == null || code == null || !code.equals(entry.getString("code"))
                || entry.getLongValue("expires") < System.currentTimeMillis()) {
            throw new Refusal("Wrong or expired verification code");
        }
        codes.remove(account);
    }

    private Object register(Call c, String type, String account) {
        required(account, "Please enter a mobile number or email");
        checkAccountFormat(type, account);
        String password = required(c.str("password"), "Please enter the password");
        if (c.str("rePassword") != null && !password.equals(c.str("rePassword"))) {
            throw new Refusal("The two passwords differ");
        }
        if (userByAccount(account) != null) {
            throw new Refusal("This account is already registered");
        }
        useCode(account, c.str("checkCode"));
        return loginReply(c, newUser(type, account, password));
    }

    private Object login(Call c) {
        String account = required(c.str("account"), "Please enter a mobile number or email");
        String password = c.str("password");
        String type = c.str("type");
        JSONObject user = null;
        for (JSONObject u : users.values()) {
            if ((!"2".equals(type) && account.equals(u.getString("telephone")))
                    || (!"1".equals(type) && account.equalsIgnoreCase(nz(u.getString("mail"))))) {
                user = u;
            }
        }
        if (user == null || password == null || !password.equals(user.getString("password"))) {
            throw new Refusal("Wrong account or password");
        }
        return loginReply(c, user);
    }

    private Object findPassword(Call c) {
        String account = required(c.str("account"), "Please enter a mobile number or email");
        JSONObject user = userByAccount(account);
        if (user == null) {
            throw new Refusal("This account is not registered");
        }
        String password = required(c.str("newPassword"), "Please enter the password");
        if (c.str("reNewPassword") != null && !password.equals(c.str("reNewPassword"))) {
            throw new Refusal("The two passwords differ");
        }
        useCode(account, c.str("code"));
        user.put("password", password);
        return null;
    }

    /** Binds a WeChat login to an account proven by code; the account is created when new. */
    private Object wxBinding(Call c) {
        String type = c.str("type");
        String account = required(c.str("account"), "Please enter a mobile number or email");
        checkAccountFormat(type, account);
        useCode(account, c.str("checkCode"));
        JSONObject user = userByAccount(account);
        if (user == null) {
            user = newUser(type, account, null);
        }
        String openId = c.str("openId") != null ? c.str("openId") : c.str("code");
        if (openId != null) {
            user.put("wxOpenId", openId);
        }
        return loginReply(c, user);
    }

    private Object updateUserInfo(Call c) {
        for (String key : new String[]{"userName", "avatar", "contactPeople", "job", "telephone", "mail"}) {
            if (c.in.containsKey(key)) {
                c.user.put(key, c.str(key));
            }
        }
        return userView(c.user);
    }

    private JSONObject newUser(String type, String account, String password) {
        JSONObject u = obj("id", nextId++, "userName", account, "avatar", "",
                "telephone", "2".equals(type) ? "" : account, "mail", "2".equals(type) ? account : "",
                "password", password, "language", "1", "createTime", now());
        users.put(u.getLong("id"), u);
        return u;
    }

    private Object loginReply(Call c, JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getLongValue("id"));
        c.headers.put("X-Access-Token", token);
        JSONObject data = userView(user);
        data.put("token", token);
        return data;
    }

    private JSONObject userView(JSONObject user) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"id", "userName", "avatar", "telephone", "mail", "contactPeople", "job", "language", "createTime"}) {
            v.put(key, user.get(key));
        }
        int newMessage = 0;
        for (JSONObject m : messages) {
            if (m.getLongValue("userId") == user.getLongValue("id") && m.getIntValue("isRead") == 0) {
                newMessage = 1;
            }
        }
        v.put("newMessage", newMessage);
        return v;
    }

    private JSONObject userByAccount(String account) {
        for (JSONObject u : users.values()) {
            if (account.equals(u.getString("telephone")) || account.equalsIgnoreCase(nz(u.getString("mail")))) {
                return u;
            }
        }
        return null;
    }

    private static void checkAccountFormat(String type, String account) {
        boolean ok = "2".equals(type) ? isMail(account) : "1".equals(type) ? account.matches("\\+?[0-9]{5,15}")
                : isMail(account) || account.matches("\\+?[0-9]{5,15}");
        if (!ok) {
            throw new Refusal("Please enter a valid mobile number or email");
        }
    }

    private static boolean isMail(String account) {
        return account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    // ---------------------------------------------------------------- messages

    private String addMessage(long userId, String title, String content) {
        JSONObject m = obj("uuid", UUID.randomUUID().toString(), "userId", userId, "title", title,
                "content", content, "createTime", now(), "isRead", 0);
        messages.add(m);
        return m.getString("uuid");
    }

    private Object messageList(Call c) {
        List<JSONObject> mine = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getLongValue("userId") == c.user.getLongValue("id")) {
                JSONObject m = (JSONObject) messages.get(i).clone();
                m.remove("userId");
                mine.add(m);
            }
        }
        int pageIndex = c.intOr("pageIndex", 1);
        int pageSize = c.intOr("pageSize", DEFAULT_PAGE_SIZE);
        JSONObject data = obj("data", page(mine, pageIndex, pageSize), "total", mine.size(),
                "pageIndex", pageIndex, "pageSize", pageSize);
        return data;
    }

    private Object readMessage(Call c) {
        String uuid = c.path.substring(c.path.lastIndexOf('/') + 1);
        for (JSONObject m : messages) {
            if (m.getString("uuid").equals(uuid) && m.getLongValue("userId") == c.user.getLongValue("id")) {
                m.put("isRead", 1);
                return null;
            }
        }
        throw new Refusal("No such message");
    }

    // ---------------------------------------------------------------- categories

    private static int kindIndex(String kind) {
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i].equals(kind)) {
                return i;
            }
        }
        return -1;
    }

    private JSONObject categoryRow(JSONObject c) {
        JSONObject row = obj("id", c.get("id"), "value", c.get("name"), "name", c.get("name"),
                "type", kindIndex(c.getString("kind")) + 1, "parentId", c.get("parentId"));
        return row;
    }

    private Object categoryTree() {
        JSONObject tree = new JSONObject(true);
        for (String kind : KINDS) {
            List<Object> rows = new ArrayList<>();
            for (JSONObject c : categories.values()) {
                if (kind.equals(c.getString("kind")) && c.getLongValue("parentId") == 0) {
                    rows.add(categoryRow(c));
                }
            }
            tree.put(kind, rows);
        }
        return tree;
    }

    private Object firstCategories() {
        List<Object> rows = new ArrayList<>();
        for (JSONObject c : categories.values()) {
            if (c.getLongValue("parentId") == 0 && kindIndex(c.getString("kind")) < 4) {
                rows.add(categoryRow(c));
            }
        }
        return rows;
    }

    private Object subCategories(Long parentId) {
        List<Object> rows = new ArrayList<>();
        for (JSONObject c : categories.values()) {
            if (parentId != null && parentId.equals(c.getLong("parentId"))) {
                rows.add(categoryRow(c));
            }
        }
        return rows;
    }

    private String categoryName(Object id) {
        Long key = toLong(id);
        JSONObject c = key == null ? null : categories.get(key);
        return c == null ? (id == null ? "" : String.valueOf(id)) : c.getString("name");
    }

    private String categoryNames(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            sb.append(sb.length() == 0 ? "" : ",").append(categoryName(id));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- scenes

    private static final String[] STAGE_TEXT = {"name", "userName", "telephone", "mail", "country", "province",
            "city", "address", "otherNote", "stageDesc"};
    private static final String[] STAGE_IDS = {"stageArea", "stageMainTypeId", "workTime", "voltage"};
    private static final String[] STAGE_ID_LISTS = {"filmTypeId", "stageStyleId", "stageSubTypeId"};

    private Object publishStage(Call c) {
        return saveStage(c.user, c.in);
    }

    /** Stores a new scene, or the edit of an own scene when the body names its id; returns the id. */
    private long saveStage(JSONObject user, JSONObject in) {
        JSONObject stage;
        Long id = toLong(in.get("id"));
        if (id != null && id > 0) {
            stage = stages.get(id);
            if (stage == null || stage.getLongValue("userId") != user.getLongValue("id")) {
                throw new Refusal("No such scene");
            }
        } else {
            required(in.getString("name"), "Please enter your scene name");
            stage = obj("id", nextId++, "userId", user.getLongValue("id"), "createTime", now(),
                    "userName", user.getString("userName"), "telephone", user.getString("telephone"),
                    "mail", user.getString("mail"), "picUrlList", new ArrayList<>(),
                    "fileUrlList", new ArrayList<>());
            for (String key : STAGE_ID_LISTS) {
                stage.put(key, new ArrayList<Long>());
            }
        }
        for (String key : STAGE_TEXT) {
            if (in.containsKey(key)) {
                stage.put(key, in.getString(key));
            }
        }
        for (String key : STAGE_IDS) {
            if (in.containsKey(key)) {
                stage.put(key, toLong(in.get(key)));
            }
        }
        for (String key : STAGE_ID_LISTS) {
            Object ids = in.containsKey(key) ? in.get(key) : in.get(key + "List");
            if (ids != null) {
                stage.put(key, idList(ids));
            }
        }
        if (in.containsKey("parking")) {
            stage.put("parking", toLong(in.get("parking")) == null ? 0 : toLong(in.get("parking")));
        }
        if (in.get("picUrlList") != null) {
            stage.put("picUrlList", stringList(in.get("picUrlList")));
        }
        if (in.get("fileUrlList") != null) {
            stage.put("fileUrlList", in.getJSONArray("fileUrlList"));
        }
        stage.put("processStatus", 1);
        stage.put("updateTime", now());
        stages.put(stage.getLong("id"), stage);
        return stage.getLongValue("id");
    }

    private boolean isLive(JSONObject stage) {
        return stage.getIntValue("processStatus") == 2;
    }

    /** A live scene, or the caller's own one. */
    private JSONObject visibleStage(Call c) {
        JSONObject stage = stages.get(c.lng("stageId"));
        if (stage == null || !(isLive(stage) || isOwn(stage, c.user))) {
            throw new Refusal("No such scene");
        }
        return stage;
    }

    private JSONObject ownStage(Call c) {
        JSONObject stage = stages.get(c.lng("stageId") != null ? c.lng("stageId") : c.lng("id"));
        if (stage == null || !isOwn(stage, c.user)) {
            throw new Refusal("No such scene");
        }
        return stage;
    }

    private static boolean isOwn(JSONObject row, JSONObject user) {
        return user != null && row.getLongValue("userId") == user.getLongValue("id");
    }

    private JSONObject findLike(JSONObject user, Long stageId) {
        for (JSONObject like : likes) {
            if (like.getLongValue("userId") == user.getLongValue("id") && stageId != null
                    && like.getLongValue("stageId") == stageId) {
                return like;
            }
        }
        return null;
    }

    private boolean isCollected(JSONObject user, long stageId) {
        for (JSONObject col : collects) {
            if (user != null && col.getLongValue("userId") == user.getLongValue("id") && col.getLongValue("stageId") == stageId) {
                return true;
            }
        }
        return false;
    }

    /** Short form for lists: search results, my scenes, likes, collections, recommendations. */
    private JSONObject stageBrief(JSONObject stage, JSONObject user) {
        JSONObject v = obj("id", stage.get("id"), "name", stage.get("name"), "title", stage.get("name"));
        List<String> pics = stringList(stage.get("picUrlList"));
        v.put("picUrl", pics.isEmpty() ? "" : pics.get(0));
        v.put("picUrlList", pics);
        for (String key : new String[]{"country", "province", "city", "address", "processStatus", "createTime"}) {
            v.put(key, stage.get(key));
        }
        v.put("ifCollect", isCollected(user, stage.getLongValue("id")) ? 1 : 0);
        v.put("ifMyLikeStage", user != null && findLike(user, stage.getLong("id")) != null ? 1 : 0);
        return v;
    }

    /** Full form; forUpdate keeps single choices as ids, otherwise every choice is shown by name. */
    private JSONObject stageView(JSONObject stage, JSONObject user, boolean forUpdate) {
        JSONObject v = stageBrief(stage, user);
        for (String key : STAGE_TEXT) {
            v.put(key, stage.get(key));
        }
        for (String key : STAGE_IDS) {
            v.put(key, forUpdate ? stage.get(key) : categoryName(stage.get(key)));
        }
        for (String key : STAGE_ID_LISTS) {
            List<Long> ids = idList(stage.get(key));
            v.put(key, categoryNames(ids));
            v.put(key + "List", ids);
        }
        v.put("parking", stage.get("parking"));
        v.put("fileUrlList", stage.get("fileUrlList"));
        v.put("updateTime", stage.get("updateTime"));
        return v;
    }

    private Object homeRecommendList(Call c) {
        List<Object> out = new ArrayList<>();
        for (Long id : homeRecommendations) {
            JSONObject stage = stages.get(id);
            if (stage != null && isLive(stage)) {
                out.add(stageBrief(stage, c.user));
            }
        }
        return out;
    }

    private Object stageSearch(Call c) {
        String keyword = nz(c.str("idOrName")).trim().toLowerCase();
        Long mainType = toLong(c.in.get("stageMainTypeId"));
        Set<String> countries = placeNames(idList(c.in.get("country")));
        Set<String> cities = placeNames(idList(c.in.get("city")));
        List<Long> filmTypes = idList(c.in.get("filmTypeId"));
        List<Long> subTypes = idList(c.in.get("stageSubTypeId"));
        List<Long> styles = idList(c.in.get("stageStyleId"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : newestFirst(stages.values())) {
            if (!isLive(s)
                    || (!keyword.isEmpty() && !s.getString("id").equals(keyword) && !nz(s.getString("name")).toLowerCase().contains(keyword))
                    || (mainType != null && !mainType.equals(s.getLong("stageMainTypeId")))
                    || (!countries.isEmpty() && !countries.contains(nz(s.getString("country")).toLowerCase()))
                    || (!cities.isEmpty() && !cities.contains(nz(s.getString("city")).toLowerCase()))
                    || !overlaps(filmTypes, idList(s.get("filmTypeId")))
                    || !overlaps(subTypes, idList(s.get("stageSubTypeId")))
                    || !overlaps(styles, idList(s.get("stageStyleId")))) {
                continue;
            }
            found.add(stageBrief(s, c.user));
        }
        return pageData(found, c.intOr("pageNum", 1), c.intOr("pageSize", DEFAULT_PAGE_SIZE));
    }

    /** Places are typed as text when a scene is published, so a filter id matches by its name or the id itself. */
    private Set<String> placeNames(List<Long> ids) {
        Set<String> names = new LinkedHashSet<>();
        for (Long id : ids) {
            names.add(String.valueOf(id));
            names.add(categoryName(id).toLowerCase());
        }
        return names;
    }

    private static boolean overlaps(List<Long> wanted, List<Long> have) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (Long id : wanted) {
            if (have.contains(id)) {
                return true;
            }
        }
        return false;
    }

    private Object myStages(Call c) {
        Integer status = toInt(c.in.get("processStatus"));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject s : newestFirst(stages.values())) {
            if (isOwn(s, c.user) && (status == null || status == 3 || status == s.getIntValue("processStatus"))) {
                mine.add(stageBrief(s, c.user));
            }
        }
        return page(mine, c.intOr("pageNum", 1), c.intOr("pageSize", DEFAULT_PAGE_SIZE));
    }

    // ---------------------------------------------------------------- needs

    private static final String[] NEED_TEXT = {"address", "beginDate", "budget", "filmingStarted", "contactPeople",
            "continueDay", "description", "director", "exeCompany", "filmName", "filmType", "groupCarNumber",
            "groupPeopleNumber", "job", "mail", "otherReq", "performer", "prepareDate", "prodCompany", "shootDay",
            "telephone"};
    private static final String[] NEED_ID_LISTS = {"playPlatform", "seriesType", "style"};

    private Object publishNeed(Call c) {
        JSONObject in = c.in;
        JSONObject need;
        Long id = toLong(in.get("id"));
        if (id != null && id > 0) {
            need = needs.get(id);
            if (need == null || !isOwn(need, c.user)) {
                throw new Refusal("No such need");
            }
            if (need.getIntValue("reqStatus") == 0) {
                throw new Refusal("This need has been terminated");
            }
        } else {
            required(in.getString("filmName"), "Please enter the film name");
            need = obj("id", nextId++, "userId", c.user.getLongValue("id"), "reqStatus", 1,
                    "createTime", now(), "picUrlList", new ArrayList<>(), "fileUrlList", new ArrayList<>(),
                    "videoUrl", new ArrayList<>(), "stageTypeList", new ArrayList<>());
            for (String key : NEED_ID_LISTS) {
                need.put(key, new ArrayList<Long>());
            }
        }
        for (String key : NEED_TEXT) {
            if (in.containsKey(key)) {
                need.put(key, in.getString(key));
            }
        }
        for (String key : NEED_ID_LISTS) {
            Object ids = in.containsKey(key) ? in.get(key) : in.get(key + "List");
            if (ids != null) {
                need.put(key, idList(ids));
            }
        }
        for (String key : new String[]{"picUrlList", "videoUrl"}) {
            if (in.get(key) != null) {
                need.put(key, stringList(in.get(key)));
            }
        }
        if (in.get("fileUrlList") != null) {
            need.put("fileUrlList", in.getJSONArray("fileUrlList"));
        }
        if (in.get("stageTypeList") != null) {
            List<Object> types = new ArrayList<>();
            for (Object o : in.getJSONArray("stageTypeList")) {
                JSONObject t = (JSONObject) o;
                JSONObject row = obj("stageMainTypeId", toLong(t.get("stageMainTypeId")),
                        "stageSubTypeId", idList(t.get("stageSubTypeId") != null ? t.get("stageSubTypeId") : t.get("stageSubTypeIdList")));
                types.add(row);
            }
            need.put("stageTypeList", types);
        }
        need.put("updateTime", now());
        needs.put(need.getLong("id"), need);
        return need.getLongValue("id");
    }

    private JSONObject ownNeed(Call c) {
        JSONObject need = needs.get(c.lng("reqId") != null ? c.lng("reqId") : c.lng("id"));
        if (need == null || !isOwn(need, c.user)) {
            throw new Refusal("No such need");
        }
        return need;
    }

    private JSONObject needView(JSONObject need) {
        JSONObject v = obj("id", need.get("id"), "userId", need.get("userId"),
                "reqStatus", need.get("reqStatus"), "createTime", need.get("createTime"),
                "updateTime", need.get("updateTime"));
        for (String key : NEED_TEXT) {
            v.put(key, need.get(key));
        }
        for (String key : NEED_ID_LISTS) {
            List<Long> ids = idList(need.get(key));
            v.put(key, categoryNames(ids));
            v.put(key + "List", ids);
        }
        List<String> pics = stringList(need.get("picUrlList"));
        v.put("picUrl", pics.isEmpty() ? "" : pics.get(0));
        v.put("picUrlList", pics);
        v.put("fileUrlList", need.get("fileUrlList"));
        v.put("videoUrl", need.get("videoUrl"));
        List<Object> types = new ArrayList<>();
        for (Object o : (List<?>) need.get("stageTypeList")) {
            JSONObject t = (JSONObject) o;
            List<Long> subIds = idList(t.get("stageSubTypeId"));
            JSONObject row = obj("stageMainTypeId", t.get("stageMainTypeId"),
                    "stageMainType", categoryName(t.get("stageMainTypeId")), "stageSubTypeId", subIds,
                    "stageSubTypeIdList", subIds);
            List<String> names = new ArrayList<>();
            for (Long id : subIds) {
                names.add(categoryName(id));
            }
            row.put("stageType2", names);
            types.add(row);
        }
        v.put("stageTypeList", types);
        return v;
    }

    private Object myNeeds(Call c) {
        Integer status = toInt(c.in.get("reqStatus"));
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject n : newestFirst(needs.values())) {
            if (isOwn(n, c.user) && (status == null || status == 3 || status == n.getIntValue("reqStatus"))) {
                mine.add(needView(n));
            }
        }
        return page(mine, c.intOr("pageNum", 1), c.intOr("pageSize", DEFAULT_PAGE_SIZE));
    }

    private Object recommendedNeeds(Call c) {
        List<Object> out = new ArrayList<>();
        for (JSONObject need : newestFirst(needs.values())) {
            if (!isOwn(need, c.user)) {
                continue;
            }
            int count = 0;
            for (long[] r : recommendations) {
                if (r[0] == need.getLongValue("id") && stages.containsKey(r[1]) && isLive(stages.get(r[1]))) {
                    count++;
                }
            }
            if (count > 0) {
                JSONObject v = obj("reqId", need.get("id"), "fileName", need.get("filmName"),
                        "filmName", need.get("filmName"), "reqStatus", need.get("reqStatus"),
                        "totalStage", count);
                out.add(v);
            }
        }
        return out;
    }

    /** The scenes recommended for one own need, grouped under their main type's name. */
    private Object recommendedStages(Call c) {
        JSONObject need = ownNeed(c);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (long[] r : recommendations) {
            JSONObject stage = stages.get(r[1]);
            if (r[0] != need.getLongValue("id") || stage == null || !isLive(stage)) {
                continue;
            }
            String title = categoryName(stage.get("stageMainTypeId"));
            JSONObject group = groups.get(title);
            if (group == null) {
                group = obj("stageTitleCh", title, "stageTitleEn", title, "stageList", new ArrayList<>());
                groups.put(title, group);
            }
            JSONObject brief = stageBrief(stage, c.user);
            brief.put("stageId", stage.get("id"));
            group.getJSONArray("stageList").add(brief);
        }
        return new ArrayList<>(groups.values());
    }

    // ---------------------------------------------------------------- collections

    private JSONObject newScenario(JSONObject user, String name) {
        required(name, "Please enter a scenario name");
        JSONObject s = obj("id", nextId++, "userId", user.getLongValue("id"), "scenarioName", name,
                "createTime", now());
        scenarios.put(s.getLong("id"), s);
        return s;
    }

    private JSONObject newStageType(JSONObject scenario, String name) {
        JSONObject t = obj("id", nextId++, "userId", scenario.get("userId"), "scenarioId", scenario.get("id"),
                "typeName", name);
        stageTypes.put(t.getLong("id"), t);
        return t;
    }

    private void deleteStageType(JSONObject type) {
        stageTypes.remove(type.getLong("id"));
        collects.removeIf(col -> col.getLongValue("userStageTypeId") == type.getLongValue("id"));
    }

    private JSONObject ownScenario(Call c) {
        JSONObject s = scenarios.get(c.lng("scenarioId"));
        if (s == null || !isOwn(s, c.user)) {
            throw new Refusal("No such scenario");
        }
        return s;
    }

    private JSONObject ownStageType(Call c) {
        JSONObject t = stageTypes.get(c.lng("userStageTypeId"));
        Long scenarioId = c.lng("scenarioId");
        if (t == null || !isOwn(t, c.user) || (scenarioId != null && scenarioId != t.getLongValue("scenarioId"))) {
            throw new Refusal("No such scene type");
        }
        return t;
    }

    private List<JSONObject> typesOf(JSONObject scenario) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : stageTypes.values()) {
            if (t.getLongValue("scenarioId") == scenario.getLongValue("id")) {
                out.add(t);
            }
        }
        return out;
    }

    private List<JSONObject> scenariosOf(JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : scenarios.values()) {
            if (isOwn(s, user)) {
                out.add(s);
            }
        }
        return out;
    }

    private Object scenarioAndStageTypes(Call c) {
        Long stageId = c.lng("stageId");
        List<Object> out = new ArrayList<>();
        for (JSONObject s : scenariosOf(c.user)) {
            JSONObject v = obj("id", s.get("id"), "scenarioName", s.get("scenarioName"));
            List<Object> types = new ArrayList<>();
            for (JSONObject t : typesOf(s)) {
                int collected = 0;
                for (JSONObject col : collects) {
                    if (stageId != null && col.getLongValue("userStageTypeId") == t.getLongValue("id")
                            && col.getLongValue("stageId") == stageId) {
                        collected = 1;
                    }
                }
                JSONObject row = obj("id", t.get("id"), "stageTypeId", t.get("id"),
                        "type_name", t.get("typeName"), "scenario_name", s.get("scenarioName"),
                        "ifCollect", collected);
                types.add(row);
            }
            v.put("stageTypeList", types);
            out.add(v);
        }
        return out;
    }

    private Object scenarioList(Call c) {
        List<Object> out = new ArrayList<>();
        for (JSONObject s : scenariosOf(c.user)) {
            JSONObject v = obj("id", s.get("id"), "scenarioName", s.get("scenarioName"));
            int count = 0;
            String picUrl = "";
            for (JSONObject col : collects) {
                JSONObject stage = stages.get(col.getLong("stageId"));
                if (col.getLongValue("scenarioId") == s.getLongValue("id") && stage != null) {
                    count++;
                    List<String> pics = stringList(stage.get("picUrlList"));
                    picUrl = picUrl.isEmpty() && !pics.isEmpty() ? pics.get(0) : picUrl;
                }
            }
            v.put("typeCount", typesOf(s).size());
            v.put("totalStage", count);
            v.put("picUrl", picUrl);
            out.add(v);
        }
        return out;
    }

    private Object stagesForCollect(Call c) {
        JSONObject scenario = ownScenario(c);
        List<Object> out = new ArrayList<>();
        for (JSONObject t : typesOf(scenario)) {
            JSONObject v = obj("id", t.get("id"), "typeName", t.get("typeName"),
                    "scenarioId", scenario.get("id"));
            List<Object> list = new ArrayList<>();
            for (JSONObject col : collects) {
                JSONObject stage = stages.get(col.getLong("stageId"));
                if (col.getLongValue("userStageTypeId") == t.getLongValue("id") && stage != null) {
                    list.add(stageBrief(stage, c.user));
                }
            }
            v.put("stageList", list);
            out.add(v);
        }
        return out;
    }

    /**
     * insertCollect makes the listed folders the whole set the scene is collected in (an empty list
     * uncollects it); deleteCollect removes only the listed ones.
     */
    private Object collect(Call c, boolean replace) {
        Long stageId = c.lng("stageId");
        if (stageId == null || !stages.containsKey(stageId)) {
            throw new Refusal("No such scene");
        }
        long userId = c.user.getLongValue("id");
        JSONArray wanted = c.in.getJSONArray("collects");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : wanted == null ? new JSONArray() : wanted) {
            JSONObject w = (JSONObject) o;
            JSONObject type = stageTypes.get(toLong(w.get("userStageTypeId")));
            if (type == null || type.getLongValue("userId") != userId) {
                throw new Refusal("No such scene type");
            }
            JSONObject row = obj("userId", userId, "scenarioId", type.get("scenarioId"),
                    "userStageTypeId", type.get("id"), "stageId", stageId);
            rows.add(row);
        }
        collects.removeIf(col -> col.getLongValue("userId") == userId && col.getLongValue("stageId") == stageId
                && (replace || contains(rows, col)));
        if (replace) {
            collects.addAll(rows);
        }
        return null;
    }

    private static boolean contains(List<JSONObject> rows, JSONObject col) {
        for (JSONObject r : rows) {
            if (r.getLongValue("userStageTypeId") == col.getLongValue("userStageTypeId")) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- uploads

    private Object upload(Call c) {
        String token = c.parts.containsKey("token") ? new String(c.parts.get("token")[1], StandardCharsets.UTF_8) : null;
        String auth = c.exchange.getRequestHeaders().getFirst("Authorization");
        if (token == null && auth != null && auth.startsWith("UpToken ")) {
            token = auth.substring(8).trim();
        }
        // Any token issued by the GET /api/qiniu route passes here, and so does a caller with a
        // valid X-Access-Token and no upload token at all. Qiniu instead verifies a signed upload
        // token, including its bucket and deadline. This stub checks no signature, expiry or
        // bucket.
        if ((token == null || !uploadTokens.contains(token)) && c.user == null) {
            throw new Refusal(401, "Invalid upload token");
        }
        List<String> keys = new ArrayList<>();
        String givenKey = c.parts.containsKey("key") ? new String(c.parts.get("key")[1], StandardCharsets.UTF_8) : null;
        for (Map.Entry<String, byte[][]> part : c.parts.entrySet()) {
            byte[][] p = part.getValue();
            if (p[0] == null) {
                continue;
            }
            String fileName = new String(p[0], StandardCharsets.UTF_8);
            String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
            // A given key names only the first stored file. A file sent without a key is stored
            // under "upload/" plus a random UUID and the original extension. Qiniu, by contrast,
            // uses the file's content hash as the key when none is given.
            String key = givenKey != null && keys.isEmpty() ? givenKey : "upload/" + UUID.randomUUID() + ext;
            files.put(key, p[1]);
            keys.add(key);
        }
        if (keys.isEmpty()) {
            throw new Refusal("No file");
        }
        c.top.put("key", keys.get(0));
        // The hash returned here is the hexadecimal form of Java's Arrays.hashCode over the stored
        // bytes. Qiniu's upload reply instead carries a content etag computed from SHA-1, so the
        // two values never match.
        c.top.put("hash", Integer.toHexString(java.util.Arrays.hashCode(files.get(keys.get(0)))));
        JSONObject data = obj("key", keys.get(0), "keys", keys,
                "url", c.baseUrl + "/api/qiniu/file/" + keys.get(0));
        return data;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A refused request: status 0 with the message, or an HTTP error such as 401. */
    static class Refusal extends RuntimeException {
        final int http;

        Refusal(String message) {
            this(200, message);
        }

        Refusal(int http, String message) {
            super(message);
            this.http = http;
        }
    }

    /** One request: its query and body merged into {@code in}, the caller's user if any. */
    private static class Call {
        HttpExchange exchange;
        String path;
        String baseUrl;
        JSONObject in = new JSONObject();
        Map<String, byte[][]> parts = new LinkedHashMap<>();
        JSONObject user;
        JSONObject top = new JSONObject(true);
        Map<String, String> headers = new LinkedHashMap<>();

        String str(String key) {
            Object v = in.get(key);
            return v == null ? null : String.valueOf(v);
        }

        Long lng(String key) {
            return toLong(in.get(key));
        }

        int intOr(String key, int fallback) {
            Integer v = toInt(in.get(key));
            return v == null || v < 1 ? fallback : v;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(method) && path.startsWith("/api/qiniu/file/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring("/api/qiniu/file/".length()));
                }
                if (bytes == null) {
                    send(ex, 404, error(404, "No such file"), null);
                } else {
                    ex.getResponseHeaders().set("Content-Type", guessType(path));
                    ex.sendResponseHeaders(200, bytes.length);
                    ex.getResponseBody().write(bytes);
                    ex.close();
                }
                return;
            }
            Route route = routes.get(method + " " + path);
            if (route == null) {
                route = routes.get(method + " " + path.substring(0, path.lastIndexOf('/') + 1) + "*");
            }
            if (route == null) {
                boolean known = false;
                for (String key : routes.keySet()) {
                    known |= key.endsWith(" " + path);
                }
                send(ex, known ? 405 : 404, error(known ? 405 : 404, known ? "Method not allowed" : "Not found: " + path), null);
                return;
            }
            Call c = new Call();
            c.exchange = ex;
            c.path = path;
            String host = ex.getRequestHeaders().getFirst("Host");
            c.baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            parseParams(ex.getRequestURI().getRawQuery(), c.in);
            String type = nz(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type, c.parts);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseParams(new String(body, StandardCharsets.UTF_8), c.in);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    c.in.putAll(JSON.parseObject(text));
                } else if (!text.isEmpty()) {
                    throw new Refusal(400, "Body must be a JSON object");
                }
            }
            JSONObject reply;
            synchronized (this) {
                String token = ex.getRequestHeaders().getFirst("X-Access-Token");
                Long userId = token == null ? null : tokens.get(token);
                c.user = userId == null ? null : users.get(userId);
                lastLang = ex.getRequestHeaders().getFirst("lang");
                Object data = route.call(c);
                reply = obj("status", 1, "message", "success", "error", null, "data", data);
                reply.putAll(c.top);
            }
            send(ex, 200, reply, c.headers);
        } catch (Refusal r) {
            if (r.http == 200) {
                JSONObject reply = obj("status", 0, "message", r.getMessage(), "error", r.getMessage(),
                        "data", null);
                send(ex, 200, reply, null);
            } else {
                send(ex, r.http, error(r.http, r.getMessage()), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, error(500, String.valueOf(e)), null);
        }
    }

    /** HTTP error body: the envelope plus the {title, message, detail} error the app reads. */
    private static JSONObject error(int http, String message) {
        JSONObject err = obj("title", String.valueOf(http), "message", message, "detail", message);
        JSONObject reply = obj("status", http, "message", message, "error", err, "data", null);
        return reply;
    }

    private static void send(HttpExchange ex, int code, JSONObject reply, Map<String, String> headers) throws IOException {
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseParams(String raw, JSONObject into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Fills name -> {file name bytes or null, content bytes}; ISO-8859-1 keeps every byte as it came. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, byte[][]> into) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw new Refusal(400, "Multipart body without boundary");
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int unnamed = 0;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            into.put(name != null ? name : "part" + unnamed++, new byte[][]{
                    fileName == null ? null : fileName.getBytes(StandardCharsets.ISO_8859_1),
                    content.getBytes(StandardCharsets.ISO_8859_1)});
        }
    }

    private static String headerParam(String head, String param) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String guessType(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
    }

    // ---------------------------------------------------------------- small helpers

    /** An ordered JSON object from key, value pairs. */
    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static String required(String value, String message) {
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(message);
        }
        return value.trim();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Long toLong(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o == null || String.valueOf(o).trim().isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer toInt(Object o) {
        Long l = toLong(o);
        return l == null ? null : l.intValue();
    }

    /** Ids from a JSON array, a comma separated string or a single value. */
    static List<Long> idList(Object o) {
        List<Long> ids = new ArrayList<>();
        Collection<?> items = o instanceof Collection ? (Collection<?>) o
                : o == null ? Collections.emptyList() : java.util.Arrays.asList(String.valueOf(o).replaceAll("[\\[\\]\\s]", "").split(","));
        for (Object item : items) {
            Long id = toLong(item);
            if (id != null && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    static List<String> stringList(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof Collection) {
            for (Object item : (Collection<?>) o) {
                if (item != null) {
                    out.add(String.valueOf(item));
                }
            }
        }
        return out;
    }

    private static List<JSONObject> newestFirst(Collection<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static <T> List<T> page(List<T> rows, int pageNum, int pageSize) {
        int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    private static JSONObject pageData(List<JSONObject> rows, int pageNum, int pageSize) {
        JSONObject data = obj("list", page(rows, pageNum, pageSize), "total", rows.size(), "pageNum", pageNum,
                "pageSize", pageSize, "pages", (rows.size() + pageSize - 1) / pageSize,
                "hasNextPage", pageNum * pageSize < rows.size());
        return data;
    }
}
