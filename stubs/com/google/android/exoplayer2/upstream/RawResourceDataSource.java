// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which Maven Central does not serve.
// Opens a raw resource named by a rawresource:///<id> uri; its uri is then the
// android.resource:// form that android.media.MediaPlayer reads.
package com.google.android.exoplayer2.upstream;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.IOException;

public final class RawResourceDataSource implements DataSource {
    public static final String RAW_RESOURCE_SCHEME = "rawresource";

    private final Context context;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse(RAW_RESOURCE_SCHEME + ":///" + rawResourceId);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        int id;
        try {
            id = Integer.parseInt(dataSpec.uri.getLastPathSegment());
        } catch (NumberFormatException e) {
            throw new IOException("Resource identifier must be an integer: " + dataSpec.uri);
        }
        long length;
        // The descriptor is closed at once and nothing is read; ExoPlayer's source keeps it open
        // for reading and reports the dataSpec uri, not this android.resource one.
        try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(id)) {
            length = fd == null ? -1 : fd.getLength();
        } catch (Exception e) {
            throw new IOException(e);
        }
        uri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName()).appendPath(String.valueOf(id)).build();
        return length;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
    }
}
