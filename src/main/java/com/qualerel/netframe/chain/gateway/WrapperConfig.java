/*
 * Carries request credentials (an id, key and version) and a factory that supplies client-info
 * headers. Both fields stay null until their setters are called, and the getters return whatever
 * was last set.
 */
package com.qualerel.netframe.chain.gateway;

import java.util.Map;

public class WrapperConfig {
    private RequestAccount account;
    private RequestClientInfoFactory clientInfoFactory;

    public RequestClientInfoFactory getClientInfoFactory() {
        return this.clientInfoFactory;
    }

    public RequestAccount getAccount() {
        return this.account;
    }

    /**
     * Subclasses supply the client-info header map each time getHeaders is called.
     */
    public static abstract class RequestClientInfoFactory {
        public abstract Map<String, String> getHeaders();
    }

    public static class RequestAccount {
        private final String id;
        private final String key;
        private final String version;

        /**
         * Arguments come in version, id, key order, which differs from the field order, so passing
         * them in the wrong order compiles but stores the wrong values.
         */
        public RequestAccount(String version, String id, String key) {
            this.version = version;
            this.id = id;
            this.key = key;
        }

        public String getId() {
            return this.id;
        }

        public String getKey() {
            return this.key;
        }

        public String getVersion() {
            return this.version;
        }
    }

    public void setAccount(RequestAccount account) {
        this.account = account;
    }

    public void setClientInfoFactory(RequestClientInfoFactory clientInfoFactory) {
        this.clientInfoFactory = clientInfoFactory;
    }
}
