/*
 * Sends one form-encoded POST with the access token added as a query parameter and returns the
 * response body as one string. Any connection or HTTP failure reaches the caller as the thrown
 * exception.
 */
package com.seltalix.android.ui.newmain.terminal.uitl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 识别接口请求：带 access_token 以表单方式 POST，返回响应文本
 */
public class HttpUtil {

    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        // The token is appended with no URL-encoding, and params is written byte for byte, so it
        // must already be form-encoded text.
        HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl + "?access_token=" + accessToken).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(params.getBytes("UTF-8"));
        out.close();
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder result = new StringBuilder();
        String line;
        // readLine drops line breaks, so a multi-line body comes back joined into a single line.
        while ((line = in.readLine()) != null) {
            result.append(line);
        }
        in.close();
        connection.disconnect();
        return result.toString();
    }
}
