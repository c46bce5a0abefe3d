package com.fenrilio.helper.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app or picks one from the gallery, and hands its file path to
 * resultPhotoPath together with the ImageView it is for.
 */
public abstract class AppPictureActivity extends AppActivity {

    /**
     * These codes tell the two results apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 0x3101;
    private static final int REQUEST_ALBUM = 0x3102;

    /**
     * Only one pending pick at a time; a second start replaces the target of the first.
     */
    private ImageView photoTarget;
    private File cameraFile;

    protected abstract void resultPhotoPath(ImageView imageView, String path);

    /**
     * The camera app writes the photo to a file in the app's cache, shared through the
     * FileProvider "<package>.fileprovider".
     */
    public void startCamera(ImageView imageView) {
        photoTarget = imageView;
        // The timestamp gives each shot its own file under the cache "photo" directory.
        cameraFile = new File(photoDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The manifest needs a FileProvider with this authority whose paths cover that directory;
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without these grants the camera app cannot write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void startAlbum(ImageView imageView) {
        photoTarget = imageView;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick reports nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera's reply intent is ignored because the photo goes to cameraFile. An empty file
        // means no photo, and nothing is reported.
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            resultPhotoPath(photoTarget, cameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            try {
                resultPhotoPath(photoTarget, albumPath(data.getData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The file behind a picked image: the MediaStore DATA column when it names a readable file,
     * otherwise a copy of the image's stream in the app's cache.
     */
    private String albumPath(Uri uri) throws Exception {
        // A file URI already names the path, so there is nothing to query or copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String path = cursor.getString(0);
                        // DATA can be null or name a file this app cannot read; both cases fall
                        // through to the copy.
                        if (path != null && new File(path).canRead()) {
                            return path;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            // a provider without the DATA column: copy the stream below
        }
        File file = new File(photoDir(), "album_" + System.currentTimeMillis() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private File photoDir() {
        // The result of mkdirs is ignored; a directory that already exists is fine.
        File dir = new File(getCacheDir(), "photo");
        dir.mkdirs();
        return dir;
    }
}
