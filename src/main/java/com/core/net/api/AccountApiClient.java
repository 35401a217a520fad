/*
 * Implements the account calls as blocking HTTP form POSTs. Each public method names a path under
 * baseUrl and a data class. post sends the params through postForm, which encodes them with
 * encodeForm, writes them and reads the body with readAll, and then has the shared JsonMapper
 * build an AccountResultMainBean of that class. The client holds only the base URL, so one
 * instance can serve many calls.
 */
package com.core.net.api;

import com.fasterxml.jackson.databind.JavaType;
import com.join.android.app.common.utils.JsonMapper;
import com.join.mgps.dto.AccountBean;
import com.join.mgps.dto.AccountResultMainBean;
import com.join.mgps.dto.AccountTokenSuccess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * AccountApi over HTTP: each call POSTs its params as a UTF-8 form to the server and maps the
 * JSON answer.
 */
public class AccountApiClient implements AccountApi {

    private static final int TIMEOUT_MS = 5000;

    private final String baseUrl;

    public AccountApiClient(String baseUrl) {
        // Adds a missing trailing slash, so that baseUrl plus a path such as account/userInfo
        // always has a separator between them.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    @Override
    public AccountResultMainBean<AccountBean> fetchUserInfo(Map<String, String> params) throws IOException {
        return post("account/userInfo", params, AccountBean.class);
    }

    @Override
    public AccountResultMainBean<AccountTokenSuccess> touristLogin(Map<String, String> params) throws IOException {
        return post("account/touristLogin", params, AccountTokenSuccess.class);
    }

    private <T> AccountResultMainBean<T> post(String path, Map<String, String> params, Class<T> dataClass)
            throws IOException {
        String json = postForm(baseUrl + path, params);
        // Builds the generic type so that the JSON data field is read as dataClass instead of a
        // plain map. An empty or unparseable body gives null rather than an exception.
        JavaType type = JsonMapper.getInstance().constructParametricType(AccountResultMainBean.class, dataClass);
        return JsonMapper.getInstance().fromJson(json, type);
    }

    /**
     * Sends the form and returns the answer's body. A status other than 200 is an IOException.
     */
    private static String postForm(String url, Map<String, String> params) throws IOException {
        // Encoded to bytes first because the fixed length set below must be the byte count, not
        // the character count.
        byte[] body = encodeForm(params).getBytes("UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            // Streams the body with a known length instead of buffering it, so body.length must
            // match exactly what is written.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // Reading the status completes the request. Any code other than 200 becomes an
            // IOException and the body is never read.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static String encodeForm(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // A null map gives an empty body. Entries join as key=value with & in the map's iteration
        // order, and a null value is sent as key= with nothing after it; for example {a=1, b=x y}
        // becomes a=1&b=x+y.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a UTF-8 character intact even when it is split across
            // two 4096-byte reads.
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
