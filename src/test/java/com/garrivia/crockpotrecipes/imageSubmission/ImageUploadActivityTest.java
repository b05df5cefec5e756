/*
 * Tests photo submission in two stages: a picker MainActivity started with a "gallery" or "camera"
 * action asks another activity for an image, then starts ImageUploadActivity with the result.
 * photo() serves a generated JPEG of chosen size from a fixed content URI through the shadow
 * content resolver. pick() answers the picker's request and returns the upload intent. upload()
 * stores the address and taps the upload button, and the tests then wait for the dialog
 * ImageUploadActivity shows to report the outcome, with StubServer recording the request.
 */
package com.garrivia.crockpotrecipes.imageSubmission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import com.garrivia.crockpotrecipes.R;
import hostrun.Screen;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageUploadActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Not final: upload() reads it on each call, so changing it between uploads points the next
     * upload at another path.
     */
    private String address = "http://127.0.0.1/testing/recipe_image/recipe_image.php";

    /** A photo in the gallery (the provider hands out a JPEG of that size). */
    private Uri photo(int width, int height) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An all-black RGB image of the given size is encoded as JPEG, so the size the activity
        // decodes can be checked.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // The supplier returns a new stream over the same bytes each time, so the photo can be
        // read more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        return uri;
    }

    /** Starts the picker screen for the action, answers its request with the result, and returns what it starts next. */
    private Intent pick(String action, Intent result, String expectedRequest) {
        // The camera feature is switched on so the camera action is available on the device.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // External storage is set to the parent of the public Pictures directory, so storage paths
        // the picker builds fall in the same tree.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Intent start = new Intent(app, MainActivity.class).putExtra("action", action).putExtra("shortCode", "rec42").putExtra("userID", "u1");
        MainActivity picker = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(expectedRequest, request.intent.getAction());
        // RESULT_OK is returned with the given data; the camera passes null, because a capture
        // writes to the EXTRA_OUTPUT uri of the request instead.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent upload = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("rec42", upload.getStringExtra("shortCode"));
        // The request's EXTRA_OUTPUT uri is added as "captured", so the camera test can compare it
        // with what the upload intent carries; for the gallery it is null.
        return upload.putExtra("captured", (Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    private ImageUploadActivity upload(Intent intent) {
        // commit() makes the address stored before ImageUploadActivity reads it during setup.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("recipe_submission_url", address).commit();
        // The upload is tagged "recipesub" and started at once by tapping the upload button, so a
        // test only has to wait for the dialog.
        ImageUploadActivity activity = Robolectric.buildActivity(ImageUploadActivity.class, intent.putExtra("type", "recipesub")).setup().get();
        activity.findViewById(R.id.upload).performClick();
        return activity;
    }

    @Test public void aPickedOrTakenPhotoOpensTheUploadWithIt() throws Exception {
        Uri photo = photo(16, 12);
        // For a gallery pick, the picked content uri reaches the upload activity as the "key"
        // extra.
        assertEquals(photo, pick("gallery", new Intent().setData(photo), Intent.ACTION_PICK).getParcelableExtra("key"));
        Intent taken = pick("camera", null, MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture target belongs to the app's own ".provider" authority, and the upload intent
        // receives that same uri as "filePath".
        assertEquals(app.getPackageName() + ".provider", taken.<Uri>getParcelableExtra("captured").getAuthority());
        assertEquals(taken.<Uri>getParcelableExtra("captured"), taken.getParcelableExtra("filePath"));
        // the gallery needs no camera
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        MainActivity gallery = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("action", "gallery")).setup().get();
        // Without a camera the gallery picker does not finish.
        assertFalse(gallery.isFinishing());
    }

    @Test public void uploadPostsThePhotoAndShowsTheCompletionDialog() throws Exception {
        StubServer.start();
        ImageUploadActivity activity = upload(new Intent().putExtra("state_two", 2).putExtra("key", photo(4000, 3000)).putExtra("shortCode", "rec42").putExtra("userID", "u1"));
        // 4000 wide is read at half size, so the bitmap is 2000 wide.
        assertEquals(2000, activity.bitmap.getWidth()); // a camera-sized photo is read at half its size
        Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && app.getString(R.string.upload_complete).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // The server's request log is searched for the image endpoint; an empty string makes the
        // assert below fail with an empty message.
        String sent = StubServer.requests().stream().filter(r -> r.contains("recipe_image.php")).findFirst().orElse("");
        // The post must be a POST carrying the fileToUpload part and the recipe's short code.
        assertTrue(sent, sent.contains("\"POST\"") && sent.contains("fileToUpload") && sent.contains("rec42"));
        // The completion dialog is kept so the next wait can tell when a different dialog appears.
        AlertDialog complete = ShadowAlertDialog.getLatestAlertDialog();
        address = "http://127.0.0.1/testing/recipe_image/gone"; // a page the server does not have (404)
        upload(new Intent().putExtra("state_two", 2).putExtra("key", photo(16, 12)).putExtra("shortCode", "rec42").putExtra("userID", "u1"));
        // Waits for a new dialog with a title, because the old one stays the latest until the
        // failed upload shows its own.
        Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != complete
                && !TextUtils.isEmpty(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        assertEquals("Upload Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test public void offlineTheUploadSaysThereIsNoConnection() throws Exception {
        // No active network info means no connection, so the upload stops before contacting any
        // server.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        upload(new Intent().putExtra("state_two", 2).putExtra("key", photo(16, 12)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is shown during the button tap itself, so no wait is needed.
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
    }
}
