/*
 * Compresses everything written to it with LZSS. Bytes enter a 4096-byte ring window, and a binary
 * search tree of window positions finds the longest earlier match. Each token goes out as a
 * literal or a two-byte back reference, in groups of eight behind a flag byte, with the same token
 * layout LZSSInputStream decodes. encode is a resumable state machine: write feeds it bytes and
 * may pause mid-step, recording where in state, while flush and close call it with last set to
 * drain the lookahead.
 */
package com.velralio.hotel.network.framework.net.io;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LZSSOutputStream extends FilterOutputStream {
    private static final int MAX_MATCH_LENGTH = 18;
    private static final int THRESHOLD = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int WINDOW_SIZE = 4096;
    public int bestMatchLen;
    public int codeBufPos;
    public int copied;
    public byte curByte;
    public byte flagMask;
    public int insertPos;
    public int lastMatchLen;
    public int lookahead;
    public int matchPos;
    // 0: not started, 1: paused while filling the lookahead, 2: paused while reading after a match
    public int state = 0;
    public int strStart;
    public byte[] window = new byte[WINDOW_SIZE + MAX_MATCH_LENGTH - 1];
    /**
     * Holds one flag byte plus up to eight tokens of at most two bytes each: 1 + 8 * 2 = 17.
     */
    public byte[] codeBuf = new byte[17];
    public int[] leftChild = new int[4097];
    /**
     * Tree links are indexed by window position, with 4096 as the empty sentinel; entries 4097 to
     * 4352 are the 256 roots, one per first byte value, and each root's right child holds its
     * tree.
     */
    public int[] rightChild = new int[4353];
    public int[] parent = new int[4097];

    public LZSSOutputStream(OutputStream outputStream) {
        super(outputStream);
    }

    private final void initTree() {
        for (int i = 4097; i <= 4352; i++) {
            this.rightChild[i] = WINDOW_SIZE;
        }
        for (int i = 0; i < WINDOW_SIZE; i++) {
            this.parent[i] = WINDOW_SIZE;
        }
    }

    /**
     * Unlinks the string at node from its tree, and does nothing if it is not in one.
     */
    private final void deleteNode(int node) {
        int replacement;
        if (this.parent[node] == 4096) {
            return;
        }
        int[] right = this.rightChild;
        if (right[node] == 4096) {
            replacement = this.leftChild[node];
        } else {
            int[] left = this.leftChild;
            if (left[node] == 4096) {
                replacement = right[node];
            } else {
                // With both children present, the left child takes over directly when it has no
                // right child; otherwise a deeper replacement is first unhooked from its parent
                // and given the node's left subtree.
                replacement = left[node];
                if (right[replacement] != 4096) {
                    // take the rightmost node of the left subtree
                    while (true) {
                        int[] rights = this.rightChild;
                        replacement = rights[replacement];
                        if (rights[replacement] == 4096) {
                            break;
                        }
                    }
                    int[] parents = this.parent;
                    this.rightChild[parents[replacement]] = this.leftChild[replacement];
                    this.parent[this.leftChild[replacement]] = parents[replacement];
                    this.leftChild[replacement] = this.leftChild[node];
                    this.parent[this.leftChild[node]] = replacement;
                }
                int[] rights = this.rightChild;
                rights[replacement] = rights[node];
                this.parent[this.rightChild[node]] = replacement;
            }
        }
        int[] parents = this.parent;
        parents[replacement] = parents[node];
        int[] rights = this.rightChild;
        // Hooks the replacement into whichever side of the old parent held the node, then marks
        // the node as outside the tree.
        if (rights[parents[node]] == node) {
            rights[parents[node]] = replacement;
        } else {
            this.leftChild[parents[node]] = replacement;
        }
        parents[node] = 4096;
    }

    /**
     * Adds the string starting at pos to the tree of its first byte and, on the way down, records
     * the longest match in bestMatchLen and matchPos for encode.
     */
    private final void insertNode(int pos) {
        int len;
        int node = (this.window[pos] & 255) + 4097;
        int[] right = this.rightChild;
        this.leftChild[pos] = 4096;
        right[pos] = 4096;
        this.bestMatchLen = 0;
        int cmp = 1;
        while (true) {
            // A nonnegative cmp descends right and a negative one left; reaching an empty child
            // links pos there, and bestMatchLen stays 0 if the root was empty.
            if (cmp >= 0) {
                int[] rights = this.rightChild;
                if (rights[node] == 4096) {
                    rights[node] = pos;
                    this.parent[pos] = node;
                    return;
                }
                node = rights[node];
            } else {
                int[] lefts = this.leftChild;
                if (lefts[node] == 4096) {
                    lefts[node] = pos;
                    this.parent[pos] = node;
                    return;
                }
                node = lefts[node];
            }
            // Compares up to 18 bytes, since byte 0 already matches by choice of tree; the
            // window's 17 extra bytes keep pos + 17 inside the array.
            for (len = 1; len < 18 && (cmp = ((this.window[pos + len] & 255) - this.window[node + len]) & 255) == 0; len++) {
            }
            if (len > this.bestMatchLen) {
                this.matchPos = node;
                this.bestMatchLen = len;
                if (len >= 18) {
                    break;
                }
            }
        }
        // full-length match: the new position replaces the old node
        int[] parents = this.parent;
        // pos takes over the old node's parent and both subtrees, so the tree keeps the more
        // recent of two identical strings.
        parents[pos] = parents[node];
        int[] lefts = this.leftChild;
        lefts[pos] = lefts[node];
        int[] rights = this.rightChild;
        rights[pos] = rights[node];
        parents[this.leftChild[node]] = pos;
        parents[this.rightChild[node]] = pos;
        if (rights[parents[node]] == node) {
            rights[parents[node]] = pos;
        } else {
            lefts[parents[node]] = pos;
        }
        parents[node] = 4096;
    }

    /**
     * Compresses size bytes of buf from bufOffset. With last false it stops before the final byte
     * of each call and saves its place in state; with last true it drains the lookahead and resets
     * state to 0.
     */
    private final void encode(int size, byte[] buf, int bufOffset, boolean last) throws IOException {
        if (PatchProxy.proxy(new Object[]{new Integer(size), buf, new Integer(bufOffset), new Byte(last ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5874, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean resumeMatch;
        if (this.state == 0) {
            // On a fresh start: an empty flag byte, the first flag bit, tokens from index 1, the
            // oldest slot at 0, and the current string at 4096 - 18 = 4078.
            this.codeBuf[0] = 0;
            this.flagMask = 1;
            this.codeBufPos = 1;
            this.insertPos = 0;
            this.strStart = WINDOW_SIZE - MAX_MATCH_LENGTH;
            initTree();
            this.lookahead = 0;
        } else if (this.state == 1) {
            // the byte stored before pausing was not counted yet
            this.lookahead++;
        }
        if (this.state != 2) {
            // The pause check comes before the count and offset advance, which is why resuming in
            // state 1 adds one.
            while (this.lookahead < 18 && size > 0) {
                this.window[this.strStart + this.lookahead] = buf[bufOffset];
                if (--size == 0 && !last) {
                    this.state = 1;
                    return;
                }
                this.lookahead++;
                bufOffset++;
            }
            if (this.lookahead == 0) {
                return;
            }
            // Inserts the 18 positions in front of strStart so the first bytes can match earlier
            // window content, then strStart itself, which sets the first bestMatchLen and
            // matchPos.
            for (this.copied = 1; this.copied <= 18; this.copied++) {
                insertNode(this.strStart - this.copied);
            }
            insertNode(this.strStart);
            resumeMatch = false;
        } else {
            resumeMatch = true;
        }
        while (true) {
            if (!resumeMatch) {
                // A match can't run past the bytes actually buffered, so near the end of input it
                // is cut down to lookahead.
                if (this.bestMatchLen > this.lookahead) {
                    this.bestMatchLen = this.lookahead;
                }
                int matchLen = this.bestMatchLen;
                // Matches of 1 or 2 bytes go out as literals with their flag bit set; bestMatchLen
                // becomes 1, so the window slides by one byte.
                if (matchLen <= 2) {
                    this.bestMatchLen = 1;
                    this.codeBuf[0] |= this.flagMask;
                    this.codeBuf[this.codeBufPos++] = this.window[this.strStart];
                } else {
                    // Back reference: the low byte of the position, then length - 3 in the low
                    // nibble and position bits 8 to 11 in the high nibble. For example, position
                    // 0x9AB with length 5 gives 0xAB 0x92.
                    this.codeBuf[this.codeBufPos++] = (byte) this.matchPos;
                    this.codeBuf[this.codeBufPos++] = (byte) ((matchLen - 3) | (this.matchPos >>> 4) & 240);
                }
                this.flagMask = (byte) (this.flagMask << 1);
                // The mask shifts out of the byte after eight tokens, so the full group is written
                // and a new flag byte begins.
                if (this.flagMask == 0) {
                    this.out.write(this.codeBuf, 0, this.codeBufPos);
                    this.codeBuf[0] = 0;
                    this.flagMask = 1;
                    this.codeBufPos = 1;
                }
                this.lastMatchLen = this.bestMatchLen;
                this.copied = 0;
            }
            while (true) {
                if (!resumeMatch) {
                    if (this.copied >= this.lastMatchLen || size <= 0) {
                        // no more input: slide over the rest of the match
                        while (this.copied++ < this.lastMatchLen) {
                            deleteNode(this.insertPos);
                            this.insertPos = 4095 & (this.insertPos + 1);
                            this.strStart = 4095 & (this.strStart + 1);
                            if (--this.lookahead != 0) {
                                insertNode(this.strStart);
                            }
                        }
                        // Once the lookahead is used up, the partial group is written if it holds
                        // any token, and state 0 makes the next write start over with a fresh
                        // tree.
                        if (this.lookahead <= 0) {
                            if (this.codeBufPos > 1) {
                                this.out.write(this.codeBuf, 0, this.codeBufPos);
                            }
                            this.state = 0;
                            return;
                        }
                        break;
                    }
                    this.curByte = buf[bufOffset];
                    // The byte is already held in curByte, so state 2 resumes with it on the next
                    // call without emitting another token.
                    if (--size == 0 && !last) {
                        this.state = 2;
                        return;
                    }
                    bufOffset++;
                } else {
                    resumeMatch = false;
                }
                // Slides the window by one byte: the oldest string leaves the tree, the new byte
                // takes its slot, and inserting strStart refreshes the match for the next token.
                deleteNode(this.insertPos);
                this.window[this.insertPos] = this.curByte;
                // Slots 0 to 16 are mirrored past offset 4096, so comparisons that run off the end
                // of the ring read the wrapped bytes.
                if (this.insertPos < 17) {
                    this.window[this.insertPos + WINDOW_SIZE] = this.curByte;
                }
                this.insertPos = 4095 & (this.insertPos + 1);
                this.strStart = 4095 & (this.strStart + 1);
                insertNode(this.strStart);
                this.copied++;
            }
        }
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.codeBuf == null) {
            throw new IOException("LZSSOutputStream allready closed");
        }
        try {
            try {
                flush();
            } finally {
                // The wrapped stream is closed even if draining fails, and the fields are dropped
                // either way; because codeBuf is then null, a second close throws.
                this.out.close();
            }
        } catch (IOException e) {
            throw e;
        } finally {
            this.out = null;
            this.codeBuf = null;
            this.leftChild = null;
            this.rightChild = null;
            this.parent = null;
            this.window = null;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            flush();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void flush() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zero bytes with last set encodes everything still in the lookahead and writes the last
        // partial group before flushing the wrapped stream.
        encode(0, null, 0, true);
        super.flush();
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        if (PatchProxy.proxy(new Object[]{buf, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false, 5875, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each call holds back its last byte until the next write or flush.
        encode(len, buf, off, false);
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }
}
