/*
 * Gives typed access to the views of the connection-failed screen: a toolbar over a status area, a
 * label, a ViewPager, and four indicator images inside a container, presumably one per page. The
 * concrete subclass finds these views and passes them to the protected constructor, which stores
 * each in a final field. The static inflate overloads all end in DataBindingUtil.inflate with
 * R.layout.activity_connection_failed, substituting DataBindingUtil.getDefaultComponent() when no
 * component is passed. bind wraps a view already inflated from that layout.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selnobex.tote.R;

public abstract class ActivityConnectionFailedBinding extends ViewDataBinding {
    @NonNull
    public final TextView cannotConnectLabel;

    @NonNull
    public final FrameLayout divider;

    @NonNull
    public final ImageView introIndicator0;

    @NonNull
    public final ImageView introIndicator1;

    @NonNull
    public final ImageView introIndicator2;

    @NonNull
    public final ImageView introIndicator3;

    /**
     * Unlike the other fields, this is the layout's root view, slot 0 in the subclass's array.
     */
    @NonNull
    public final CoordinatorLayout mainContent;

    @NonNull
    public final LinearLayout pageIndicatorContainer;

    @NonNull
    public final Space space;

    @NonNull
    public final RelativeLayout statusbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Twelve views are assigned once here, so callers can rely on fixed references after
     * construction. _localFieldCount passes the number of observable slots to the base class.
     */
    protected ActivityConnectionFailedBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                              TextView cannotConnectLabel, FrameLayout divider, ImageView introIndicator0, ImageView introIndicator1,
                                              ImageView introIndicator2, ImageView introIndicator3, CoordinatorLayout mainContent,
                                              LinearLayout pageIndicatorContainer, Space space, RelativeLayout statusbar, Toolbar toolbar,
                                              ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cannotConnectLabel = cannotConnectLabel;
        this.divider = divider;
        this.introIndicator0 = introIndicator0;
        this.introIndicator1 = introIndicator1;
        this.introIndicator2 = introIndicator2;
        this.introIndicator3 = introIndicator3;
        this.mainContent = mainContent;
        this.pageIndicatorContainer = pageIndicatorContainer;
        this.space = space;
        this.statusbar = statusbar;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * Fills in the default component; otherwise behaves like the four-argument form.
     */
    @NonNull
    public static ActivityConnectionFailedBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConnectionFailedBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable DataBindingComponent bindingComponent) {
        // root supplies layout parameters and, when attachToRoot is true, becomes the parent of
        // the new hierarchy.
        return (ActivityConnectionFailedBinding)DataBindingUtil.<ActivityConnectionFailedBinding>inflate(inflater, R.layout.activity_connection_failed, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityConnectionFailedBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConnectionFailedBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false. The result is detached until the caller
        // attaches getRoot().
        return (ActivityConnectionFailedBinding)DataBindingUtil.<ActivityConnectionFailedBinding>inflate(inflater, R.layout.activity_connection_failed, null, false, bindingComponent);
    }

    public static ActivityConnectionFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConnectionFailedBinding bind(@NonNull View view,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Uses the inherited static bind against R.layout.activity_connection_failed. The view
        // should be the root inflated from that layout.
        return (ActivityConnectionFailedBinding)bind(bindingComponent, view, R.layout.activity_connection_failed);
    }
}
