/*
 * Checks the merged app's packaged resources and manifest under Robolectric. Resource ids written
 * as numbers must still name the same entries, and the USB device filter must carry its vendor and
 * product ids. The four fonts must load from assets, and several intents and a provider authority
 * must resolve to the app's own components.
 */
package com.selnobex.tote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.hardware.usb.UsbManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** The manifest and resources that aapt packs: ids held as numbers, the USB filter, fonts, intents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppResourcesTest {
    /**
     * The application context, whose resources and package manager are the app's as packaged.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numericIdsOfCheckedInCodeNameTheirResources() throws Exception {
        Resources res = context.getResources();
        // com.galmefen.storage_sdk.R.string.ERROR_CANCEL, ERROR_WRITE; mailreporter's mailTemplate, file_paths
        assertEquals("ERROR_CANCEL", res.getResourceEntryName(2131886080));
        assertEquals("ERROR_WRITE", res.getResourceEntryName(0x7f120014));
        assertEquals("mailTemplate", res.getResourceEntryName(0x7f1201a5));
        assertEquals("file_paths", res.getResourceEntryName(0x7f160002));
        // Read as a string, the same id yields its text, so it is a string resource.
        assertEquals("Operation cancelled.", res.getString(2131886080));

        // the storage SDK's device_filter (0x7f160000) reads as the app's device_filtered
        XmlResourceParser xml = res.getXml(0x7f160000);
        // Steps event by event until the start tag of the first usb-device element; the empty body
        // is all the loop needs.
        while (xml.next() != XmlPullParser.START_TAG || !xml.getName().equals("usb-device")) { }
        // Both ids are compared as strings, exactly as the attribute values are written in the
        // filter.
        assertEquals("4660", xml.getAttributeValue(null, "vendor-id"));
        assertEquals("22136", xml.getAttributeValue(null, "product-id"));
    }

    @Test
    public void fontsLoadByName() {
        for (String name : new String[] {"Roboto-Regular", "Roboto-Medium", "Roboto-Bold", "Roboto-Light"}) {
            // createFromAsset throws when the asset is missing, so reaching the assertion already
            // means the font file was found.
            assertNotNull(name, Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf"));
        }
    }

    @Test
    public void manifestRoutesTheIntentsThatReachTheApp() {
        PackageManager pm = context.getPackageManager();
        // setPackage limits resolution to this app, so no other app's launcher can answer.
        assertEquals("com.selnobex.tote.ui.LaunchActivity", pm.resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.selnobex.tote"), 0)
                .activityInfo.name);
        // A USB attach also opens LaunchActivity.
        assertEquals("com.selnobex.tote.ui.LaunchActivity", pm.resolveActivity(
                new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setPackage("com.selnobex.tote"), 0).activityInfo.name);
        // A content Uri under the app's own authority; only the MIME type chooses the viewer:
        // image/jpeg goes to the image viewer, video/mp4 to the video viewer.
        Uri file = Uri.parse("content://com.selnobex.tote/root/x");
        assertEquals("com.selnobex.tote.ui.imageviewer.ImageViewerActivity", pm.resolveActivity(
                new Intent(Intent.ACTION_VIEW).setDataAndType(file, "image/jpeg").setPackage("com.selnobex.tote"), 0)
                .activityInfo.name);
        assertEquals("com.selnobex.tote.ui.videoviewer.VideoViewerActivity", pm.resolveActivity(
                new Intent(Intent.ACTION_VIEW).setDataAndType(file, "video/mp4").setPackage("com.selnobex.tote"), 0)
                .activityInfo.name);
        // Any openable type requested through GET_CONTENT goes to the document picker.
        assertEquals("com.selnobex.tote.ui.documentpicker.DocumentPickActivity", pm.resolveActivity(
                new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                        .setPackage("com.selnobex.tote"), 0).activityInfo.name);
        // FileProvider maps the file under the root path, so the Uri is the authority, then root,
        // then the file's full absolute path.
        assertEquals("content://com.selnobex.tote/root" + context.getCacheDir().getAbsolutePath() + "/a.txt",
                FileProvider.getUriForFile(context, "com.selnobex.tote", new File(context.getCacheDir(), "a.txt")).toString());
        // The document provider is found by its own authority, separate from the FileProvider's.
        assertEquals("com.selnobex.tote.documentprovider.StorageSDKDocumentProvider",
                pm.resolveContentProvider("com.selnobex.tote.documentprovider.documents", 0).name);
    }
}
