// A stand-in written for this project for ImagePicker (com.github.dhaval2404.imagepicker), holding
// only the members the app calls: with(fragment), cameraOnly(), crop(), compress(kb), start(code),
// RESULT_ERROR and getError(data). It picks from the gallery (ACTION_GET_CONTENT, image/*) or the
// camera (ACTION_IMAGE_CAPTURE), shrinks the image under the compress limit, and hands the image's
// Uri to the calling fragment's onActivityResult(requestCode, RESULT_OK, intent with data = Uri).
// A cancel arrives as RESULT_CANCELED, a failure as RESULT_ERROR with a message for getError.
// crop() is accepted but there is no crop screen: the whole image comes back.
package com.github.dhaval2404.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImagePicker {
    public static final int RESULT_ERROR = 64;
    private static final String EXTRA_ERROR = "extra.error";

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown Error";
    }

    public static class Builder {
        private final Fragment fragment;
        private boolean cameraOnly;
        private int maxSizeKb;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder cameraOnly() {
            cameraOnly = true;
            return this;
        }

        /**
         * The library's crop() adds a crop step before the image is returned. Here the builder is
         * returned unchanged, so a pick goes straight on to compression.
         */
        public Builder crop() {
            return this;
        }

        /** Largest size of the returned image in KB. */
        public Builder compress(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        /**
         * The library starts its own picker activity and, without cameraOnly, first lets the user
         * choose between camera and gallery. This stub instead adds PickerFragment under the
         * calling fragment, and without cameraOnly it opens the gallery at once.
         */
        public void start(int requestCode) {
            Bundle args = new Bundle();
            args.putInt("requestCode", requestCode);
            args.putBoolean("camera", cameraOnly);
            args.putInt("maxSizeKb", maxSizeKb);
            PickerFragment picker = new PickerFragment();
            picker.setArguments(args);
            fragment.getChildFragmentManager().beginTransaction()
                    .add(picker, "image_picker_" + requestCode).commit();
        }
    }

    /** A view-less child of the calling fragment that runs one pick and reports to its parent. */
    public static class PickerFragment extends Fragment {
        private Uri cameraUri;

        private final ActivityResultLauncher<String> permission = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> {
                    if (granted) openCamera();
                    else deliver(RESULT_ERROR, error("Camera permission denied"));
                });

        private final ActivityResultLauncher<Intent> picker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onPicked);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                cameraUri = savedInstanceState.getParcelable("cameraUri");
                return;
            }
            if (!requireArguments().getBoolean("camera")) {
                launch(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE));
            } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // An app that declares CAMERA may not start the camera app without holding it.
                permission.launch(Manifest.permission.CAMERA);
            } else {
                openCamera();
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putParcelable("cameraUri", cameraUri);
        }

        private void openCamera() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                cameraUri = requireContext().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                // Before Android 10 this needs a storage permission; the camera's thumbnail is used.
                cameraUri = null;
            }
            if (cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            launch(intent);
        }

        private void launch(Intent intent) {
            try {
                picker.launch(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
                deliver(RESULT_ERROR, error("No app can pick the image"));
            }
        }

        private void onPicked(ActivityResult result) {
            Context context = getContext();
            if (context == null) return;
            Intent data = result.getData();
            if (result.getResultCode() != Activity.RESULT_OK) {
                if (cameraUri != null) deleteQuietly(context, cameraUri);
                deliver(result.getResultCode(), null);
                return;
            }
            Uri source = cameraUri != null ? cameraUri : data != null ? data.getData() : null;
            Bitmap thumbnail = null;
            if (source == null && data != null && data.getExtras() != null
                    && data.getExtras().get("data") instanceof Bitmap) {
                thumbnail = (Bitmap) data.getExtras().get("data");
            }
            if (source == null && thumbnail == null) {
                deliver(RESULT_ERROR, error("No image was returned"));
                return;
            }
            Context app = context.getApplicationContext();
            int maxSizeKb = requireArguments().getInt("maxSizeKb");
            Bitmap picked = thumbnail;
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Intent out;
                int code;
                try {
                    out = new Intent().setData(prepare(app, source, picked, maxSizeKb));
                    code = Activity.RESULT_OK;
                } catch (Exception | OutOfMemoryError e) {
                    out = error("Could not read the image: " + e.getMessage());
                    code = RESULT_ERROR;
                }
                Intent resultData = out;
                int resultCode = code;
                main.post(() -> deliver(resultCode, resultData));
            }).start();
        }

        private void deliver(int resultCode, Intent data) {
            Fragment parent = getParentFragment();
            if (parent == null || !isAdded()) return;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            parent.onActivityResult(requireArguments().getInt("requestCode"), resultCode, data);
        }

        private static Intent error(String message) {
            return new Intent().putExtra(EXTRA_ERROR, message);
        }

        private static void deleteQuietly(Context context, Uri uri) {
            try {
                context.getContentResolver().delete(uri, null, null);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** The Uri to hand back: the source itself when it already fits the limit, else a cached JPEG. */
    private static Uri prepare(Context context, Uri source, Bitmap thumbnail, int maxSizeKb) throws IOException {
        if (thumbnail != null) return Uri.fromFile(writeJpeg(context, thumbnail, maxSizeKb));
        if (maxSizeKb <= 0 || sizeOf(context, source) <= maxSizeKb * 1024L) return source;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 2048) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(context, source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IOException("not an image");

        int degrees;
        try (InputStream in = open(context, source)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees != 0) {
            Matrix rotation = new Matrix();
            rotation.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        }
        return Uri.fromFile(writeJpeg(context, bitmap, maxSizeKb));
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        return in;
    }

    private static long sizeOf(Context context, Uri uri) throws IOException {
        long size = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = open(context, uri)) {
            for (int n; (n = in.read(buffer)) != -1; ) size += n;
        }
        return size;
    }

    /** Lowers the JPEG quality, then the dimensions, until the file fits maxSizeKb (0: no limit). */
    private static File writeJpeg(Context context, Bitmap bitmap, int maxSizeKb) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (maxSizeKb <= 0 || out.size() <= maxSizeKb * 1024) break;
            if (quality > 50) {
                quality -= 10;
            } else if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 200) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3 / 4,
                        bitmap.getHeight() * 3 / 4, true);
                quality = 90;
            } else {
                break;
            }
        }
        File dir = new File(context.getCacheDir(), "image_picker");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file;
    }
}
