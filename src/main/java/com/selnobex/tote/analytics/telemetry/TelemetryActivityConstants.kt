package com.selnobex.tote.analytics.telemetry

/**
 * Central table of the telemetry ids. Each tracked action is a Pair whose first value is one of
 * the numeric event ids declared at the top and whose second value is the action label. Everything
 * here is a plain val in an object, so the values are built once, on first access to the object.
 * From Java they are read through INSTANCE getters, not static fields.
 */
object TelemetryActivityConstants {

    /**
     * Declaration order matters here. These ids are ordinary vals, and the object assigns them top
     * to bottom, so the pairs below can read them only because they are declared first. If a Pair
     * were moved above the id it reads, it would capture 0L, because that backing field would not
     * have been assigned yet.
     */
    val LynxClientInfoEventId = 1L
    val ToteDeviceInfoEventId = 2L
    val BackupActivitySummaryId = 3L
    val BackupActivityFileSummaryId = 4L
    val ClickEventId = 5L
    val RegistrationEventId = 6L
    val FileOperationEventId = 7L
    /**
     * The ids are fixed numbers, not positions. 8 is not defined in this object, and adding or
     * removing an id does not shift the values of the others.
     */
    val ToteRestoreEventId = 9L
    val ToteRegistrationEventId = 10L
    val ToteLynxEventEventId = 11L

    /**
     * Unlike the entries below, these two are bare strings, not pairs, so they carry no event id.
     */
    val DEVICE_RENAME_ACTIVITY = "Rename Device"
    val DEViCE_RESTART_ACTIVITY = "Restart Device"

    //Navigation view
    val NavigationViewToteVolumeSelectedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_tote_volume_clicked:")
    /**
     * Each Pair is inferred as Pair<Long, String>. A call site that expects another shape fails at
     * compile time, not at runtime. The Kotlin name and the label are independent: renaming the
     * val keeps the label, while editing the string changes it.
     */
    val NavigationViewToteVolumeEjectId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_tote_volume_ejected")
    val NavigationViewToteInfoClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_tote_volume_information")
    /**
     * The first value only copies the Long that ClickEventId held when the object was set up.
     * Pointing a pair at a different category means changing the reference here, not the id above.
     */
    val NavigationViewBackupClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_backup")
    val NavigationViewRestoreClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_restore")
    val NavigationViewPhoneStorageClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_phone_clicked")
    val NavigationViewNotificationClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_notification_clicked")
    val NavigationViewSettingClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_setting_clicked")
    val NavigationViewSDCardClickedId = Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_sdcard_clicked")

    //Registration Activity
    val RegistrationActivityTermsAndConditionsClickedId = Pair(TelemetryActivityConstants.ClickEventId,"welcome_activity_terms_and_condition_clicked")
    val RegistrationActivityEulaClickedId = Pair(TelemetryActivityConstants.ClickEventId,"welcome_activity_eula_clicked")
    /**
     * The labels in this group start with "welcome_activity" although the constants are named for
     * the registration screen. Match on the string, not the name, when looking these up.
     */
    val RegistrationActivityRegisterButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId, "welcome_activity_register_clicked")

    //onboarding telemetry Acvitity
    val OnBoardingTelemetryActivityButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"on_boarding_telemetry_activity_clicked")

    //Welcome Activity
    val WelcomeActivityBrowseFileId = Pair(TelemetryActivityConstants.ClickEventId, "welcome_screen_browse_file_button")

    //Permission Activity
    val PermissionsActivityButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"permission_activity_clicked")
    val PermissionsActivityTermaAndConditionsClickedId = Pair(TelemetryActivityConstants.ClickEventId,"permission_activity_terms_and_conditions_clicked")

    //OnboardingActivity
    val OnBoardingActivitySkippedButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"on_boarding_activity_skip_clicked")
    val OnBoardingActivityDoneButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"on_boarding_activity_done_clicked")
    /**
     * The three onboarding cards use RegistrationEventId, not ClickEventId. They are grouped under
     * a different category from the skip and done buttons just above.
     */
    val OnBoardingActivityCard1Id = Pair(TelemetryActivityConstants.RegistrationEventId,"card_file_browsing")
    val OnBoardingActivityCard2Id = Pair(TelemetryActivityConstants.RegistrationEventId,"card_battery_feature")
    val OnBoardingActivityCard3Id = Pair(TelemetryActivityConstants.RegistrationEventId,"card_back_up")

    //SettingActivity
    val SettingsActivityRenameClickedId = Pair(TelemetryActivityConstants.ClickEventId,"setting_activity_rename_clicked")
    val SettingsActivityDeviceRegistrationClickedId = Pair(TelemetryActivityConstants.ClickEventId, "setting_activity_device_registration_clicked")
    val SettingsActivityFirmwareVersionClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_firmware_version_clicked")
    val SettingsActivityRestartClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_restart_clicked")
    /**
     * The label is taken exactly as written, including every underscore. Any comparison against it
     * has to use the full string unchanged.
     */
    val SettingsActivityAboutClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity__about_clicked")
    val SettingsActivityMediaSortingClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity__media_sorting_clicked")
    val SettingsActivityUserManualClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_user_manual_clicked")
    val SettingsActivityShareDataUsuageClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_share_data_usage_clicked")
    val SettingsActivityAppVersionClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_app_version_clicked")
    val SettingsActivityReportAProblemClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_report_a_problem_clicked")
    val SettingsActivityLanguageChangeClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_language_change_clicked")
    val SettingsActivityLanguageChangeDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_language_change_dialog_clicked")
    val SettingsActivityOperationInProgressDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_operation_in_progress_clicked")
    val SettingsActivityProcessingAnyVolumeClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_processing_any_volume_clicked")
    val SettingsActivityDatabaseInProgressDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_database_in_progress_clicked")
    val SettingsActivityRestoreDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,  "setting_activity_restore_dialog_clicked")

    //RenameVolumeActivity
    val RenameVolumeActivityDialogCancelClickedId = Pair(TelemetryActivityConstants.ClickEventId, "rename_volume_activity_dialog_cancel_clicked")
    val RenameVolumeActivityDialogRenameClickedId = Pair(TelemetryActivityConstants.ClickEventId, "rename_volume_activity_dialog_rename_clicked")
    /**
     * The two dialog entries above and this screen-level rename entry are separate actions with
     * separate labels. Reporting one does not imply the other.
     */
    val RenameVolumeActivityRenameClickedId = Pair(TelemetryActivityConstants.ClickEventId, "rename_volume_activity_rename_clicked")

    //FirmwareActivity
    val FirmwareUpdateActivityButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId, "firmware_update_activity_button_clicked")
    val FirmwareUpdateActivityNoInternetDialogButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId, "firmware_update_activity_no_network_button_clicked")
    val FirmwareUpdateActivityOperationInProcessButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId, "firmware_update_activity_operation_in_progress_button_clicked")

    //for cahck box dailog
    val ShareUsageDataActivityCheckboxClickedId = Pair(TelemetryActivityConstants.ClickEventId,"share_usage_activity_checkbox_clicked")
    val AboutActivityTermsAndConditionClickedId = Pair(TelemetryActivityConstants.ClickEventId,"about_activity_terms_and_condition_clicked")
    val AboutActivityEULAClickedId = Pair(TelemetryActivityConstants.ClickEventId,"about_activity_eula_clicked")

    /**
     * This entry sits in the same click category as the terms and EULA entries above it, and only
     * its label tells them apart.
     */
    val AboutActivityPrivacyPolicyClickedId = Pair(TelemetryActivityConstants.ClickEventId,"about_activity_privacy_policy_clicked")

    //BackupActivity
    val BackupActivityBackupButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_back_up_button_clicked")
    val BackupActivityBackupCancelButtonClickedId = Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_back_up_cancel_button_clicked")

    //FragmentPlaybackControl
    val FragmentPlaybackControlPlayPauseClickedId = Pair(TelemetryActivityConstants.ClickEventId,"fragment_playback_control_play_pause_clicked")
    val FragmentPlaybackControlNextClickedId = Pair(TelemetryActivityConstants.ClickEventId,"fragment_playback_control_next_clicked")
    val FragmentPlaybackControlPreviousClickedId = Pair(TelemetryActivityConstants.ClickEventId,"fragment_playback_control_previous_clicked")
    val FragmentPlaybackOpenMusicPlayerClickedId = Pair(TelemetryActivityConstants.ClickEventId,"fragment_playback_control_open_music_player_clicked")

    //image_viewer_activity_tapped_clicked
    val ImageViewerActivityImmersiveClickedId = Pair(TelemetryActivityConstants.ClickEventId,"image_viewer_activity_tapped_clicked")

    //video_viewer_activity_video_tapped_clicked video_viewer_activity_video_info_clicked
    val VideoViewerActivityImmersiveClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_video_tapped_clicked")
    val VideoViewerActivityInfoClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_video_info_clicked")

    //MusicPlayerActivity
    val MusicPlayerActivityPlayPauseClickedId = Pair(TelemetryActivityConstants.ClickEventId,"music_player_activity_play_pause_clicked")
    /**
     * For these entries the label prefix differs from the screen in the constant name. Searches by
     * label prefix and searches by constant name can return different sets.
     */
    val MusicPlayerActivityNextClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_next_clicked")
    val MusicPlayerActivityPreviousClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_previous_clicked")
    val MusicPlayerActivityToggleClickedId = Pair(TelemetryActivityConstants.ClickEventId,"video_viewer_activity_video_random_clicked")
    val MusicPlayerActivityAutoPlayClickedId = Pair(TelemetryActivityConstants.ClickEventId,"music_player_activity_auto_play_clicked")
    val MusicPlayerActivityInfoClickedId = Pair(TelemetryActivityConstants.ClickEventId,"music_player_activity_info_clicked")

    //NotificationActivity
    val NotificationActivitySortByDateClickedId = Pair(TelemetryActivityConstants.ClickEventId,"notification_activity_sort_by_date_clicked")
    val NotificationActivityClearAllClickedId = Pair(TelemetryActivityConstants.ClickEventId,"notification_activity_clear_all_clicked")
    val NotificationActivityButtonMoreClickedId = Pair(TelemetryActivityConstants.ClickEventId,"notification_activity_overflow_icon_clicked")

    //ApplicationUpdateActivity
    val AppUpdateActivityUpdateClickedId = Pair(TelemetryActivityConstants.ClickEventId,"app_update_activity_update_button_clicked")


    //ImageCarouselActivity
    val ImageCarouselActivityRenameClickedId = Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_rename_button_clicked")
    /**
     * From here on most declarations are split over two lines. The shape is unchanged: a click id
     * followed by a label.
     */
    val ImageCarouselActivityRenameDialogButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_rename_dialog_button_clicked")
    val ImageCarouselActivityInfoClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_info_button_clicked")
    val ImageCarouselActivityShareClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_share_button_clicked")
    val ImageCarouselActivityOpenWithClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_open_with_button_clicked")
    val ImageCarouselActivityDeleteClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_delete_button_clicked")
    val ImageCarouselActivityDeleteDialogButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_delete_dialog_button_clicked")
    /**
     * SAF in the constant name is not expanded here. The label spells the action out as sdcard
     * access.
     */
    val ImageCarouselActivitySAFAccessDialogButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_access_sdcard_dialog_button_clicked")
    val ImageCarouselActivityInsufficientBatteryDialogButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_insufficient_battery_dialog_button_clicked")
    val ShareDialogCancelButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"share_dialog_cancel_button_clicked")
    val ShareDialogListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"share_dialog_list_item_clicked")
    val OpenWithDialogListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"open_with_dialog_list_item_clicked")
    val OpenWithDialogCancelButtonClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"open_with_dialog_cancel_button_clicked")

    //fragment_music_browser_songs_tab_clicked
    val FragmentMusicBrowserSongsTabClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_songs_tab_clicked")
    val FragmentMusicBrowserAlbumsTabClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_albums_tab_clicked")
    val FragmentMusicBrowserArtistTabClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_artists_tab_clicked")
    val FragmentMusicBrowserGenreTabClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_genres_tab_clicked")
    val FragmentMusicBrowserRefreshMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_refresh_menu_clicked")
    val FragmentMusicBrowserToggleViewMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_toggle_view_menu_clicked")
    val FragmentMusicBrowserSortMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_sort_menu_clicked")
    /**
     * The label is compared as a plain string. Two constants carrying the same id and label form
     * equal Pairs, because Pair equality is by value.
     */
    val FragmentMusicBrowserAlbumArtistOverFlowMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_toggle_view_menu_clicked")
    val FragmentMusicBrowserAlbumArtistOverFlowPlayMenuUItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_album_artist_overflow_play_menu_item_clicked")
    val FragmentMusicBrowserAlbumArtistOverFlowShuffleMenuUItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_album_artist_overflow_shuffle_menu_item_clicked")
    val FragmentMusicBrowserAlbumTabListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_album_list_item_clicked")
    val FragmentMusicBrowserArtistTabListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_artist_list_item_clicked")
    val FragmentMusicBrowserGenreTabListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_genre_list_item_clicked")
    val FragmentMusicBrowserSongTabListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"fragment_music_browser_songs_list_item_clicked")

    //gallery_fragment_refresh_menu_item_clicked
    val GalleryFragmentRefreshMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_refresh_menu_item_clicked")
    val GalleryFragmentGroupByDayMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_group_by_day_menu_item_clicked")
    val GalleryFragmentGroupByMonthMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_group_by_month_menu_item_clicked")
    val GalleryFragmentGroupByYearMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_group_by_year_menu_item_clicked")
    val GalleryFragmentToggleViewMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_toggle_view_menu_item_clicked")
    val GalleryFragmentListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"gallery_fragment_list_item_clicked")
    val DocumentFragmentToteListItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_list_item_clicked")
    val DocumentFragmentToteRefreshMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_refresh_menu_item_clicked")
    val DocumentFragmentToteToggleViewMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_toggle_view_menu_item_clicked")
    val DocumentFragmentToteSortMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_sort_menu_clicked")
    val DocumentFragmentToteOverFlowMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"document_fragment_list_item_overflow_menu_clicked")
    val FolderFragmentToteOverFlowMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_item_overflow_menu_clicked")
    val FolderFragmentToteNeweFolderMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_new_folder_menu_item_clicked")
    val FolderFragmentToteMoveMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_move_menu_item_clicked")
    val FolderFragmentToteCopyMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_copy_menu_item_clicked")
    val FolderFragmentToteDeleteMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_delete_menu_item_clicked")
    val FolderFragmentToteShareMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_share_menu_item_clicked")
    val FolderFragmentToteToggleViewMenuItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_toggle_view_menu_item_clicked")
    val FolderFragmentToteSortMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_sort_menu_clicked")
    val FolderFragmentToteListItemOverFlowMenuClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_item_overflow_menu_clicked")
    val FolderFragmentToteListFileTypeItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_file_type_item_clicked")
    val FolderFragmentToteListImageTypeItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_image_type_item_clicked")
    val FolderFragmentToteListMusicTypeItemClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"folder_fragment_list_music_type_item_clicked")

    /**
     * This entry and the dialog entries that follow belong to several screens and are not grouped
     * by screen. The screen appears only as the label prefix.
     */
    val HomeActivityUpdateAppDialogClickedId = Pair(TelemetryActivityConstants.ClickEventId,
        "home_activity_update_dialog_update_button_clicked")

    val BackupActivityInsufficientDIalogDissmissClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_insufficient_space_dialog_cancel_button_clicked")
    /**
     * The constant name and the label here describe different dialogs. Anything keyed on the
     * string sees the label's wording, not the constant's.
     */
    val BackupActivityBackUpSDCardDalogDissmissClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_backup_sdcard_dialog_cancel_button_clicked")
    val BackupActivityBackUpSDCardDalogConfirmClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"backup_activity_insufficient_space_dialog_confirm_button_clicked")

    val ImageCarouselActivityDeleteFileDalogCancelClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_delete_item_dialog_cancel_button_clicked")
    val ImageCarouselActivitySDCardDalogCancelClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"image_carousal_activity_insufficient_space_dialog_cancel_button_clicked")
    /**
     * Clicked is spelled Cliced in these constant names and must be referenced exactly that way.
     * The labels themselves use clicked.
     */
    val HomeActivityLowBatteryDialogCancelClicedId =
        Pair(TelemetryActivityConstants.ClickEventId,"home_activity_low_battery_dialog_cancel_clicked")
    val HomeActivitySDCardAccessDialogConfirmClicedId =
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
     * These two confirmations live with the navigation view entries by label prefix, although they
     * are declared far below that group.
     */
    val NavigationViewEjectDialogConfirmClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_eject_dialog_confirm_clicked")
    val NavigationViewDisconnectedDialogConfirmClickedId =
        Pair(TelemetryActivityConstants.ClickEventId,"navigation_view_disconnected_dialog_confirm_clicked")
    //bottom sheets dialog fragment
    val BottomSheetMenuInfoClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "bottom_sheet_fragment_info_menu_clicked")
    /**
     * Every bottom sheet entry uses ClickEventId and the "bottom_sheet_fragment_" prefix. A new
     * menu item added here would follow the same pattern.
     */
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
     * ToteRestoreEventId, which is a distinct numeric category declared at the top.
     */
    val RestoreActivityStartClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "restore_activity_start_clicked")
    val RestoreActivityCancelClickedId =
        Pair(TelemetryActivityConstants.ClickEventId, "restore_activity_cancel_clicked")
}
