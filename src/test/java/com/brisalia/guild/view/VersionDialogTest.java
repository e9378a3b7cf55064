package com.brisalia.guild.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.brisalia.Tools.DbUtils;
import com.brisalia.Tools.Utils;
import com.brisalia.bean.AboutUs;
import com.brisalia.guild.R;
import com.brisalia.guild.TestHost;

import http.HttpCom;
import http.HttpUtils;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Stores the about_us answer as MainActivity does at each start. */
    private static void started() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("version", "1");
        AboutUs about = HttpUtils.DNSAboutUs(TestHost.post(HttpCom.VisonURL, map));
        // The fixed id makes each save update one row instead of adding another.
        about.id = 2;
        DbUtils.getDB().saveOrUpdate(about);
    }

    /** Shows the dialog and taps 立即更新; the device reads the downloaded package as this app signed by signer. */
    private VersionDialog update(String signer) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(signer)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(Utils.getApkFile("3").getPath(), archive);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        VersionDialog dialog = new VersionDialog(Robolectric.buildActivity(Activity.class).setup().get(), R.style.loading_dialog);
        dialog.show();
        TestHost.settle();
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    @Test
    public void downloadsTheNewVersionAndInstallsIt() throws Exception {
        started();
        started(); // the same request again: answered afresh, not from a misread cache
        VersionDialog dialog = update("0a0b");
        TestHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // The bar must reach 100 once the 4096-byte file is complete.
        assertEquals(100f, dialog.progressbar.getProgress(), 0f);
        assertEquals(4096, Utils.getApkFile("3").length());
    }

    @Test
    public void refusesAMissingAddressOrAForeignPackage() throws Exception {
        // Without started() no about_us row is stored, so there is no address and the update
        // fails.
        update("0a0b");
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        started();
        // A package signed differently from the installed app is refused. The dialog closes and no
        // install starts.
        VersionDialog dialog = update("0c0d");
        TestHost.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
