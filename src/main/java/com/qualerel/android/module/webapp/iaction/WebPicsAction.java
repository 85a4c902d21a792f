package com.qualerel.android.module.webapp.iaction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.android.module.photo.PhotoShowActivity;
import com.qualerel.android.module.photo.PhotoShowActivityWithDesc;
import com.qualerel.android.module.photo.PhotoShowActivityWithName;
import com.qualerel.android.module.photo.entity.PhotoBean;
import com.qualerel.android.module.webapp.entity.webpic.WebPicInfoObject;
import com.qualerel.android.module.webapp.entity.webpic.WebPicObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@Router(module = "pics", project = "web", visibility = Visibility.OUTER)
public class WebPicsAction extends ContextAction {
    public static final String ImageListInfo = "imageListInfo";
    /**
     * Holds the most recent decoded JSON string for this instance.
     */
    public String picInfo;

    @Override
    public void actEvent(Context context, BridgeData data) {
        picInfo = data.getString(ImageListInfo);
        try {
            // The single-argument decode uses the platform default charset, and a missing
            // parameter throws into the outer catch.
            picInfo = URLDecoder.decode(picInfo);
            WebPicInfoObject picInfoObject = JsonHelper.getInstance().fromJson(picInfo, WebPicInfoObject.class);
            ArrayList<String> urls = new ArrayList<>();
            int index = 0;
            try {
                // A missing or non-numeric index falls back to zero, meaning the first picture.
                index = Integer.parseInt(picInfoObject.index);
            } catch (Exception e) {}
            String clickHidden = picInfoObject.clickHidden;
            ArrayList<WebPicObject> list = picInfoObject.piclist;
            if (list != null && list.size() > 0) {
                boolean hasName = false;
                boolean hasDesc = false;
                List<PhotoBean> photos = new ArrayList<>();
                for (int i = 0; i < picInfoObject.piclist.size(); i++) {
                    WebPicObject webPicObject = picInfoObject.piclist.get(i);
                    urls.add(webPicObject.pic);
                    if (!TextUtils.isEmpty(picInfoObject.piclist.get(i).copyright)) {
                        hasName = true;
                    }
                    if (!TextUtils.isEmpty(picInfoObject.piclist.get(i).desc)) {
                        hasDesc = true;
                    }

                    PhotoBean photo = new PhotoBean();
                    photo.url = webPicObject.pic;
                    photo.name = webPicObject.copyright;
                    photo.desc = webPicObject.desc;
                    photos.add(photo);
                }

                if (hasName) {
                    String inPhoto = JsonHelper.getInstance().toJson(photos, new TypeToken<List<PhotoBean>>(){}.getType());
                    Intent intent = new Intent(context, PhotoShowActivityWithName.class);
                    intent.putExtra("photos", inPhoto);
                    // Every viewer receives the position as a string rather than an int extra.
                    intent.putExtra("position", String.valueOf(index));
                    intent.putExtra("clickHidden", clickHidden);
                    context.startActivity(intent);
                } else if (hasDesc){
                    String inPhoto = JsonHelper.getInstance().toJson(photos, new TypeToken<List<PhotoBean>>(){}.getType());
                    Intent intent = new Intent(context, PhotoShowActivityWithDesc.class);
                    intent.putExtra("photos", inPhoto);
                    intent.putExtra("position", String.valueOf(index));
                    intent.putExtra("clickHidden", clickHidden);
                    context.startActivity(intent);
                } else {
                    // The plain viewer gets only a JSON array of URL strings plus operable "true",
                    // because no picture carries extra text.
                    Intent intent = new Intent(context, PhotoShowActivity.class);
                    String inUrls = JsonHelper.getInstance().toJson(urls, new TypeToken<List<String>>(){}.getType());
                    intent.putExtra("photos", inUrls);
                    intent.putExtra("position", String.valueOf(index));
                    intent.putExtra("operable", "true");
                    intent.putExtra("clickHidden", clickHidden);
                    context.startActivity(intent);
                }
            }

        } catch (Exception e) {
            // donothing
        }

    }
}
