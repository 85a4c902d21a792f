/*
 * Keeps a response body as a String and turns it into bytes on request. The charset comes from the
 * caller or from setCharset, and falls back to UTF-8 when neither is set. The PatchProxy check at
 * the top of each non-trivial method lets a patched result replace the normal one.
 */
package com.qualerel.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.Charset;

public class RealResponseBody {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mRspString;

    /**
     * Transient, so it is lost on Java serialization and charset() then falls back to UTF-8.
     */
    private transient Charset mCharset ;

    public RealResponseBody(String rspString) {
        mRspString = rspString;
    }

    private Charset charset(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34644, new Class[0], Charset.class);
        if (result.isSupported) {
            return (Charset) result.result;
        }
        return mCharset==null? Charset.forName("UTF-8"):mCharset;
    }

    public String string() {
        return mRspString;
    }

    public byte[] buffer( Charset charset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{charset}, this, changeQuickRedirect, false, 34645, new Class[]{Charset.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Uses only the caller's charset and ignores mCharset. A null charset or a null body
        // string makes String.getBytes throw NullPointerException.
        return mRspString.getBytes(charset);
    }

    public byte[] buffer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34646, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return mRspString.getBytes(charset());
    }

    public void setCharset(Charset charset){
        mCharset = charset;
    }

}
