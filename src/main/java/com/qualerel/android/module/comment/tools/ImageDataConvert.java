package com.qualerel.android.module.comment.tools;

import android.text.TextUtils;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.android.module.photo.entity.PhotoBean;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片转换工具
 */
public class ImageDataConvert {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every photo gets the same caption. An empty nick leaves name unset; with nick "abc", an
     * empty time gives "由 abc上传", and time "t" gives "由 abc 上传于 t". An empty list yields an empty
     * JSON array.
     */
    public static String toPhotoJsonFromUrls(ArrayList<String> urlList, String nick, String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlList, nick, time}, null, changeQuickRedirect, true, 21455, new Class[]{ArrayList.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        ArrayList<PhotoBean> photoBeanList = new ArrayList<>();
        for (String url : urlList) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.url = url;
            if (!TextUtils.isEmpty(nick)) {
                photoBean.name = "由 " + nick + (TextUtils.isEmpty(time) ? "上传" : " 上传于 " + time);
            }
            photoBeanList.add(photoBean);
        }
        // The anonymous TypeToken subclass keeps the List<PhotoBean> generic type, which a plain
        // class literal would lose.
        return JsonHelper.getInstance().toJson(photoBeanList, new TypeToken<List<PhotoBean>>() {
        }.getType());
    }


    public static String toPhotoJsonWithCopyright(ArrayList<CommentImageUrl> urlList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlList}, null, changeQuickRedirect, true, 21456, new Class[]{ArrayList.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        ArrayList<PhotoBean> photoBeanList = new ArrayList<>();
        for (CommentImageUrl commentImageUrl : urlList) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.url = commentImageUrl.imgUrl;
            photoBean.name = commentImageUrl.copyright;
            photoBeanList.add(photoBean);
        }
        return JsonHelper.getInstance().toJson(photoBeanList, new TypeToken<List<PhotoBean>>() {
        }.getType());
    }


    /**
     * Same caption rule as toPhotoJsonFromUrls, with each url taken from CommentImageUrl.imgUrl
     * instead of a plain string.
     */
    public static String toPhotoJsonWithAuthor(ArrayList<CommentImageUrl> urlList, String nick, String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlList, nick, time}, null, changeQuickRedirect, true, 21457, new Class[]{ArrayList.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        ArrayList<PhotoBean> photoBeanList = new ArrayList<>();
        for (CommentImageUrl commentImageUrl : urlList) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.url = commentImageUrl.imgUrl;
            if (!TextUtils.isEmpty(nick)) {
                photoBean.name = "由 " + nick + (TextUtils.isEmpty(time) ? "上传" : " 上传于 " + time);
            }
            photoBeanList.add(photoBean);
        }
        return JsonHelper.getInstance().toJson(photoBeanList, new TypeToken<List<PhotoBean>>() {
        }.getType());
    }
}
