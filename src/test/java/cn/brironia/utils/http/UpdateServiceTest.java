/*
 * Starts UpdateService directly with the server's APK url. It then expects a single download of
 * /files/app-9.apk and an installer VIEW intent of the package-archive type on the downloaded
 * file, which must open as a zip containing the expected entry.
 */
package cn.brironia.utils.http;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.zip.ZipFile;

import cn.brironia.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateServiceTest extends AppTest {

    @Test
    public void downloadsTheApkAndStartsTheInstallerOnIt() throws Exception {
        server.setLatestVersion(9, "修复若干问题");
        Intent start = new Intent(app, UpdateService.class).putExtra("url", server.apkUrl());
        // startCommand(0, 1) passes flags 0 and start id 1; the download then runs in the
        // background.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        // The installer starts only after the download completes, so this polls for it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(1, server.count("/files/app-9.apk"));
        // Opening the file as a ZipFile fails if it is not a complete archive.
        try (ZipFile apk = new ZipFile(new File(installer.getData().getPath()))) {
            assertNotNull(apk.getEntry("stand-in.txt"));
        }
    }
}
