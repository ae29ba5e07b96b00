package com.quanemex.connect.connector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form (application/x-www-form-urlencoded, UTF-8) and returns the answer's body. Plain
 * Java, so it runs outside Android too. When the system property server.url is set (for example
 * http://127.0.0.1:8080), it takes the place of the scheme://host[:port] of every URL whose host
 * ends in ".example"; unset, URLs stay as written.
 */
public class Connector {
    /**
     * Returns null when the request fails: no connection, an I/O error or a status other than
     * 2xx. A null map posts an empty form.
     */
    public static String post(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            final StringBuilder form = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            final byte[] body = form.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            final OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream answer = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String serverUrl(String url) throws MalformedURLException {
        final String server = System.getProperty("server.url");
        if (server == null || server.isEmpty()) {
            return url;
        }
        final URL u = new URL(url);
        if (!u.getHost().endsWith(".example")) {
            return url;
        }
        // getFile() is the path with its query.
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server)
                + u.getFile();
    }
}
