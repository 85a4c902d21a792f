// Stand-in for Huawei's Wear Engine SDK (not served): a message to or from a watch app.
package com.huawei.wearengine.p2p;

public class Message {
    private final byte[] data;

    private Message(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public static class Builder {
        private byte[] payload;

        public Builder setPayload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public Message build() {
            return new Message(payload);
        }
    }
}
