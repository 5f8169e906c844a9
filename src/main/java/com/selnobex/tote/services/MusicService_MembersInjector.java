/*
 * Gives an existing MusicService its seven collaborators by assigning them directly to its fields.
 * The injector holds seven providers taken in through the constructor or create and resolves none
 * of them until injectMembers runs. Each call then asks every provider once, in the order of the
 * assignments, so repeated calls request values again each time.
 */
package com.selnobex.tote.services;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;
import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MusicService_MembersInjector implements MembersInjector<MusicService> {
    /**
     * One provider per injected member, in the same order as the constructor parameters; all seven
     * have different type arguments, so pairing a provider with the wrong field would not compile.
     */
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PrefsUtils> prefsUtilProvider;
    private final Provider<AudioQueueHelper> audioQueueHelperProvider;
    private final Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider;
    private final Provider<DatabaseStatus> databaseStatusProvider;
    private final Provider<FolderNavigator> folderNavigatorProvider;
    private final Provider<NotificationProvider> notificationProvider;

    /**
     * Arguments are stored unchecked; a null provider shows up as a NullPointerException during
     * injectMembers.
     */
    public MusicService_MembersInjector(Provider<EventBus> eventBusProvider, Provider<PrefsUtils> prefsUtilProvider, Provider<AudioQueueHelper> audioQueueHelperProvider, Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider, Provider<DatabaseStatus> databaseStatusProvider, Provider<FolderNavigator> folderNavigatorProvider, Provider<NotificationProvider> notificationProvider) {
        this.eventBusProvider = eventBusProvider;
        this.prefsUtilProvider = prefsUtilProvider;
        this.audioQueueHelperProvider = audioQueueHelperProvider;
        this.audioVideoRemoteControlHelperProvider = audioVideoRemoteControlHelperProvider;
        this.databaseStatusProvider = databaseStatusProvider;
        this.folderNavigatorProvider = folderNavigatorProvider;
        this.notificationProvider = notificationProvider;
    }

    public static MembersInjector<MusicService> create(Provider<EventBus> eventBusProvider, Provider<PrefsUtils> prefsUtilProvider, Provider<AudioQueueHelper> audioQueueHelperProvider, Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider, Provider<DatabaseStatus> databaseStatusProvider, Provider<FolderNavigator> folderNavigatorProvider, Provider<NotificationProvider> notificationProvider) {
        return new MusicService_MembersInjector(eventBusProvider, prefsUtilProvider, audioQueueHelperProvider, audioVideoRemoteControlHelperProvider, databaseStatusProvider, folderNavigatorProvider, notificationProvider);
    }

    @Override
    public void injectMembers(MusicService instance) {
        // A null target is rejected before any provider is resolved, so no dependency is created
        // for a missing service.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If a get() call throws partway down, the fields above keep their new values and the ones
        // below keep whatever they held before.
        instance.eventBus = this.eventBusProvider.get();
        instance.prefsUtil = this.prefsUtilProvider.get();
        instance.audioQueueHelper = this.audioQueueHelperProvider.get();
        instance.audioVideoRemoteControlHelper = this.audioVideoRemoteControlHelperProvider.get();
        instance.databaseStatus = this.databaseStatusProvider.get();
        instance.folderNavigator = this.folderNavigatorProvider.get();
        instance.notificationProvider = this.notificationProvider.get();
    }
}
