package com.qualerel.android.global;

/**
 * Holds the part of the advertising client information that the app supplies: device id, OAID,
 * user agent and merchant channel.
 */
public class ADClientInfoUtil {

    private static final ADClientInfoUtil INSTANCE = new ADClientInfoUtil();

    private IADClientInfoExpand expand;

    private ADClientInfoUtil() {
    }

    public static ADClientInfoUtil getInstance() {
        return INSTANCE;
    }

    public void setExpand(IADClientInfoExpand expand) {
        this.expand = expand;
    }

    /**
     * Null until AppInitializer sets it.
     */
    public IADClientInfoExpand getExpand() {
        return expand;
    }

    public interface IADClientInfoExpand {
        String getMerchantChannelId();

        String getAdid();

        String getOaid();

        String getUserAgent();
    }
}
