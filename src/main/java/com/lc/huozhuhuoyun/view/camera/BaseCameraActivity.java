package com.lc.huozhuhuoyun.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lc.huozhuhuoyun.view.camera.camera.CameraParaUtil;

import java.io.File;

/**
 * Takes one photo with the system camera into the app's files, shared through the FileProvider
 * "<package>.fileprovider", and returns its path under CameraParaUtil.picturePath with RESULT_OK,
 * or RESULT_CANCELED when no photo was taken.
 */
public abstract class BaseCameraActivity extends Activity {

    private static final int TAKE_PHOTO = 1;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created while the camera was open: wait for its result.
        if (savedInstanceState != null) {
            // The camera is still open, so no new file or intent is made; the saved path is the
            // one it writes to.
            path = savedInstanceState.getString(CameraParaUtil.picturePath);
            return;
        }
        // The timestamp in the name gives each shot a new file.
        File file = new File(getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        path = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match the app's FileProvider and its paths must cover getFilesDir(),
        // or getUriForFile fails.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        // Lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the path for the re-created activity that receives the camera's result.
        outState.putString(CameraParaUtil.picturePath, path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK alone is not taken as a photo. length() is 0 for an absent or empty file, and
        // that counts as cancelled.
        if (resultCode == RESULT_OK && new File(path).length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(CameraParaUtil.picturePath, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
