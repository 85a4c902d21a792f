/*
 * Forwards trend callbacks from the React Native update component as TrendRN commands. onTrend
 * fills in event, project and detail, then posts the command. Each setter puts one key and returns
 * the command, so the calls chain.
 */
package com.qualerel.android.rn;

import android.content.Context;

import com.qualerel.rn.update.RNConfig;
import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * Sends the trend points of the React Native update component through the app's TrendClient.
 */
public class RNTrendCallBack implements RNConfig.TrendCallBack {

    private final Context context;

    public RNTrendCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onTrend(String event, String projectId, String detail) {
        TrendClient.newCommand(TrendRN.class).event(event).project(projectId).detail(detail).post();
    }

    public static class TrendRN extends TrendCommand {
        /**
         * Every TrendRN reports to this one table, so all React Native points land together.
         */
        private static final TrendTable CLIENT_RN = new TrendTable("client.android.rn", "1");

        public TrendRN(TrendClient client) {
            super(client);
        }

        /**
         * Stored under "event"; the other setters use the keys "project" and "detail".
         */
        public TrendRN event(String event) {
            put("event", event);
            return this;
        }

        public TrendRN project(String projectId) {
            put("project", projectId);
            return this;
        }

        public TrendRN detail(String detail) {
            put("detail", detail);
            return this;
        }

        @Override
        public TrendTable trend() {
            return CLIENT_RN;
        }
    }
}
