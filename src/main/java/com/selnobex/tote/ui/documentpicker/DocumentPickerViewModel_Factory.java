/*
 * Builds a DocumentPickerViewModel in two stages on every get(). First it resolves six providers
 * into constructor arguments and calls the constructor. Then it runs the held MembersInjector over
 * the new object to set any field-injected members, and returns that object. Because it implements
 * Factory, which extends Provider, an instance can be used wherever a
 * Provider<DocumentPickerViewModel> is expected. No view model is cached here, so each get()
 * yields a new one.
 */
package com.selnobex.tote.ui.documentpicker;

import android.content.Context;
import android.content.res.Resources;

import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DocumentPickerViewModel_Factory implements Factory<DocumentPickerViewModel> {
  /**
   * Applied only after construction, so nothing it sets is available inside the view model's
   * constructor.
   */
  private final MembersInjector<DocumentPickerViewModel> documentPickerViewModelMembersInjector;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<Context> contextProvider;

  public DocumentPickerViewModel_Factory(
      MembersInjector<DocumentPickerViewModel> documentPickerViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<Resources> resourcesProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    this.documentPickerViewModelMembersInjector = documentPickerViewModelMembersInjector;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.eventBusProvider = eventBusProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.resourcesProvider = resourcesProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Java evaluates the arguments left to right: folderNavigator, eventBus, rxPermissions,
   * resources, prefsUtils, context. If one provider throws, construction stops before the later
   * providers are asked. MembersInjectors.injectMembers returns the same instance it injected
   * into.
   */
  @Override
  public DocumentPickerViewModel get() {
    return MembersInjectors.injectMembers(
        documentPickerViewModelMembersInjector,
        new DocumentPickerViewModel(
            folderNavigatorProvider.get(),
            eventBusProvider.get(),
            rxPermissionsProvider.get(),
            resourcesProvider.get(),
            prefsUtilsProvider.get(),
            contextProvider.get()));
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static Factory<DocumentPickerViewModel> create(
      MembersInjector<DocumentPickerViewModel> documentPickerViewModelMembersInjector,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<Resources> resourcesProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    return new DocumentPickerViewModel_Factory(
        documentPickerViewModelMembersInjector,
        folderNavigatorProvider,
        eventBusProvider,
        rxPermissionsProvider,
        resourcesProvider,
        prefsUtilsProvider,
        contextProvider);
  }
}
