/*
 * Shared base for share bridge calls. It keeps the callback from the latest call, turns base64
 * image data from the page into a file in cache storage, and reports a share outcome back to the
 * page. shareCbToH5 reads the stored callback, so call() here must have run first, for example
 * through super.call in a subclass. EShareStatus pairs each outcome with the status code and text
 * sent to the page.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import android.util.Base64;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.webapp.entity.navbar.cbdata.ShareInfoFromH5CBData;
import com.qualerel.cache.Cache;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

import java.io.File;

public abstract class BaseShareBridge extends BaseBridgeFun {
    /**
     * Set only in call(); it must be set before shareCbToH5 runs.
     */
    private BridgeCallBack callBack;
    /**
     * Listed storage permissions; nothing in this class requests or checks them.
     */
    public static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * 将要保存或分享的图片位图信息，转存为相应文件，返回文件路径
     * @param base64Data    从H5传入的base64字符串。其中可能包含的标识字符串"data:image" 要去掉
     * @return 返回文件路径; 如果发生异常将返回null
     */
    public String savePicture(String base64Data) {
        File tempFile = null;
        try {
            String formatedBs64Str;
            // A data URL such as "data:image/png;base64,AAAA" loses everything up to and including
            // the first comma, which leaves "AAAA" to decode.
            if (base64Data.startsWith("data:image")) {
                formatedBs64Str = base64Data.substring(base64Data.indexOf(",") + 1);
            } else {
                formatedBs64Str = base64Data;
            }
            // Invalid base64 makes decode throw IllegalArgumentException, and a null input has
            // already thrown at startsWith; the catch below turns both into a null return.
            byte[] data = Base64.decode(formatedBs64Str, Base64.DEFAULT);


            String rootDir = (Cache.getInstance(TongChengApplication.getApplication().getApplicationContext())).getDefaultHandler().getStorageRoot().getPath();
            if (rootDir == null) {
                return null;
            }
            // Images go under webapp/share inside the cache storage root, and the directories are
            // created on first use.
            File lx = new File(new File(rootDir, "webapp"), "share");
            if (!lx.exists()) {
                lx.mkdirs();
            }
            // One fixed file name is used, so each save replaces the previous image and every
            // successful call returns the same path.
            File newImageFile = new File(lx, "webapppluginshare");
            if (newImageFile.exists()) {
                newImageFile.delete();
            }

            FileUtils.writeBytesToFile(newImageFile.getAbsolutePath(), data);
            tempFile = newImageFile;
        } catch (Exception e) {
            e.printStackTrace();
            tempFile = null;
        }
        if (tempFile == null) {
            return null;
        } else {
            return tempFile.getAbsolutePath();
        }
    }

    /**
     * Status codes are the strings "0" to "3", sent to the page with the description. The setters
     * change the enum constant itself, so a change is seen by every later use of that constant.
     */
    public enum EShareStatus {
        _success("0", "分享成功"),
        _cancel("1", "取消分享"),
        _authDenied("2", "操作被拒绝"),
        _other("3", "其他");

        private String status;
        private String desc;

        EShareStatus(String status, String desc) {
            this.status = status;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getStatus() {
            return status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Builds the payload from the status code, its description and the share type the caller
     * gives, then sends it through the callback stored by call().
     */
    public void shareCbToH5(H5CallContentWrapper h5CallContent, EShareStatus status, String type) {
        ShareInfoFromH5CBData cbData = new ShareInfoFromH5CBData();
        cbData.status = status.getStatus();
        cbData.desc = status.getDesc();
        cbData.shareType = type;
        callBack.onResult(h5CallContent, cbData);
    }

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        // This base version only stores the callback and does no other work.
        this.callBack = callBack;
    }
}
