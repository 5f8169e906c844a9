/*
 * Fills the injected fields of a FolderFragment that already exists, using eight providers held
 * since construction. The fragment's constructor is not involved: the fragment's owner calls
 * injectMembers, which fetches each dependency and writes it straight into a field, so those
 * fields must remain reachable from this package. One PrefsUtils provider serves two fields, and
 * the view model provider is how a FolderFragmentViewModel reaches the fragment.
 */
package com.selnobex.tote.ui.home.fragments.folders;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileClipBoard;
import com.selnobex.tote.utils.file.FileOperationManager;
import com.selnobex.tote.utils.history.HistoryManager;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FolderFragment_MembersInjector implements MembersInjector<FolderFragment> {
  private final Provider<FolderFragmentViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Named for both fields it fills, prefsUtils and prefs.
   */
  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<AudioQueueHelper> audioQueueHelperProvider;

  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  private final Provider<FileOperationManager> fileOperationManagerProvider;

  public FolderFragment_MembersInjector(
      Provider<FolderFragmentViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<EventBus> eventBusProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<FileOperationManager> fileOperationManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.audioQueueHelperProvider = audioQueueHelperProvider;
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.eventBusProvider = eventBusProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.fileOperationManagerProvider = fileOperationManagerProvider;
  }

  /**
   * Returns a new injector behind the MembersInjector interface, with the constructor's argument
   * order; no provider is called here.
   */
  public static MembersInjector<FolderFragment> create(
      Provider<FolderFragmentViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<EventBus> eventBusProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<FileOperationManager> fileOperationManagerProvider) {
    return new FolderFragment_MembersInjector(viewModelProvider, analyticsManagerProvider, prefsAndPrefsUtilsProvider, audioQueueHelperProvider, fileClipBoardProvider, eventBusProvider, historyManagerProvider, fileOperationManagerProvider);
  }

  @Override
  public void injectMembers(FolderFragment instance) {
    // Rejects null before any provider is touched, so a bad call creates no dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written one at a time in this order; if a provider throws partway, fields
    // assigned before it keep their new values and later ones stay as they were.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // get is called twice on the same provider, so prefsUtils and prefs hold one object only if
    // that provider returns the same instance each time.
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.audioQueueHelper = audioQueueHelperProvider.get();
    instance.fileClipBoard = fileClipBoardProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.historyManager = historyManagerProvider.get();
    instance.fileOperationManager = fileOperationManagerProvider.get();
  }
}
