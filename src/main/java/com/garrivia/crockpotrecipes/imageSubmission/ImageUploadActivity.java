/*
 * Previews a photo passed in by intent, then uploads it as a multipart HTTP POST behind a progress
 * dialog. onCreate configures the global image loader and reads the user id, recipe code and
 * upload type from the intent. It then picks the image URI from either the state_two or the
 * state_one extras, decodes a downsampled bitmap into sourceBitmap, and rotates it by EXIF into
 * bitmap. The upload button starts UploadTask, which compresses bitmap to JPEG, posts it in the
 * background, reports byte progress and sets errorMessage on any failure. showUploadResult then
 * picks a failure, submission or completion dialog, but only while the static isActive flag shows
 * the activity has not stopped.
 */
package com.garrivia.crockpotrecipes.imageSubmission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import it.sephiroth.android.library.exif2.ExifInterface;
import it.sephiroth.android.library.exif2.ExifTag;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.mime.content.ByteArrayBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

public class ImageUploadActivity extends Activity {
    /**
     * 1 when the image came as a camera file (state_one), 2 when it came from the gallery
     * (state_two); any other value leaves imageUri unset.
     */
    public int sourceState = 0;
    /**
     * Static, so it is shared by all instances: set true in onCreate and false in onStop, and
     * result dialogs are not shown while it is false.
     */
    static boolean isActive = false;
    Uri imageUri = null;
    /**
     * Kept so that the progress dialog's cancel button can check the task's status and cancel it.
     */
    AsyncTask uploadTask = null;
    /**
     * Kept so that cancelling can abort the request while it is in flight.
     */
    HttpPost uploadRequest;
    /**
     * Total multipart size in bytes, set before the request executes and read by the progress
     * callback on the upload thread.
     */
    long contentLength = 0;
    Boolean hasInternet = false;
    /**
     * Non-null marks a failed upload; showUploadResult checks it before the result string, because
     * the result is also non-null on failure.
     */
    String errorMessage;
    /**
     * EXIF-rotated copy of sourceBitmap; this is the image that gets compressed and uploaded.
     */
    Bitmap bitmap;
    String userId;
    /**
     * Either imgupload or recipesub; it chooses the form field name, the target URL, whether a
     * cancel button appears and which success dialog is shown.
     */
    String uploadType = "imgupload";
    String shortCode;
    HttpClient httpClient = new DefaultHttpClient();
    ImageView imageView;
    private Button uploadButton;
    /**
     * Downsampled decode produced by loadBitmap; the upload button does nothing while it is null.
     */
    private Bitmap sourceBitmap = null;
    private ProgressDialog progressDialog;

    /**
     * Decodes src in two passes: a bounds-only pass to read the dimensions, then a real decode
     * with a power-of-two sample size so that the longer side is at most 2048 pixels. The bitmap
     * is stored in sourceBitmap rather than returned, so callers read that field afterwards. An
     * IOException is logged and leaves sourceBitmap unchanged.
     */
    private Bitmap loadBitmap(Uri src) {
        InputStream in;
        try {
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(src);
            // With inJustDecodeBounds set, this fills o2.outWidth and o2.outHeight without
            // allocating pixels; the stream is then closed because a consumed stream cannot be
            // decoded a second time.
            BitmapFactory.decodeStream(in, null, o2);
            if (in != null) {
                in.close();
                in = null;
            }
            // Skipped when the bounds pass found no size, e.g. when the stream does not hold a
            // decodable image.
            if (o2.outHeight > 0 || o2.outWidth > 0) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // Example: for a 5000x3000 photo, 5000/1=5000 and 5000/2=2500 are both over 2048,
                // then 5000/4=1250 fits, so inSampleSize ends at 4 and the decode is about
                // 1250x750.
                o.inSampleSize = 1;
                // halve the decoded size until its longer side fits 2048 pixels
                while (Math.max(o2.outWidth, o2.outHeight) / o.inSampleSize > 2048) o.inSampleSize *= 2;
                in = getContentResolver()
                        .openInputStream(src);
                // Decode the bitmap from the input stream
                sourceBitmap = BitmapFactory.decodeStream(in, null, o);
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the UI thread after the upload. Failure wins: a non-null errorMessage shows the
     * failure dialog with that text. Otherwise a non-null result shows the submissions dialog for
     * recipesub, or the completion dialog for any other type. Nothing is shown once the activity
     * has stopped.
     */
    private void showUploadResult(String value) {
        if (errorMessage != null && ImageUploadActivity.isActive) {
            showMessageDialog(this, "Upload Failed", errorMessage, false);
        } else if (value != null && ImageUploadActivity.isActive) {
            if (this.uploadType != null && this.uploadType.equals("recipesub")) {
                showSubmissionsDialog(this);
            } else {
                showCompleteDialog(this);
            }
        }
    }

    /**
     * Wires the upload button. Each click rechecks connectivity and shows a no-connection dialog
     * when offline; otherwise it starts one UploadTask, provided a bitmap was decoded.
     */
    private void setupUploadButton() {
        try {
            uploadButton = (Button) findViewById(R.id.upload);

            uploadButton.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                hasInternet = AppController.isOnline(getApplicationContext(), true);
                                if (!hasInternet) {
                                    showMessageDialog(ImageUploadActivity.this,
                                            "No Internet Connection",
                                            "You don't have internet connection.",
                                            false);
                                } else {
                                    if (sourceBitmap != null) {
                                        uploadTask = new UploadTask().execute();
                                        // Disabling the button right after execute keeps a second
                                        // tap from starting a parallel upload.
                                        uploadButton.setEnabled(false);
                                        try {
                                            // The uploaded flag is written both to the shared
                                            // field and to preferences as soon as the upload
                                            // starts.
                                            AppController.imageUploaded = true;
                                            AppController.preferences.edit().putBoolean("imageuploaded", true).apply();
                                        }
                                        catch (Exception e){e.printStackTrace();}
                                    }}}
                            catch (Exception e){e.printStackTrace();}

                        }}
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the EXIF orientation from imageUri and returns sourceBitmap turned upright, also
     * storing the result in bitmap. Orientation 6 maps to 90 degrees, 3 to 180 and 8 to 270; a
     * missing tag or any other value gives 0, so the image is copied unrotated. Requires imageUri
     * and sourceBitmap to be set; an IOException returns null.
     */
    public Bitmap rotateBitmap() {
        Bitmap rot = null;
        int orientation = -1;
        try {
            ExifInterface exif = new ExifInterface();
            InputStream exifIn = getContentResolver().openInputStream(imageUri);
            exif.readExif(exifIn, ExifInterface.Options.OPTION_ALL);
            exifIn.close();
            ExifTag tag = exif.getTag(ExifInterface.TAG_ORIENTATION);
            if(tag!=null) {
                // -1 is the fallback when the tag cannot be read as an int, and it falls through
                // to no rotation.
                orientation = tag.getValueAsInt(-1);
            }
            int degrees = 0;
            if (orientation == 6 ||
                    orientation == 3 ||
                    orientation == 8) {
                switch (orientation) {
                    case 6:
                        degrees = 90;
                        break;
                    case 3:
                        degrees = 180;
                        break;
                    case 8:
                        degrees = 270;
                        break;
                }
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);

            // The whole source area is redrawn through the matrix, so for 90 or 270 degrees the
            // width and height swap, e.g. 1250x750 becomes 750x1250.
            bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(), matrix, true);
            rot = bitmap;
        } catch (IOException e) {
            rot = null;
            e.printStackTrace();
        }
        return rot;
    }

    /**
     * Uploads bitmap off the UI thread and returns either the server's reply or an error text;
     * progress is published as a percentage.
     */
    private class UploadTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... arg0) {
            return uploadImage();
        }

        private String uploadImage() {
            String result;
            try {
                ProgressMultipartEntity.ProgressListener callback = new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        // Converts bytes written into a percentage of contentLength, e.g. 250000
                        // of 1000000 bytes gives 25.
                        publishProgress((int) (((float) num / contentLength) * 100));
                    }
                };
                ProgressMultipartEntity entity = new ProgressMultipartEntity(callback);

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The JPEG re-encoded at quality 50 is what gets sent, not the bytes of the
                // original file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                byte[] data = bos.toByteArray();

                ByteArrayBody byteArrayBody = new ByteArrayBody(data, "pic.jpg");

                entity.addPart("userid", new StringBody(userId));

                // Re-defaulting here keeps the part-name and URL choices below from seeing null.
                if (uploadType == null)
                    uploadType = "imgupload";

                // The image goes under fileToUpload for recipe submissions and under uploaded_file
                // for every other upload.
                if (uploadType != null && uploadType.equals("recipesub")) {
                    entity.addPart("fileToUpload", byteArrayBody);
                } else {
                    entity.addPart("uploaded_file", byteArrayBody);
                }
                entity.addPart("recipeid", new StringBody(shortCode));
                entity.addPart("type", new StringBody(uploadType));
                entity.addPart("flag", new StringBody("store"));
                // Measured only after every part is added and before execute, because the progress
                // callback divides by it while the body is being written.
                contentLength = entity.getContentLength();

                if (uploadType != null && uploadType.equals("recipesub")) {
                    // For submissions the URL comes from the recipe_submission_url preference in
                    // the package-named preferences file, falling back to a built-in encoded
                    // address.
                    uploadRequest = new HttpPost(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("recipe_submission_url",
                            new String(Base64
                                    .decode("aHR0cDovLzU0LjE2NC4xMzUuODkvdGVzdGluZy9yZWNpcGVfaW1hZ2UvcmVjaXBlX2ltYWdlLnBocA==",
                                            Base64.DEFAULT))));
                } else {
                    uploadRequest = new HttpPost(
                            new String(Base64
                                    .decode("aHR0cHM6Ly9jb29rYm9vay5yaWFmeS5pbi90ZXN0aW5nL2ltYWdlX3Byb2Nlc3Nvcl9hd3MucGhw",
                                            Base64.DEFAULT)));
                }
                uploadRequest.setEntity(entity);
                HttpResponse response = httpClient
                        .execute(uploadRequest);
                HttpEntity httpEntity = response.getEntity();
                int responseCode = response.getStatusLine().getStatusCode();
                // Only status 200 counts as success; any other code becomes the error text, e.g.
                // "Error occurred! Http Status Code: 500".
                if (responseCode == 200) {
                    result = EntityUtils.toString(httpEntity);
                } else {
                    result = "Error occurred! Http Status Code: "
                            + responseCode;
                    errorMessage = result;
                }

            } catch (ClientProtocolException e) {
                // Every exception type ends the same way: its text becomes both the result and
                // errorMessage, so the caller always receives a non-null string.
                result = e.toString();
                errorMessage = result;
            } catch (IOException e) {
                result = e.toString();
                errorMessage = result;
            } catch (Exception e) {
                result = e.toString();
                errorMessage = result;}
            return result;
        }

        /**
         * Shows the outcome and then dismisses the progress dialog; both run on the UI thread.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                showUploadResult(result);
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            try {
                progressDialog = new ProgressDialog(ImageUploadActivity.this,
                        R.style.Theme_AppCompat_Light_Dialog_Alert);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage(getString(R.string.uploading));
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setCancelable(true);
                progressDialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.background_light);

                if (uploadType == null
                        || uploadType.equals("imgupload")) {
                    progressDialog
                            .setButton(
                                    DialogInterface.BUTTON_POSITIVE,
                                    getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            try {
                                                // While the task is still pending or running,
                                                // cancelling it and aborting the HTTP request stops
                                                // the transfer and closes the activity; once it has
                                                // finished, the button only reports success.
                                                if ((uploadTask.getStatus() == AsyncTask.Status.RUNNING)
                                                        || (uploadTask.getStatus() == AsyncTask.Status.PENDING)) {
                                                    uploadTask.cancel(true);
                                                    uploadRequest.abort();
                                                    Toast.makeText(
                                                            getApplicationContext(),
                                                            "Upload Cancelled",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                    finish();
                                                } else {
                                                    Toast.makeText(
                                                            getApplicationContext(),
                                                            " Upload Successful ",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    });
                }

                progressDialog.show();
                progressDialog.setProgress(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        /**
         * Receives on the UI thread the percentages published by the transfer callback.
         */
        protected void onProgressUpdate(Integer... progress) {
            try {
                progressDialog.setProgress(progress[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable completion notice whose OK button finishes the given activity. It
     * then records an analytics event; the two steps sit in separate try blocks, so the event is
     * recorded even if the dialog could not be shown.
     */
    public void showCompleteDialog(final Activity activity) {
        try {
            String modalTitle = getString(R.string.upload_complete);
            String modalMessage = getString(R.string.after_approval);
            String carryOn = getString(R.string.ok_button);
            final AlertDialog alertDialog = new AlertDialog.Builder(
                    this,
                    R.style.Theme_AppCompat_Light_Dialog_Alert).create();

            alertDialog.setTitle(modalTitle);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(modalMessage);

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, carryOn,
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            try {
                                alertDialog.cancel();
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AppController.trackEvent("image upload",
                    "new image upload complete",
                    AppController.eventLabel,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a simple alert with a success icon when type is true and a fail icon otherwise. The OK
     * listener is empty, so tapping it only closes the dialog and leaves the activity open.
     */
    public void showMessageDialog(final Context context, String title, String desc,
                                  Boolean type) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(desc);
            if (type) {
                alertDialog.setIcon(R.drawable.success);
            } else {
                alertDialog.setIcon(R.drawable.fail);
            }

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                        }
                    });
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as showCompleteDialog but with the submissions message; it is used for recipesub
     * uploads and records the same analytics event.
     */
    public void showSubmissionsDialog(final Activity activity) {
        try {
            String modalTitle = getString(R.string.upload_complete);
            String modalMessage = getString(R.string.view_submissions_msg);
            String carryOn = getString(R.string.ok_button);
            final AlertDialog alertDialog = new AlertDialog.Builder(
                    this,
                    R.style.Theme_AppCompat_Light_Dialog_Alert).create();

            alertDialog.setTitle(modalTitle);
            alertDialog.setCancelable(false);
            alertDialog.setMessage(modalMessage);

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, carryOn,
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            try {
                                alertDialog.cancel();
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AppController.trackEvent("image upload",
                    "new image upload complete",
                    AppController.eventLabel,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sets up the screen in ordered steps, each in its own try block, so a failing step is logged
     * and the later steps still run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //ON CREATE
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);
        // Set before any upload can start, so that a result arriving later can show its dialog.
        isActive = true;
        try {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .displayer(
                            new FadeInBitmapDisplayer(800,true, false, false))
                    .resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.tile_default)
                    .showImageOnFail(R.drawable.tile_default)
                    .showImageOnLoading(R.drawable.tile_default).build();

            File cacheFileSelection = StorageUtils
                    .getCacheDirectory(getApplicationContext());

            // Configures the global loader with three loading threads, a 5000 ms connect timeout,
            // a 20000 ms read timeout, and a disk cache capped at 90000000 bytes in the app cache
            // directory.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    getApplicationContext()).defaultDisplayImageOptions(defaultOptions)
                    .threadPoolSize(3)
                    .imageDownloader(
                            new BaseImageDownloader(getApplicationContext(), (int) 5e3, (int) 2e4))
                    .diskCache(
                            new LruDiskCache(cacheFileSelection,
                                    new HashCodeFileNameGenerator(), 90000000L))
                    .build();

            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //RECEIVE INTENT
            Intent intentReceived = getIntent();
            userId = intentReceived.getStringExtra("userID");
            shortCode = intentReceived.getStringExtra("shortCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            uploadType = getIntent().getStringExtra("type");
        } catch (Exception e) {
            uploadType = "imgupload";
            e.printStackTrace();
        }
        try {
            // A missing or empty type falls back to imgupload.
            if (uploadType == null || uploadType.equals("")) {
                uploadType = "imgupload";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //RECEIVE INTENT
            Intent intentReceived = getIntent();
            // Gallery input is tried first: state_two equal to 2 means the URI is stored under
            // key.
            sourceState = intentReceived.getExtras().getInt("state_two");
            if (sourceState == 2) {
                imageUri = intentReceived.getExtras()
                        .getParcelable("key");
                loadBitmap(imageUri);
                bitmap = rotateBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The camera extras are read only when no gallery URI was found; state_one equal to 1
            // means the file URI is stored under filePath.
            if (imageUri == null) {
                sourceState = getIntent().getExtras()
                        .getInt("state_one");
            }
            if (sourceState == 1) {
                imageUri = getIntent().getExtras().getParcelable(
                        "filePath");
                loadBitmap(imageUri);
                bitmap = rotateBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            imageView = (ImageView) findViewById(R.id.imgView);
            // The preview shows the original URI, not the rotated bitmap that will be uploaded.
            imageView.setImageURI(imageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupUploadButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // ONNEW INTENT
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        //ON PAUSE
        super.onPause();
    }

    @Override
    public void onResume() {
        //ON RESUME
        super.onResume();
    }

    /**
     * Clearing isActive stops showUploadResult from showing dialogs once the activity is off
     * screen, and the progress dialog is dismissed along with it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
