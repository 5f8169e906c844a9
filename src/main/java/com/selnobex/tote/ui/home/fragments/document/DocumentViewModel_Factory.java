/*
 * Builds DocumentViewModel instances from six constructor dependencies, then applies a
 * MembersInjector to the new object. The providers are captured once at construction time. Each
 * get() call reads every provider once in argument order, constructs the view model, and has the
 * injector fill its fields before returning it. The result is a fully wired view model whose
 * injected fields are set only after its constructor has finished.
 */
package com.selnobex.tote.ui.home.fragments.document;

import com.selnobex.tote.repository.DocumentRepository;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DocumentViewModel_Factory implements Factory<DocumentViewModel> {
  /**
   * Applied only after construction, so constructor code in DocumentViewModel cannot rely on
   * fields this injector sets.
   */
  private final MembersInjector<DocumentViewModel> documentViewModelMembersInjector;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  /**
   * Stores the seven arguments without checking them; a null provider surfaces as a
   * NullPointerException on the first get().
   */
  public DocumentViewModel_Factory(
      MembersInjector<DocumentViewModel> documentViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<DocumentRepository> documentRepositoryProvider, 
      Provider<FileHandler> fileHandlerProvider, 
      Provider<PrefsUtils> prefsUtilsProvider, 
      Provider<DatabaseStatus> databaseStatusProvider) {  
    this.documentViewModelMembersInjector = documentViewModelMembersInjector;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.eventBusProvider = eventBusProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.fileHandlerProvider = fileHandlerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  @Override
  public DocumentViewModel get() {  
    // Arguments are evaluated left to right: folderNavigator, eventBus, documentRepository,
    // fileHandler, prefsUtils, databaseStatus. If any provider throws, no view model is created
    // and the injector never runs. MembersInjectors.injectMembers returns the same object it
    // injected.
    return MembersInjectors.injectMembers(
        documentViewModelMembersInjector, new DocumentViewModel(folderNavigatorProvider.get(), eventBusProvider.get(), documentRepositoryProvider.get(), fileHandlerProvider.get(), prefsUtilsProvider.get(), databaseStatusProvider.get()));
  }

  /**
   * Has the same effect as the constructor, but is typed as Factory so the caller needs only the
   * interface; the parameter order must match the constructor's.
   */
  public static Factory<DocumentViewModel> create(
      MembersInjector<DocumentViewModel> documentViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider, 
      Provider<EventBus> eventBusProvider, 
      Provider<DocumentRepository> documentRepositoryProvider, 
      Provider<FileHandler> fileHandlerProvider, 
      Provider<PrefsUtils> prefsUtilsProvider, 
      Provider<DatabaseStatus> databaseStatusProvider) {  
    return new DocumentViewModel_Factory(documentViewModelMembersInjector, folderNavigatorProvider, eventBusProvider, documentRepositoryProvider, fileHandlerProvider, prefsUtilsProvider, databaseStatusProvider);
  }
}
