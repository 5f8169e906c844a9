/*
 * Holds typed references to the views of the app-update screen and provides static ways to obtain
 * them. Every inflate overload ends in DataBindingUtil.inflate with R.layout.acitivity_app_update.
 * When no component is passed, DataBindingUtil.getDefaultComponent() is used. bind wraps a view
 * already inflated from that layout. The concrete subclass locates the views and passes them to
 * the protected constructor, so callers can read btnUpdate, progress, textVersion, textWhatsNew
 * and toolbar as soon as a binding exists.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class AcitivityAppUpdateBinding extends ViewDataBinding {
    @NonNull
    public final Button btnUpdate;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textVersion;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textWhatsNew;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Receives views already found in the inflated tree and stores each once, so the references
     * never change for the binding's life. _localFieldCount tells the base class how many
     * observable slots to track.
     */
    protected AcitivityAppUpdateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                        Button btnUpdate, ProgressBar progress, androidx.appcompat.widget.AppCompatTextView textVersion,
                                        androidx.appcompat.widget.AppCompatTextView textWhatsNew, androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpdate = btnUpdate;
        this.progress = progress;
        this.textVersion = textVersion;
        this.textWhatsNew = textWhatsNew;
        this.toolbar = toolbar;
    }

    /**
     * Convenience overload that fills in the default component and otherwise behaves like the
     * four-argument form.
     */
    @NonNull
    public static AcitivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root supplies layout parameters to the inflated hierarchy. When attachToRoot is true, root
     * also becomes its parent.
     */
    @NonNull
    public static AcitivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AcitivityAppUpdateBinding)DataBindingUtil.<AcitivityAppUpdateBinding>inflate(inflater, R.layout.acitivity_app_update, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as the two-argument form with the default component.
     */
    @NonNull
    public static AcitivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AcitivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the hierarchy stays detached. The
        // caller must place binding.getRoot() in the UI, for example by passing it to
        // setContentView.
        return (AcitivityAppUpdateBinding)DataBindingUtil.<AcitivityAppUpdateBinding>inflate(inflater, R.layout.acitivity_app_update, null, false, bindingComponent);
    }

    public static AcitivityAppUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AcitivityAppUpdateBinding bind(@NonNull View view,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // Delegates to the inherited static bind, checked against R.layout.acitivity_app_update.
        // The view is expected to be the root of a hierarchy inflated from that layout.
        return (AcitivityAppUpdateBinding)bind(bindingComponent, view, R.layout.acitivity_app_update);
    }
}
