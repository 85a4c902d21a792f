// Stand-in for Huawei's AppGallery Connect config (HMS is not served): reads the values of the
// app's agconnect-services.json from its assets, by "section/key" paths.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

public class AGConnectServicesConfig {

    private final JSONObject root;

    private AGConnectServicesConfig(JSONObject root) {
        this.root = root;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject root = new JSONObject();
        try (InputStream in = context.getAssets().open("agconnect-services.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            root = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        } catch (Exception ignored) {
            // No config file: every value is null.
        }
        return new AGConnectServicesConfig(root);
    }

    public String getString(String path) {
        JSONObject node = root;
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) {
                return null;
            }
        }
        return node.has(parts[parts.length - 1]) ? node.optString(parts[parts.length - 1]) : null;
    }
}
