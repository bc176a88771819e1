/*
 * Wraps each backend call in one envelope format. buildRequest nests service and params into JSON,
 * encrypts that and puts the Base64 text under enc; post sends that body and returns the raw
 * reply; decrypt opens the reply's enc. MLADSDK runs these steps in order on a worker thread, and
 * any exception there ends the call with a null result.
 */
package com.ml.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend protocol. A request body is a JSON object whose "enc" holds {"service", "params"}
 * encrypted with AES as Base64 text; the answer's "enc" holds {"result", "msg", "data"} the same
 * way.
 */
public class RequestCrypto {
    /**
     * One fixed key serves both directions, so the backend has to use the same key to read
     * requests and to write answers.
     */
    private static final SecretKeySpec KEY = new SecretKeySpec("mladsdk-protocol".getBytes(StandardCharsets.UTF_8), "AES");

    public static String buildRequest(Map<String, String> params, String service) {
        try {
            JSONObject plain = new JSONObject();
            plain.put("service", service);
            plain.put("params", new JSONObject(params));
            // For params {event: show} and service S, the plain text is
            // {"service":"S","params":{"event":"show"}} and the body is {"enc":"<Base64>"}; a
            // JSONException is rethrown as an unchecked exception.
            return new JSONObject().put("enc", encrypt(plain.toString())).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Posts body as JSON and returns the response body; throws on a connection failure or a
     * status other than 200.
     */
    public static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            // A non-200 status throws, so callers never treat an error page body as an answer.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return read(connection.getInputStream());
        } finally {
            // Runs on success and on every exception, releasing the connection.
            connection.disconnect();
        }
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decoding once at the end keeps a multi-byte UTF-8 character intact even when it is split
        // across two 4096-byte reads.
        return bytes.toString("UTF-8");
    }

    public static String encrypt(String plain) {
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the JSON string.
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String enc) {
        return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(enc, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] input) {
        try {
            // A new Cipher is made on each call, since Cipher objects are not thread-safe and
            // requests run on separate threads.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // Key or padding errors during decryption surface as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
