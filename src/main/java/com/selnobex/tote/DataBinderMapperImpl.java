/*
 * Turns an Android layout resource id plus an inflated root view into the matching data binding
 * object, and converts between layout tags, layout ids and bindable property ids. getDataBinder
 * maps the resource id to a dense internal id through INTERNAL_LAYOUT_ID_LOOKUP and rejects a root
 * view with no tag. It then sends ids 1 to 50 to internalGetViewDataBinding0 and ids 51 to 88 to
 * internalGetViewDataBinding1, where the tag string decides which binding class is constructed.
 * getLayoutId and convertBrIdToString read two nested holder tables, each built by its own static
 * initializer the first time it is touched. The tables are static, so every instance of the mapper
 * sees the same data and instances differ in nothing.
 */
package com.selnobex.tote;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.databinding.AcitivityAppUpdateBindingImpl;
import com.selnobex.tote.databinding.ActivityBackupBindingImpl;
import com.selnobex.tote.databinding.ActivityConnectionFailedBindingImpl;
import com.selnobex.tote.databinding.ActivityDocumentPickerBindingImpl;
import com.selnobex.tote.databinding.ActivityFileInfoBindingImpl;
import com.selnobex.tote.databinding.ActivityFirmwareUpdateBindingImpl;
import com.selnobex.tote.databinding.ActivityHomeBindingImpl;
import com.selnobex.tote.databinding.ActivityImageCarouselBindingImpl;
import com.selnobex.tote.databinding.ActivityImageviewerBindingImpl;
import com.selnobex.tote.databinding.ActivityLanguageBindingImpl;
import com.selnobex.tote.databinding.ActivityMagicFeatureBindingImpl;
import com.selnobex.tote.databinding.ActivityMediaSortingBindingImpl;
import com.selnobex.tote.databinding.ActivityMusicdetailBindingImpl;
import com.selnobex.tote.databinding.ActivityMusicplayerBindingImpl;
import com.selnobex.tote.databinding.ActivityMusicplayerBindingLandImpl;
import com.selnobex.tote.databinding.ActivityNotificationBindingImpl;
import com.selnobex.tote.databinding.ActivityOnBoardingNewBindingImpl;
import com.selnobex.tote.databinding.ActivityOnBoardingTelemetryBindingImpl;
import com.selnobex.tote.databinding.ActivityOtgBindingImpl;
import com.selnobex.tote.databinding.ActivityPermissionsBindingImpl;
import com.selnobex.tote.databinding.ActivityRegistrationBindingImpl;
import com.selnobex.tote.databinding.ActivityRenameVolumeBindingImpl;
import com.selnobex.tote.databinding.ActivityReportProblemBindingImpl;
import com.selnobex.tote.databinding.ActivityRestoreBindingImpl;
import com.selnobex.tote.databinding.ActivitySettingsBindingImpl;
import com.selnobex.tote.databinding.ActivityShareUsageDataBindingImpl;
import com.selnobex.tote.databinding.ActivityVideoviewerBindingImpl;
import com.selnobex.tote.databinding.ActivityWelcomeBindingImpl;
import com.selnobex.tote.databinding.ActivityWelcomeBindingLandImpl;
import com.selnobex.tote.databinding.DialogConfirmTypeBindingImpl;
import com.selnobex.tote.databinding.DialogDeleteFileBindingImpl;
import com.selnobex.tote.databinding.DialogFirmwareUpdateBindingImpl;
import com.selnobex.tote.databinding.DialogInputTypeBindingImpl;
import com.selnobex.tote.databinding.DialogRenameFileBindingImpl;
import com.selnobex.tote.databinding.DialogShareTypeBindingImpl;
import com.selnobex.tote.databinding.FragmentConnectionFailedBindingImpl;
import com.selnobex.tote.databinding.FragmentConnectionFailedBindingLandImpl;
import com.selnobex.tote.databinding.FragmentFoldersBindingImpl;
import com.selnobex.tote.databinding.FragmentImageViewerBindingImpl;
import com.selnobex.tote.databinding.FragmentMusicListBindingImpl;
import com.selnobex.tote.databinding.FragmentMusicbrowserBindingImpl;
import com.selnobex.tote.databinding.FragmentOnBoardingNewBindingImpl;
import com.selnobex.tote.databinding.FragmentOnboardingBindingImpl;
import com.selnobex.tote.databinding.FragmentPlaybackControlsBindingImpl;
import com.selnobex.tote.databinding.ItemRestoreFolderBindingImpl;
import com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBindingImpl;
import com.selnobex.tote.databinding.LayoutAnalyzeActivityBindingImpl;
import com.selnobex.tote.databinding.LayoutBatteryInfoBindingImpl;
import com.selnobex.tote.databinding.LayoutItemAlbumViewBindingImpl;
import com.selnobex.tote.databinding.LayoutItemArtistDetailBindingImpl;
import com.selnobex.tote.databinding.LayoutItemFeaturesBindingImpl;
import com.selnobex.tote.databinding.LayoutItemFileOperationNotificationBindingImpl;
import com.selnobex.tote.databinding.LayoutItemFileTypeBindingImpl;
import com.selnobex.tote.databinding.LayoutItemFolderAwareItemBindingImpl;
import com.selnobex.tote.databinding.LayoutItemGenreTypeBindingImpl;
import com.selnobex.tote.databinding.LayoutItemGridContainerBindingImpl;
import com.selnobex.tote.databinding.LayoutItemGridViewBindingImpl;
import com.selnobex.tote.databinding.LayoutItemHistoryNotificationBindingImpl;
import com.selnobex.tote.databinding.LayoutItemLanguageBindingImpl;
import com.selnobex.tote.databinding.LayoutItemListHeaderBindingImpl;
import com.selnobex.tote.databinding.LayoutItemMusicGridViewBindingImpl;
import com.selnobex.tote.databinding.LayoutItemSettingsAppUpdateBindingImpl;
import com.selnobex.tote.databinding.LayoutItemSettingsFirmwareUpgradeBindingImpl;
import com.selnobex.tote.databinding.LayoutItemSettingsHeaderBindingImpl;
import com.selnobex.tote.databinding.LayoutItemSettingsRegularBindingImpl;
import com.selnobex.tote.databinding.LayoutItemShareBindingImpl;
import com.selnobex.tote.databinding.LayoutMemorySpaceBindingImpl;
import com.selnobex.tote.databinding.LayoutOnboardingTitlesBindingImpl;
import com.selnobex.tote.databinding.LayoutPreviewDriveBindingImpl;
import com.selnobex.tote.databinding.LayoutProgressViewBindingImpl;
import com.selnobex.tote.databinding.LayoutRecyclerViewBindingImpl;
import com.selnobex.tote.databinding.MenuViewNotificationsBindingImpl;
import com.selnobex.tote.databinding.NewNavigationToteInfoBindingImpl;
import com.selnobex.tote.databinding.ViewBackupItemBindingImpl;
import com.selnobex.tote.databinding.ViewBottomNavigationBindingImpl;
import com.selnobex.tote.databinding.ViewCategoryFolderBindingImpl;
import com.selnobex.tote.databinding.ViewChildMenuItemBindingImpl;
import com.selnobex.tote.databinding.ViewExternalStorageTitleWithBatteryBindingImpl;
import com.selnobex.tote.databinding.ViewFileInfoDividerBindingImpl;
import com.selnobex.tote.databinding.ViewFileInfoItemBindingImpl;
import com.selnobex.tote.databinding.ViewFileOperationBindingImpl;
import com.selnobex.tote.databinding.ViewFileOperationProgressBindingImpl;
import com.selnobex.tote.databinding.ViewFileOperationProgressBindingLandImpl;
import com.selnobex.tote.databinding.ViewFileOperationsBottomSheetBindingImpl;
import com.selnobex.tote.databinding.ViewGalleryGridItemBindingImpl;
import com.selnobex.tote.databinding.ViewNavigationBindingImpl;
import com.selnobex.tote.databinding.ViewParentMenuItemBindingImpl;
import com.selnobex.tote.databinding.ViewPermissionSwitchBindingImpl;
import com.selnobex.tote.databinding.ViewRenameVolumeBindingImpl;
import com.selnobex.tote.databinding.ViewSideNavInfoBindingImpl;
import com.selnobex.tote.databinding.ViewSideNavNoToteBindingImpl;
import com.selnobex.tote.databinding.ViewToteConnectionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper contract with no instance fields; all lookups go
 * through the static tables below. Each public method returns null or 0 for input it does not
 * recognise rather than throwing. The exceptions are a root view without a tag, and a tag that
 * does not fit the layout id it arrived with.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 88 with no gaps, in the same order as the switch cases further
   * down. The value 0 is left unused because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads that 0 as "not a layout handled here". The number also chooses the
   * dispatch method: (id - 1) / 50 is 0 for ids 1 to 50 and 1 for ids 51 to 88. Renumbering must
   * therefore keep each constant inside the range of the method whose switch holds its case.
   */
  private static final int LAYOUT_ACITIVITYAPPUPDATE = 1;
  private static final int LAYOUT_ACTIVITYBACKUP = 2;
  private static final int LAYOUT_ACTIVITYCONNECTIONFAILED = 3;
  private static final int LAYOUT_ACTIVITYDOCUMENTPICKER = 4;
  private static final int LAYOUT_ACTIVITYFILEINFO = 5;
  private static final int LAYOUT_ACTIVITYFIRMWAREUPDATE = 6;
  private static final int LAYOUT_ACTIVITYHOME = 7;
  private static final int LAYOUT_ACTIVITYIMAGECAROUSEL = 8;
  private static final int LAYOUT_ACTIVITYIMAGEVIEWER = 9;
  private static final int LAYOUT_ACTIVITYLANGUAGE = 10;
  private static final int LAYOUT_ACTIVITYMAGICFEATURE = 11;
  private static final int LAYOUT_ACTIVITYMEDIASORTING = 12;
  private static final int LAYOUT_ACTIVITYMUSICDETAIL = 13;
  /**
   * Internal id 14 stands for one resource id that has both a default and a landscape layout. The
   * constant cannot tell the two apart; the switch case tells them apart by the tag's folder
   * prefix.
   */
  private static final int LAYOUT_ACTIVITYMUSICPLAYER = 14;
  private static final int LAYOUT_ACTIVITYNOTIFICATION = 15;
  private static final int LAYOUT_ACTIVITYONBOARDINGNEW = 16;
  private static final int LAYOUT_ACTIVITYONBOARDINGTELEMETRY = 17;
  private static final int LAYOUT_ACTIVITYOTG = 18;
  private static final int LAYOUT_ACTIVITYPERMISSIONS = 19;
  private static final int LAYOUT_ACTIVITYREGISTRATION = 20;
  private static final int LAYOUT_ACTIVITYRENAMEVOLUME = 21;
  private static final int LAYOUT_ACTIVITYREPORTPROBLEM = 22;
  private static final int LAYOUT_ACTIVITYRESTORE = 23;
  private static final int LAYOUT_ACTIVITYSETTINGS = 24;
  private static final int LAYOUT_ACTIVITYSHAREUSAGEDATA = 25;
  private static final int LAYOUT_ACTIVITYVIDEOVIEWER = 26;
  private static final int LAYOUT_ACTIVITYWELCOME = 27;
  private static final int LAYOUT_DIALOGCONFIRMTYPE = 28;
  private static final int LAYOUT_DIALOGDELETEFILE = 29;
  private static final int LAYOUT_DIALOGFIRMWAREUPDATE = 30;
  private static final int LAYOUT_DIALOGINPUTTYPE = 31;
  private static final int LAYOUT_DIALOGRENAMEFILE = 32;
  private static final int LAYOUT_DIALOGSHARETYPE = 33;
  /**
   * Internal id 34 also covers a layout with a landscape variant. (34 - 1) / 50 = 0, so both of
   * its tag checks sit in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTCONNECTIONFAILED = 34;
  private static final int LAYOUT_FRAGMENTFOLDERS = 35;
  private static final int LAYOUT_FRAGMENTIMAGEVIEWER = 36;
  private static final int LAYOUT_FRAGMENTMUSICLIST = 37;
  private static final int LAYOUT_FRAGMENTMUSICBROWSER = 38;
  private static final int LAYOUT_FRAGMENTONBOARDINGNEW = 39;
  private static final int LAYOUT_FRAGMENTONBOARDING = 40;
  private static final int LAYOUT_FRAGMENTPLAYBACKCONTROLS = 41;
  private static final int LAYOUT_ITEMRESTOREFOLDER = 42;
  private static final int LAYOUT_LAYOUTANALYSISFILESTYPE = 43;
  private static final int LAYOUT_LAYOUTANALYZEACTIVITY = 44;
  private static final int LAYOUT_LAYOUTBATTERYINFO = 45;
  private static final int LAYOUT_LAYOUTITEMALBUMVIEW = 46;
  private static final int LAYOUT_LAYOUTITEMARTISTDETAIL = 47;
  private static final int LAYOUT_LAYOUTITEMFEATURES = 48;
  private static final int LAYOUT_LAYOUTITEMFILEOPERATIONNOTIFICATION = 49;
  /**
   * Last id of the first range: (50 - 1) / 50 = 0, so its case must live in
   * internalGetViewDataBinding0. Giving it 51 would move it to the second method's range, where no
   * case for it exists.
   */
  private static final int LAYOUT_LAYOUTITEMFILETYPE = 50;
  /**
   * First id of the second range: (51 - 1) / 50 = 1, so its case is the opening case of
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTITEMFOLDERAWAREITEM = 51;
  private static final int LAYOUT_LAYOUTITEMGENRETYPE = 52;
  private static final int LAYOUT_LAYOUTITEMGRIDCONTAINER = 53;
  private static final int LAYOUT_LAYOUTITEMGRIDVIEW = 54;
  private static final int LAYOUT_LAYOUTITEMHISTORYNOTIFICATION = 55;
  private static final int LAYOUT_LAYOUTITEMLANGUAGE = 56;
  private static final int LAYOUT_LAYOUTITEMLISTHEADER = 57;
  private static final int LAYOUT_LAYOUTITEMMUSICGRIDVIEW = 58;
  private static final int LAYOUT_LAYOUTITEMSETTINGSAPPUPDATE = 59;
  private static final int LAYOUT_LAYOUTITEMSETTINGSFIRMWAREUPGRADE = 60;
  private static final int LAYOUT_LAYOUTITEMSETTINGSHEADER = 61;
  private static final int LAYOUT_LAYOUTITEMSETTINGSREGULAR = 62;
  private static final int LAYOUT_LAYOUTITEMSHARE = 63;
  private static final int LAYOUT_LAYOUTMEMORYSPACE = 64;
  private static final int LAYOUT_LAYOUTONBOARDINGTITLES = 65;
  private static final int LAYOUT_LAYOUTPREVIEWDRIVE = 66;
  private static final int LAYOUT_LAYOUTPROGRESSVIEW = 67;
  private static final int LAYOUT_LAYOUTRECYCLERVIEW = 68;
  private static final int LAYOUT_MENUVIEWNOTIFICATIONS = 69;
  private static final int LAYOUT_NEWNAVIGATIONTOTEINFO = 70;
  private static final int LAYOUT_VIEWBACKUPITEM = 71;
  private static final int LAYOUT_VIEWBOTTOMNAVIGATION = 72;
  private static final int LAYOUT_VIEWCATEGORYFOLDER = 73;
  private static final int LAYOUT_VIEWCHILDMENUITEM = 74;
  /**
   * Internal id 75 belongs to a layout whose only tag uses the layout-v21 folder prefix. Both the
   * switch case and the reverse tag table know that one tag alone.
   */
  private static final int LAYOUT_VIEWEXTERNALSTORAGETITLEWITHBATTERY = 75;
  private static final int LAYOUT_VIEWFILEINFODIVIDER = 76;
  private static final int LAYOUT_VIEWFILEINFOITEM = 77;
  private static final int LAYOUT_VIEWFILEOPERATION = 78;
  private static final int LAYOUT_VIEWFILEOPERATIONPROGRESS = 79;
  private static final int LAYOUT_VIEWFILEOPERATIONSBOTTOMSHEET = 80;
  private static final int LAYOUT_VIEWGALLERYGRIDITEM = 81;
  private static final int LAYOUT_VIEWNAVIGATION = 82;
  private static final int LAYOUT_VIEWPARENTMENUITEM = 83;
  private static final int LAYOUT_VIEWPERMISSIONSWITCH = 84;
  private static final int LAYOUT_VIEWRENAMEVOLUME = 85;
  private static final int LAYOUT_VIEWSIDENAVINFO = 86;
  private static final int LAYOUT_VIEWSIDENAVNOTOTE = 87;
  /**
   * Highest id, 88, giving (88 - 1) / 50 = 1. A constant of 101 or more would give a quotient of
   * 2, which getDataBinder has no case for, so that layout would come back as null.
   */
  private static final int LAYOUT_VIEWTOTECONNECTION = 88;
  /**
   * Keyed by R.layout resource ids, which are arbitrary ints, and valued by the dense internal ids
   * above. A lookup is a binary search over the sorted keys. The capacity of 88 equals the number
   * of puts in the static block, so filling it needs no regrowth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(88);

  static {
    // Runs once during class initialization, so the table is complete before any getDataBinder
    // call can read it. A second put with a key already present would overwrite the first value,
    // so each resource id maps to exactly one internal id. The default, landscape and v21 forms of
    // one layout share a resource id and therefore one entry; only the tag distinguishes them
    // later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acitivity_app_update, LAYOUT_ACITIVITYAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_backup, LAYOUT_ACTIVITYBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connection_failed, LAYOUT_ACTIVITYCONNECTIONFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_picker, LAYOUT_ACTIVITYDOCUMENTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_info, LAYOUT_ACTIVITYFILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firmware_update, LAYOUT_ACTIVITYFIRMWAREUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_carousel, LAYOUT_ACTIVITYIMAGECAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_imageviewer, LAYOUT_ACTIVITYIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_magic_feature, LAYOUT_ACTIVITYMAGICFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_sorting, LAYOUT_ACTIVITYMEDIASORTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_musicdetail, LAYOUT_ACTIVITYMUSICDETAIL);
    // A single entry serves both the portrait and landscape player layouts, since both inflate
    // from R.layout.activity_musicplayer.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_musicplayer, LAYOUT_ACTIVITYMUSICPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding_new, LAYOUT_ACTIVITYONBOARDINGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding_telemetry, LAYOUT_ACTIVITYONBOARDINGTELEMETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otg, LAYOUT_ACTIVITYOTG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permissions, LAYOUT_ACTIVITYPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration, LAYOUT_ACTIVITYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rename_volume, LAYOUT_ACTIVITYRENAMEVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_problem, LAYOUT_ACTIVITYREPORTPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_restore, LAYOUT_ACTIVITYRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_usage_data, LAYOUT_ACTIVITYSHAREUSAGEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videoviewer, LAYOUT_ACTIVITYVIDEOVIEWER);
    // One entry again covers two folders; the tag check in case LAYOUT_ACTIVITYWELCOME decides
    // which binding class is built.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_type, LAYOUT_DIALOGCONFIRMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_file, LAYOUT_DIALOGDELETEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_firmware_update, LAYOUT_DIALOGFIRMWAREUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_type, LAYOUT_DIALOGINPUTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rename_file, LAYOUT_DIALOGRENAMEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_type, LAYOUT_DIALOGSHARETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connection_failed, LAYOUT_FRAGMENTCONNECTIONFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folders, LAYOUT_FRAGMENTFOLDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_viewer, LAYOUT_FRAGMENTIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_list, LAYOUT_FRAGMENTMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_musicbrowser, LAYOUT_FRAGMENTMUSICBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_boarding_new, LAYOUT_FRAGMENTONBOARDINGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playback_controls, LAYOUT_FRAGMENTPLAYBACKCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_restore_folder, LAYOUT_ITEMRESTOREFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_analysis_files_type, LAYOUT_LAYOUTANALYSISFILESTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_analyze_activity, LAYOUT_LAYOUTANALYZEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_battery_info, LAYOUT_LAYOUTBATTERYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_album_view, LAYOUT_LAYOUTITEMALBUMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_artist_detail, LAYOUT_LAYOUTITEMARTISTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_features, LAYOUT_LAYOUTITEMFEATURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_file_operation_notification, LAYOUT_LAYOUTITEMFILEOPERATIONNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_file_type, LAYOUT_LAYOUTITEMFILETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_folder_aware_item, LAYOUT_LAYOUTITEMFOLDERAWAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_genre_type, LAYOUT_LAYOUTITEMGENRETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_grid_container, LAYOUT_LAYOUTITEMGRIDCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_grid_view, LAYOUT_LAYOUTITEMGRIDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_history_notification, LAYOUT_LAYOUTITEMHISTORYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_language, LAYOUT_LAYOUTITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_list_header, LAYOUT_LAYOUTITEMLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_music_grid_view, LAYOUT_LAYOUTITEMMUSICGRIDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_settings_app_update, LAYOUT_LAYOUTITEMSETTINGSAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_settings_firmware_upgrade, LAYOUT_LAYOUTITEMSETTINGSFIRMWAREUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_settings_header, LAYOUT_LAYOUTITEMSETTINGSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_settings_regular, LAYOUT_LAYOUTITEMSETTINGSREGULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_share, LAYOUT_LAYOUTITEMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_memory_space, LAYOUT_LAYOUTMEMORYSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_onboarding_titles, LAYOUT_LAYOUTONBOARDINGTITLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_preview_drive, LAYOUT_LAYOUTPREVIEWDRIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_progress_view, LAYOUT_LAYOUTPROGRESSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recycler_view, LAYOUT_LAYOUTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_view_notifications, LAYOUT_MENUVIEWNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_navigation_tote_info, LAYOUT_NEWNAVIGATIONTOTEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_backup_item, LAYOUT_VIEWBACKUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_bottom_navigation, LAYOUT_VIEWBOTTOMNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_category_folder, LAYOUT_VIEWCATEGORYFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_child_menu_item, LAYOUT_VIEWCHILDMENUITEM);
    // Resource id for a layout known only under the v21 folder. The table entry looks like any
    // other; the restriction shows up in the tag literal of its switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_external_storage_title_with_battery, LAYOUT_VIEWEXTERNALSTORAGETITLEWITHBATTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_file_info_divider, LAYOUT_VIEWFILEINFODIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_file_info_item, LAYOUT_VIEWFILEINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_file_operation, LAYOUT_VIEWFILEOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_file_operation_progress, LAYOUT_VIEWFILEOPERATIONPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_file_operations_bottom_sheet, LAYOUT_VIEWFILEOPERATIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_gallery_grid_item, LAYOUT_VIEWGALLERYGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_navigation, LAYOUT_VIEWNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_parent_menu_item, LAYOUT_VIEWPARENTMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_permission_switch, LAYOUT_VIEWPERMISSIONSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rename_volume, LAYOUT_VIEWRENAMEVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_side_nav_info, LAYOUT_VIEWSIDENAVINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_side_nav_no_tote, LAYOUT_VIEWSIDENAVNOTOTE);
    // Final put, for internal id 88. A new layout needs a constant, a put here, a case in the
    // method covering its id range, and a tag in InnerLayoutIdLookup, or one of the lookups will
    // miss it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tote_connection, LAYOUT_VIEWTOTECONNECTION);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the root view's tag with the
   * literal or literals valid for that layout and, on a match, constructs the binding class from
   * the component and the view. A tag that matches none of them throws IllegalArgumentException
   * naming the layout and the received tag. The tag is never null here because getDataBinder
   * throws first on a null tag.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns or throws inside its braces, so control never falls from one case
    // into the next.
    switch(internalId) {
      case  LAYOUT_ACITIVITYAPPUPDATE: {
        // Calling equals on the string literal rather than on tag lets tag be any Object. A
        // non-String tag, such as an Integer set by other code, simply fails the comparison and
        // reaches the throw instead of causing a ClassCastException.
        if ("layout/acitivity_app_update_0".equals(tag)) {
          return new AcitivityAppUpdateBindingImpl(component, view);
        }
        // Message pattern shared by every case: layout name plus the tag actually found. Example:
        // a root tagged "layout/activity_backup_0" arriving with the app-update resource id fails
        // the check above and produces "The tag for acitivity_app_update is invalid. Received:
        // layout/activity_backup_0".
        throw new IllegalArgumentException("The tag for acitivity_app_update is invalid. Received: " + tag);
      }
      // Internal id 2: (2 - 1) / 50 = 0, so getDataBinder routes it here. Only the default-folder
      // tag is accepted.
      case  LAYOUT_ACTIVITYBACKUP: {
        if ("layout/activity_backup_0".equals(tag)) {
          return new ActivityBackupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_backup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONNECTIONFAILED: {
        if ("layout/activity_connection_failed_0".equals(tag)) {
          return new ActivityConnectionFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connection_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCUMENTPICKER: {
        if ("layout/activity_document_picker_0".equals(tag)) {
          return new ActivityDocumentPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILEINFO: {
        if ("layout/activity_file_info_0".equals(tag)) {
          return new ActivityFileInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFIRMWAREUPDATE: {
        if ("layout/activity_firmware_update_0".equals(tag)) {
          return new ActivityFirmwareUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_firmware_update is invalid. Received: " + tag);
      }
      // Trace for the home screen: R.layout.activity_home looks up to 7, and (7 - 1) / 50 = 0
      // selects this method. The tag "layout/activity_home_0" then builds ActivityHomeBindingImpl.
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGECAROUSEL: {
        if ("layout/activity_image_carousel_0".equals(tag)) {
          return new ActivityImageCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGEVIEWER: {
        if ("layout/activity_imageviewer_0".equals(tag)) {
          return new ActivityImageviewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_imageviewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGE: {
        if ("layout/activity_language_0".equals(tag)) {
          return new ActivityLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAGICFEATURE: {
        if ("layout/activity_magic_feature_0".equals(tag)) {
          return new ActivityMagicFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_magic_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEDIASORTING: {
        if ("layout/activity_media_sorting_0".equals(tag)) {
          return new ActivityMediaSortingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_sorting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUSICDETAIL: {
        if ("layout/activity_musicdetail_0".equals(tag)) {
          return new ActivityMusicdetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_musicdetail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUSICPLAYER: {
        // This layout accepts two tags. "layout-land/..." builds the landscape binding class and
        // "layout/..." the default one. Both share internal id 14, so the folder prefix in the tag
        // is what chooses; the two strings differ, so testing land first has no effect on the
        // outcome.
        if ("layout-land/activity_musicplayer_0".equals(tag)) {
          return new ActivityMusicplayerBindingLandImpl(component, view);
        }
        if ("layout/activity_musicplayer_0".equals(tag)) {
          return new ActivityMusicplayerBindingImpl(component, view);
        }
        // Reached for a tag from any folder other than the two tested above, including a v21
        // prefix, which this layout does not list.
        throw new IllegalArgumentException("The tag for activity_musicplayer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATION: {
        if ("layout/activity_notification_0".equals(tag)) {
          return new ActivityNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDINGNEW: {
        if ("layout/activity_on_boarding_new_0".equals(tag)) {
          return new ActivityOnBoardingNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_on_boarding_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDINGTELEMETRY: {
        if ("layout/activity_on_boarding_telemetry_0".equals(tag)) {
          return new ActivityOnBoardingTelemetryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_on_boarding_telemetry is invalid. Received: " + tag);
      }
      // Internal id 18, routed here by (18 - 1) / 50 = 0. Its tag literal must stay identical to
      // the "layout/activity_otg_0" key in InnerLayoutIdLookup.
      case  LAYOUT_ACTIVITYOTG: {
        if ("layout/activity_otg_0".equals(tag)) {
          return new ActivityOtgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_otg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSIONS: {
        if ("layout/activity_permissions_0".equals(tag)) {
          return new ActivityPermissionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTRATION: {
        if ("layout/activity_registration_0".equals(tag)) {
          return new ActivityRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENAMEVOLUME: {
        if ("layout/activity_rename_volume_0".equals(tag)) {
          return new ActivityRenameVolumeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rename_volume is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORTPROBLEM: {
        if ("layout/activity_report_problem_0".equals(tag)) {
          return new ActivityReportProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report_problem is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESTORE: {
        if ("layout/activity_restore_0".equals(tag)) {
          return new ActivityRestoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_restore is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREUSAGEDATA: {
        if ("layout/activity_share_usage_data_0".equals(tag)) {
          return new ActivityShareUsageDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_usage_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOVIEWER: {
        if ("layout/activity_videoviewer_0".equals(tag)) {
          return new ActivityVideoviewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_videoviewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOME: {
        // Same two-folder split as the player case, but tested default first. Example: a root
        // tagged "layout-land/activity_welcome_0" fails this check and matches the next one, which
        // yields ActivityWelcomeBindingLandImpl.
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        if ("layout-land/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      // Internal id 28, the first of the dialog layouts. Like every single-folder case, it accepts
      // exactly one tag and throws for anything else.
      case  LAYOUT_DIALOGCONFIRMTYPE: {
        if ("layout/dialog_confirm_type_0".equals(tag)) {
          return new DialogConfirmTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEFILE: {
        if ("layout/dialog_delete_file_0".equals(tag)) {
          return new DialogDeleteFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_file is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFIRMWAREUPDATE: {
        if ("layout/dialog_firmware_update_0".equals(tag)) {
          return new DialogFirmwareUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_firmware_update is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINPUTTYPE: {
        if ("layout/dialog_input_type_0".equals(tag)) {
          return new DialogInputTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRENAMEFILE: {
        if ("layout/dialog_rename_file_0".equals(tag)) {
          return new DialogRenameFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rename_file is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSHARETYPE: {
        if ("layout/dialog_share_type_0".equals(tag)) {
          return new DialogShareTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONNECTIONFAILED: {
        // Internal id 34, with (34 - 1) / 50 = 0. The default tag is tested first here, and the
        // landscape tag follows on the next check.
        if ("layout/fragment_connection_failed_0".equals(tag)) {
          return new FragmentConnectionFailedBindingImpl(component, view);
        }
        // Landscape form of the same resource, built as a separate binding class; a "layout/" tag
        // never reaches this line because it already returned above.
        if ("layout-land/fragment_connection_failed_0".equals(tag)) {
          return new FragmentConnectionFailedBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connection_failed is invalid. Received: " + tag);
      }
      // Internal id 35 produces FragmentFoldersBindingImpl only for its exact default-folder tag.
      case  LAYOUT_FRAGMENTFOLDERS: {
        if ("layout/fragment_folders_0".equals(tag)) {
          return new FragmentFoldersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_folders is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMAGEVIEWER: {
        if ("layout/fragment_image_viewer_0".equals(tag)) {
          return new FragmentImageViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMUSICLIST: {
        if ("layout/fragment_music_list_0".equals(tag)) {
          return new FragmentMusicListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_music_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMUSICBROWSER: {
        if ("layout/fragment_musicbrowser_0".equals(tag)) {
          return new FragmentMusicbrowserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_musicbrowser is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGNEW: {
        if ("layout/fragment_on_boarding_new_0".equals(tag)) {
          return new FragmentOnBoardingNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_boarding_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDING: {
        if ("layout/fragment_onboarding_0".equals(tag)) {
          return new FragmentOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
      }
      // Internal id 41; the constructor receives the same component and view that getDataBinder
      // was given, unchanged.
      case  LAYOUT_FRAGMENTPLAYBACKCONTROLS: {
        if ("layout/fragment_playback_controls_0".equals(tag)) {
          return new FragmentPlaybackControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playback_controls is invalid. Received: " + tag);
      }
      // Trace: internal id 42 gives (42 - 1) / 50 = 0, so a restore-folder item arrives here and
      // needs the tag "layout/item_restore_folder_0".
      case  LAYOUT_ITEMRESTOREFOLDER: {
        if ("layout/item_restore_folder_0".equals(tag)) {
          return new ItemRestoreFolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_restore_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTANALYSISFILESTYPE: {
        if ("layout/layout_analysis_files_type_0".equals(tag)) {
          return new LayoutAnalysisFilesTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_analysis_files_type is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTANALYZEACTIVITY: {
        if ("layout/layout_analyze_activity_0".equals(tag)) {
          return new LayoutAnalyzeActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_analyze_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBATTERYINFO: {
        if ("layout/layout_battery_info_0".equals(tag)) {
          return new LayoutBatteryInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_battery_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMALBUMVIEW: {
        if ("layout/layout_item_album_view_0".equals(tag)) {
          return new LayoutItemAlbumViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_album_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMARTISTDETAIL: {
        if ("layout/layout_item_artist_detail_0".equals(tag)) {
          return new LayoutItemArtistDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_artist_detail is invalid. Received: " + tag);
      }
      // Internal id 48, still in the first range, since 47 / 50 = 0.
      case  LAYOUT_LAYOUTITEMFEATURES: {
        if ("layout/layout_item_features_0".equals(tag)) {
          return new LayoutItemFeaturesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_features is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMFILEOPERATIONNOTIFICATION: {
        if ("layout/layout_item_file_operation_notification_0".equals(tag)) {
          return new LayoutItemFileOperationNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_file_operation_notification is invalid. Received: " + tag);
      }
      // Highest id in this method's range; the next layout, id 51, is handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_LAYOUTITEMFILETYPE: {
        if ("layout/layout_item_file_type_0".equals(tag)) {
          return new LayoutItemFileTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_file_type is invalid. Received: " + tag);
      }
    }
    // Returned only for an internal id that no case above lists. getDataBinder passes this null
    // straight back to its own caller.
    return null;
  }

  /**
   * Same tag-to-class scheme as internalGetViewDataBinding0, for internal ids 51 to 88. This half
   * also holds the two cases that accept only a layout-v21 tag and one case with a landscape
   * variant. It returns null for an id with no case, and throws IllegalArgumentException for a tag
   * the matched case does not list.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Internal id 51, the first of this range: (51 - 1) / 50 = 1.
      case  LAYOUT_LAYOUTITEMFOLDERAWAREITEM: {
        if ("layout/layout_item_folder_aware_item_0".equals(tag)) {
          return new LayoutItemFolderAwareItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_folder_aware_item is invalid. Received: " + tag);
      }
      // Internal id 52 builds LayoutItemGenreTypeBindingImpl from its default-folder tag only.
      case  LAYOUT_LAYOUTITEMGENRETYPE: {
        if ("layout/layout_item_genre_type_0".equals(tag)) {
          return new LayoutItemGenreTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_genre_type is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMGRIDCONTAINER: {
        if ("layout/layout_item_grid_container_0".equals(tag)) {
          return new LayoutItemGridContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_grid_container is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMGRIDVIEW: {
        if ("layout/layout_item_grid_view_0".equals(tag)) {
          return new LayoutItemGridViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_grid_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMHISTORYNOTIFICATION: {
        if ("layout/layout_item_history_notification_0".equals(tag)) {
          return new LayoutItemHistoryNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_history_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMLANGUAGE: {
        if ("layout/layout_item_language_0".equals(tag)) {
          return new LayoutItemLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_language is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMLISTHEADER: {
        if ("layout/layout_item_list_header_0".equals(tag)) {
          return new LayoutItemListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_list_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMMUSICGRIDVIEW: {
        if ("layout/layout_item_music_grid_view_0".equals(tag)) {
          return new LayoutItemMusicGridViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_music_grid_view is invalid. Received: " + tag);
      }
      // Internal id 59; a tag naming a different settings row, such as the firmware-upgrade one,
      // fails here even though both belong to the same settings list.
      case  LAYOUT_LAYOUTITEMSETTINGSAPPUPDATE: {
        if ("layout/layout_item_settings_app_update_0".equals(tag)) {
          return new LayoutItemSettingsAppUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_settings_app_update is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSETTINGSFIRMWAREUPGRADE: {
        if ("layout/layout_item_settings_firmware_upgrade_0".equals(tag)) {
          return new LayoutItemSettingsFirmwareUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_settings_firmware_upgrade is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSETTINGSHEADER: {
        if ("layout/layout_item_settings_header_0".equals(tag)) {
          return new LayoutItemSettingsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_settings_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSETTINGSREGULAR: {
        if ("layout/layout_item_settings_regular_0".equals(tag)) {
          return new LayoutItemSettingsRegularBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_settings_regular is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMSHARE: {
        if ("layout/layout_item_share_0".equals(tag)) {
          return new LayoutItemShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_share is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEMORYSPACE: {
        if ("layout/layout_memory_space_0".equals(tag)) {
          return new LayoutMemorySpaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_memory_space is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTONBOARDINGTITLES: {
        if ("layout/layout_onboarding_titles_0".equals(tag)) {
          return new LayoutOnboardingTitlesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_onboarding_titles is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPREVIEWDRIVE: {
        if ("layout/layout_preview_drive_0".equals(tag)) {
          return new LayoutPreviewDriveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_preview_drive is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROGRESSVIEW: {
        if ("layout/layout_progress_view_0".equals(tag)) {
          return new LayoutProgressViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_progress_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECYCLERVIEW: {
        if ("layout/layout_recycler_view_0".equals(tag)) {
          return new LayoutRecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recycler_view is invalid. Received: " + tag);
      }
      // Internal id 69. The tag literal includes the "menu_" prefix of the layout name, so the
      // switch must use that full name.
      case  LAYOUT_MENUVIEWNOTIFICATIONS: {
        if ("layout/menu_view_notifications_0".equals(tag)) {
          return new MenuViewNotificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_view_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWNAVIGATIONTOTEINFO: {
        if ("layout/new_navigation_tote_info_0".equals(tag)) {
          return new NewNavigationToteInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_navigation_tote_info is invalid. Received: " + tag);
      }
      // Internal id 71, routed by (71 - 1) / 50 = 1.
      case  LAYOUT_VIEWBACKUPITEM: {
        if ("layout/view_backup_item_0".equals(tag)) {
          return new ViewBackupItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_backup_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBOTTOMNAVIGATION: {
        if ("layout/view_bottom_navigation_0".equals(tag)) {
          return new ViewBottomNavigationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bottom_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCATEGORYFOLDER: {
        if ("layout/view_category_folder_0".equals(tag)) {
          return new ViewCategoryFolderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_category_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCHILDMENUITEM: {
        if ("layout/view_child_menu_item_0".equals(tag)) {
          return new ViewChildMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_child_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEXTERNALSTORAGETITLEWITHBATTERY: {
        // Only the "layout-v21/" tag is accepted, and there is no "layout/" branch. A root tagged
        // "layout/view_external_storage_title_with_battery_0" therefore throws here, and
        // getLayoutId likewise knows only the v21 tag for this layout.
        if ("layout-v21/view_external_storage_title_with_battery_0".equals(tag)) {
          return new ViewExternalStorageTitleWithBatteryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_external_storage_title_with_battery is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFILEINFODIVIDER: {
        if ("layout/view_file_info_divider_0".equals(tag)) {
          return new ViewFileInfoDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_file_info_divider is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFILEINFOITEM: {
        if ("layout/view_file_info_item_0".equals(tag)) {
          return new ViewFileInfoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_file_info_item is invalid. Received: " + tag);
      }
      // Internal id 78, a single-folder layout, unlike its neighbour at 79.
      case  LAYOUT_VIEWFILEOPERATION: {
        if ("layout/view_file_operation_0".equals(tag)) {
          return new ViewFileOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_file_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFILEOPERATIONPROGRESS: {
        // Internal id 79 has two accepted tags. The default folder is tested first and builds
        // ViewFileOperationProgressBindingImpl.
        if ("layout/view_file_operation_progress_0".equals(tag)) {
          return new ViewFileOperationProgressBindingImpl(component, view);
        }
        // Landscape variant of the progress view. It gets its own binding class while sharing
        // R.layout.view_file_operation_progress with the default.
        if ("layout-land/view_file_operation_progress_0".equals(tag)) {
          return new ViewFileOperationProgressBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_file_operation_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFILEOPERATIONSBOTTOMSHEET: {
        if ("layout/view_file_operations_bottom_sheet_0".equals(tag)) {
          return new ViewFileOperationsBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_file_operations_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGALLERYGRIDITEM: {
        if ("layout/view_gallery_grid_item_0".equals(tag)) {
          return new ViewGalleryGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gallery_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNAVIGATION: {
        // Trace: R.layout.view_navigation looks up to 82, and (82 - 1) / 50 = 1 routes it here.
        // Only "layout-v21/view_navigation_0" matches; a plain "layout/" tag throws.
        if ("layout-v21/view_navigation_0".equals(tag)) {
          return new ViewNavigationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPARENTMENUITEM: {
        if ("layout/view_parent_menu_item_0".equals(tag)) {
          return new ViewParentMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_parent_menu_item is invalid. Received: " + tag);
      }
      // Internal id 84 builds ViewPermissionSwitchBindingImpl from its default-folder tag only.
      case  LAYOUT_VIEWPERMISSIONSWITCH: {
        if ("layout/view_permission_switch_0".equals(tag)) {
          return new ViewPermissionSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_permission_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRENAMEVOLUME: {
        if ("layout/view_rename_volume_0".equals(tag)) {
          return new ViewRenameVolumeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_rename_volume is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSIDENAVINFO: {
        if ("layout/view_side_nav_info_0".equals(tag)) {
          return new ViewSideNavInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_side_nav_info is invalid. Received: " + tag);
      }
      // Internal id 87; the literal keeps the "no_tote" spelling of the layout name exactly.
      case  LAYOUT_VIEWSIDENAVNOTOTE: {
        if ("layout/view_side_nav_no_tote_0".equals(tag)) {
          return new ViewSideNavNoToteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_side_nav_no_tote is invalid. Received: " + tag);
      }
      // Last case, internal id 88, giving 87 / 50 = 1.
      case  LAYOUT_VIEWTOTECONNECTION: {
        if ("layout/view_tote_connection_0".equals(tag)) {
          return new ViewToteConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tote_connection is invalid. Received: " + tag);
      }
    }
    // Unreached for ids 51 to 88, since each has a case; any other id landing here returns null.
    return null;
  }

  /**
   * Entry point for a single root view. It returns null, rather than throwing, for a resource id
   * missing from INTERNAL_LAYOUT_ID_LOOKUP, so an unknown layout is reported as "no binding" to
   * the caller. It throws only for a null tag or, inside the dispatch methods, for a tag that does
   * not fit the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown key. A resource id not put in the static block
    // therefore gives 0, fails the test below, and reaches return null without the view's tag ever
    // being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag carries a "folder/name_0" string. It is read once here and handed to the
      // dispatch method, which compares it with the case literals.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag stops here with a RuntimeException, so the per-case checks only ever compare
        // non-null tags.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the dispatch method. Internal id 7 gives 6 / 50 = 0, id 50 gives 49
      // / 50 = 0, id 51 gives 50 / 50 = 1, and id 88 gives 87 / 50 = 1. Any other quotient matches
      // no case and falls through to return null.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  /**
   * Overload for several root views. It returns null for a null or empty array, reads the tag from
   * the first view only, and throws RuntimeException if that tag is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. Every layout id that passes the tag check above therefore still
      // ends in return null; none of these layouts is resolved through the array form.
      switch((localizedLayoutId-1)/50) {
      }
    }
    return null;
  }

  /**
   * Reverse direction: a tag string in, an R.layout id out, with 0 for unknown. Examples:
   * "layout-land/activity_welcome_0" and "layout/activity_welcome_0" both give
   * R.layout.activity_welcome. "layout/view_navigation_0" gives 0 because only the v21 tag is
   * stored for that layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here for null means InnerLayoutIdLookup is not touched, so its holder class is not
    // initialized by a null call.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup initializes it and runs its static block. The boxed
    // Integer is null for an unknown tag and is unboxed only after the null test on the next line,
    // which avoids a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable-property id to its name through InnerBrLookup. SparseArray.get returns null
   * for an absent key, so any id outside 0 to 35 gives null. Example: 32 gives "viewModel", and 0
   * gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers to consult alongside this one; here that is a single new instance of the
   * androidx base adapters mapper. A fresh list is built on every call, sized 1 for its one
   * element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-id names in a nested class, so the JVM builds this table only when
   * convertBrIdToString first reads it rather than when DataBinderMapperImpl loads. The keys 0 to
   * 35 are contiguous: 36 entries against a capacity of 37.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(37);

    static {
      // Key 0 maps to "_all"; convertBrIdToString returns it like any other name.
      sKeys.put(0, "_all");
      sKeys.put(1, "showData");
      sKeys.put(2, "otherBackupsAvailable");
      sKeys.put(3, "lastName");
      sKeys.put(4, "title");
      sKeys.put(5, "isInErrorState");
      sKeys.put(6, "isSelected");
      sKeys.put(7, "operationId");
      sKeys.put(8, "checked");
      sKeys.put(9, "buttonEnability");
      sKeys.put(10, "progressVisibility");
      sKeys.put(11, "state");
      sKeys.put(12, "sectionAction");
      sKeys.put(13, "isDisabled");
      sKeys.put(14, "isClickEnable");
      sKeys.put(15, "email");
      sKeys.put(16, "isRestoreRequested");
      sKeys.put(17, "compositeDisposable");
      sKeys.put(18, "isSelectedFolderBelongsToCurrentDevice");
      sKeys.put(19, "isRestoreFolderSelected");
      sKeys.put(20, "fileSource");
      sKeys.put(21, "isOperationInProgress");
      sKeys.put(22, "message");
      sKeys.put(23, "isSdCardPresent");
      sKeys.put(24, "disposable");
      sKeys.put(25, "volume");
      sKeys.put(26, "firstName");
      sKeys.put(27, "showCheckbox");
      sKeys.put(28, "hint");
      sKeys.put(29, "sectionHeader");
      sKeys.put(30, "isEnabled");
      sKeys.put(31, "name");
      sKeys.put(32, "viewModel");
      // The camel-case and underscore spellings are separate entries with separate ids, 33 and 34.
      // A lookup of 33 never yields "fragment_mode", and a lookup of 34 never yields
      // "fragmentMode".
      sKeys.put(33, "fragmentMode");
      sKeys.put(34, "fragment_mode");
      sKeys.put(35, "isOptionIconVisible");
    }
  }

  /**
   * Reverse table from tag string to R.layout id, read only by getLayoutId and built on that
   * method's first non-null call. It holds 92 entries: 88 layouts, plus a second tag for each of
   * the four layouts with a landscape variant. Several keys can therefore share one value.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(92);

    static {
      // Every key here must equal, character for character, the literal tested in the matching
      // switch case, or getLayoutId and getDataBinder will disagree about which tags exist.
      sKeys.put("layout/acitivity_app_update_0", R.layout.acitivity_app_update);
      sKeys.put("layout/activity_backup_0", R.layout.activity_backup);
      sKeys.put("layout/activity_connection_failed_0", R.layout.activity_connection_failed);
      sKeys.put("layout/activity_document_picker_0", R.layout.activity_document_picker);
      sKeys.put("layout/activity_file_info_0", R.layout.activity_file_info);
      sKeys.put("layout/activity_firmware_update_0", R.layout.activity_firmware_update);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_image_carousel_0", R.layout.activity_image_carousel);
      sKeys.put("layout/activity_imageviewer_0", R.layout.activity_imageviewer);
      sKeys.put("layout/activity_language_0", R.layout.activity_language);
      sKeys.put("layout/activity_magic_feature_0", R.layout.activity_magic_feature);
      sKeys.put("layout/activity_media_sorting_0", R.layout.activity_media_sorting);
      sKeys.put("layout/activity_musicdetail_0", R.layout.activity_musicdetail);
      // Both folder tags map to R.layout.activity_musicplayer, so the id getLayoutId returns
      // cannot say which variant the tag named.
      sKeys.put("layout-land/activity_musicplayer_0", R.layout.activity_musicplayer);
      sKeys.put("layout/activity_musicplayer_0", R.layout.activity_musicplayer);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_on_boarding_new_0", R.layout.activity_on_boarding_new);
      sKeys.put("layout/activity_on_boarding_telemetry_0", R.layout.activity_on_boarding_telemetry);
      sKeys.put("layout/activity_otg_0", R.layout.activity_otg);
      sKeys.put("layout/activity_permissions_0", R.layout.activity_permissions);
      sKeys.put("layout/activity_registration_0", R.layout.activity_registration);
      sKeys.put("layout/activity_rename_volume_0", R.layout.activity_rename_volume);
      sKeys.put("layout/activity_report_problem_0", R.layout.activity_report_problem);
      sKeys.put("layout/activity_restore_0", R.layout.activity_restore);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_share_usage_data_0", R.layout.activity_share_usage_data);
      sKeys.put("layout/activity_videoviewer_0", R.layout.activity_videoviewer);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout-land/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/dialog_confirm_type_0", R.layout.dialog_confirm_type);
      sKeys.put("layout/dialog_delete_file_0", R.layout.dialog_delete_file);
      sKeys.put("layout/dialog_firmware_update_0", R.layout.dialog_firmware_update);
      sKeys.put("layout/dialog_input_type_0", R.layout.dialog_input_type);
      sKeys.put("layout/dialog_rename_file_0", R.layout.dialog_rename_file);
      sKeys.put("layout/dialog_share_type_0", R.layout.dialog_share_type);
      sKeys.put("layout/fragment_connection_failed_0", R.layout.fragment_connection_failed);
      // Second key for the connection-failed fragment. Together with the entry above, it is one of
      // the four landscape pairs that bring the count to 92.
      sKeys.put("layout-land/fragment_connection_failed_0", R.layout.fragment_connection_failed);
      sKeys.put("layout/fragment_folders_0", R.layout.fragment_folders);
      sKeys.put("layout/fragment_image_viewer_0", R.layout.fragment_image_viewer);
      sKeys.put("layout/fragment_music_list_0", R.layout.fragment_music_list);
      sKeys.put("layout/fragment_musicbrowser_0", R.layout.fragment_musicbrowser);
      sKeys.put("layout/fragment_on_boarding_new_0", R.layout.fragment_on_boarding_new);
      sKeys.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_playback_controls_0", R.layout.fragment_playback_controls);
      sKeys.put("layout/item_restore_folder_0", R.layout.item_restore_folder);
      sKeys.put("layout/layout_analysis_files_type_0", R.layout.layout_analysis_files_type);
      sKeys.put("layout/layout_analyze_activity_0", R.layout.layout_analyze_activity);
      sKeys.put("layout/layout_battery_info_0", R.layout.layout_battery_info);
      sKeys.put("layout/layout_item_album_view_0", R.layout.layout_item_album_view);
      sKeys.put("layout/layout_item_artist_detail_0", R.layout.layout_item_artist_detail);
      sKeys.put("layout/layout_item_features_0", R.layout.layout_item_features);
      sKeys.put("layout/layout_item_file_operation_notification_0", R.layout.layout_item_file_operation_notification);
      sKeys.put("layout/layout_item_file_type_0", R.layout.layout_item_file_type);
      sKeys.put("layout/layout_item_folder_aware_item_0", R.layout.layout_item_folder_aware_item);
      sKeys.put("layout/layout_item_genre_type_0", R.layout.layout_item_genre_type);
      sKeys.put("layout/layout_item_grid_container_0", R.layout.layout_item_grid_container);
      sKeys.put("layout/layout_item_grid_view_0", R.layout.layout_item_grid_view);
      sKeys.put("layout/layout_item_history_notification_0", R.layout.layout_item_history_notification);
      sKeys.put("layout/layout_item_language_0", R.layout.layout_item_language);
      sKeys.put("layout/layout_item_list_header_0", R.layout.layout_item_list_header);
      sKeys.put("layout/layout_item_music_grid_view_0", R.layout.layout_item_music_grid_view);
      sKeys.put("layout/layout_item_settings_app_update_0", R.layout.layout_item_settings_app_update);
      sKeys.put("layout/layout_item_settings_firmware_upgrade_0", R.layout.layout_item_settings_firmware_upgrade);
      sKeys.put("layout/layout_item_settings_header_0", R.layout.layout_item_settings_header);
      sKeys.put("layout/layout_item_settings_regular_0", R.layout.layout_item_settings_regular);
      sKeys.put("layout/layout_item_share_0", R.layout.layout_item_share);
      sKeys.put("layout/layout_memory_space_0", R.layout.layout_memory_space);
      sKeys.put("layout/layout_onboarding_titles_0", R.layout.layout_onboarding_titles);
      sKeys.put("layout/layout_preview_drive_0", R.layout.layout_preview_drive);
      sKeys.put("layout/layout_progress_view_0", R.layout.layout_progress_view);
      sKeys.put("layout/layout_recycler_view_0", R.layout.layout_recycler_view);
      sKeys.put("layout/menu_view_notifications_0", R.layout.menu_view_notifications);
      sKeys.put("layout/new_navigation_tote_info_0", R.layout.new_navigation_tote_info);
      sKeys.put("layout/view_backup_item_0", R.layout.view_backup_item);
      sKeys.put("layout/view_bottom_navigation_0", R.layout.view_bottom_navigation);
      sKeys.put("layout/view_category_folder_0", R.layout.view_category_folder);
      sKeys.put("layout/view_child_menu_item_0", R.layout.view_child_menu_item);
      // The only key for this layout uses the v21 folder, matching the single literal its switch
      // case accepts.
      sKeys.put("layout-v21/view_external_storage_title_with_battery_0", R.layout.view_external_storage_title_with_battery);
      sKeys.put("layout/view_file_info_divider_0", R.layout.view_file_info_divider);
      sKeys.put("layout/view_file_info_item_0", R.layout.view_file_info_item);
      sKeys.put("layout/view_file_operation_0", R.layout.view_file_operation);
      sKeys.put("layout/view_file_operation_progress_0", R.layout.view_file_operation_progress);
      sKeys.put("layout-land/view_file_operation_progress_0", R.layout.view_file_operation_progress);
      sKeys.put("layout/view_file_operations_bottom_sheet_0", R.layout.view_file_operations_bottom_sheet);
      sKeys.put("layout/view_gallery_grid_item_0", R.layout.view_gallery_grid_item);
      // v21-only key again. A lookup of "layout/view_navigation_0" finds nothing here, so
      // getLayoutId returns 0 for it.
      sKeys.put("layout-v21/view_navigation_0", R.layout.view_navigation);
      sKeys.put("layout/view_parent_menu_item_0", R.layout.view_parent_menu_item);
      sKeys.put("layout/view_permission_switch_0", R.layout.view_permission_switch);
      sKeys.put("layout/view_rename_volume_0", R.layout.view_rename_volume);
      sKeys.put("layout/view_side_nav_info_0", R.layout.view_side_nav_info);
      sKeys.put("layout/view_side_nav_no_tote_0", R.layout.view_side_nav_no_tote);
      // Last entry; its value is the same resource id that the outer static block maps to internal
      // id 88.
      sKeys.put("layout/view_tote_connection_0", R.layout.view_tote_connection);
    }
  }
}
