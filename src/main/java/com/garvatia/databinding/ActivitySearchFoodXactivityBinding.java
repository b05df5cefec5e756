/*
 * Holds typed references to the twenty-seven child views of the activity_search_food_xactivity
 * layout, which has a RelativeLayout root. The inflate overloads build the view tree and hand its
 * root to bind. bind looks up each child by id in a fixed order and stops at the first one that is
 * missing, throwing with that id's resource name. Only when every lookup succeeds does it call the
 * private constructor, so every public field of a returned binding is non-null. All fields are
 * final and set once, so a binding stays tied to the tree it was made from.
 */
package com.garvatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvatia.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.jama.carouselview.CarouselView;

public final class ActivitySearchFoodXactivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out only through getRoot; bind casts the incoming view to
   * RelativeLayout, so a layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields are in alphabetical order of their names, and the constructor parameters and
   * the lookups in bind follow that same order; a new view belongs at its alphabetical place in
   * all three.
   */
  @NonNull
  public final CarouselView carouselView2;

  @NonNull
  public final CarouselView carouselViewBanner;

  /**
   * clickClearText, clickSearch and clickVoiceSearch are all RelativeLayouts here and in bind's
   * casts, so changing one to another view type in the XML breaks binding with ClassCastException.
   */
  @NonNull
  public final RelativeLayout clickClearText;

  @NonNull
  public final RelativeLayout clickSearch;

  @NonNull
  public final RelativeLayout clickVoiceSearch;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final AutoCompleteTextView etSearchView;

  @NonNull
  public final LinearLayout heroesLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imgVoice;

  @NonNull
  public final LinearLayout layoutCuisines;

  @NonNull
  public final LinearLayout layoutFeatured;

  @NonNull
  public final LinearLayout layoutForU;

  @NonNull
  public final LinearLayout layoutSpecials;

  @NonNull
  public final LinearLayout linex1;

  @NonNull
  public final LinearLayout linex2;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rcViewFeatured;

  @NonNull
  public final RecyclerView rcViewHeroes;

  /**
   * Declared and cast as a LinearLayout, not a RecyclerView; code that treats it as a list must go
   * through its children.
   */
  @NonNull
  public final LinearLayout rcViewHold;

  @NonNull
  public final RecyclerView rcViewMeal;

  @NonNull
  public final RecyclerView rcViewSpecials;

  @NonNull
  public final RecyclerView rcViewTags;

  @NonNull
  public final LinearLayout searchic;

  /**
   * Found under the id spin_kit, so the field name is the camel-case form of that XML id rather
   * than a copy of it.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final TextView textView5;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already found; the constructor itself stores the references without checking them.
   */
  private ActivitySearchFoodXactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CarouselView carouselView2, @NonNull CarouselView carouselViewBanner,
      @NonNull RelativeLayout clickClearText, @NonNull RelativeLayout clickSearch,
      @NonNull RelativeLayout clickVoiceSearch, @NonNull EditText editTextTextPersonName,
      @NonNull AutoCompleteTextView etSearchView, @NonNull LinearLayout heroesLayout,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imgVoice,
      @NonNull LinearLayout layoutCuisines, @NonNull LinearLayout layoutFeatured,
      @NonNull LinearLayout layoutForU, @NonNull LinearLayout layoutSpecials,
      @NonNull LinearLayout linex1, @NonNull LinearLayout linex2,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rcViewFeatured,
      @NonNull RecyclerView rcViewHeroes, @NonNull LinearLayout rcViewHold,
      @NonNull RecyclerView rcViewMeal, @NonNull RecyclerView rcViewSpecials,
      @NonNull RecyclerView rcViewTags, @NonNull LinearLayout searchic,
      @NonNull SpinKitView spinKit, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.carouselView2 = carouselView2;
    this.carouselViewBanner = carouselViewBanner;
    this.clickClearText = clickClearText;
    this.clickSearch = clickSearch;
    this.clickVoiceSearch = clickVoiceSearch;
    this.editTextTextPersonName = editTextTextPersonName;
    this.etSearchView = etSearchView;
    this.heroesLayout = heroesLayout;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imgVoice = imgVoice;
    this.layoutCuisines = layoutCuisines;
    this.layoutFeatured = layoutFeatured;
    this.layoutForU = layoutForU;
    this.layoutSpecials = layoutSpecials;
    this.linex1 = linex1;
    this.linex2 = linex2;
    this.nestedScrollView = nestedScrollView;
    this.rcViewFeatured = rcViewFeatured;
    this.rcViewHeroes = rcViewHeroes;
    this.rcViewHold = rcViewHold;
    this.rcViewMeal = rcViewMeal;
    this.rcViewSpecials = rcViewSpecials;
    this.rcViewTags = rcViewTags;
    this.searchic = searchic;
    this.spinKit = spinKit;
    this.textView5 = textView5;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the result is detached, and with no parent the root's
   * XML layout_ attributes have no container to be resolved against.
   */
  @NonNull
  public static ActivitySearchFoodXactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFoodXactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root even when a
    // parent is given; the parent then only supplies layout params.
    View root = inflater.inflate(R.layout.activity_search_food_xactivity, parent, false);
    // Adding the view by hand keeps it the same object that bind receives; a null parent with
    // attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout whose children include every id below, each on
   * a view of the expected type.
   */
  @NonNull
  public static ActivitySearchFoodXactivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id to the shared local before searching, so after a break id still
    // holds the id that failed. For example, if only spinKit is absent, every earlier lookup
    // passes, id is R.id.spin_kit, and the message names that resource.
    missingId: {
      id = R.id.carouselView2;
      // findChildViewById searches the children of rootView, not rootView itself. A view found
      // under the id but of another type makes the cast throw ClassCastException instead of
      // returning null.
      CarouselView carouselView2 = (CarouselView) ViewBindings.findChildViewById(rootView, id);
      if (carouselView2 == null) {
        break missingId;
      }

      id = R.id.carouselViewBanner;
      CarouselView carouselViewBanner = (CarouselView) ViewBindings.findChildViewById(rootView, id);
      if (carouselViewBanner == null) {
        break missingId;
      }

      id = R.id.clickClearText;
      RelativeLayout clickClearText = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickClearText == null) {
        break missingId;
      }

      id = R.id.clickSearch;
      RelativeLayout clickSearch = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickSearch == null) {
        break missingId;
      }

      id = R.id.clickVoiceSearch;
      RelativeLayout clickVoiceSearch = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickVoiceSearch == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      EditText editTextTextPersonName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.etSearchView;
      AutoCompleteTextView etSearchView = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (etSearchView == null) {
        break missingId;
      }

      id = R.id.heroesLayout;
      LinearLayout heroesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (heroesLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imgVoice;
      ImageView imgVoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      id = R.id.layoutCuisines;
      LinearLayout layoutCuisines = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCuisines == null) {
        break missingId;
      }

      id = R.id.layoutFeatured;
      LinearLayout layoutFeatured = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFeatured == null) {
        break missingId;
      }

      id = R.id.layoutForU;
      LinearLayout layoutForU = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutForU == null) {
        break missingId;
      }

      id = R.id.layoutSpecials;
      LinearLayout layoutSpecials = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSpecials == null) {
        break missingId;
      }

      id = R.id.linex1;
      LinearLayout linex1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linex1 == null) {
        break missingId;
      }

      id = R.id.linex2;
      LinearLayout linex2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linex2 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rcViewFeatured;
      RecyclerView rcViewFeatured = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcViewFeatured == null) {
        break missingId;
      }

      id = R.id.rcViewHeroes;
      RecyclerView rcViewHeroes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcViewHeroes == null) {
        break missingId;
      }

      id = R.id.rcViewHold;
      LinearLayout rcViewHold = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rcViewHold == null) {
        break missingId;
      }

      id = R.id.rcViewMeal;
      RecyclerView rcViewMeal = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcViewMeal == null) {
        break missingId;
      }

      id = R.id.rcViewSpecials;
      RecyclerView rcViewSpecials = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcViewSpecials == null) {
        break missingId;
      }

      id = R.id.rcViewTags;
      RecyclerView rcViewTags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcViewTags == null) {
        break missingId;
      }

      id = R.id.searchic;
      LinearLayout searchic = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchic == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed. The argument order must match the
      // constructor's parameter order, and since many neighbouring parameters share a type,
      // swapping two of them would still compile.
      return new ActivitySearchFoodXactivityBinding((RelativeLayout) rootView, carouselView2,
          carouselViewBanner, clickClearText, clickSearch, clickVoiceSearch,
          editTextTextPersonName, etSearchView, heroesLayout, imageView2, imageView3, imgVoice,
          layoutCuisines, layoutFeatured, layoutForU, layoutSpecials, linex1, linex2,
          nestedScrollView, rcViewFeatured, rcViewHeroes, rcViewHold, rcViewMeal, rcViewSpecials,
          rcViewTags, searchic, spinKit, textView5);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
