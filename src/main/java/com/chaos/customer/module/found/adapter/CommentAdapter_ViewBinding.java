/*
 * Butter Knife binding that looks up commentPicRecycle in a source view as a RecyclerView and
 * assigns it to CommentAdapter's field. unbind clears the field, and a second call to unbind
 * throws.
 */
package com.chaos.customer.module.found.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaos.customer.R;

public class CommentAdapter_ViewBinding implements Unbinder {
  private CommentAdapter target;

  public CommentAdapter_ViewBinding(CommentAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a RecyclerView, so a
    // mismatched layout fails here rather than later.
    target.commentPicRecycle = Utils.findRequiredViewAsType(source, R.id.commentPicRecycle, "field 'commentPicRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind call reaches the
    // IllegalStateException above.
    this.target = null;

    target.commentPicRecycle = null;
  }
}
