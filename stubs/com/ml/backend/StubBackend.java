/*
 * handle unwraps the request's enc field with RequestCrypto, records the decrypted request, and
 * lets the synchronized answer build the reply, which goes back encrypted under enc; input that
 * fails to parse or decrypt gets HTTP 400 with no body. A successful user/bind stores wx_ plus its
 * code, and until then a WeChat pay/cash gets result 403.
 */
package com.ml.backend;

import com.ml.utils.RequestCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's backend, which can't be had here: an HTTP server on 127.0.0.1 and a free
 * port that speaks RequestCrypto's protocol. A request that carries what its service needs gets
 * result 200 and its data; any other gets another result and a msg that says what is missing. It
 * keeps every request it received. Point Constant.BASE_SERVER_URL at url().
 */
public class StubBackend implements HttpHandler {
    private static final Map<String, String[]> NEEDS = new HashMap<>();

    static {
        NEEDS.put("user/feedback", new String[]{"content"});
        NEEDS.put("ad/log", new String[]{"request_id", "config_id", "event"});
        NEEDS.put("user/bind", new String[]{"type", "code"});
        NEEDS.put("pay/cash", new String[]{"amount", "cash_id", "pay_type", "extData"});
    }

    private final HttpServer server;
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private String bindAccount;

    public StubBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/g1", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/g1";
    }

    public void stop() {
        server.stop(1);
    }

    /**
     * The params of each request received for service, in the order they came.
     */
    public List<JSONObject> received(String service) {
        List<JSONObject> params = new ArrayList<>();
        for (JSONObject request : received) {
            if (service.equals(request.optString("service"))) {
                params.add(request.optJSONObject("params"));
            }
        }
        return params;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            String enc = new JSONObject(RequestCrypto.read(exchange.getRequestBody())).getString("enc");
            JSONObject request = new JSONObject(RequestCrypto.decrypt(enc));
            received.add(request);
            JSONObject answer = answer(request.getString("service"), request.getJSONObject("params"));
            body = new JSONObject().put("enc", RequestCrypto.encrypt(answer.toString())).toString()
                    .getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | IllegalArgumentException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized JSONObject answer(String service, JSONObject params) throws JSONException {
        String[] needs = NEEDS.get(service);
        if (needs == null) {
            return result(404, "unknown service " + service, null);
        }
        for (String need : needs) {
            if (params.isNull(need)) {
                return result(400, "missing " + need, null);
            }
        }
        JSONObject data = new JSONObject();
        if (service.equals("user/bind")) {
            bindAccount = "wx_" + params.getString("code");
            data.put("bindInfo", new JSONObject().put("bindAccount", bindAccount));
        } else if (service.equals("pay/cash") && params.getString("pay_type").equals("WeChat") && bindAccount == null) {
            return result(403, "请先绑定微信", null);
        }
        return result(200, service.equals("pay/cash") ? "提现申请成功" : "ok", data);
    }

    private static JSONObject result(int result, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("result", result).put("msg", msg).put("data", data);
    }
}
