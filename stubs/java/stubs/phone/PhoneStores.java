/*
 * Stand-in for the phone's own content providers, which Robolectric lacks: the media store
 * (authority "media"), the contacts (ContactsContract.AUTHORITY) and the SMS store (authority
 * "sms"), each answering from the phone's storage folder.
 */
package stubs.phone;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

public final class PhoneStores {

    private PhoneStores() {
    }

    /**
     * Registers the three stores: the media store's rows are the files under phoneFolder, the
     * contacts come from phoneFolder/contacts.txt ("Name; phone or e-mail; ..." a line), the SMS
     * from phoneFolder/sms.txt ("address; date in ms; box; body" a line).
     */
    public static void register(Context context, File phoneFolder) {
        register(context, MediaStore.AUTHORITY, new MediaStoreProvider(phoneFolder));
        register(context, ContactsContract.AUTHORITY, new ContactsStoreProvider(new File(phoneFolder, "contacts.txt")));
        register(context, "sms", new SmsStoreProvider(new File(phoneFolder, "sms.txt")));
    }

    private static void register(Context context, String authority, ContentProvider provider) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.exported = true;
        provider.attachInfo(context, info);
        ShadowContentResolver.registerProviderInternal(authority, provider);
    }
}
