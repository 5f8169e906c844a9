/*
 * Creates FragmentMusicBrowserViewModel instances in two stages on each get() call. First the
 * constructor receives seven dependencies pulled from the providers. Then the members injector
 * fills any field-injected members on the new object before it is returned. The providers are
 * stored at construction and queried only inside get(), so dependencies are resolved again for
 * every new view model. create() is a static shortcut for the constructor and takes the same
 * arguments in the same order.
 */
package com.selnobex.tote.ui.home.fragments.music.musicbrowser;

import android.content.Context;

import com.selnobex.tote.repository.AudioRepository;
import com.selnobex.tote.repository.PreviewIndexRepository;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FragmentMusicBrowserViewModel_Factory implements Factory<FragmentMusicBrowserViewModel> {
  private final MembersInjector<FragmentMusicBrowserViewModel> fragmentMusicBrowserViewModelMembersInjector;

  /**
   * The seven providers from here on feed the view model's constructor, not its fields.
   */
  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<AudioRepository> audioRepositoryProvider;

  private final Provider<PrefsUtils> prefsProvider;

  private final Provider<PreviewIndexRepository> previewIndexRepositoryProvider;

  private final Provider<Context> contextProvider;

  public FragmentMusicBrowserViewModel_Factory(
      MembersInjector<FragmentMusicBrowserViewModel> fragmentMusicBrowserViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<PrefsUtils> prefsProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider,
      Provider<Context> contextProvider) {
    this.fragmentMusicBrowserViewModelMembersInjector = fragmentMusicBrowserViewModelMembersInjector;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.eventBusProvider = eventBusProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.audioRepositoryProvider = audioRepositoryProvider;
    this.prefsProvider = prefsProvider;
    this.previewIndexRepositoryProvider = previewIndexRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Field injection runs after the constructor returns, so constructor code cannot rely on any
   * field the members injector sets.
   */
  @Override
  public FragmentMusicBrowserViewModel get() {
    // Java evaluates arguments left to right, so each provider's get() runs once per view model,
    // in this order, before the constructor body executes. The argument order must match the view
    // model constructor's parameter list.
    return MembersInjectors.injectMembers(
        fragmentMusicBrowserViewModelMembersInjector,
        new FragmentMusicBrowserViewModel(
            folderNavigatorProvider.get(),
            eventBusProvider.get(),
            databaseStatusProvider.get(),
            audioRepositoryProvider.get(),
            prefsProvider.get(),
            previewIndexRepositoryProvider.get(),
            contextProvider.get()));
  }

  /**
   * Forwards all eight arguments unchanged to the constructor, so the same ordering rule applies
   * here.
   */
  public static Factory<FragmentMusicBrowserViewModel> create(
      MembersInjector<FragmentMusicBrowserViewModel> fragmentMusicBrowserViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<AudioRepository> audioRepositoryProvider,
      Provider<PrefsUtils> prefsProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider,
      Provider<Context> contextProvider) {
    return new FragmentMusicBrowserViewModel_Factory(
        fragmentMusicBrowserViewModelMembersInjector,
        folderNavigatorProvider,
        eventBusProvider,
        databaseStatusProvider,
        audioRepositoryProvider,
        prefsProvider,
        previewIndexRepositoryProvider,
        contextProvider);
  }
}
