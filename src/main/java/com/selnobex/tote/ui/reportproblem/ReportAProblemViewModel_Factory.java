/*
 * Produces ReportAProblemViewModel objects through a no-argument constructor, then applies the
 * supplied field injector before returning them.
 */
package com.selnobex.tote.ui.reportproblem;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ReportAProblemViewModel_Factory implements Factory<ReportAProblemViewModel> {
  private final MembersInjector<ReportAProblemViewModel> reportAProblemViewModelMembersInjector;

  public ReportAProblemViewModel_Factory(
      MembersInjector<ReportAProblemViewModel> reportAProblemViewModelMembersInjector) {
    this.reportAProblemViewModelMembersInjector = reportAProblemViewModelMembersInjector;
  }

  @Override
  public ReportAProblemViewModel get() {
    // Every call builds a new view model. MembersInjectors.injectMembers runs the injector on it
    // and hands back the same object, so callers never see it before its fields are set.
    return MembersInjectors.injectMembers(reportAProblemViewModelMembersInjector, new ReportAProblemViewModel());
  }

  public static Factory<ReportAProblemViewModel> create(
      MembersInjector<ReportAProblemViewModel> reportAProblemViewModelMembersInjector) {
    return new ReportAProblemViewModel_Factory(reportAProblemViewModelMembersInjector);
  }
}
