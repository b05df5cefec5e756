/*
 * Holds typed references to five child views of the activity_single_featured layout, whose root is
 * a RelativeLayout. The inflate overloads build the tree and pass its root to bind. bind looks up
 * each child by id and throws on the first one it cannot find, so a returned binding always has
 * every field set.
 */
package com.garvatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatia.R;

public final class ActivitySingleFeaturedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgviewSpin;

  @NonNull
  public final NestedScrollView layoutFullList;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutRcHold;

  @NonNull
  public final TextView tvCategoryTitle;

  /**
   * Private, so every instance comes from bind with all five views already found; the references
   * are stored unchecked.
   */
  private ActivitySingleFeaturedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgviewSpin, @NonNull NestedScrollView layoutFullList,
      @NonNull LinearLayout layoutLoading, @NonNull LinearLayout layoutRcHold,
      @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.imgviewSpin = imgviewSpin;
    this.layoutFullList = layoutFullList;
    this.layoutLoading = layoutLoading;
    this.layoutRcHold = layoutRcHold;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; when attachToParent is true the parent is added
   * to by hand, which needs a non-null parent.
   */
  @NonNull
  public static ActivitySingleFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleFeaturedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup, so on a break it names the failed view; if only
    // tvCategoryTitle is absent, the four lookups before it pass and id is R.id.tvCategoryTitle.
    missingId: {
      id = R.id.imgviewSpin;
      ImageView imgviewSpin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgviewSpin == null) {
        break missingId;
      }

      id = R.id.layoutFullList;
      // The cast throws ClassCastException if the view under this id is not a NestedScrollView,
      // since a found view of the wrong type is not reported as missing.
      NestedScrollView layoutFullList = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (layoutFullList == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutRcHold;
      LinearLayout layoutRcHold = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRcHold == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the two LinearLayouts sit next to each
      // other, so swapping them would compile unnoticed.
      return new ActivitySingleFeaturedBinding((RelativeLayout) rootView, imgviewSpin,
          layoutFullList, layoutLoading, layoutRcHold, tvCategoryTitle);
    }
    // Only reached on a break; the id is turned into its resource name for the message, and an
    // unknown id throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
