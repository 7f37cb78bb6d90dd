/*
 * Lets a WebView file input pick files through the system chooser, and can offer or directly
 * launch the camera. openFileChooser (single-URI callback) or openFileChooserAboveL (array
 * callback) stores the callback, accept type and capture flag, then asks PermissionHelper for
 * camera permission. Its callback calls startChooser, which adds camera intents only after
 * onGranted. The capture intents record their output URIs in imageUri and videoUri.
 * onActivityResult reads these to tell a camera result from a picked file, answers the stored
 * callback and resets all request state. The host activity must forward its results to
 * onActivityResult.
 */
package com.rm.retail.common.widget.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import com.rm.base.util.AppContext;
import com.rm.base.util.AppInfo;
import com.rm.base.util.FileUtils;
import com.rm.retail.common.util.PermissionHelper;

import java.io.File;

public class WebFileChooser {
    /**
     * Request code for every activity this class starts; onActivityResult ignores results that
     * carry any other code.
     */
    public static final int REQUEST_CODE = 1001;

    /**
     * Output URIs of the most recently built capture intents. onActivityResult uses them when the
     * result carries no data, and clears them afterwards.
     */
    private Uri imageUri = null;
    private Uri videoUri = null;
    /**
     * Accept type and capture flag of the pending request. They are kept in fields because the
     * permission callbacks run later and read them from here.
     */
    private String acceptType = "";
    private boolean capture;

    private Activity activity;
    /**
     * Each open method fills only its own callback. Both are nulled once a result has been
     * delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private PermissionHelper permissionHelper;

    public WebFileChooser(Activity activity) {
        this.activity = activity;
        // Every permission outcome still opens a chooser. Only onGranted allows camera intents, so
        // a refusal falls back to picking existing files.
        permissionHelper = new PermissionHelper(this.activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {//权限全部允许后才会启动对应网页权限
                startChooser(acceptType, capture, true);
            }

            @Override
            public void onShowExplainDialog() {//权限未全部允许，不启动摄像头，只启动相册
                startChooser(acceptType, capture, false);
            }

            @Override
            public void onShowSettingDialog() {//权限未全部允许，不启动摄像头，只启动相册
                startChooser(acceptType, capture, false);
            }
        });
    }


    /**
     * Drops the permission helper and activity. After this the object must not be used again,
     * because the open methods and startChooser dereference both.
     */
    public void release() {
        if (permissionHelper != null) {
            permissionHelper.release();
            permissionHelper = null;
        }
        activity = null;
    }


    /**
     * The fields are set before permission is requested because startChooser, reached through the
     * permission callback, reads them from the fields.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, boolean capture) {
        this.uploadMessage = uploadMsg;
        this.acceptType = acceptType;
        this.capture = capture;
        permissionHelper.requestCameraPermission();
    }


    /**
     * Same flow as openFileChooser, but for the array callback. onActivityResult picks the
     * callback by SDK level, not by which open method was called.
     */
    public void openFileChooserAboveL(ValueCallback<Uri[]> filePathCallback, String acceptType, boolean capture) {
        this.uploadMessageAboveL = filePathCallback;
        this.acceptType = acceptType;
        this.capture = capture;
        permissionHelper.requestCameraPermission();
    }

    private void startChooser(String acceptType, boolean capture, boolean withCaptureIntents) {

        Intent imageCaptureIntent = null;
        Intent videoCaptureIntent = null;
        if (withCaptureIntents) {
            switch (acceptType) {
                case "*/*":
                    imageCaptureIntent = createImageCaptureIntent();
                    videoCaptureIntent = createVideoCaptureIntent();
                    break;
                case "image/*":
                    imageCaptureIntent = createImageCaptureIntent();
                    break;
                case "video/*":
                    videoCaptureIntent = createVideoCaptureIntent();
                    break;
            }

            // With capture set, the camera starts directly and the chooser is skipped; image wins
            // when the type contains both. If the needed intent is null because there is no
            // external cache dir, control falls through to the chooser.
            if (capture) {
                if (acceptType.contains("image/*") && imageCaptureIntent != null) {
                    activity.startActivityForResult(imageCaptureIntent, REQUEST_CODE);
                    return;
                } else if (acceptType.contains("video/*") && videoCaptureIntent != null) {
                    activity.startActivityForResult(videoCaptureIntent, REQUEST_CODE);
                    return;
                }
            }
        }

        // Any camera intents that were built become extra entries beside the file picker. An empty
        // array leaves only the picker.
        Intent[] intentArray;
        if (imageCaptureIntent != null && videoCaptureIntent != null) {
            intentArray = new Intent[]{imageCaptureIntent, videoCaptureIntent};
        } else if (imageCaptureIntent != null) {
            intentArray = new Intent[]{imageCaptureIntent};
        } else if (videoCaptureIntent != null) {
            intentArray = new Intent[]{videoCaptureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        Intent getFileIntent = createGetContentIntent(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        chooser.putExtra(Intent.EXTRA_INTENT, getFileIntent);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        activity.startActivityForResult(chooser, REQUEST_CODE);
    }

    private Intent createGetContentIntent(String acceptType) {
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.addCategory(Intent.CATEGORY_OPENABLE);
        getContent.setType(acceptType);
        // Because multiple selection is allowed, results may arrive as ClipData with several
        // items.
        getContent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        return getContent;
    }

    /**
     * Returns null when the external cache dir is unavailable, so no camera entry is offered.
     * Otherwise it creates tempFiles under that dir, names the file after the current time in
     * milliseconds with a .jpg extension, and stores its URI in imageUri for onActivityResult.
     */
    private Intent createImageCaptureIntent() {
        if (AppContext.getContext().getExternalCacheDir() == null)
            return null;
        String tempPath = AppContext.getContext().getExternalCacheDir().getPath() + "/tempFiles/";
        String imagePath = tempPath + System.currentTimeMillis() + ".jpg";

        if (!FileUtils.isFileExists(tempPath))
            FileUtils.createDir(tempPath);

        // From Android N a file URI may not be handed to another app, so a content URI from the
        // app's FileProvider is used. The authority must match the provider declared for this
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容7.0存储处理
            imageUri = FileProvider.getUriForFile(activity, AppInfo.getPackageName() + ".fileProvider", new File(imagePath));
        } else {
            imageUri = Uri.fromFile(new File(imagePath));
        }

        Intent imageCaptureIntent = new Intent();
        // Gives the receiving app read access to the content URI.
        imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        imageCaptureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return imageCaptureIntent;
    }

    /**
     * Mirrors createImageCaptureIntent for video, writing to an .mp4 file in the same tempFiles
     * directory and storing its URI in videoUri.
     */
    private Intent createVideoCaptureIntent() {
        if (AppContext.getContext().getExternalCacheDir() == null)
            return null;
        String tempPath = AppContext.getContext().getExternalCacheDir().getPath() + "/tempFiles/";
        String videoPath = tempPath + System.currentTimeMillis() + ".mp4";

        if (!FileUtils.isFileExists(tempPath))
            FileUtils.createDir(tempPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容7.0存储处理
            videoUri = FileProvider.getUriForFile(activity, AppInfo.getPackageName() + ".fileProvider", new File(videoPath));
        } else {
            videoUri = Uri.fromFile(new File(videoPath));
        }

        Intent videoCaptureIntent = new Intent();
        videoCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        videoCaptureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        return videoCaptureIntent;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // From Lollipop on, only the array callback is answered. If that callback is null, the
        // method returns without resetting state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadMessageAboveL == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                ClipData clipData = null;
                String dataString = null;
                // A camera app may return no intent. The calls then throw and both values stay
                // null, which selects the capture branch below.
                try {
                    clipData = intent.getClipData();
                    dataString = intent.getDataString();
                } catch (Exception ignored) {
                    clipData = null;
                }
                // No returned data plus a prepared URI means a camera capture. When both were
                // prepared, imageUri is taken only if the camera wrote its file (in tempFiles).
                if (clipData == null && dataString == null && (imageUri != null || videoUri != null)) {
                    // Example: with both URIs prepared and the image file present in tempFiles,
                    // the result is imageUri. If that file is missing, videoUri is returned. With
                    // only videoUri prepared, picture is null and videoUri is returned.
                    File picture = imageUri == null ? null : new File(AppContext.getContext().getExternalCacheDir(), "tempFiles/" + imageUri.getLastPathSegment());
                    results = new Uri[]{picture != null && (videoUri == null || picture.exists()) ? imageUri : videoUri}; //跳转相机
                } else if (clipData != null) { //多图选择
                    // Multiple selection: one URI per ClipData item, in item order.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                } else { //单图选择
                    // Single selection: the intent's data string is parsed back into a URI.
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // results stays null for every result code other than OK. The callback must still get
            // null on cancel, otherwise the WebView does not answer later file inputs.
            uploadMessageAboveL.onReceiveValue(results);
        } else {
            if (uploadMessage == null) {
                return;
            }
            Uri result = null;
            // Pre-Lollipop path: the intent's data on RESULT_OK, otherwise null.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            uploadMessage.onReceiveValue(result);
        }
        // With the state cleared, a later result for the same request finds no callback and is
        // ignored.
        uploadMessage = null;
        uploadMessageAboveL = null;

        imageUri = null;
        videoUri = null;
        acceptType = "";
        capture = false;
    }
}
