/*
 * Pushes a title and a message into the delete dialog's two text views. Setting either value
 * stores it, sets its dirty bit (title 0x1, message 0x2) and requests a rebind. executeBindings
 * then clears the bits and writes only the text views whose bits were set, and 0x4 marks a full
 * refresh. No step here changes the message view's visibility, so a null or empty message leaves
 * it shown.
 */
package com.selnobex.tote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.R;

public class DialogDeleteFileBindingImpl extends DialogDeleteFileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;

  public DialogDeleteFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has three slots: the root layout, the title view and the message view. All three
    // come from binding tags, since sViewsWithIds is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DialogDeleteFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView0.setTag(null);
    this.textViewTitle.setTag(null);
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the full-refresh bit alone. That bit appears in both masks below, so both text views
      // are rewritten.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than the two the setters report through notifyPropertyChanged sets nothing and
    // returns false.
    if (4 == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (22 == variableId) {
      setMessage((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitle(@Nullable java.lang.String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  public void setMessage(@Nullable java.lang.String Message) {
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = mTitle;
    java.lang.String message = mMessage;
    // 0x5 is title's 0x1 plus 0x4. A setMessage call alone leaves 0x2, so only the next block
    // runs.
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, title);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, message);
    }
  }

  /**
   * All ones until the constructor's invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
