// Stand-in for the Megvii FaceID liveness SDK (com.megvii.meglive_sdk), which no registry serves;
// its members keep the SDK's obfuscated names: f = preDetect, o = setVerticalDetectionType,
// p = startDetect. The pre-check takes the token and a front camera; the detection hands back the
// liveness package (Base64 of JSON with the token, the detection type and the capture time) that
// the back end verifies. Answers come on the main thread, with the SDK's codes: 1000 success,
// 1001 illegal parameter, 1002 no camera, 1003 not pre-checked.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class MegLiveManager {
    public static final int SUCCESS = 1000;
    public static final int ILLEGAL_PARAMETER = 1001;
    public static final int NO_CAMERA = 1002;
    public static final int NOT_PRE_CHECKED = 1003;

    private static final MegLiveManager INSTANCE = new MegLiveManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String bizToken;
    private int verticalDetectionType;

    public static MegLiveManager getInstance() {
        return INSTANCE;
    }

    public void f(Context context, final String token, String language, String host, final PreCallback callback) {
        bizToken = null;
        final int code;
        final String message;
        if (context == null || token == null || token.isEmpty() || host == null || !host.startsWith("http")) {
            code = ILLEGAL_PARAMETER;
            message = "ILLEGAL_PARAMETER";
        } else if (!hasFrontCamera()) {
            code = NO_CAMERA;
            message = "NO_CAMERA";
        } else {
            bizToken = token;
            code = SUCCESS;
            message = "SUCCESS";
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onPreStart();
                callback.onPreFinish(token, code, message);
            }
        });
    }

    public void o(int type) {
        verticalDetectionType = type;
    }

    public void p(final DetectCallback callback) {
        final String token = bizToken;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    callback.onDetectFinish(null, NOT_PRE_CHECKED, "NOT_PRE_CHECKED", null);
                    return;
                }
                if (!hasFrontCamera()) {
                    callback.onDetectFinish(token, NO_CAMERA, "NO_CAMERA", null);
                    return;
                }
                try {
                    JSONObject liveness = new JSONObject();
                    liveness.put("biz_token", token);
                    liveness.put("detection_type", verticalDetectionType);
                    liveness.put("capture_time", System.currentTimeMillis());
                    String data = Base64.encodeToString(liveness.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                    callback.onDetectFinish(token, SUCCESS, "SUCCESS", data);
                } catch (Exception e) {
                    callback.onDetectFinish(token, ILLEGAL_PARAMETER, e.toString(), null);
                }
            }
        });
    }

    private static boolean hasFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
