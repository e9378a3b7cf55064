/*
 * Checks the edit profile screen for a freshly created user. It first checks the account and phone
 * labels. It then follows the avatar from a tap, through the popup menu's gallery item, a pick, a
 * crop and the upload, and feeds the results of the pick and crop back with receiveResult. The
 * crop intent exists only after the pick's result is received, so the steps must stay in this
 * order. A second test calls toRoundBitmap directly under native graphics so that real pixels can
 * be read. picture writes a solid 40×40 PNG that serves both as the gallery pick and as the
 * cropper's output.
 */
package com.brisalia.guild.activity.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brisalia.Tools.FileUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.UserInfo;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Edit profile: the user's data right after logging in, an avatar picked from the gallery, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        UserInfo user = TestHost.newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // accepted
        EditActivity a = Robolectric.buildActivity(EditActivity.class).setup().get();
        assertEquals(user.account, ((TextView) a.findViewById(R.id.account)).getText().toString());
        // A new user has no phone bound, so the label shows the unbound text.
        assertEquals("未绑定手机", ((TextView) a.findViewById(R.id.phone)).getText().toString());
        a.findViewById(R.id.touxiang).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.xiangce).performClick();
        ShadowLooper.idleMainLooper();
        // The file is written before the pick result is delivered, so the returned Uri points to
        // an existing image.
        File picture = picture(new File(Utils.getContext().getCacheDir(), "gallery.png")); // the gallery's pick
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop names its output through EXTRA_OUTPUT; only its last path segment is used,
        // placed under FileUtils.getIconDir().
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(FileUtils.getIconDir(), out.getLastPathSegment())); // the cropper writes its result
        // The result carries no data: the screen reads the cropped picture from the file it named.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        TestHost.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved user's avatar address now points at the upload path.
        assertTrue(Utils.getLoginUser().tou.contains("/img/upload/"));
    }

    /** A wide photo gives a square avatar cut from its middle, not the whole photo squeezed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWidePhotoGivesASquareAvatarOfItsMiddle() {
        TestHost.newUser();
        // Native graphics makes bitmap drawing produce real pixels, which the pixel check needs.
        Bitmap wide = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        wide.eraseColor(0xff3366cc);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 40; y++) wide.setPixel(x, y, 0xffff0000); // a red left quarter
        // A centre square of the 80×40 bitmap spans x 20 to 59, so output x 8 reads source x 28,
        // which is blue; squeezing the whole width would map x 8 to source x 16, inside the red
        // quarter.
        Bitmap round = Robolectric.buildActivity(EditActivity.class).setup().get().toRoundBitmap(wide);
        assertEquals(40, round.getWidth());
        assertEquals(40, round.getHeight());
        assertEquals(0xff3366cc, round.getPixel(8, 20));
    }

    private static File picture(File f) throws Exception {
        // Solid colour, so any decode or crop of it gives the same pixels.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        // try-with-resources closes the stream, so the PNG is complete before anything reads the
        // file.
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
