/*
 * Checks how the child's photo is picked and sent: from the album through ImageGridActivity, from
 * the camera through GalleryPickActivity, and the picker on its own with a limit of two and a
 * folder switch. Pictures are placed in the app's external files folder before the picker scans
 * them, the camera permission is granted or denied on the application before MainActivity starts,
 * and each activity result is handed back by hand with receiveResult. An upload is confirmed by
 * polling the person info until the child's avatar changes, then downloading that file and
 * comparing its bytes.
 */
package com.pelvatec.patriarch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.widget.PhotoChooserDialog;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.imagepickerlib.ui.ImageGridActivity;
import com.smart.android.util.FileUtils;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The child's photo from the album or the camera, the picker's limit, refused permissions.
 */
public class PhotoTest extends AppTestBase {

    /**
     * Set by tapTheChildsPhoto and used by the steps that follow its intents.
     */
    private MainActivity main;

    /** Logs in, opens the records tab and taps the child's photo; returns the chooser's intent. */
    private void tapTheChildsPhoto(boolean cameraGranted) {
        logIn();
        // Permissions are settled before the screen starts, so the tap meets them already decided.
        if (cameraGranted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        else shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        main = start(MainActivity.class, new Intent());
        click(main, R.id.iv_head);
    }

    /**
     * The API answers on a callback; the one-element array carries the user out of the lambda, and
     * the wait blocks until it arrives.
     */
    private String childsPhotoOnServer() throws Exception {
        Object[] user = new Object[1];
        PatriarchApi.getPersonInfo(app, (response, u) -> user[0] = u);
        waitFor(() -> user[0] != null);
        return ((UserBean) user[0]).getStudents().get(0).getAvatar();
    }

    /** Waits for the server to hold the child's new photo, and checks it is the given file. */
    private void assertUploaded(File picture) throws Exception {
        // The avatar counts as replaced once its URL ends in ".jpeg"; checked exceptions become
        // AssertionError because the condition cannot throw them.
        waitFor(() -> {
            try {
                return childsPhotoOnServer().endsWith(".jpeg");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String url = childsPhotoOnServer();
        assertTrue(url.startsWith(server.baseUrl() + "/files/"));
        // A fresh OkHttpClient fetches the file the URL names; its bytes must match the local
        // picture exactly.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), served);
    }

    private GridView grid(Activity picker, int pictures) {
        GridView grid = picker.findViewById(R.id.gridview);
        // The grid fills after the pictures are scanned, so the wait ends only when it shows
        // exactly the expected number.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == pictures);
        return grid;
    }

    private void check(GridView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.cb_check).performClick();
        // Idling the main looper runs what the check posted, such as the limit toast and the
        // button text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChildsPhotoFromTheAlbumIsUploaded() throws Exception {
        // The returned file is what the upload is compared against.
        File picture = DevicePictures.install(app.getExternalFilesDir(null), "DCIM/a.png", "DCIM/b.png");
        tapTheChildsPhoto(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // The album choice starts the picker for a result, recorded here with its intent.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());

        ImageGridActivity picker = start(ImageGridActivity.class, pick.intent);
        GridView grid = grid(picker, 2);
        check(grid, 0);
        // the photo is one picture: a second is refused
        check(grid, 1);
        // The refusal shows the limit toast and leaves the first picture checked.
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.cb_check)).isChecked());
        click(picker, R.id.btn_ok);
        // 1004 is the code the picker returns on confirm; the main screen is then given it as if
        // the picker had closed.
        assertEquals(1004, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(pick.intent, 1004, shadowOf(picker).getResultIntent());
        assertUploaded(picture);
    }

    @Test
    public void theChildsPhotoFromTheCameraIsUploaded() throws Exception {
        // A fake camera activity is registered so ACTION_IMAGE_CAPTURE resolves and a capture can
        // be started.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tapTheChildsPhoto(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        // The camera choice goes through the gallery library's activity, which in turn asks for a
        // capture.
        GalleryPickActivity gallery = start(GalleryPickActivity.class, nextStarted(main));
        ShadowActivity.IntentForResult shot = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera writes its picture where it was asked to
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is placed in the takephoto folder under the name the output URI ends with.
        File picture = new File(FileUtils.getDirPath("takephoto"), output.getLastPathSegment());
        Files.copy(Paths.get("stubs/server/files/photo2.png"), picture.toPath());
        // The capture returns no data, so the picture is found only at the output location.
        shadowOf(gallery).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertUploaded(picture);
    }

    @Test
    public void severalPicturesUpToTheLimitByFolder() throws Exception {
        File dir = app.getExternalFilesDir(null);
        DevicePictures.install(dir, "DCIM/a.png", "Pictures/b.png", "Pictures/c.png");
        // The limit is set on the shared ImagePicker instance before the picker opens.
        ImagePicker.getInstance().setSelectLimit(2);
        ImageGridActivity picker = start(ImageGridActivity.class, new Intent(app, ImageGridActivity.class));
        GridView grid = grid(picker, 3);
        // Three checks against a limit of two: the third is refused and the button counts 2/2.
        check(grid, 0);
        check(grid, 1);
        check(grid, 2);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", ((Button) picker.findViewById(R.id.btn_ok)).getText().toString());
        // the folder "Pictures" holds the second and third
        click(picker, R.id.btn_dir);
        // The folder list is the popup's content; its entry at position 2 is the one the button
        // names afterwards.
        ListView folders = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(3, folders.getCount());
        // Position and id 2 are passed directly; no row view is needed for this click.
        folders.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pictures", ((Button) picker.findViewById(R.id.btn_dir)).getText().toString());
        // Only that folder's two pictures stay in the grid, yet the earlier selection is kept: the
        // result still holds a and b in the order checked.
        assertEquals(2, grid.getAdapter().getCount());
        click(picker, R.id.btn_ok);
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(picker).getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(new File(dir, "DCIM/a.png").getAbsolutePath(), items.get(0).path);
        assertEquals(new File(dir, "Pictures/b.png").getAbsolutePath(), items.get(1).path);
    }

    @Test
    public void refusedPermissionsDoNotOpenThePickers() throws Exception {
        tapTheChildsPhoto(false);
        // With the camera refused, the tap asks for the permission; the request is answered as
        // denied by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // After a denial no photo chooser dialog may appear.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PhotoChooserDialog);

        ImageGridActivity picker = start(ImageGridActivity.class, new Intent(app, ImageGridActivity.class));
        // The picker's storage request, code 1, is answered as denied, which must show the refusal
        // toast.
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被禁止，无法选择本地图片", ShadowToast.getTextOfLatestToast());
    }
}
