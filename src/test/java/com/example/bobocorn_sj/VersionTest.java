/*
 * Drives the app's update check against the test backend. Each test starts the app as user 19 of
 * type 1, waits for one version/latest request, then inspects the VersionDialog found among
 * Robolectric's shown dialogs. serverHolds rewrites the backend's versions list, so it must run
 * before startAndCheck. Tests that skip it rely on the default list already offering an update.
 */
package com.example.bobocorn_sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.bobocorn_sj.widget.dialog.VersionDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class VersionTest extends AppTestCase {

    /** The backend holds only this version of the app (type 2). */
    private static void serverHolds(String versionNo) {
        JsonObject version = new JsonObject();
        version.addProperty("type", 2);
        version.addProperty("version_no", versionNo);
        version.addProperty("txt_desc", "版本" + versionNo + "说明");
        version.addProperty("file_id", 1);
        // Removing index 1 before overwriting index 0 leaves the given version as the list's only
        // entry, so the default list needs at least two entries.
        backend.data.getAsJsonArray("versions").remove(1);
        backend.data.getAsJsonArray("versions").set(0, version);
    }

    private FragmentActivity startAndCheck() {
        FragmentActivity screen = startAs("19", "1");
        // Waiting for one version/latest request means the check has been made before the caller
        // looks for a dialog.
        waitForRequests("version/latest", 1);
        return screen;
    }

    private static VersionDialog shownVersionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in Robolectric's shown list, so isShowing filters them out;
            // null means no update is on screen.
            if (dialog instanceof VersionDialog && dialog.isShowing()) {
                return (VersionDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsOfferedWithItsNotes() {
        serverHolds("4.11.0");
        startAndCheck();
        VersionDialog dialog = shownVersionDialog();
        assertEquals("版本4.11.0说明", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void versionsComparedPartByPartAsNumbers() {
        // Neither version may be offered. As plain text "4.9.9" sorts after "4.11.0", so this case
        // only passes if each dotted part is compared as a number.
        for (String notNewer : new String[]{"4.10.7", "4.9.9"}) {
            serverHolds(notNewer);
            // Clearing the recorded requests lets startAndCheck wait for this pass's own
            // version/latest call; closeScreens ends the screen before the next pass.
            backend.requests.clear();
            startAndCheck();
            assertNull(notNewer, shownVersionDialog());
            closeScreens();
        }
    }

    @Test
    public void decliningTheUpdateClosesTheScreen() {
        FragmentActivity screen = startAndCheck();
        shownVersionDialog().findViewById(R.id.btn_cancel).performClick();
        assertNull(shownVersionDialog());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void downloadedPackageNotSignedAsTheAppIsRefused() {
        FragmentActivity screen = startAndCheck();
        shownVersionDialog().findViewById(R.id.btn_update).performClick();
        waitFor("the check of the download", () -> backend.requests.contains("files/1")
                && toastShown("安装包校验失败"));
        // A refused package must not be left behind as update.apk in the app's downloads folder,
        // and the screen stays open.
        assertFalse(new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").exists());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void failedDownloadClosesTheProgressDialog() {
        // Points the default list's second entry at file 99, which this test treats as a download
        // that fails.
        backend.data.getAsJsonArray("versions").get(1).getAsJsonObject().addProperty("file_id", 99);
        startAndCheck();
        shownVersionDialog().findViewById(R.id.btn_update).performClick();
        // The progress dialog is the latest dialog right after the tap, so it is captured before
        // the download can end and close it.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor("the progress dialog to close", () -> !progress.isShowing());
        assertTrue(backend.requests.contains("files/99"));
    }
}
