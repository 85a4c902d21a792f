// Part of the stand-in for ShareSDK's WeChat platforms (the share SDK is not served): shares
// through the WeChat open SDK.
package cn.sharesdk.wechat.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.sharesdk.framework.Platform;

/**
 * Share types as the share params carry them: 1 text, 2 image, 4 web page, 5 music, 6 video,
 * 8 file, 9 emoji, 11 mini program.
 */
public abstract class WechatPlatform extends Platform {

    protected WechatPlatform(Context context) {
        super(context);
    }

    /**
     * One of SendMessageToWX.Req's scenes.
     */
    protected abstract int scene();

    private IWXAPI createApi() {
        return WXAPIFactory.createWXAPI(context, (String) getDevInfo().get("AppId"), true);
    }

    @Override
    public boolean isClientValid() {
        return createApi().isWXAppInstalled();
    }

    @Override
    protected void doShare(ShareParams params) {
        IWXAPI api = createApi();
        if (!api.isWXAppInstalled()) {
            notifyError(new Throwable("WechatClientNotExistException"));
            return;
        }
        api.registerApp((String) getDevInfo().get("AppId"));
        WXMediaMessage message = new WXMediaMessage();
        message.title = params.getTitle();
        message.description = params.getText();
        switch (params.getShareType()) {
            case 1:
                message.mediaObject = new WXTextObject(params.getText());
                break;
            case 2:
                WXImageObject image = new WXImageObject();
                // Only the local image path is read, and an imageUrl in the params is ignored
                // here, while ShareSDK also accepts an image given by URL for a WeChat image
                // share.
                image.imagePath = params.getImagePath();
                message.mediaObject = image;
                break;
            case 5:
                WXMusicObject music = new WXMusicObject();
                music.musicUrl = params.getMusicUrl();
                music.musicDataUrl = params.getUrl();
                message.mediaObject = music;
                break;
            case 6:
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = params.getUrl();
                message.mediaObject = video;
                break;
            case 8:
                WXFileObject file = new WXFileObject();
                file.filePath = params.getFilePath();
                message.mediaObject = file;
                break;
            case 9:
                WXEmojiObject emoji = new WXEmojiObject();
                emoji.emojiPath = params.getImagePath();
                message.mediaObject = emoji;
                break;
            case 11:
                WXMiniProgramObject program = new WXMiniProgramObject();
                program.userName = params.getWxUserName();
                program.path = params.getWxPath();
                program.webpageUrl = params.getUrl();
                message.mediaObject = program;
                break;
            default:
                message.mediaObject = new WXWebpageObject(params.getUrl());
                break;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getName() + System.currentTimeMillis();
        req.message = message;
        req.scene = scene();
        if (api.sendReq(req)) {
            notifyComplete();
        } else {
            notifyError(new Throwable("WeChat did not take the share"));
        }
    }
}
