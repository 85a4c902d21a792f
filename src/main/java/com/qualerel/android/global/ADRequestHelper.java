package com.qualerel.android.global;

import android.content.Context;
import android.graphics.Point;

import com.qualerel.android.global.entity.AdEntity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The events of an advertisement and the third-party addresses they are reported to.
 */
public class ADRequestHelper {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ADRequestHelper() {
    }

    /**
     * Reports the event to each address of its advertisement (a GET per address, in the background);
     * an event without addresses reports nothing.
     */
    public static void sendEventTracks(Context context, ADEventEntity eventEntity) {
        if (eventEntity == null || eventEntity.adEntity == null || eventEntity.adEntity.urls == null) {
            return;
        }
        for (String url : eventEntity.adEntity.urls) {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url.trim());
            if (httpUrl == null) {
                continue;
            }
            CLIENT.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }

    /**
     * One event of an advertisement: the position as label, the action ("1" for a show) and the
     * category.
     */
    public static class ADEventEntity implements Serializable {
        public String label;
        public String eventAction;
        public String category;
        public ADEntity adEntity;
    }

    /**
     * The advertisement's mark, its source and the addresses that count the event.
     */
    public static class ADEntity implements Serializable {
        public String action;
        public String type;
        public ArrayList<String> urls;
    }

    /**
     * The address an advertisement's click opens: its redirect address, where the advertisement asks
     * for macro replacement ("1") with the click's down and up points in place of __DOWN_X__,
     * __DOWN_Y__, __UP_X__ and __UP_Y__.
     */
    public static String buildRedirectUrl(AdEntity adEntity, Point down, Point up) {
        String url = adEntity.getRedirectUrl();
        if (url == null || !"1".equals(adEntity.getMacroReplace())) {
            return url;
        }
        return url.replace("__DOWN_X__", String.valueOf(down.x)).replace("__DOWN_Y__", String.valueOf(down.y))
                .replace("__UP_X__", String.valueOf(up.x)).replace("__UP_Y__", String.valueOf(up.y));
    }
}
