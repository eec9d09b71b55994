/*
 * Shows a title string in largeTitle through DataBindingAdaptersKt.setAxisDottedText. setTitle
 * stores the string, sets bit 0x1 and requests a rebind. executeBindings takes and clears
 * mDirtyFlags under lock and pushes mTitle to the view whenever either bit is set. The constructor
 * calls invalidateAll, so the view is written once even before any title is given.
 */
package com.dortedex.companion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dortedex.companion.DataBindingAdaptersKt;

public class LargeTitleBindingImpl extends LargeTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  public LargeTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the bindings array size: the root layout at 0 and the title view at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private LargeTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local field slots, because the only variable is a plain String with no change
    // notifications to observe.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[1]
        );
    this.largeTitle.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate bit, which passes the 0x3 check, so the first pass sets the text
        // even while mTitle is null.
        mDirtyFlags = 0x2L;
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
    // 134 is the id handled as title. Any other id returns false.
    if (134 == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String Title) {
    // No registration is updated, unlike the view-model setters, because a String cannot notify of
    // changes.
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(134);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch has no cases because no slots exist, so every field change returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the flags under the same lock means a setTitle arriving during this pass sets the
      // flags again and is bound on a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String title = mTitle;
    // 0x3 combines the title bit 0x1 and the invalidate bit 0x2.
    if ((dirtyFlags & 0x3L) != 0) {
        DataBindingAdaptersKt.setAxisDottedText(this.largeTitle, title);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): null
    flag mapping end*/
}
