/*
 * Wraps the activity_test_frag layout, with a RelativeLayout root. inflate builds the tree and
 * passes its root to bind. bind checks for null and exposes the root both through getRoot and
 * through the public mainLayout field.
 */
package com.garvatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvatia.R;

public final class ActivityTestFragBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityTestFragBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_test_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestFragBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: mainLayout is the root view itself cast again, so mainLayout and
    // rootView refer to the same object.
    RelativeLayout mainLayout = (RelativeLayout) rootView;

    return new ActivityTestFragBinding((RelativeLayout) rootView, mainLayout);
  }
}
