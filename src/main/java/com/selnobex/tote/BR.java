/*
 * Holds the int ids that data binding uses for each bindable variable and property name. Bindings
 * compare these ids in setVariable and pass them to notifyPropertyChanged, so each name keeps one
 * number.
 */
package com.selnobex.tote;

/** Data binding variable ids, as DataBinderMapperImpl's InnerBrLookup gives them. */
public class BR {
  /**
   * 0 is data binding's id for a change to every property at once.
   */
  public static final int _all = 0;
  public static final int showData = 1;
  public static final int otherBackupsAvailable = 2;
  public static final int lastName = 3;
  public static final int title = 4;
  public static final int isInErrorState = 5;
  public static final int isSelected = 6;
  public static final int operationId = 7;
  public static final int checked = 8;
  public static final int buttonEnability = 9;
  public static final int progressVisibility = 10;
  public static final int state = 11;
  public static final int sectionAction = 12;
  public static final int isDisabled = 13;
  public static final int isClickEnable = 14;
  public static final int email = 15;
  public static final int isRestoreRequested = 16;
  public static final int compositeDisposable = 17;
  public static final int isSelectedFolderBelongsToCurrentDevice = 18;
  public static final int isRestoreFolderSelected = 19;
  public static final int fileSource = 20;
  public static final int isOperationInProgress = 21;
  public static final int message = 22;
  public static final int isSdCardPresent = 23;
  public static final int disposable = 24;
  public static final int volume = 25;
  public static final int firstName = 26;
  public static final int showCheckbox = 27;
  public static final int hint = 28;
  public static final int sectionHeader = 29;
  public static final int isEnabled = 30;
  public static final int name = 31;
  /**
   * The firmware update binding's setVariable and setViewModel test for and announce this 32.
   */
  public static final int viewModel = 32;
  public static final int fragmentMode = 33;
  /**
   * This id is separate from fragmentMode: the two spellings are different variables.
   */
  public static final int fragment_mode = 34;
  public static final int isOptionIconVisible = 35;
}
