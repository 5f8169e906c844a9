/*
 * Declares the activity-level Dagger graph. Each inject overload fills the @Inject members of one
 * screen, and three provision methods hand out a NotificationAdapter, a FileHandler and a
 * SimpleExoPlayer directly. Bindings come from ActivityModule, which wraps one AppCompatActivity,
 * so one component instance serves one activity. Bindings marked @ActivityScope are created once
 * per component instance and shared by everything it injects.
 */
package com.selnobex.tote.injection.component

import com.google.android.exoplayer2.SimpleExoPlayer
import com.selnobex.tote.injection.module.ActivityModule
import com.selnobex.tote.injection.scope.ActivityScope
import com.selnobex.tote.ui.analyzespace.AnalyzeSpaceActivity
import com.selnobex.tote.ui.appupdate.AppUpdateActivity
import com.selnobex.tote.ui.backup.BackupActivity
import com.selnobex.tote.ui.connectfailed.ConnectionFailedActivity
import com.selnobex.tote.ui.documentpicker.DocumentPickActivity
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.ui.imageviewer.ImageViewerActivity
import com.selnobex.tote.ui.magicfeature.MagicFeatureActivity
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailActivity
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.ui.notification.NotificationActivity
import com.selnobex.tote.ui.notification.NotificationAdapter
import com.selnobex.tote.ui.onboarding.OnBoardingActivity
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryActivity
import com.selnobex.tote.ui.otg.OTGActivity
import com.selnobex.tote.ui.permissions.PermissionsActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.ui.renamevolume.RenameVolumeActivity
import com.selnobex.tote.ui.reportproblem.ReportAProblemActivity
import com.selnobex.tote.ui.restore.RestoreActivity
import com.selnobex.tote.ui.settings.SettingsActivity
import com.selnobex.tote.ui.settings.about.AboutActivity
import com.selnobex.tote.ui.settings.language.LanguageActivity
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingActivity
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity
import com.selnobex.tote.ui.splash.SplashActivity
import com.selnobex.tote.ui.videoviewer.VideoViewerActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import com.selnobex.tote.utils.file.FileHandler
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [ActivityModule::class])
interface ActivityComponent {

    fun inject(magicFeatureActivity: MagicFeatureActivity)

    fun inject(onBoardingActivity: OnBoardingActivity)

    /**
     * This is a provision method rather than an injection. The caller receives an instance built
     * by the graph instead of passing one in to be filled.
     */
    fun provideNotificationAdapter(): NotificationAdapter

    fun inject(notificationActivity: NotificationActivity)

    fun inject(welcomeActivity: WelcomeActivity)

    fun inject(homeActivity: HomeActivity)

    fun inject(registrationActivity: RegistrationActivity)

    fun inject(imageViewerActivity: ImageViewerActivity)

    fun inject(videoViewerActivity: VideoViewerActivity)

    fun inject(analyzeSpaceActivity: AnalyzeSpaceActivity)

    fun inject(appUpdateActivity: AppUpdateActivity)

    fun inject(fileInfoActivity: FileInfoActivity)

    fun inject(permissionsActivity: PermissionsActivity)

    fun inject(documentPickActivity: DocumentPickActivity)

    fun inject(activity: ImageCarouselActivity)

    fun inject(musicDetailActivity: MusicDetailActivity)

    fun inject(musicPlayerActivity: MusicPlayerActivity)

    fun inject(connectionFailedActivity: ConnectionFailedActivity)

    fun inject(shareUsageDataActivity: ShareUsageDataActivity)

    fun inject(reportAProblemActivity: ReportAProblemActivity)

    fun inject(restoreActivity: RestoreActivity)

    fun inject(backupActivity: BackupActivity)

    fun inject(splashActivity: SplashActivity)

    fun inject(onBoardingTelemetryActivity: OnBoardingTelemetryActivity)

    fun inject(renameVolumeActivity: RenameVolumeActivity)

    fun providerFileHandler(): FileHandler

    fun inject(settingsActivity: SettingsActivity)

    fun inject(otgActivity: OTGActivity)

    fun inject(firmwareUpdateActivity: FirmwareUpdateActivity)

    fun inject(languageActivity: LanguageActivity)

    fun inject(activity: AboutActivity)

    fun inject(activity: MediaSortingActivity)

    fun provideExoPlayer(): SimpleExoPlayer
}
