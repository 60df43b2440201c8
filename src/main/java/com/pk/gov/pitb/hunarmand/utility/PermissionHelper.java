/*
 * Shows a source dialog, then starts a camera or content-picking activity from the fragment when
 * one is given, otherwise from the activity. handleActivityResult copies the returned content, or
 * the camera thumbnail, into a file under the app's files folder. It then passes the file's path,
 * the request code and a URI to the callback. The request code doubles as the chosen source, so
 * results must come back with that same code.
 */
package com.pk.gov.pitb.hunarmand.utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lets the user pick a picture (camera or gallery) or, in document mode, a document, asking for
 * the camera permission when needed. The picked file is copied into the app's files and its path
 * is handed to the callback.
 */
public class PermissionHelper {

    /**
     * The three request codes equal the dialog row index plus one, which is how a tapped row maps
     * to a source.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_DOCUMENT = 3;
    public static final int MODE_DOCUMENT = 4;
    private static final int REQUEST_PERMISSION = 124;

    public interface PermissionCallback {
        void onImagePicked(String path, int requestCode, Uri uri);
    }

    private final Activity activity;
    private final Fragment fragment;
    private final PermissionCallback callback;
    private final int mode;

    public PermissionHelper(Activity activity, Fragment fragment, Object unused, PermissionCallback callback, int mode) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;
        this.mode = mode;
    }

    /**
     * Shows the choice of sources; the camera asks for its permission first.
     */
    public void methodRequiresPermission() {
        String[] sources = mode == MODE_DOCUMENT
                ? new String[]{"Camera", "Gallery", "Document"}
                : new String[]{"Camera", "Gallery"};
        new AlertDialog.Builder(activity)
                .setItems(sources, (dialog, which) -> pick(which + 1))
                .show();
    }

    private void pick(int requestCode) {
        Intent intent;
        if (requestCode == REQUEST_CAMERA) {
            if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
                // Without the camera permission, this only asks for it and returns, so no capture
                // starts from this tap.
                EasyPermissions.requestPermissions(activity, "The camera is needed to take the picture",
                        REQUEST_PERMISSION, Manifest.permission.CAMERA);
                return;
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(requestCode == REQUEST_GALLERY ? "image/*" : "*/*");
        }
        // Starting from the fragment routes the result to that fragment's onActivityResult rather
        // than to the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The file name carries the time in milliseconds and the request code, so separate picks
        // get separate files. The picked URI's last path segment, or a .jpg suffix for a
        // thumbnail, is appended below.
        File file = new File(ImagePaths.getAppFilesPath(), "picked_" + System.currentTimeMillis() + "_" + requestCode);
        Uri uri = data.getData();
        try {
            if (uri != null) {
                String name = uri.getLastPathSegment();
                if (name != null) {
                    file = new File(file.getPath() + "_" + new File(name).getName());
                }
                try (InputStream in = activity.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns 0 or less, which includes -1 at the
                    // end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                file = new File(file.getPath() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // With no URI, the camera thumbnail from the "data" extra was saved as JPEG at quality 90,
        // and the callback gets a file URI of that saved copy.
        callback.onImagePicked(file.getAbsolutePath(), requestCode, uri != null ? uri : Uri.fromFile(file));
    }
}
