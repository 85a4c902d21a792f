// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (the Flutter engine is not served).
package io.flutter.plugin.common;

/**
 * A named channel of method calls on a messenger. A handler's answer goes back as an envelope:
 * Reply.success, Reply.error, or null when the method is not implemented.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            try {
                handler.onMethodCall(call, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(Reply.success(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(Reply.error(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                // A handler that throws becomes an error reply with code "error", the exception's
                // message and null details; Flutter's MethodChannel sends the same code and
                // message but also attaches the exception's stack trace, which this stub drops.
                reply.reply(Reply.error("error", e.getMessage(), null));
            }
        });
    }

    /** Calls a method on the Dart side of this channel. */
    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), reply -> {
            if (callback == null) {
                return;
            }
            if (reply == null) {
                callback.notImplemented();
            } else if (((Reply) reply).isError) {
                Reply r = (Reply) reply;
                callback.error(r.errorCode, r.errorMessage, r.result);
            } else {
                callback.success(((Reply) reply).result);
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** The answer to a method call as it travels back over the messenger. */
    public static final class Reply {
        public final boolean isError;
        public final Object result;
        public final String errorCode;
        public final String errorMessage;

        private Reply(boolean isError, Object result, String errorCode, String errorMessage) {
            this.isError = isError;
            this.result = result;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        static Reply success(Object result) {
            return new Reply(false, result, null, null);
        }

        static Reply error(String code, String message, Object details) {
            return new Reply(true, details, code, message);
        }

        @Override
        public String toString() {
            return isError ? "error(" + errorCode + ", " + errorMessage + ", " + result + ")" : "success(" + result + ")";
        }
    }
}
