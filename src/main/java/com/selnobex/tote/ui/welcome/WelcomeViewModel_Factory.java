/*
 * Builds a WelcomeViewModel on demand in two stages. It first calls the constructor with a
 * PrefsUtils, an EventBus and a Context, each taken fresh from its provider. It then passes the
 * new object through the stored members injector so that any injectable fields are filled after
 * construction. Each get() yields a new view model, and create is a static shorthand for the
 * constructor.
 */
package com.selnobex.tote.ui.welcome;

import android.content.Context;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final MembersInjector<WelcomeViewModel> welcomeViewModelMembersInjector;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Context> contextProvider;

  public WelcomeViewModel_Factory(
      MembersInjector<WelcomeViewModel> welcomeViewModelMembersInjector,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider) {
    this.welcomeViewModelMembersInjector = welcomeViewModelMembersInjector;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public WelcomeViewModel get() {
    // Construction has to come first because the members injector works on an existing instance,
    // and MembersInjectors.injectMembers hands back that same object.
    return MembersInjectors.injectMembers(
        welcomeViewModelMembersInjector,
        new WelcomeViewModel(prefsUtilsProvider.get(), eventBusProvider.get(), contextProvider.get()));
  }

  public static Factory<WelcomeViewModel> create(
      MembersInjector<WelcomeViewModel> welcomeViewModelMembersInjector,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider) {
    return new WelcomeViewModel_Factory(
        welcomeViewModelMembersInjector, prefsUtilsProvider, eventBusProvider, contextProvider);
  }
}
