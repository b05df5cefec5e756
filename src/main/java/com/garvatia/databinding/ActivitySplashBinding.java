/*
 * Holds typed references to the CardView and TextView children of the activity_splash layout,
 * which has a RelativeLayout root. inflate builds the tree and hands the root to bind. bind finds
 * both children by id and throws naming the first missing one, so a returned binding always has
 * both fields set.
 */
package com.garvatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatia.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView launchSearch;

  @NonNull
  public final TextView textView3;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull CardView launchSearch,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.launchSearch = launchSearch;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attaching happens by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in order with id updated first; if launchSearch is present but textView3 is not,
    // id is R.id.textView3 when the block is left.
    missingId: {
      id = R.id.launchSearch;
      CardView launchSearch = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (launchSearch == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Runs only when both lookups succeed; the root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new ActivitySplashBinding((RelativeLayout) rootView, launchSearch, textView3);
    }
    // Builds the message from the last id tried; getResourceName throws
    // Resources.NotFoundException if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
