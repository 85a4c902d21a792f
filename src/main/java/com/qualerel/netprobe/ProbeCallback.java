/*
 * Defines the callback that NetworkProbe.probeAll invokes with one Result per URL, and the
 * immutable value types that make up a Result. A Result either holds a Dns part and two Http
 * parts, GET then POST, or only the exception from a malformed URL. Each type is built through
 * static success and failure factories that fix which fields are filled, so readers check
 * isSuccess first to know which getters are meaningful. Each factory first consults
 * PatchProxy.proxy and returns its result instead when that result is marked supported.
 */
package com.qualerel.netprobe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public interface ProbeCallback {

    /**
     * Receives the whole batch at once, on the probe's worker thread, keyed by the URL strings
     * that were passed in.
     */
    void onResult(Map<String, Result> results);

    /**
     * Success here means only that the URL parsed; the parts carry their own success flags.
     */
    class Result {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final boolean success;
        private final Dns dns;
        private final Http httpGet;
        private final Http httpPost;
        /**
         * Set only by failure and null in a successful Result.
         */
        private final Exception error;

        private Result(boolean success, Dns dns, Http get, Http post, Exception error) {
            this.success = success;
            this.dns = dns;
            this.httpGet = get;
            this.httpPost = post;
            this.error = error;
        }

        /**
         * Does not inspect the parts, so a Result can be successful while its DNS lookup and both
         * requests failed.
         */
        public static Result success(Dns dns, Http get, Http post) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dns, get, post}, null, changeQuickRedirect, true, 34838, new Class[]{Dns.class, Http.class, Http.class}, Result.class);
            if (result.isSupported) {
                return (Result) result.result;
            }
            return new Result(true, dns, get, post, null);
        }

        public static Result failure(Exception error) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 34839, new Class[]{Exception.class}, Result.class);
            if (result.isSupported) {
                return (Result) result.result;
            }
            // All three parts are null, so getDns, getHttpGet and getHttpPost must not be
            // dereferenced unless isSuccess is true.
            return new Result(false, null, null, null, error);
        }

        public Exception getError() {
            return this.error;
        }

        public boolean isSuccess() {
            return this.success;
        }

        public Dns getDns() {
            return this.dns;
        }

        public Http getHttpGet() {
            return this.httpGet;
        }

        public Http getHttpPost() {
            return this.httpPost;
        }

        /**
         * Outcome of one HTTP request; success means a status code arrived, whatever its value, so
         * a 500 response counts as a success.
         */
        public static class Http {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Response text on success, or the exception message when the status was read but the
             * body could not be.
             */
            private final String body;
            private final Exception error;
            private final String method;
            private final String protocol;
            private final boolean success;
            /**
             * Set to -1 after a failure, since no response arrived.
             */
            private final int statusCode;
            private final String url;

            private Http(boolean success, String protocol, String method, int statusCode, String url, String body, Exception error) {
                this.success = success;
                this.protocol = protocol;
                this.method = method;
                this.statusCode = statusCode;
                this.url = url;
                this.body = body;
                this.error = error;
            }

            public static Http success(String protocol, String method, int statusCode, String url, String body) {
                // Boxes statusCode for the proxy's argument array, while Integer.TYPE records the
                // primitive parameter type.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{protocol, method, new Integer(statusCode), url, body}, null, changeQuickRedirect, true, 34842, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class}, Http.class);
                if (result.isSupported) {
                    return (Http) result.result;
                }
                return new Http(true, protocol, method, statusCode, url, body, null);
            }

            public static Http failure(String protocol, String method, String url, Exception error) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{protocol, method, url, error}, null, changeQuickRedirect, true, 34843, new Class[]{String.class, String.class, String.class, Exception.class}, Http.class);
                if (result.isSupported) {
                    return (Http) result.result;
                }
                // Body stays null and statusCode is -1; the exception explains why no response
                // came.
                return new Http(false, protocol, method, -1, url, null, error);
            }

            public Exception getError() {
                return this.error;
            }

            public String getMethod() {
                return this.method;
            }

            public String getBody() {
                return this.body;
            }

            public boolean isSuccess() {
                return this.success;
            }

            public int getStatusCode() {
                return this.statusCode;
            }

            public String getProtocol() {
                return this.protocol;
            }

            public String getUrl() {
                return this.url;
            }
        }

        /**
         * Name resolution outcome for a URL's host; the host is filled in both cases.
         */
        public static class Dns {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Resolved addresses as text in resolver order, null after a failure.
             */
            private final List<String> addresses;
            private final Exception error;
            private final String host;
            private final boolean success;

            private Dns(boolean success, String host, List<String> addresses, Exception error) {
                this.success = success;
                this.host = host;
                this.addresses = addresses;
                this.error = error;
            }

            public static Dns success(String host, List<String> addresses) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{host, addresses}, null, changeQuickRedirect, true, 34840, new Class[]{String.class, List.class}, Dns.class);
                if (result.isSupported) {
                    return (Dns) result.result;
                }
                return new Dns(true, host, addresses, null);
            }

            public static Dns failure(String host, Exception error) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{host, error}, null, changeQuickRedirect, true, 34841, new Class[]{String.class, Exception.class}, Dns.class);
                if (result.isSupported) {
                    return (Dns) result.result;
                }
                // Addresses are null rather than empty, so check isSuccess before iterating.
                return new Dns(false, host, null, error);
            }

            public Exception getError() {
                return this.error;
            }

            public String getHost() {
                return this.host;
            }

            public List<String> getAddresses() {
                return this.addresses;
            }

            public boolean isSuccess() {
                return this.success;
            }
        }
    }
}
