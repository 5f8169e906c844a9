/*
 * Holds the label and radio button of one language row and offers static entry points for creating
 * or attaching a binding for that layout. Overloads without a component use the default
 * DataBindingComponent. Overloads without a parent inflate detached, with a null parent and
 * attachToRoot set to false. bind wraps a view that has already been inflated.
 */
package com.selnobex.tote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

/**
 * Binding for layout_item_language, one row of the language list.
 */
public abstract class LayoutItemLanguageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView languageLabel;

  @NonNull
  public final android.widget.RadioButton languageSelectRadioButton;

  /**
   * Both views are stored once as final fields. _localFieldCount goes to the base class, which
   * uses it to size its observed-field tracking.
   */
  protected LayoutItemLanguageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      android.widget.TextView languageLabel,
      android.widget.RadioButton languageSelectRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageLabel = languageLabel;
    this.languageSelectRadioButton = languageSelectRadioButton;
  }

  @NonNull
  public static LayoutItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this gives the same result as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the row is not added to
    // it.
    return (LayoutItemLanguageBinding)DataBindingUtil.<LayoutItemLanguageBinding>inflate(inflater, R.layout.layout_item_language, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the layout root's layout_ attributes are not applied, so the caller has to
    // attach the row.
    return (LayoutItemLanguageBinding)DataBindingUtil.<LayoutItemLanguageBinding>inflate(inflater, R.layout.layout_item_language, null, false, component);
  }

  public static LayoutItemLanguageBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemLanguageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id lets the existing view tree be matched against this layout before the cast.
    return (LayoutItemLanguageBinding)bind(component, view, R.layout.layout_item_language);
  }
}
