/*
 * Exposes the four views of the activity_otg layout (title, image, failure message and OK button)
 * as final fields. Callers create the layout and binding together with inflate, or wrap an
 * existing view with bind. Overloads that omit the DataBindingComponent use the default one and
 * delegate to the overload that accepts it.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public abstract class ActivityOtgBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageOtgSupportFail;

  @NonNull
  public final ImageView otgImg;

  @NonNull
  public final Button otgOk;

  @NonNull
  public final TextView titleText;

  /**
   * The subclass supplies the views it found, in this order; a count of 0 here means the base
   * class tracks no observable fields.
   */
  protected ActivityOtgBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView messageOtgSupportFail, ImageView otgImg, Button otgOk,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageOtgSupportFail = messageOtgSupportFail;
    this.otgImg = otgImg;
    this.otgOk = otgOk;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityOtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Root provides the top view's layout parameters in both cases, and receives the tree only
    // when attachToRoot is true.
    return DataBindingUtil.<ActivityOtgBinding>inflate(inflater, R.layout.activity_otg, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityOtgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOtgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the tree stays detached and the caller must attach it.
    return DataBindingUtil.<ActivityOtgBinding>inflate(inflater, R.layout.activity_otg, null, false, bindingComponent);
  }

  public static ActivityOtgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOtgBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding the base bind creates for the view; the result is cast to
    // this type.
    return (ActivityOtgBinding)bind(bindingComponent, view, R.layout.activity_otg);
  }
}
