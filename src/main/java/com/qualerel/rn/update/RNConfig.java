package com.qualerel.rn.update;

import android.content.Context;

/**
 * Settings of the React Native update component: the application context its paths are built
 * from, the client it runs in, and the listener its trend points go to.
 */
public class RNConfig {

    private static final RNConfig INSTANCE = new RNConfig();

    private Context context;
    private int clientType;
    private boolean release;
    private String version;
    private TrendCallBack trendCallBack;

    private RNConfig() {
    }

    public static RNConfig getInstance() {
        return INSTANCE;
    }

    public RNConfig init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public RNConfig init(Context context, int clientType, boolean release, String version) {
        this.clientType = clientType;
        this.release = release;
        this.version = version;
        return init(context);
    }

    public Context getContext() {
        return context;
    }

    public boolean isRelease() {
        return release;
    }

    public void setTrendCallBack(TrendCallBack trendCallBack) {
        this.trendCallBack = trendCallBack;
    }

    /**
     * Receives the trend points of the component.
     */
    public interface TrendCallBack {
        void onTrend(String event, String projectId, String detail);
    }
}
