// Stand-in for ShareSDK's cn.sharesdk.system.text.ShortMessage (the share SDK is not served): opens
// the SMS app with the text and the addresses filled in.
package cn.sharesdk.system.text;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    private Intent createIntent(ShareParams params) {
        String address = params == null || params.getAddress() == null ? "" : params.getAddress();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + address));
        if (params != null) {
            intent.putExtra("sms_body", params.getText());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public boolean isClientValid() {
        return createIntent(null).resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    protected void doShare(ShareParams params) {
        try {
            context.startActivity(createIntent(params));
            notifyComplete();
        } catch (ActivityNotFoundException e) {
            notifyError(e);
        }
    }
}
