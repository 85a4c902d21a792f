/*
 * Decompresses an LZSS stream on the fly: read(byte[],int,int) pulls flag bytes, literals and
 * two-byte back references from the wrapped stream and rebuilds the data in a 4096-byte ring
 * window. Decoder state lives in the fields, so a back reference cut off by a full caller buffer
 * resumes on the next read call. The single-byte read goes through the array read. mark, reset and
 * skip do nothing useful, and available always reports 0.
 */
package com.velralio.hotel.network.framework.net.io;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LZSSInputStream extends FilterInputStream {
    private static final int MAX_MATCH_LENGTH = 18;
    private static final int THRESHOLD = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int WINDOW_SIZE = 4096;
    public int flags;
    public int lastByte;
    public int matchCount;
    public int matchLen;
    public int matchPos;
    // 0: not started, 1: last token was a literal, 2: copying a back reference
    public int state;
    /**
     * Only the first 4096 bytes are used while decoding, because every index is masked with 4095.
     */
    public byte[] window = new byte[WINDOW_SIZE + MAX_MATCH_LENGTH - 1];
    public int windowPos;

    public LZSSInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.window = null;
        super.close();
        this.in = null;
    }

    @Override
    public int available() {
        return 0;
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false, 5870, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.state == 0) {
            // Writing starts at 4096 - 18 = 4078, the same start position LZSSOutputStream uses.
            // This runs on every call until the first token has been decoded.
            this.windowPos = WINDOW_SIZE - MAX_MATCH_LENGTH;
            this.flags = 0;
        }
        int count = 0;
        while (len > 0) {
            // matchCount runs from 0 to matchLen inclusive, so a reference copies matchLen + 1
            // bytes. Each copied byte is also appended to the window so later references can point
            // at it.
            if (this.state == 2 && this.matchCount <= this.matchLen) {
                byte b = this.window[(this.matchPos + this.matchCount) & 4095];
                this.lastByte = b;
                this.window[this.windowPos] = b;
                this.windowPos = 4095 & (this.windowPos + 1);
                buf[off++] = b;
                this.matchCount++;
                len--;
                count++;
            } else {
                // the high byte marks how many flag bits are left
                this.flags >>>= 1;
                // Each shift moves one of the 0xFF00 bits into bit 8, so bit 8 is clear again only
                // after eight shifts, and then the next flag byte is read. For example, 0x05 loads
                // as 0xFF05, making tokens 1 and 3 literals.
                if ((this.flags & 256) == 0) {
                    int read = this.in.read();
                    this.lastByte = read;
                    if (read == -1) {
                        break;
                    }
                    this.flags = read | 65280;
                }
                // A clear bit marks a back reference. The first byte holds position bits 0 to 7,
                // and the second byte's high nibble holds bits 8 to 11 and its low nibble the
                // length. For example, 0xAB 0x92 gives position 0x9AB and matchLen 4, which copies
                // 5 bytes.
                if ((this.flags & 1) != 1) {
                    this.matchPos = this.in.read();
                    if (this.matchPos == -1) {
                        break;
                    }
                    this.matchLen = this.in.read();
                    if (this.matchLen == -1) {
                        break;
                    }
                    this.matchPos |= (this.matchLen & 240) << 4;
                    this.matchLen = (this.matchLen & 15) + 2;
                    this.matchCount = 0;
                    this.state = 2;
                } else {
                    int read2 = this.in.read();
                    this.lastByte = read2;
                    if (read2 == -1) {
                        break;
                    }
                    this.window[this.windowPos] = (byte) read2;
                    this.windowPos = 4095 & (this.windowPos + 1);
                    buf[off++] = (byte) read2;
                    len--;
                    count++;
                    this.state = 1;
                }
            }
        }
        // A call that reaches end of input after copying some bytes still returns that count; -1
        // comes only when nothing was produced.
        if (count == 0) {
            return -1;
        }
        return count;
    }

    @Override
    public void reset() throws IOException {
        // Throws unless a patch handles the call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5873, new Class[0], Void.TYPE).isSupported) {
            throw new IOException("Reset is not supported");
        }
    }

    @Override
    public long skip(long j) {
        return 0L;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int i) {
    }

    @Override
    public int read() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5871, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        byte[] single = new byte[1];
        if (read(single, 0, 1) == -1) {
            return -1;
        }
        return single[0] & 255;
    }
}
