/*
 * Exercises the user hub, its profile page and the About screen against the backend. hub() logs
 * in, opens Home, taps the avatar and builds UserActivity through a controller kept in screen, so
 * closeScreen() can destroy it after each test. The tests cover the hub's profile data and avatar,
 * the activity each row opens, avatar upload from the camera and from the gallery through a crop
 * step, editing nickname and sex, and About's version check and update start. choose() drives the
 * permission request and image popup that both avatar paths share. writeImage() writes the files
 * the camera and crop apps would leave.
 */
package cn.brironia.ui.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.ui.mycar.MyCarActivity;
import cn.brironia.ui.server.CustomServiceActivity;
import cn.brironia.ui.server.FeedbackActivity;
import cn.brironia.ui.server.SettingActivity;
import cn.brironia.ui.server.WebViewActivity;
import cn.brironia.utils.SpUtil;
import cn.brironia.utils.http.UpdateService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AppTest {

    /**
     * Set by hub(); stays null in tests that never open the hub.
     */
    private ActivityController<UserActivity> screen;

    /** Closes the user screen, so its profile page leaves the (process-wide) event bus. */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Logs in, opens Home as login does and taps its avatar: the user hub, once its data is shown. */
    private UserActivity hub() throws Exception {
        String token = logIn();
        HomeActivity home = open(new Intent(app, HomeActivity.class).putExtra("token", token));
        home.findViewById(R.id.iv_title_home).performClick();
        // Built through a controller rather than open(), so closeScreen can pause, stop and
        // destroy this exact instance.
        screen = Robolectric.buildActivity(UserActivity.class, nextStarted(home)).setup();
        final UserActivity user = screen.get();
        // Profile data arrives asynchronously; the shown phone equal to PHONE marks it as loaded.
        waitFor(() -> PHONE.equals(text(user, R.id.tv_user_hub_phone)));
        return user;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each profile row holds its value in the tv_item_layout_right view inside the row; this reads
     * that text.
     */
    private static String right(Activity a, int item) {
        return ((TextView) a.findViewById(item).findViewById(R.id.tv_item_layout_right)).getText().toString();
    }

    /** Whether the image view shows a loaded picture that wide; Picasso hands results on after 200 ms. */
    private static boolean shows(ImageView iv, int width) {
        // Each check advances the main looper 250 ms, past that delay, so a waitFor that polls
        // this also moves simulated time forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Width tells the pictures apart: the hub test expects 96 for the default avatar, the
        // upload tests 150 for the cropped one.
        return iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == width;
    }

    private String opened(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void hubShowsProfileAndOpensEachItem() throws Exception {
        final UserActivity user = hub();
        assertEquals(server.profile(PHONE, "nickname"), text(user, R.id.tv_user_hub_name));
        final ImageView head = (ImageView) user.findViewById(R.id.iv_user_hub_head);
        // The default avatar must be loaded and fetched from the server exactly once.
        waitFor(() -> shows(head, 96));
        assertEquals(1, server.count("/files/avatar-default.png"));

        assertEquals(SettingActivity.class.getName(), opened(user, R.id.item_user_hub_set));
        assertEquals(CustomServiceActivity.class.getName(), opened(user, R.id.item_user_hub_custom));
        assertEquals(AboutActivity.class.getName(), opened(user, R.id.item_user_hub_about));
        assertEquals(FeedbackActivity.class.getName(), opened(user, R.id.item_user_hub_feedback));
        assertEquals(MyCarActivity.class.getName(), opened(user, R.id.item_user_hub_mycar));

        // With the no-car flag saved, the same row's tap starts nothing.
        SpUtil.putIsNocar(app, true); // a user without a car
        user.findViewById(R.id.item_user_hub_mycar).performClick();
        assertNull(shadowOf(user).getNextStartedActivity());
    }

    /** The hub's head row: the profile page, once its fields are shown. */
    private UserActivity profile() throws Exception {
        UserActivity user = hub();
        user.findViewById(R.id.item_user_hub_head).performClick();
        // Runs the posted work that swaps the hub for the profile page before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("个人详情", text(user, R.id.tv_title_mid));
        return user;
    }

    private static void writeImage(File f, int side, String format) throws Exception {
        // A side by side RGB image with a red diagonal, so it is not blank; for example, side 150
        // sets 150 red pixels.
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < side; i++) {
            img.setRGB(i, i, 0xFF0000);
        }
        // Output paths from the camera or crop intents may point into folders that do not exist
        // yet.
        f.getParentFile().mkdirs();
        // ImageIO.write returns false when it has no writer for the format, so the assertion
        // catches a silent no-op.
        assertTrue(ImageIO.write(img, format, f));
    }

    /** Taps the head row, grants storage and picks that item of the image popup: the intent it starts. */
    private Intent choose(UserActivity user, int item) {
        user.findViewById(R.id.item_user_info_head).performClick();
        // The tap first requests permissions rather than showing the popup; the recorded request
        // supplies the code and names to answer with.
        ShadowActivity.PermissionsRequest ask = shadowOf(user).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each result comes from checkSelfPermission after the grant, so every requested storage
        // permission answers as granted.
        int[] results = new int[ask.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = app.checkSelfPermission(ask.requestedPermissions[i]);
        }
        user.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, results);
        ReflectionHelpers.setField(user, "mHasCurrentPermissionsRequest", false); // as the system's answer does

        // The popup appears only once the permission answer has been handled.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(item).performClick();
        return shadowOf(user).peekNextStartedActivityForResult().intent;
    }

    @Test
    public void profileShowsFieldsAndUploadsCameraAvatarAfterCrop() throws Exception {
        // Marks external storage as mounted before the camera path picks its photo file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final UserActivity user = profile();
        assertEquals(PHONE, right(user, R.id.item_user_info_phone));
        assertEquals(server.profile(PHONE, "nickname"), right(user, R.id.item_user_info_nickname));
        assertEquals(server.profile(PHONE, "realname"), right(user, R.id.item_user_info_name));
        assertEquals(server.profile(PHONE, "email"), right(user, R.id.item_user_info_email));
        // The expected label is chosen from the server's value: "0" maps to one label, anything
        // else to the other.
        assertEquals("0".equals(server.profile(PHONE, "sex")) ? "男" : "女", right(user, R.id.item_user_info_sex));

        Intent camera = choose(user, R.id.item_pop_select_a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is a file Uri; the test writes a 640 pixel JPEG at its path, as a camera
        // app would.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeImage(photo, 640, "jpg");
        // The result carries no data, because the photo sits at the output path the app chose.
        shadowOf(user).receiveResult(camera, Activity.RESULT_OK, null);

        // A successful camera result makes the app start the crop action on the photo.
        Intent crop = shadowOf(user).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri cropOut = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 150 pixel PNG stands as the crop output, and its Uri is returned as the result data.
        writeImage(new File(cropOut.getPath()), 150, "png");
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropOut));

        waitFor(() -> server.avatar(PHONE) != null);
        // The upload must carry the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(cropOut.getPath()).toPath()), server.avatar(PHONE));
        final String url = server.profile(PHONE, "image");
        final ImageView shown = (ImageView) user.findViewById(R.id.item_user_info_head).findViewById(R.id.iv_item_layout_right);
        waitFor(() -> shows(shown, 150));
        // The server stores the new image URL in the profile; stripping the host leaves the path
        // the server counts, fetched once for the 150 pixel picture shown.
        assertEquals(1, server.count(url.substring(server.host().length())));
    }

    /** Picks from the gallery a photo whose media row has that file path. */
    private void pick(UserActivity user, final String path) {
        // Any query under the media authority returns one row holding path in whatever column was
        // asked for. The Uri is ignored, and a null path models a media row with no file behind
        // it.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(cols);
                c.addRow(new Object[]{path});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        Intent album = choose(user, R.id.item_pop_select_b);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(user).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    @Test
    public void galleryPhotoIsCroppedIntoACopyAndOneWithoutAPathIsSkipped() throws Exception {
        final UserActivity user = profile();
        pick(user, null); // as photo apps' uris give
        assertEquals("无法读取该图片", ShadowToast.getTextOfLatestToast());
        // The unreadable pick must not lead to a crop request.
        assertNotEquals("com.android.camera.action.CROP", shadowOf(user).peekNextStartedActivityForResult().intent.getAction());

        File photo = new File(app.getExternalFilesDir(null), "DCIM/photo.jpg");
        writeImage(photo, 640, "jpg");
        // The original bytes are kept so the test can check that cropping leaves the gallery file
        // untouched.
        byte[] taken = Files.readAllBytes(photo.toPath());
        pick(user, photo.getPath());
        Intent crop = shadowOf(user).getNextStartedActivityForResult().intent;
        // Crop reads the picked file itself but writes to a separate output Uri, which is why the
        // original stays unchanged.
        assertEquals(Uri.fromFile(photo), crop.getData());
        Uri cropOut = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(cropOut.getPath()), 150, "png");
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropOut));
        waitFor(() -> server.avatar(PHONE) != null);
        assertArrayEquals(taken, Files.readAllBytes(photo.toPath()));
        assertArrayEquals(Files.readAllBytes(new File(cropOut.getPath()).toPath()), server.avatar(PHONE));
    }

    /**
     * A non-null value is typed into the text editor and radio is ignored; a null value taps the
     * radio button instead. Then the edit is saved and the test waits for the profile title to
     * return.
     */
    private void edit(UserActivity user, int item, String value, int radio) throws Exception {
        user.findViewById(item).performClick();
        // Runs the posted work that opens the editor page.
        shadowOf(Looper.getMainLooper()).idle();
        if (value != null) {
            ((TextView) user.findViewById(R.id.et_info_edit)).setText(value);
        } else {
            user.findViewById(radio).performClick();
        }
        user.findViewById(R.id.view_info_save).performClick();
        // The profile title comes back only after the save has been handled.
        waitFor(() -> "个人详情".equals(text(user, R.id.tv_title_mid)));
    }

    @Test
    public void editedFieldsAreSavedAndShownBackOnProfile() throws Exception {
        UserActivity user = profile();
        // 0 is an unused radio id, because a text value is given.
        edit(user, R.id.item_user_info_nickname, "小绿", 0);
        assertEquals("小绿", server.profile(PHONE, "nickname"));
        assertEquals("小绿", right(user, R.id.item_user_info_nickname));
        user.findViewById(R.id.item_user_info_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        user.onBackPressed(); // leaves the editor unsaved
        // The value must be unchanged after leaving the editor without saving.
        assertEquals("小绿", right(user, R.id.item_user_info_nickname));

        edit(user, R.id.item_user_info_sex, null, R.id.rbtn_info_edit_female);
        assertEquals("1", server.profile(PHONE, "sex"));
        assertEquals("女", right(user, R.id.item_user_info_sex));
        // the editor compares with the value shown now, so changing back is saved too
        edit(user, R.id.item_user_info_sex, null, R.id.rbtn_info_edit_male);
        assertEquals("0", server.profile(PHONE, "sex"));
        assertEquals("男", right(user, R.id.item_user_info_sex));
        assertEquals("小绿", right(user, R.id.item_user_info_nickname));
    }

    @Test
    public void aboutShowsVersionAndOffersUpdateOnlyWhenNewer() throws Exception {
        UserActivity user = hub();
        user.findViewById(R.id.item_user_hub_about).performClick();
        AboutActivity about = open(nextStarted(user));
        // The shown version is expected to be "1.2".
        assertEquals("1.2", text(about, R.id.tv_about_verison));

        about.findViewById(R.id.tv_update).performClick();
        // Waits for one version request and for the progress dialog to close before reading the
        // toast.
        waitFor(() -> server.count("index/get_lasted_version") == 1 && !about.dialog.isShowing());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // When already up to date, the only dialog allowed is the progress one, not an
        // AlertDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // The server now offers version 9, so the second tap must offer an update.
        server.setLatestVersion(9, "修复问题");
        about.findViewById(R.id.tv_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("更新内容：\n修复问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String url = null;
        // Home may already have started other services, so the loop scans them all and keeps the
        // url of the UpdateService start.
        for (Intent service : shadowOf(app).getAllStartedServices()) {
            if (service.getComponent().getClassName().equals(UpdateService.class.getName())) {
                url = service.getStringExtra("url");
            }
        }
        assertEquals(server.apkUrl(), url);

        about.findViewById(R.id.tv_about_protocol).performClick();
        Intent page = nextStarted(about);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The protocol page is opened in WebViewActivity from the app's assets.
        assertEquals("file:////android_asset/protocol.html", page.getStringExtra("url"));
    }
}
