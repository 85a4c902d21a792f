/*
 * Runs one image or video pick at a time for a Flutter page. A pick call stores its channel result
 * and MethodCall through setPending, then starts either a content chooser or a camera intent into
 * a new file, asking for the camera permission first when needed. The answer comes back through
 * onActivityResult or onRequestPermissionsResult and ends in finishWithSuccess or finishWithError.
 * These answer the waiting result, or store the outcome in ImagePickerCache when none is waiting,
 * and then reset the pick. saveState and retrieveResult let a pick survive the activity being
 * recreated.
 */
package com.velralio.android.flutter.plugins.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.velralio.android.flutter.facade.PluginResultCenter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Picks an image or a video for a Flutter page: from the gallery (a content chooser) or the camera
 * (into a file of the app's pictures folder), answers the page with the picked file's path (an
 * image resized as asked), or null when the user cancels. One pick runs at a time.
 */
public class ImagePickerDelegate implements PluginRegistry.ActivityResultListener,
        PluginRegistry.RequestPermissionsResultListener {
    /**
     * Request codes shared with PluginResultCenter; onActivityResult and
     * onRequestPermissionsResult handle only these.
     */
    static final int REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY = PluginResultCenter.RESULT_CODE_2342;
    static final int REQUEST_CODE_TAKE_IMAGE_WITH_CAMERA = PluginResultCenter.RESULT_CODE_2343;
    static final int REQUEST_CAMERA_IMAGE_PERMISSION = PluginResultCenter.RESULT_CODE_2345;
    static final int REQUEST_CODE_CHOOSE_VIDEO_FROM_GALLERY = PluginResultCenter.RESULT_CODE_2352;
    static final int REQUEST_CODE_TAKE_VIDEO_WITH_CAMERA = PluginResultCenter.RESULT_CODE_2353;
    static final int REQUEST_CAMERA_VIDEO_PERMISSION = PluginResultCenter.RESULT_CODE_2355;

    private final Activity activity;
    private final File externalFilesDirectory;
    private final ImagePickerCache cache;
    private final ImageResizer imageResizer;

    /**
     * Non-null while a pick is in progress; setPending refuses a new pick until clear resets it.
     */
    private MethodChannel.Result pendingResult;
    private MethodCall methodCall;
    /**
     * The file the camera writes into. It is not restored on recreation, so saveState also keeps
     * its path.
     */
    private File cameraFile;

    public ImagePickerDelegate(Activity activity, File externalFilesDirectory, ImageResizer imageResizer,
                               ImagePickerCache cache) {
        this.activity = activity;
        // Falls back to the app's cache directory when no external files directory is given.
        this.externalFilesDirectory = externalFilesDirectory != null ? externalFilesDirectory : activity.getCacheDir();
        this.imageResizer = imageResizer;
        this.cache = cache;
    }

    public Activity getActivity() {
        return activity;
    }

    public void chooseImageFromGallery(MethodCall call, MethodChannel.Result result) {
        if (setPending(call, result)) {
            choose("image/*", REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY);
        }
    }

    public void chooseVideoFromGallery(MethodCall call, MethodChannel.Result result) {
        if (setPending(call, result)) {
            choose("video/*", REQUEST_CODE_CHOOSE_VIDEO_FROM_GALLERY);
        }
    }

    public void takeImageWithCamera(MethodCall call, MethodChannel.Result result) {
        if (setPending(call, result)) {
            capture(false);
        }
    }

    public void takeVideoWithCamera(MethodCall call, MethodChannel.Result result) {
        if (setPending(call, result)) {
            capture(true);
        }
    }

    /** Answers with a pick that was lost while the activity was gone, or null. */
    public void retrieveResult(MethodChannel.Result result) {
        Map<String, Object> map = cache.getCacheMap();
        // Answers with the stored map, or null when nothing was lost, then empties the cache so
        // the outcome is delivered once.
        result.success(map.isEmpty() ? null : map);
        cache.clear();
    }

    /** Keeps the pick in progress before the activity may be destroyed. */
    public void saveState() {
        // Nothing is saved when no pick is in progress.
        if (methodCall == null) {
            return;
        }
        // The kind is video only for the pickVideo method; the size and quality arguments are kept
        // as given, null when absent.
        cache.saveState(METHOD_VIDEO.equals(methodCall.method) ? "video" : "image",
                methodCall.<Double>argument("maxWidth"), methodCall.<Double>argument("maxHeight"),
                methodCall.<Integer>argument("imageQuality"), cameraFile == null ? null : cameraFile.getPath());
    }

    private static final String METHOD_VIDEO = "pickVideo";

    private boolean setPending(MethodCall call, MethodChannel.Result result) {
        // A second caller is refused with already_active, and the first pick is left untouched.
        if (pendingResult != null) {
            result.error("already_active", "Image picker is already active", null);
            return false;
        }
        pendingResult = result;
        methodCall = call;
        // Clearing the cache drops any earlier stored outcome so it cannot be reported for this
        // pick.
        cache.clear();
        return true;
    }

    private void choose(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        activity.startActivityForResult(intent, requestCode);
    }

    private void capture(boolean video) {
        // Without the camera permission, the pick waits for the dialog; onRequestPermissionsResult
        // calls capture again with the same kind when access is granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                    video ? REQUEST_CAMERA_VIDEO_PERMISSION : REQUEST_CAMERA_IMAGE_PERMISSION);
            return;
        }
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // Fails the pick when no installed app handles the capture intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            finishWithError("no_available_camera", "No cameras available for taking pictures.");
            return;
        }
        try {
            cameraFile = File.createTempFile("image_picker", video ? ".mp4" : ".jpg", externalFilesDirectory);
        } catch (IOException e) {
            finishWithError("create_file_failed", e.getMessage());
            return;
        }
        // The authority is the package name plus .provider, so a FileProvider with that authority
        // must be declared for the camera app to get a writable uri.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags let the camera app write the file behind the uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, video ? REQUEST_CODE_TAKE_VIDEO_WITH_CAMERA : REQUEST_CODE_TAKE_IMAGE_WITH_CAMERA);
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_IMAGE_PERMISSION && requestCode != REQUEST_CAMERA_VIDEO_PERMISSION) {
            return false;
        }
        // An empty grant array, as when the request is interrupted, is treated as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            capture(requestCode == REQUEST_CAMERA_VIDEO_PERMISSION);
        } else {
            finishWithError("camera_access_denied", "The user did not allow camera access.");
        }
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean ok = resultCode == Activity.RESULT_OK;
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY:
            case REQUEST_CODE_CHOOSE_VIDEO_FROM_GALLERY:
                // A gallery pick is copied into a file of its own so the page gets a path; a
                // cancel or a missing uri answers null.
                if (ok && data != null && data.getData() != null) {
                    finishWithPath(copyToFile(data.getData()), requestCode == REQUEST_CODE_CHOOSE_IMAGE_FROM_GALLERY);
                } else {
                    finishWithSuccess(null);
                }
                return true;
            case REQUEST_CODE_TAKE_IMAGE_WITH_CAMERA:
            case REQUEST_CODE_TAKE_VIDEO_WITH_CAMERA:
                // The field is null after the activity was recreated, so the path saved by
                // saveState is used instead.
                String path = cameraFile != null ? cameraFile.getPath() : cache.retrievePendingCameraPath();
                if (ok && path != null) {
                    finishWithPath(path, requestCode == REQUEST_CODE_TAKE_IMAGE_WITH_CAMERA);
                } else {
                    // A cancelled capture deletes the file made for it before answering null.
                    if (path != null) {
                        new File(path).delete();
                    }
                    finishWithSuccess(null);
                }
                return true;
            default:
                // Other request codes are left for other listeners.
                return false;
        }
    }

    private void finishWithPath(String path, boolean image) {
        // A null path here means copyToFile failed.
        if (path == null) {
            finishWithError("read_failed", "The picked file could not be read.");
            return;
        }
        // Only images are resized, using the arguments of the call that started the pick. With no
        // stored call, as after recreation, the file is passed on unchanged.
        if (image && methodCall != null) {
            path = imageResizer.resizeImageIfNeeded(path, methodCall.<Double>argument("maxWidth"),
                    methodCall.<Double>argument("maxHeight"), methodCall.<Integer>argument("imageQuality"));
        }
        finishWithSuccess(path);
    }

    private String copyToFile(Uri uri) {
        // The extension follows the content's MIME type, or jpg when the type is unknown.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            File file = File.createTempFile("image_picker", "." + (extension == null ? "jpg" : extension), externalFilesDirectory);
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports no more bytes.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (IOException e) {
            // Any read or write failure yields null, which finishWithPath reports as read_failed.
            return null;
        }
    }

    private void finishWithSuccess(String path) {
        // With no waiting result, the outcome is stored for retrieveResult; a null success stores
        // nothing, so it reads back as no lost pick.
        if (pendingResult == null) {
            // the page that asked is gone; the Dart side retrieves it
            cache.saveResult(path, null, null);
        } else {
            pendingResult.success(path);
        }
        // Resetting the pick lets the next one start.
        clear();
    }

    private void finishWithError(String code, String message) {
        if (pendingResult == null) {
            cache.saveResult(null, code, message);
        } else {
            pendingResult.error(code, message, null);
        }
        clear();
    }

    private void clear() {
        pendingResult = null;
        methodCall = null;
        cameraFile = null;
    }
}
