package com.sysavia.myapplication;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysavia.myapplication.utils.SPUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Test helper: a fresh account on the stand-in server, signed in as LoginUI leaves it (SID, USER_ID, LOGIN_STATE). */
public final class TestAccounts {

    private static int next = (int) (System.currentTimeMillis() % 100000000);

    private TestAccounts() {
    }

    /** POSTs form fields (key, value, ...) to the stand-in server and returns the JSON reply. */
    public static JsonObject post(String path, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://apis.shopapp.example/v20/" + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    public static synchronized String newPhone() {
        return "139" + String.format("%08d", next++ % 100000000);
    }

    /** Registers phone with password pwd through the server's SMS code. */
    public static void register(String phone, String pwd) throws Exception {
        post("users/getSms", "login_name", phone, "type", "1");
        String code = post("stub/sms", "login_name", phone).get("code_sent").getAsString();
        post("users/register", "login_name", phone, "pwd", pwd, "code", code, "type", "1");
    }

    /** A new user, signed in; returns the user's login name. */
    public static String signIn(Context context) throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        JsonObject user = post("users/login", "login_name", phone, "pwd", "secret1").getAsJsonObject("user");
        SPUtils.put(context, "SID", user.get("sid").getAsString());
        SPUtils.put(context, "USER_ID", user.get("id").getAsInt());
        SPUtils.put(context, "LOGIN_STATE", true);
        SPUtils.put(context, "username", user.getAsJsonObject("easemob_user").get("username").getAsString());
        SPUtils.put(context, "password", "secret1");
        return phone;
    }
}
