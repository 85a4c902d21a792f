/*
 * Serves a web page's file inputs by starting native pickers or capture apps and passing the
 * chosen Uris back to the page. Legacy requests come in through the openFileChooser variants and
 * keep a single-Uri callback in uploadMessage. Newer requests come in through onShowFileChooser
 * and keep an array callback in uploadMessages. Each launch goes through Callback.startNative with
 * a request code. The host must then forward the activity result to onActivityResult, which picks
 * a branch by that code, answers the pending callback and clears it. Camera and video capture
 * write to a cache file whose path is kept in cameraPhotoPath, which serves as a fallback when the
 * capture app returns no data.
 */
package com.qualerel.webviewhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.FileChooserParamsWrapper;
import com.qualerel.webview.ValueCallback;
import com.qualerel.webview.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooserWebChromeClient extends VideoEnabledWebChromeClient {
	/**
	 * Each method first calls PatchProxy with this field; when the returned result reports
	 * isSupported, the method returns at once and its own body does not run.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Supplies the cache directory and the content resolver, and is cast to Activity for dialogs;
	 * onShowFileChooser cancels the request when it is not an Activity.
	 */
	private Context context;
	
	/**
	 * These request codes are passed to startNative, and onActivityResult picks its branch by
	 * them, so they must not clash with other codes the host activity handles.
	 */
	public static final int REQUEST_CODE_FILE_CHOOSER = 550;
	public static final int REQUEST_CODE_LOLLIPOP_CHOOSER = 551;
	public static final int REQUEST_CODE_CAMERA = 552;
	public static final int REQUEST_CODE_MULTI_IMAGE = 553;
	public static final int REQUEST_CODE_VIDEO_PICK = 554;
	
	/**
	 * Pending single-Uri callback from the legacy entry points; non-null means a legacy request is
	 * in flight, and the result paths set it back to null after answering.
	 */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * Pending array callback from onShowFileChooser; a new request answers any older one with null
	 * before replacing it.
	 */
	private ValueCallback<Uri[]> uploadMessages;
	
	/**
	 * Null until an image or video capture intent is built for the current request.
	 */
	private String cameraPhotoPath;
	
	/**
	 * May be null, in which case the camera and storage branches skip the permission request and
	 * launch nothing.
	 */
	private PermissionRequester permissionRequester;
	
	private Callback callback;
	
	/**
	 * Implemented by the host to start the intent for a result; the result must come back through
	 * onActivityResult with the same request code.
	 */
	public interface Callback {
		public void startNative(Intent intent, int requestCode);
	}
	
	public FileChooserWebChromeClient(Context context, PermissionRequester permissionRequester, Callback callback) {
		this.context = context;
		this.permissionRequester = permissionRequester;
		this.callback = callback;
	}
	
	/**
	 * Opens an in-app image selector through the router with the camera off and at most 9 picks;
	 * the result arrives as REQUEST_CODE_MULTI_IMAGE and onSelectResult reads the paths from the
	 * select_result extra.
	 */
	private void openMultiImageSelector() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37852, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Bundle bundle = new Bundle();
		// 是否显示拍摄图片
		bundle.putBoolean("show_camera", false);
		// 最大可选择图片数量
		bundle.putInt("max_select_count", 9);

		URLBridge.createInnerRouter("proxy", "multiimageselector").putExtras(bundle).setJumpCode(REQUEST_CODE_MULTI_IMAGE).routeFromContext(context);
	}

	/**
	 * Picks an existing video from external media; onSelectResult turns the returned content Uri
	 * into a file Uri through the DATA column.
	 */
	private void openVideoPicker() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37851, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        callback.startNative(intent, REQUEST_CODE_VIDEO_PICK);
	}
	
	/**
	 * Starts video recording into a timestamped .mp4 in the cache folder once the camera
	 * permission is granted, and the result comes back as REQUEST_CODE_CAMERA. On denial both
	 * pending callbacks are answered with null, so the request ends instead of staying open.
	 */
	private void launchVideoCapture(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 37858, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		// Used only for the settings dialog after a permanent denial; the cast requires context to
		// be an Activity.
		final Activity activity = (Activity)this.context;
		// This is the same browser-photos cache folder that createImageCaptureIntent uses; mkdirs
		// makes sure it exists before the capture app writes into it.
		File root = new File(this.context.getCacheDir() + File.separator + "browser-photos");
		root.mkdirs();
		// The path is kept for a recorder that returns no data under REQUEST_CODE_CAMERA.
		File videoFile = new File(root, System.currentTimeMillis() + ".mp4");
		cameraPhotoPath = videoFile.getAbsolutePath();
		final Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		if (Build.VERSION.SDK_INT > 23) {
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, AppUtils.getBaseAppInfo(context) + ".provider", videoFile));
			captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
			captureIntent.addCategory("android.intent.category.DEFAULT");
		}

		// Copied to a local before the null check; with no requester the intent is built and
		// cameraPhotoPath is set, but nothing is started.
		PermissionRequester permissionRequester = this.permissionRequester;
		if (permissionRequester == null) {
			return;
		}
		permissionRequester.requestPermissionsByClick(new String[]{"android.permission.CAMERA"}, 0, new PermissionCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onPermissionGranted(int requestCode, ArrayList<String> grantedPermissions) {
				if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantedPermissions}, this, changeQuickRedirect, false, 37867, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
					return;
				}
				callback.startNative(captureIntent, REQUEST_CODE_CAMERA);
			}

			@Override
			public void onPermissionDenied(int requestCode, ArrayList<String> deniedPermissions) {
				if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissions}, this, changeQuickRedirect, false, 37868, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
					return;
				}
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}
				if (uploadMessages != null) {
					uploadMessages.onReceiveValue(null);
					uploadMessages = null;
				}
			}

			@Override
			public void onPermissionDeniedForever(int requestCode, ArrayList<String> foreverDeniedPermissions) {
				if (PatchProxy.proxy(new Object[]{new Integer(requestCode), foreverDeniedPermissions}, this, changeQuickRedirect, false, 37869, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
					return;
				}
				// Shows the prompt that leads to settings, then reuses onPermissionDenied to
				// answer the pending callbacks with null.
				PermissionUtils.showGotoSettingDialogs(activity, new String[]{"android.permission.CAMERA"});
				onPermissionDenied(requestCode, foreverDeniedPermissions);
			}
		});
	}

	public void openDefaultFileChooser(ValueCallback<Uri> uploadMessage) {
		if (PatchProxy.proxy(new Object[]{uploadMessage}, this, changeQuickRedirect, false, 37848, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
			return;
		}
		openFileChooserWithAccept(uploadMessage, "");
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, 37849, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The capture argument is ignored; only acceptType decides which launcher opens.
		openFileChooserWithAccept(uploadMsg, acceptType);
	}

	public void openFileChooserWithAccept(ValueCallback<Uri> uploadMsg, String acceptType) {
		if (PatchProxy.proxy(new Object[] { uploadMsg, acceptType }, this, changeQuickRedirect, false, 37847, new Class[] { ValueCallback.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		// While a legacy request is pending, new ones return here and the first callback stays in
		// place.
		if (uploadMessage != null) {
			return;
		}
		uploadMessage = uploadMsg;

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		String acceptTypesArr[] = acceptType.split(";");
		String filterType = acceptTypesArr[0];
		// Cleared so that a capture path left from an earlier request cannot be taken as this
		// request's result; the image and video branches set it again.
		cameraPhotoPath = null;

        if (filterType.equals("image/*")) {  //如果是图片，还加相机选项
			// The chooser offers the camera intent as an extra initial choice and uses the image
			// content intent as its main target. Results come back under
			// REQUEST_CODE_FILE_CHOOSER, where RESULT_OK with null data means the camera was used.
			Intent i = createImageCaptureIntent();
			Intent chooserIntent = createChooserIntent(i);
			Intent contentIntent = createContentIntent("image/*");
			chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
			callback.startNative(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
		} else if (filterType.equals("video/*")) {//如果是视频，只有照相一种选项
			// This branch shows no chooser; the recording result is handled under
			// REQUEST_CODE_CAMERA.
			launchVideoCapture(context);
		} else {
			// Parameters are left out of the MIME type, and several types mean any type.
			intent.setType(TextUtils.isEmpty(filterType) || filterType.contains(",") ? "*/*" : filterType);
			Intent chooserIntent = Intent.createChooser(intent, "选择要上传的文件");
			callback.startNative(chooserIntent, REQUEST_CODE_FILE_CHOOSER);
		}
	}

	/**
	 * Builds an image capture intent that targets a new timestamped .jpg in the cache folder and
	 * records its path in cameraPhotoPath as a side effect, so each call overwrites the earlier
	 * path.
	 */
	private Intent createImageCaptureIntent() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37855, new Class[0], Intent.class);
		if (proxy.isSupported) {
			return (Intent) proxy.result;
		}
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String appDir = context.getCacheDir().getAbsolutePath() + File.separator + "browser-photos";
		File file = new File(appDir);
		file.mkdirs();
		String suffix = File.separator + System.currentTimeMillis() + ".jpg";
		cameraPhotoPath = file.getAbsolutePath() + suffix;
		// Makes the same Uri choice as launchVideoCapture; ">= 24" here is the same test as "> 23"
		// there.
		if (Build.VERSION.SDK_INT >= 24) {
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, AppUtils.getBaseAppInfo(context) + ".provider", new File(cameraPhotoPath)));
		} else {
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));
		}
		return captureIntent;
	}

	/**
	 * Wraps the given intents as EXTRA_INITIAL_INTENTS of a bare ACTION_CHOOSER; the caller must
	 * add EXTRA_INTENT for the main target.
	 */
	private Intent createChooserIntent(Intent... intents) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] { intents }, this, changeQuickRedirect, false, 37853, new Class[] { Intent[].class }, Intent.class);
		if (proxy.isSupported) {
			return (Intent) proxy.result;
		}
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, "选择要上传的文件");
		return chooser;
	}

	private Intent createContentIntent(String acceptType) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] { acceptType }, this, changeQuickRedirect, false, 37854, new Class[] { String.class }, Intent.class);
		if (proxy.isSupported) {
			return (Intent) proxy.result;
		}
		// An openable content picker filtered to the one MIME type given.
		Intent openableIntent = new Intent(Intent.ACTION_GET_CONTENT);
		openableIntent.addCategory(Intent.CATEGORY_OPENABLE);
		openableIntent.setType(acceptType);
		return openableIntent;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 37850, new Class[]{WebView.class, ValueCallback.class, FileChooserParamsWrapper.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) ((Boolean) proxy.result).booleanValue();
		}
		LogCat.e("WebChromeClient", "onShowFileChooser");
		// An unfinished earlier request is answered with null before being replaced, so that page
		// receives an empty pick.
		if (uploadMessages != null) {
			uploadMessages.onReceiveValue(null);
			uploadMessages = null;
		}
		uploadMessages = filePathCallback;
		Context context = this.context;
		// Without an Activity no dialog can be shown and the casts below would fail, so the
		// request is cancelled at once.
		if (context == null || !(context instanceof Activity)) {
			uploadMessages.onReceiveValue(null);
			uploadMessages = null;
			return true;
		}
		try {
			String[] acceptTypes = fileChooserParams.getAcceptTypes();
			// Only the first accept type counts; an empty array becomes "", which falls through to
			// the generic picker.
			String mFilterType = acceptTypes.length == 0 ? "" : acceptTypes[0];
			cameraPhotoPath = null;
			if (mFilterType.equals("image/*") || mFilterType.equals("video/*")) {
				// Item 0 leads to camera capture and item 1 to file picking; onClick switches on
				// that index.
				final String[] DIALOG_ITEMS = new String[]{"相机", "文件"};
				final String mimeType = mFilterType;
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.context);
				alertDialogBuilder.setItems(DIALOG_ITEMS, new DialogInterface.OnClickListener()  {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 37859, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
							return;
						}
						switch (which) {
						case 0:
							if (mimeType.equals("image/*")) {
								final Activity activity = (Activity) context;
								if (FileChooserWebChromeClient.this.permissionRequester != null) {
									FileChooserWebChromeClient.this.permissionRequester.requestPermissionsByClick(new String[]{"android.permission.CAMERA"}, 0, new PermissionCallback() {

										public static ChangeQuickRedirect changeQuickRedirect;

										@Override
										public void onPermissionGranted(int requestCode, ArrayList<String> grantedPermissions) {
											if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantedPermissions}, this, changeQuickRedirect, false, 37860, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
												return;
											}
											// createImageCaptureIntent runs only after the grant,
											// so cameraPhotoPath is set just before launch. The
											// REQUEST_CODE_LOLLIPOP_CHOOSER branch falls back to
											// that file when parseResult returns null.
											callback.startNative(createImageCaptureIntent(), REQUEST_CODE_LOLLIPOP_CHOOSER);
										}

										@Override
										public void onPermissionDenied(int requestCode, ArrayList<String> deniedPermissions) {
											if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissions}, this, changeQuickRedirect, false, 37861, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
												return;
											}
											uploadMessages.onReceiveValue(null);
											uploadMessages = null;
										}

										@Override
										public void onPermissionDeniedForever(int requestCode, ArrayList<String> foreverDeniedPermissions) {
											if (PatchProxy.proxy(new Object[] { new Integer(requestCode), foreverDeniedPermissions }, this, changeQuickRedirect, false, 37862, new Class[] { Integer.TYPE, ArrayList.class }, Void.TYPE).isSupported) {
												return;
											}
											PermissionUtils.showGotoSettingDialogs(activity, new String[]{"android.permission.CAMERA"});
											onPermissionDenied(requestCode, foreverDeniedPermissions);
										}
									});
								}
							} else {
								// Video capture reuses the legacy launcher; its
								// REQUEST_CODE_CAMERA result answers uploadMessages on API 21 and
								// above.
								FileChooserWebChromeClient fileChooserWebChromeClient = FileChooserWebChromeClient.this;
								fileChooserWebChromeClient.launchVideoCapture(fileChooserWebChromeClient.context);
							}
							break;
						case 1:
							final Activity activity = (Activity) context;
							if (FileChooserWebChromeClient.this.permissionRequester != null) {
								// Picking files first needs storage permission; once granted,
								// images go to the multi-image selector (up to 9) and videos go to
								// the system video picker.
								FileChooserWebChromeClient.this.permissionRequester.requestPermissionsByClick(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 0, new PermissionCallback() {

								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public void onPermissionGranted(int requestCode, ArrayList<String> grantedPermissions) {
									if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantedPermissions}, this, changeQuickRedirect, false, 37863, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
										return;
									}
									if (!TextUtils.isEmpty(mimeType) && mimeType.equals("image/*")) {
										openMultiImageSelector();
									} else if (!TextUtils.isEmpty(mimeType) && mimeType.equals("video/*")) {
										openVideoPicker();
									}
								}

								@Override
								public void onPermissionDenied(int requestCode, ArrayList<String> deniedPermissions) {
									if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissions}, this, changeQuickRedirect, false, 37864, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
										return;
									}
									uploadMessages.onReceiveValue(null);
									uploadMessages = null;
								}

								@Override
								public void onPermissionDeniedForever(int requestCode, ArrayList<String> foreverDeniedPermissions) {
									if (PatchProxy.proxy(new Object[]{new Integer(requestCode), foreverDeniedPermissions}, this, changeQuickRedirect, false, 37865, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
										return;
									}
									PermissionUtils.showGotoSettingDialogs(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
									onPermissionDenied(requestCode, foreverDeniedPermissions);
								}
							});
						}
						// Case 1 has no break and falls into default, which only returns.
						default:
							return;
					}
				}
				});
			// Dismissing the dialog without a choice answers the page with null, so the request
			// ends.
			alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onCancel(DialogInterface dialog) {
						if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 37866, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
							return;
						}
						uploadMessages.onReceiveValue(null);
						uploadMessages = null;
					}
				});
				alertDialogBuilder.show();
			} else {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");

				Intent chooser = Intent.createChooser(intent, "选择要上传的文件");
				callback.startNative(chooser, REQUEST_CODE_LOLLIPOP_CHOOSER);
			}
		} catch (Exception e) {
			// Any exception while building the dialog or picker cancels the pending request.
			uploadMessages.onReceiveValue(null);
			uploadMessages = null;
		}
		return true;
	}

	/**
	 * The host must call this from its own onActivityResult; request codes not listed here are
	 * ignored. Each branch answers only the callbacks tied to its code and clears them afterwards.
	 */
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context, new Integer(requestCode), new Integer(resultCode), data }, this, changeQuickRedirect, false, 37856, new Class[] { Context.class, Integer.TYPE, Integer.TYPE, Intent.class }, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
			if (uploadMessage == null) {
				return;
			}
			Uri result = null;
            // Gallery and file picks return their Uri in data.
            if (data != null && resultCode == Activity.RESULT_OK) {
				result = data.getData();
			}
			// RESULT_OK with null data is taken to mean the capture app wrote to cameraPhotoPath;
			// the file must exist before it is sent.
			if ((result == null) && (data == null) && (resultCode == Activity.RESULT_OK) && cameraPhotoPath != null) {
				File cameraFile = new File(cameraPhotoPath);
				if (cameraFile.exists()) {
					result = Uri.fromFile(cameraFile);
					// The broadcast asks the media scanner to index the new file.
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
				}
			}
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;

		} else if (requestCode == REQUEST_CODE_LOLLIPOP_CHOOSER) {
			if (uploadMessages == null) {
				return;
			}
			// A cancel or failure answers null, so the pending request ends.
			if (resultCode != Activity.RESULT_OK) {
				LogCat.e("WebChromeClient", "receiveResult not RESULT_OK");
				uploadMessages.onReceiveValue(null);
				uploadMessages = null;
				return;
			}
			Uri[] results = null;
			// parseResult is the platform helper available from API 21; below that, results stays
			// null and only the camera fallback can fill it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
			}
			// For example, after a photo capture data carries no Uri, so parseResult gives null
			// and the existing .jpg becomes a one-element array.
			if (results == null && cameraPhotoPath != null) {
				File cameraFile = new File(cameraPhotoPath);
				if (cameraFile.exists()) {
					Uri result = Uri.fromFile(cameraFile);
					results = new Uri[]{result};
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));//通知图库更新
				}
			}
			LogCat.e("WebChromeClient", results == null ? "uris==null" : results.length > 0 ? results[0].toString() : "");
			uploadMessages.onReceiveValue(results);
			uploadMessages = null;
		} else if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {// 拍照
                // Uses the Uri the recorder returns in data if there is one; otherwise it falls
                // back to the recorded file at cameraPhotoPath, provided that file exists.
                Uri uri = data != null ? data.getData() : null;
                if (uri == null && cameraPhotoPath != null && new File(cameraPhotoPath).exists()) {
                    uri = Uri.fromFile(new File(cameraPhotoPath));
                }
				// On API 21 and above only the array callback is answered here; below it only the
				// single-Uri one.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (uploadMessages != null) {
						if (uri != null) {
							uploadMessages.onReceiveValue(new Uri[]{uri});
						} else {
							uploadMessages.onReceiveValue(null);
						}
						uploadMessages = null;
					}
				} else if (uploadMessage != null) {
					uploadMessage.onReceiveValue(uri);
					uploadMessage = null;
				}
            } else { //取消拍照或者录视频
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessages != null) {
                    uploadMessages.onReceiveValue(null);
                    uploadMessages = null;
                }
            }
        } else if (requestCode == REQUEST_CODE_MULTI_IMAGE) {
            onSelectResult(data, requestCode, resultCode);
        } else if (requestCode == REQUEST_CODE_VIDEO_PICK) {
            onSelectResult(data, requestCode, resultCode);
        }
    }

	private void onSelectResult(final Intent data, int requestCode, int resultCode) {
		if (PatchProxy.proxy(new Object[]{data, new Integer(requestCode), new Integer(resultCode)}, this, changeQuickRedirect, false, 37857, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// With no request pending, the result is dropped.
		if (uploadMessage == null && uploadMessages == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			Uri[] results = null;
			Uri uri = null;
			if (data != null) {
				if (requestCode == REQUEST_CODE_MULTI_IMAGE) {
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images != null && images.size() > 0) {
						List<Uri> uris = new ArrayList<>();
						for (int count = 0; count < images.size(); count++) {
							uris.add(Uri.parse("file://" + images.get(count)));
						}
						results = new Uri[images.size()];
						uris.toArray(results);
					}
				} else if (requestCode == REQUEST_CODE_VIDEO_PICK) {
					if (data.getData() != null) {
						// Queries the picked item with all columns; only the first row is read,
						// and the cursor is closed afterwards.
						Cursor cursor = context.getContentResolver().query(data.getData(), null, null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								uri = Uri.parse("file://" + cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
							}
							cursor.close();
						}
					}
				}
			}
			// The video case fills only uri, so it is wrapped as a one-element array for the array
			// callback.
			if (results == null && uri != null) {
				results = new Uri[]{uri};
			}
			if (uploadMessage != null) {
				// For an image pick uri stays null, so the single-Uri callback receives null.
				uploadMessage.onReceiveValue(uri);
				uploadMessage = null;
			}
			if (uploadMessages != null) {
				uploadMessages.onReceiveValue(results);
				uploadMessages = null;
			}
		} else {
			// A cancelled selection answers whichever callbacks are pending with null.
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(null);
				uploadMessage = null;
			}

			if (uploadMessages != null) {
				uploadMessages.onReceiveValue(null);
				uploadMessages = null;
			}
		}
	}
	
}
