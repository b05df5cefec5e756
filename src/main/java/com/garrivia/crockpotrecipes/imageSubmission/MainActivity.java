/*
 * Picks an image for upload, either from the gallery or from the camera as chosen by the action
 * extra. It forwards the image, together with the user id, recipe code and upload type, to
 * ImageUploadActivity. The state field controls when this screen finishes: onCreate sets 1, a
 * successful result sets 2 and launches the uploader, onResume then finishes on 2, and
 * onActivityResult finishes while it is still 1, such as when the user backs out. Camera photos
 * are written to a FileProvider URI that is kept across activity recreation through the saved
 * instance state.
 */
package com.garrivia.crockpotrecipes.imageSubmission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.widget.Toast;

import com.garrivia.crockpotrecipes.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends Activity {
    // LogCat tag
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for the gallery picker; the camera uses 1888, and onActivityResult tells the
     * two apart by these values.
     */
    private static int GALLERY_REQUEST = 1;
    /**
     * Where the camera writes its photo; saved and restored across recreation so the result can
     * still find it.
     */
    private Uri fileUri;
    Uri galleryUri = null;
    /**
     * 0 before setup, 1 while waiting for the picker or camera, 2 once an image has been
     * forwarded.
     */
    int state = 0;
    String userId;
    String shortCode;
    String uploadType = "imgupload";

    private boolean hasCamera() {
        return getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    /** Create a File for saving an image */
    private static File createOutputFile(int captureType) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File path = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cookbook");
        // Create the storage directory if it does not exist
        if (path.exists() || path.mkdirs()) {
            // The file name uses a yyyyMMdd_HHmmss timestamp, so two captures within the same
            // second get the same name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());
            File mediaFile = null;
            // Only capture type 123 yields a file; any other type returns null even when the
            // directory exists.
            if (captureType == 123) { // photo
                mediaFile = new File(path.getPath() + File.separator + "IMG_"
                        + timeStamp + ".jpg");
            }
            return mediaFile;
        } else {
            return null;
        }
    }

    /**
     * Launches the camera with request code 1888 and an output URI, so the full image is written
     * to that file rather than returned in the result. Any failure, such as no file being created,
     * shows a toast and finishes.
     */
    private void openCamera() {
        try {
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            /** Create a file to save the image */
            fileUri = getOutputUri(123);
            fileUri.toString();
            // pass Uri where to store the captured
            // image
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // start the image capture Intent
            startActivityForResult(cameraIntent, 1888);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Sorry! The camera could not be opened",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Forwards the camera photo; state_one=1 tells ImageUploadActivity to read the URI from
     * filePath.
     */
    private void launchUploadWithFile() {
        //LAUNCH INTENT
        Bundle bundle = new Bundle();
        bundle.putParcelable("filePath", fileUri);
        bundle.putParcelable("fileUri", fileUri);
        bundle.putInt("state_one", 1);
        bundle.putString("shortCode", shortCode);
        bundle.putString("userID", userId);
        bundle.putString("type", uploadType);
        Intent i = new Intent(MainActivity.this, ImageUploadActivity.class);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * Forwards the gallery pick; state_two=2 tells ImageUploadActivity to read the URI from key,
     * and putExtras merges the bundle with the extra set just above.
     */
    private void launchUploadWithUri() {
        //LAUNCH INTENT
        Intent intent = new Intent(MainActivity.this,ImageUploadActivity.class);
        intent.putExtra("state_two", 2);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", galleryUri);
        bundle.putString("shortCode", shortCode);
        bundle.putString("userID", userId);
        bundle.putString("type", uploadType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Wraps the new file in a content URI under the authority packageName plus ".provider", which
     * must match the FileProvider declared for the app.
     */
    public Uri getOutputUri(int type) {
        return FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider",
                createOutputFile(type));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            // Gallery results carry the picked URI in data, so a null data skips forwarding.
            if (requestCode == GALLERY_REQUEST) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        state = 2;
                        galleryUri=data.getData();
                        launchUploadWithUri();
                    }
                }
            }
            if (requestCode == 1888){
                if (resultCode == RESULT_OK) {
                    // Camera results need no data, because the image was already written to
                    // fileUri.
                    state = 2;
                    launchUploadWithFile();
                    }}}
        catch (Exception e){e.printStackTrace();}

        // A state still at 1 means nothing was forwarded, e.g. the user cancelled, so this screen
        // closes.
        if (state==1)
            finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        //RECEIVE INTENT
        Intent intentReceived = getIntent();
        userId = intentReceived.getStringExtra("userID");
        shortCode = intentReceived.getStringExtra("shortCode");
        try {
            uploadType = getIntent().getStringExtra("type");
        } catch (Exception e) {
            uploadType = "imgupload";
            e.printStackTrace();
        }
        if (uploadType == null)
            uploadType = "imgupload";

        String actionType = getIntent().getStringExtra("action");

        if (actionType != null && actionType.equals("gallery")) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent,GALLERY_REQUEST);
        }
        else if (actionType != null && actionType.equals("camera")) {
            openCamera();
        }
        state=1;
        // Without a camera, only a gallery request can go ahead; anything else shows a toast and
        // finishes.
        if (!hasCamera() && !"gallery".equals(actionType)) {
            Toast.makeText(getApplicationContext(),"Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");


    }

    @Override
    protected void onResume() {
        // Once an image has been forwarded this screen has no further use, so it closes when
        // control returns to it.
        if(state==2){
            finish();
        }
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving fileUri lets onRestoreInstanceState recover it if the system recreates this
        // activity while the camera is open.
        outState.putParcelable("file_uri", fileUri);
    }
}
