/*
 * Creates LanguageViewModel objects by calling the no-argument constructor and then running the
 * held members injector on each new instance. Each get() returns a distinct view model whose
 * injected fields are already set, with no caching. create only wraps the injector in a new
 * factory.
 */
package com.selnobex.tote.ui.settings.language;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  private final MembersInjector<LanguageViewModel> languageViewModelMembersInjector;

  public LanguageViewModel_Factory(
      MembersInjector<LanguageViewModel> languageViewModelMembersInjector) {
    this.languageViewModelMembersInjector = languageViewModelMembersInjector;
  }

  @Override
  public LanguageViewModel get() {
    return MembersInjectors.injectMembers(
        languageViewModelMembersInjector, new LanguageViewModel());
  }

  public static Factory<LanguageViewModel> create(
      MembersInjector<LanguageViewModel> languageViewModelMembersInjector) {
    return new LanguageViewModel_Factory(languageViewModelMembersInjector);
  }
}
