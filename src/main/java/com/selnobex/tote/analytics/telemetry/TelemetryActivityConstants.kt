/*
 * Holds the identifiers that telemetry calls use to label what happened in the app: a small set of
 * numeric event categories, two plain device-action labels, and many pairs that join a category
 * number with a snake_case event name. Each pair reads one of the numeric categories declared at
 * the top, so the category travels with the name wherever the pair is passed. The object
 * initializes once, top to bottom, on first access, so the numeric values must stay above every
 * pair that reads them. All pairs use the click category except the three onboarding card pairs,
 * which use the registration category.
 */
package com.selnobex.tote.analytics.telemetry

/**
 * As a Kotlin object this is one instance, created the first time any member is read; none of the
 * members is declared const, so Java callers reach each one through INSTANCE and a generated
 * getter rather than as a static field.
 */
object TelemetryActivityConstants {

    /**
     * The 1L literals make every category a Long, so a pair built from one is typed Pair<Long,
     * String>; a receiver declared with Int would need an explicit conversion.
     */
    val lynxClientInfoEventId = 1L
    val toteDeviceInfoEventId = 2L
    /**
     * Backup summary (3) and backup file summary (4) are separate categories from the click
     * category, so a backup button press recorded with a pair below lands under 5, not under
     * either of these.
     */
    val backupActivitySummaryId = 3L
    val backupActivityFileSummaryId = 4L
    /**
     * ClickEventId, value 5, is the first component of every pair in this object except the three
     * onboarding cards, so changing this one number moves nearly all recorded events to a new
     * category together.
     */
    val ClickEventId = 5L
    /**
     * RegistrationEventId, value 6, is read only by the onboarding card pairs, which therefore
     * land in a different category from the onboarding skip and done buttons declared just above
     * them.
     */
    val RegistrationEventId = 6L
    val fileOperationEventId = 7L
    /**
     * The values jump from 7 to 9 here; no property in this object holds 8, so anything keyed on
     * category 8 matches none of these constants.
     */
    val toteRestoreEventId = 9L
    /**
     * toteRegistrationEventId (10) and RegistrationEventId (6) are distinct numbers, and only 6 is
     * used by any pair in this object.
     */
    val toteRegistrationEventId = 10L
    val toteLynxEventEventId = 11L

    /**
     * Unlike the pairs, these two are bare strings with spaces and capitals and carry no category
     * number, so nothing about a category is attached to them here.
     */
    val DEVICE_RENAME_ACTIVITY = "Rename Device"
    val DEViCE_RESTART_ACTIVITY = "Restart Device"

    //Navigation view
    val navigationViewToteVolumeSelectedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_tote_volume_clicked:")
    /**
     * Pair is a data class, so two pairs compare equal when both the number and the name match;
     * the navigation pairs share category 5 and are told apart only by their name strings.
     */
    val navigationViewToteVolumeEjectId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_tote_volume_ejected")
    val navigationViewToteInfoClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_tote_volume_information")
    val navigationViewBackupClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_backup")
    val navigationViewRestoreClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_restore")
    val navigationViewPhoneStorageClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_phone_clicked")
    val navigationViewNotificationClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_notification_clicked")
    val navigationViewSettingClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_setting_clicked")
    val navigationViewSDCardClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_sdcard_clicked")

    //Registration Activity
    val registrationActivityTermsAndConditionsClickedId = Pair(TelemetryActivityConstants.ClickEventId,"welcome_activity_terms_and_condition_clicked")
    val registrationActivityEulaClickedId = Pair(TelemetryActivityConstants.ClickEventId,"welcome_activity_eula_clicked")
    val registrationActivityRegisterButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId, "welcome_activity_register_clicked")

    //onboarding telemetry Acvitity
    val onBoardingTelemetryActivityButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"on_boarding_telemetry_activity_clicked")

    //Welcome Activity
    val welcomeActivityBrowseFileId = Pair(TelemetryActivityConstants.ClickEventId, "welcome_screen_browse_file_button")

    //Permission Activity
    val permissionsActivityButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"permission_activity_clicked")
    val permissionsActivityTermaAndConditionsClickedId = Pair(TelemetryActivityConstants.ClickEventId,"permission_activity_terms_and_conditions_clicked")

    //OnboardingActivity
    val onBoardingActivitySkippedButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"on_boarding_activity_skip_clicked")
    val onBoardingActivityDoneButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"on_boarding_activity_done_clicked")
    /**
     * With the current numbers these are (6, "card_file_browsing"), (6, "card_battery_feature")
     * and (6, "card_back_up"); their names carry no screen prefix, unlike the click names around
     * them.
     */
    val onBoardingActivityCard1Id = Pair(TelemetryActivityConstants.RegistrationEventId,"card_file_browsing")
    val onBoardingActivityCard2Id = Pair(TelemetryActivityConstants.RegistrationEventId,"card_battery_feature")
    val onBoardingActivityCard3Id = Pair(TelemetryActivityConstants.RegistrationEventId,"card_back_up")

    //SettingActivity
    val settingsActivityRenameClickedId = Pair(TelemetryActivityConstants.ClickEventId,"setting_activity_rename_clicked")
    val settingsActivityDeviceRegistrationClickedId = Pair(TelemetryActivityConstants.ClickEventId, "setting_activity_device_registration_clicked")
    val settingsActivityFirmwareVersionClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_firmware_version_clicked")
    val settingsActivityRestartClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_restart_clicked")
    val settingsActivityAboutClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity__about_clicked")
    val settingsActivityMediaSortingClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity__media_sorting_clicked")
    val settingsActivityUserManualClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_user_manual_clicked")
    val settingsActivityShareDataUsuageClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_share_data_usage_clicked")
    val settingsActivityAppVersionClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_app_version_clicked")
    val settingsActivityReportAProblemClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_report_a_problem_clicked")
    val settingsActivityLanguageChangeClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_language_change_clicked")
    /**
     * Opening the language option and acting in its dialog have distinct names, so the two can be
     * counted separately even though both share category 5.
     */
    val settingsActivityLanguageChangeDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_language_change_dialog_clicked")
    /**
     * These settings dialog pairs are separate from the firmware screen's operation-in-progress
     * pair, so the same kind of dialog yields a different name depending on the screen that showed
     * it.
     */
    val settingsActivityOperationInProgressDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_operation_in_progress_clicked")
    val settingsActivityProcessingAnyVolumeClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_processing_any_volume_clicked")
    val SettingsActivityDatabaseInProgressDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_database_in_progress_clicked")
    val settingsActivityRestoreDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_restore_dialog_clicked")

    //RenameVolumeActivity
    val renameVolumeActivityDialogCancelClickedId = Pair(TelemetryActivityConstants.ClickEventId, "rename_volume_activity_dialog_cancel_clicked")
    val renameVolumeActivityDialogRenameClickedId = Pair(TelemetryActivityConstants.ClickEventId, "rename_volume_activity_dialog_rename_clicked")
    val renameVolumeActivityRenameClickedId = Pair(TelemetryActivityConstants.ClickEventId, "rename_volume_activity_rename_clicked")

    //FirmwareActivity
    val firmwareUpdateActivityButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId, "firmware_update_activity_button_clicked")
    val firmwareUpdateActivityNoInternetDialogButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId, "firmware_update_activity_no_network_button_clicked")
    val firmwareUpdateActivityOperationInProcessButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId, "firmware_update_activity_operation_in_progress_button_clicked")

    //for cahck box dailog
    val shareUsageDataActivityCheckboxClickedId = Pair(TelemetryActivityConstants.ClickEventId,"share_usage_activity_checkbox_clicked")
    val aboutActivityTermsAndConditionClickedId = Pair(TelemetryActivityConstants.ClickEventId,"about_activity_terms_and_condition_clicked")
    val aboutActivityEULAClickedId = Pair(TelemetryActivityConstants.ClickEventId,"about_activity_eula_clicked")

    val aboutActivityPrivacyPolicyClickedId = Pair(TelemetryActivityConstants.ClickEventId,"about_activity_privacy_policy_clicked")

    //BackupActivity
    val backupActivityBackupButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_back_up_button_clicked")
    val backupActivityBackupCancelButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_back_up_cancel_button_clicked")

    //FragmentPlaybackControl
    val fragmentPlaybackControlPlayPauseClickedId = Pair(TelemetryActivityConstants.ClickEventId,"fragment_playback_control_play_pause_clicked")
    val fragmentPlaybackControlNextClickedId = Pair(TelemetryActivityConstants.ClickEventId,"fragment_playback_control_next_clicked")
    val fragmentPlaybackControlPreviousClickedId = Pair(TelemetryActivityConstants.ClickEventId,"fragment_playback_control_previous_clicked")
    val fragmentPlaybackOpenMusicPlayerClickedId = Pair(TelemetryActivityConstants.ClickEventId,"fragment_playback_control_open_music_player_clicked")

    //image_viewer_activity_tapped_clicked
    val imageViewerActivityImmersiveClickedId = Pair(TelemetryActivityConstants.ClickEventId,"image_viewer_activity_tapped_clicked")

    //video_viewer_activity_video_tapped_clicked video_viewer_activity_video_info_clicked
    val VideoViewerActivityImmersiveClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_video_tapped_clicked")
    val videoViewerActivityInfoClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_video_info_clicked")

    //MusicPlayerActivity
    val musicPlayerActivityPlayPauseClickedId = Pair(TelemetryActivityConstants.ClickEventId,"music_player_activity_play_pause_clicked")
    val musicPlayerActivityNextClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_next_clicked")
    val musicPlayerActivityPreviousClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_previous_clicked")
    val musicPlayerActivityToggleClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_video_random_clicked")
    val musicPlayerActivityAutoPlayClickedId = Pair(TelemetryActivityConstants.ClickEventId,"music_player_activity_auto_play_clicked")
    val musicPlayerActivityInfoClickedId = Pair(TelemetryActivityConstants.ClickEventId,"music_player_activity_info_clicked")

    //NotificationActivity
    val notificationActivitySortByDateClickedId = Pair(TelemetryActivityConstants.ClickEventId,"notification_activity_sort_by_date_clicked")
    val notificationActivityClearAllClickedId = Pair(TelemetryActivityConstants.ClickEventId,"notification_activity_clear_all_clicked")
    val notificationActivityButtonMoreClickedId = Pair(TelemetryActivityConstants.ClickEventId,"notification_activity_overflow_icon_clicked")

    //ApplicationUpdateActivity
    val appUpdateActivityUpdateClickedId = Pair(TelemetryActivityConstants.ClickEventId,"app_update_activity_update_button_clicked")


    //ImageCarouselActivity
    val imageCarouselActivityRenameClickedId = Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_rename_button_clicked")
    val imageCarouselActivityRenameDialogButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_rename_dialog_button_clicked")
    val imageCarouselActivityInfoClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_info_button_clicked")
    val imageCarouselActivityShareClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_share_button_clicked")
    val imageCarouselActivityOpenWithClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_open_with_button_clicked")
    val imageCarouselActivityDeleteClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_delete_button_clicked")
    val imageCarouselActivityDeleteDialogButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_delete_dialog_button_clicked")
    val imageCarouselActivitySAFAccessDialogButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_access_sdcard_dialog_button_clicked")
    val ImageCarouselActivityInsufficientBatteryDialogButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_insufficient_battery_dialog_button_clicked")
    /**
     * The share and open-with dialog names carry no screen prefix, so the same name is produced
     * whichever screen opened the dialog.
     */
    val shareDialogCancelButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"share_dialog_cancel_button_clicked")
    val shareDialogListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"share_dialog_list_item_clicked")
    val openWithDialogListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"open_with_dialog_list_item_clicked")
    val openWithDialogCancelButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"open_with_dialog_cancel_button_clicked")

    //fragment_music_browser_songs_tab_clicked
    val fragmentMusicBrowserSongsTabClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_songs_tab_clicked")
    val fragmentMusicBrowserAlbumsTabClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_albums_tab_clicked")
    val fragmentMusicBrowserArtistTabClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_artists_tab_clicked")
    val fragmentMusicBrowserGenreTabClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_genres_tab_clicked")
    val fragmentMusicBrowserRefreshMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_refresh_menu_clicked")
    val fragmentMusicBrowserToggleViewMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_toggle_view_menu_clicked")
    val fragmentMusicBrowserSortMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_sort_menu_clicked")
    /**
     * The album and artist overflow menu has one pair for opening it and separate pairs for its
     * play and shuffle items.
     */
    val fragmentMusicBrowserAlbumArtistOverFlowMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_album_artist_overflow_menu_clicked")
    val fragmentMusicBrowserAlbumArtistOverFlowPlayMenuUItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_album_artist_overflow_play_menu_item_clicked")
    val fragmentMusicBrowserAlbumArtistOverFlowShuffleMenuUItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_album_artist_overflow_shuffle_menu_item_clicked")
    val fragmentMusicBrowserAlbumTabListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_album_list_item_clicked")
    val fragmentMusicBrowserArtistTabListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_artist_list_item_clicked")
    val fragmentMusicBrowserGenreTabListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_genre_list_item_clicked")
    val fragmentMusicBrowserSongTabListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_songs_list_item_clicked")

    //gallery_fragment_refresh_menu_item_clicked
    val galleryFragmentRefreshMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_refresh_menu_item_clicked")
    val galleryFragmentGroupByDayMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_group_by_day_menu_item_clicked")
    val galleryFragmentGroupByMonthMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_group_by_month_menu_item_clicked")
    val galleryFragmentGroupByYearMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_group_by_year_menu_item_clicked")
    val galleryFragmentToggleViewMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_toggle_view_menu_item_clicked")
    val galleryFragmentListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_list_item_clicked")
    /**
     * Document fragment pairs mirror the folder ones below but use the document_fragment_ prefix,
     * so the two screens stay apart.
     */
    val documentFragmentToteListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_list_item_clicked")
    val documentFragmentToteRefreshMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_refresh_menu_item_clicked")
    val documentFragmentToteToggleViewMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_toggle_view_menu_item_clicked")
    val documentFragmentToteSortMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_sort_menu_clicked")
    val documentFragmentToteOverFlowMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_list_item_overflow_menu_clicked")
    /**
     * This pair holds the same number and name as folderFragmentToteListItemOverFlowMenuClickedId
     * further down, so the two compare equal and an event recorded through either cannot be told
     * apart by value.
     */
    val FolderFragmentToteOverFlowMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_item_overflow_menu_clicked")
    val folderFragmentToteNeweFolderMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_new_folder_menu_item_clicked")
    val folderFragmentToteMoveMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_move_menu_item_clicked")
    val folderFragmentToteCopyMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_copy_menu_item_clicked")
    val folderFragmentToteDeleteMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_delete_menu_item_clicked")
    val folderFragmentToteShareMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_share_menu_item_clicked")
    val folderFragmentToteToggleViewMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_toggle_view_menu_item_clicked")
    val folderFragmentToteSortMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_sort_menu_clicked")
    val folderFragmentToteListItemOverFlowMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_item_overflow_menu_clicked")
    /**
     * Taps on a list item carry the item's type in the name, with separate file, image and music
     * entries, so the type is known without extra data.
     */
    val folderFragmentToteListFileTypeItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_file_type_item_clicked")
    val folderFragmentToteListImageTypeItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_image_type_item_clicked")
    val folderFragmentToteListMusicTypeItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_music_type_item_clicked")

    /**
     * The home screen's update dialog button is recorded as (5,
     * "home_activity_update_dialog_update_button_clicked").
     */
    val HomeActivityUpdateAppDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,
        "home_activity_update_dialog_update_button_clicked")

    /**
     * Backup dialog pairs record cancel and confirm separately, so declined and accepted prompts
     * can be counted apart.
     */
    val backupActivityInsufficientDIalogDissmissClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_insufficient_space_dialog_cancel_button_clicked")
    val backupActivityBackUpSDCardDalogDissmissClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_backup_sdcard_dialog_cancel_button_clicked")
    val BackupActivityBackUpSDCardDalogConfirmClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_insufficient_space_dialog_confirm_button_clicked")

    val imageCarouselActivityDeleteFileDalogCancelClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_delete_item_dialog_cancel_button_clicked")
    val ImageCarouselActivitySDCardDalogCancelClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_insufficient_space_dialog_cancel_button_clicked")
    /**
     * Home screen dialog pairs record cancel and confirm as separate names for the low battery,
     * rename and delete dialogs, and a confirm name for the storage access dialog.
     */
    val HomeActivityLowBatteryDialogCancelClicedId =
        Pair(TelemetryActivityConstants.ClickEventId,"home_activity_low_battery_dialog_cancel_clicked")
    val homeActivitySDCardAccessDialogConfirmClicedId =
        Pair(TelemetryActivityConstants.ClickEventId,"home_activity_sdcard_access_dialog_confirm_clicked")
    val HomeActivityRenameDialogConfirmClicedId =
        Pair(TelemetryActivityConstants.ClickEventId,"home_activity_rename_dialog_confirm_clicked")
    val HomeActivityRenameDialogCancelClicedId =
        Pair(TelemetryActivityConstants.ClickEventId,"home_activity_rename_dialog_cancdel_clicked")
    val HomeActivityDeleteDialogCancelClicedId =
        Pair(TelemetryActivityConstants.ClickEventId,"home_activity_delete_dialog_cancel_clicked")
    val HomeActivityDeleteDialogConfirmClicedId =
        Pair(TelemetryActivityConstants.ClickEventId,"home_activity_delete_dialog_confirm_clicked")
    /**
     * The eject confirm pair is separate from navigationViewToteVolumeEjectId, so tapping eject
     * and confirming it in the dialog produce two distinct names.
     */
    val navigationViewEjectDialogConfirmClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_eject_dialog_confirm_clicked")
    val navigationViewDisconnectedDialogConfirmClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_disconnected_dialog_confirm_clicked")
    //bottom sheets dialog fragment
    val BottomSheetMenuInfoClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "bottom_sheet_fragment_info_menu_clicked")
    val BottomSheetMenuOpenWithClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "bottom_sheet_fragment_open_with_menu_clicked")
    val BottomSheetMenuShareClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "bottom_sheet_fragment_share_menu_clicked")
    val BottomSheetMenuRenameClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "bottom_sheet_fragment_rename_menu_clicked")
    val BottomSheetMenuCopyClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "bottom_sheet_fragment_copy_menu_clicked")
    val BottomSheetMenuMoveClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "bottom_sheet_fragment_move_menu_clicked")
    val BottomSheetMenuDuplicateClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "bottom_sheet_fragment_duplicate_menu_clicked")
    val BottomSheetMenuDeleteClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "bottom_sheet_fragment_delete_menu_clicked")

    /**
     * Start and cancel for restore are both click events. They are separate from
     * toteRestoreEventId, which is a distinct numeric category declared at the top.
     */
    val restoreActivityStartClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "restore_activity_start_clicked")
    /**
     * Changing toteRestoreEventId would leave this pair and the start pair unchanged, since both
     * read only ClickEventId.
     */
    val restoreActivityCancelClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "restore_activity_cancel_clicked")
}
