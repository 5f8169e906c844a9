/*
 * Stand-in for the phone's SD card, which Robolectric's ContextImpl never lists: with a card folder
 * put in, the app's external files folders are the phone's own first, then the card's, as Android
 * lists them. Used through @Config(shadows = SdCardShadow.class). SdCardShadow.Mounts, named for all
 * tests in robolectric.properties, gives the card among the phone's mounts under /storage, which this
 * machine lacks.
 */
package stubs.phone;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class SdCardShadow extends ShadowContextImpl {
    /** The card's root folder, or null for a phone without a card. */
    public static File card;

    @Implementation
    @Override
    protected File[] getExternalFilesDirs(String type) {
        File own = getExternalFilesDir(type);
        if (card == null) return new File[] {own};
        File onCard = new File(card, "Android/data/" + own.getPath().replaceAll(".*/Android/data/", ""));
        onCard.mkdirs();
        return new File[] {own, onCard};
    }

    /** The phone's /storage, where the app looks for the removable card among the mounts: the card. */
    @Implements(className = "com.selnobex.tote.utils.file.FileUtils", isInAndroidSdk = false)
    public static class Mounts {
        @Implementation
        protected String getExternalSDCardPathLollipopOrAbove() {
            return card == null ? "" : card.getPath();
        }
    }
}
