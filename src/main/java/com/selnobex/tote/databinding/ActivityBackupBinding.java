/*
 * Exposes the backup screen's views as final fields and carries two bindable inputs: a
 * BackupViewModel and a Boolean for whether an SD card is present. The abstract setters are
 * implemented by the concrete subclass, which decides how a new value reaches the views. The
 * getters here return the last stored value. Static inflate and bind methods create the binding
 * from R.layout.activity_backup, using DataBindingUtil.getDefaultComponent() when no component is
 * given.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class ActivityBackupBinding extends ViewDataBinding {
    @NonNull
    public final TextView backupNowButton;

    @NonNull
    public final com.selnobex.tote.ui.backup.BackupCategoryView contacts;

    @NonNull
    public final TextView deviceName;

    @NonNull
    public final com.selnobex.tote.ui.backup.BackupCategoryView documents;

    @NonNull
    public final com.selnobex.tote.ui.backup.BackupCategoryView music;

    @NonNull
    public final com.selnobex.tote.ui.backup.BackupCategoryView photosAndVideos;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final com.selnobex.tote.ui.backup.BackupCategoryView sdCard;

    @NonNull
    public final com.selnobex.tote.ui.backup.BackupCategoryView textMessages;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Last model given to setViewModel; null until one is set.
     */
    @Bindable
    protected com.selnobex.tote.ui.backup.BackupViewModel mViewModel;

    /**
     * Boxed, so it can be null before a value is supplied. The subclass unboxes null as false when
     * computing sdCard's visibility.
     */
    @Bindable
    protected Boolean mIsSdCardPresent;

    /**
     * Stores ten views in the order the subclass passes them. Six are BackupCategoryView fields:
     * photosAndVideos, music, documents, contacts, textMessages and sdCard. Each is assigned once.
     */
    protected ActivityBackupBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                    TextView backupNowButton, com.selnobex.tote.ui.backup.BackupCategoryView contacts,
                                    TextView deviceName, com.selnobex.tote.ui.backup.BackupCategoryView documents,
                                    com.selnobex.tote.ui.backup.BackupCategoryView music, com.selnobex.tote.ui.backup.BackupCategoryView photosAndVideos,
                                    ProgressBar progress, com.selnobex.tote.ui.backup.BackupCategoryView sdCard, com.selnobex.tote.ui.backup.BackupCategoryView textMessages,
                                    androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backupNowButton = backupNowButton;
        this.contacts = contacts;
        this.deviceName = deviceName;
        this.documents = documents;
        this.music = music;
        this.photosAndVideos = photosAndVideos;
        this.progress = progress;
        this.sdCard = sdCard;
        this.textMessages = textMessages;
        this.toolbar = toolbar;
    }

    /**
     * The subclass implementation stores the model only. It sets no dirty bit and requests no
     * rebind.
     */
    public abstract void setViewModel(@Nullable com.selnobex.tote.ui.backup.BackupViewModel viewModel);

    @Nullable
    public com.selnobex.tote.ui.backup.BackupViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass implementation records the value, marks it dirty, notifies listeners and
     * requests a rebind. sdCard's visibility follows on the next binding pass.
     */
    public abstract void setIsSdCardPresent(@Nullable Boolean isSdCardPresent);

    @Nullable
    public Boolean getIsSdCardPresent() {
        return mIsSdCardPresent;
    }

    @NonNull
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // Fills in the default component; otherwise identical to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root provides layout parameters and, when attachToRoot is true, also becomes the parent
        // of the inflated hierarchy.
        return (ActivityBackupBinding)DataBindingUtil.<ActivityBackupBinding>inflate(inflater, R.layout.activity_backup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and attachToRoot false. The caller must attach
        // getRoot() itself.
        return (ActivityBackupBinding)DataBindingUtil.<ActivityBackupBinding>inflate(inflater, R.layout.activity_backup, null, false, bindingComponent);
    }

    public static ActivityBackupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBackupBinding bind(@NonNull View view,
                                             @Nullable DataBindingComponent bindingComponent) {
        // Delegates to the inherited static bind against R.layout.activity_backup. The view should
        // be the root of that layout's hierarchy.
        return (ActivityBackupBinding)bind(bindingComponent, view, R.layout.activity_backup);
    }
}
