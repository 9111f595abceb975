// Stands in for the game's PHP "Portal" server (sign-in and bind checks, order IDs, Google payment
// checks, stat events, config and notice files): a small HTTP server on 127.0.0.1 that computes every
// answer from what it is sent and keeps its state in memory. Used by the host example and the tests.
package com.talvilin.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PortalStandIn implements HttpHandler {

    public static final int STATE_OK = 1000;
    public static final int STATE_BAD_SIGN = 1001;
    public static final int STATE_BAD_REQUEST = 1002;
    public static final int STATE_BOUND_ELSEWHERE = 202306;

    private final HttpServer _m_server;
    private final String _m_sSignKey;
    private final File _m_fFilesDir;
    private final KeyPair _m_keyPair;

    private final Map<String, String> _m_deviceAccounts = new HashMap<String, String>();   // udid -> uid
    private final Map<String, String> _m_platformAccounts = new HashMap<String, String>(); // "sdkadfrom:id" -> uid
    private final Map<String, JSONObject> _m_orders = new LinkedHashMap<String, JSONObject>();
    private final Set<String> _m_paidOrders = new HashSet<String>();
    private final List<JSONObject> _m_events = new ArrayList<JSONObject>();
    private int _m_iLastUid = 100000;

    public PortalStandIn(int _port, String _signKey, File _filesDir) throws Exception {
        _m_sSignKey = _signKey;
        _m_fFilesDir = _filesDir;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        _m_keyPair = generator.generateKeyPair();
        _m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", _port), 0);
        _m_server.createContext("/", this);
    }

    public void start() {
        _m_server.start();
    }

    public void stop() {
        _m_server.stop(0);
    }

    public int port() {
        return _m_server.getAddress().getPort();
    }

    public String url(String _path) {
        return "http://127.0.0.1:" + port() + _path;
    }

    /** The public key (Base64 X.509) Unity passes as "rsaprivateKey"; the Portal keeps the private one. */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(_m_keyPair.getPublic().getEncoded());
    }

    public synchronized List<JSONObject> events() {
        return new ArrayList<JSONObject>(_m_events);
    }

    public synchronized Map<String, JSONObject> orders() {
        return new LinkedHashMap<String, JSONObject>(_m_orders);
    }

    public synchronized boolean isPaid(String _orderId) {
        return _m_paidOrders.contains(_orderId);
    }

    /** The account of a device's guest login, or null. */
    public synchronized String deviceAccount(String _udid) {
        return _m_deviceAccounts.get(_udid);
    }

    /** The account a platform account ("android-facebook", its id) is bound to, or null. */
    public synchronized String platformAccount(String _sdkAdfrom, String _platformId) {
        return _m_platformAccounts.get(_sdkAdfrom + ":" + _platformId);
    }

    @Override
    public void handle(HttpExchange _exchange) throws IOException {
        String path = _exchange.getRequestURI().getPath();
        String body = new String(_exchange.getRequestBody().readAllBytes(), "UTF-8");
        byte[] answer = null;
        try {
            synchronized (this) {
                if (path.startsWith("/files/")) {
                    File file = new File(_m_fFilesDir, path.substring(7));
                    answer = path.contains("..") || !file.isFile() ? null : Files.readAllBytes(file.toPath());
                } else if (path.equals("/login")) {
                    answer = _login(_form(body)).toString().getBytes("UTF-8");
                } else if (path.equals("/order")) {
                    answer = _order(_form(body)).toString().getBytes("UTF-8");
                } else if (path.equals("/pay")) {
                    answer = _pay(_form(body)).toString().getBytes("UTF-8");
                } else if (path.equals("/event")) {
                    answer = _event(body).toString().getBytes("UTF-8");
                }
            }
        } catch (Exception e) {
            answer = ("{\"state\":" + STATE_BAD_REQUEST + ",\"msg\":" + JSONObject.quote(e.toString()) + "}").getBytes("UTF-8");
        }
        _exchange.sendResponseHeaders(null == answer ? 404 : 200, null == answer ? -1 : answer.length);
        if (null != answer) {
            OutputStream out = _exchange.getResponseBody();
            out.write(answer);
            out.close();
        }
        _exchange.close();
    }

    // login_data / player_info / sign (sign = md5(login_data + player_info + the SDK app ID "" + sign key)),
    // or the guest bind query adid=<udid>.
    private JSONObject _login(Map<String, String> _form) throws Exception {
        if (!_form.containsKey("sign") && _form.containsKey("adid")) {
            String uid = _m_deviceAccounts.get(_form.get("adid"));
            return new JSONObject().put("msg", String.valueOf(null != uid && _m_platformAccounts.containsValue(uid)));
        }
        String loginData = _get(_form, "login_data");
        String playerInfo = _get(_form, "player_info");
        if (!_md5(loginData + playerInfo + _m_sSignKey).equals(_form.get("sign"))) {
            return _state(STATE_BAD_SIGN);
        }
        JSONObject player = new JSONObject(URLDecoder.decode(playerInfo, "UTF-8"));
        JSONObject login = _loginJson(URLDecoder.decode(loginData, "UTF-8"));
        int operation = player.getInt("operation");
        String udid = player.getString("udid");
        String platformId = login.has("uid") ? login.getString("uid") : login.has("id") ? login.getString("id") : "";
        String platformKey = player.optString("sdkadfrom") + ":" + platformId;
        String deviceUid = _m_deviceAccounts.get(udid);
        boolean isNew = false;
        String uid;
        if (platformId.isEmpty()) {
            // guest login (operation 6 = resetGuestLogin starts a fresh guest account)
            isNew = null == deviceUid || 6 == operation;
            uid = isNew ? _newAccount(udid) : deviceUid;
        } else if (3 == operation || 5 == operation || 33 == operation) {
            // bind, forcedBind, thirdBind (onto binuid): bind the platform account to that account
            String target = 33 == operation && !player.optString("binuid").isEmpty() ? player.getString("binuid") : deviceUid;
            if (null == target) {
                target = _newAccount(udid);
                isNew = true;
            }
            String bound = _m_platformAccounts.get(platformKey);
            if (null != bound && !bound.equals(target) && 5 != operation) {
                return _state(STATE_BOUND_ELSEWHERE);
            }
            _m_platformAccounts.put(platformKey, target);
            uid = target;
            operation = 3;
        } else {
            uid = _m_platformAccounts.get(platformKey);
            if (null == uid) {
                uid = String.valueOf(++_m_iLastUid);
                _m_platformAccounts.put(platformKey, uid);
                isNew = true;
            }
        }
        player.put("uid", uid).put("userStatus", isNew).put("operation", operation);
        return _state(STATE_OK).put("player_info", URLEncoder.encode(player.toString(), "UTF-8"));
    }

    // A guest login through the SDK sends Base64 of the RSA-encrypted, URL-encoded login JSON.
    private JSONObject _loginJson(String _loginData) throws Exception {
        if (!_loginData.startsWith("{")) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, _m_keyPair.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(_loginData));
            _loginData = URLDecoder.decode(new String(plain, "UTF-8"), "UTF-8");
        }
        return new JSONObject(_loginData);
    }

    private String _newAccount(String _udid) {
        String uid = String.valueOf(++_m_iLastUid);
        _m_deviceAccounts.put(_udid, uid);
        return uid;
    }

    // order_data / sign (sign = md5(order_data + the SDK app ID "" + sign key))
    private JSONObject _order(Map<String, String> _form) throws Exception {
        String orderData = _get(_form, "order_data");
        if (!_md5(orderData + _m_sSignKey).equals(_form.get("sign"))) {
            return _state(STATE_BAD_SIGN);
        }
        JSONObject order = new JSONObject(URLDecoder.decode(orderData, "UTF-8"));
        String orderId = "GO" + (_m_orders.size() + 1);
        _m_orders.put(orderId, order);
        return _state(STATE_OK).put("order_id", orderId).put("sdk_value", order.optString("sdk_product_id"));
    }

    // purchase_data / signature / order_id: accepted once for an order issued here
    private JSONObject _pay(Map<String, String> _form) throws Exception {
        String orderId = new JSONObject(_get(_form, "purchase_data")).optString("developerPayload");
        if (!_m_orders.containsKey(orderId) || !_m_paidOrders.add(orderId)) {
            return _state(STATE_BAD_REQUEST);
        }
        return _state(STATE_OK).put("order_id", orderId);
    }

    private JSONObject _event(String _body) throws JSONException {
        JSONObject event = new JSONObject(_body);
        _m_events.add(event);
        return _state(STATE_OK).put("eid", event.opt("eid"));
    }

    private static JSONObject _state(int _state) throws JSONException {
        return new JSONObject().put("state", _state);
    }

    private static String _get(Map<String, String> _form, String _key) {
        String value = _form.get(_key);
        if (null == value) {
            throw new IllegalArgumentException("missing " + _key);
        }
        return value;
    }

    private static Map<String, String> _form(String _body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : _body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String _md5(String _text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(_text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
