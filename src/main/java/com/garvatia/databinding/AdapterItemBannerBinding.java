/*
 * Holds typed references to the image, two text views and the inner RelativeLayout of the
 * adapter_item_banner layout, whose root is a RelativeLayout. inflate builds the tree, optionally
 * adds it to a parent, and hands the root to bind. bind looks up the four children by id in order
 * and throws naming the first missing one. Only a complete set reaches the private constructor, so
 * a returned binding always has every field set.
 */
package com.garvatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatia.R;

public final class AdapterItemBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvExploreNow;

  @NonNull
  public final TextView tvHeading;

  /**
   * A RelativeLayout, not a TextView, despite sharing the tv prefix with the text fields; the cast
   * in bind holds it to that type.
   */
  @NonNull
  public final RelativeLayout tvLExploreNow;

  /**
   * Private, so instances come only from bind with all four children found; the constructor stores
   * the references without checking them.
   */
  private AdapterItemBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView tvExploreNow, @NonNull TextView tvHeading,
      @NonNull RelativeLayout tvLExploreNow) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvExploreNow = tvExploreNow;
    this.tvHeading = tvHeading;
    this.tvLExploreNow = tvLExploreNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root and attaching is done
    // by hand; a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup and left unchanged by a break, so it names the first missing
    // view; if only tvHeading is absent, imageView and tvExploreNow pass and id is R.id.tvHeading.
    missingId: {
      id = R.id.imageView;
      // findChildViewById searches the children of rootView; a view under this id that is not an
      // ImageView makes the cast throw ClassCastException rather than count as missing.
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvExploreNow;
      TextView tvExploreNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExploreNow == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvLExploreNow;
      RelativeLayout tvLExploreNow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvLExploreNow == null) {
        break missingId;
      }

      return new AdapterItemBannerBinding((RelativeLayout) rootView, imageView, tvExploreNow,
          tvHeading, tvLExploreNow);
    }
    // Only reached on a break; getResourceName gives the id's resource name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
