/*
 * Holds typed references to the views of the fragment_new_template layout and to a
 * NewTemplateViewModel. A caller gets an instance from one of the static inflate or bind
 * factories, which pass R.layout.fragment_new_template to the ViewDataBinding helpers; the library
 * then returns the concrete subclass and fills every view field through the protected constructor.
 * After that, setViewModel attaches the model, and getViewModel reads it back from the shared
 * mViewModel field. So inflate or bind must come first, and the model is attached afterwards.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.deli.R;
import com.example.deli.view.newtemplate.CustomDividedView;
import com.example.deli.view.newtemplate.NewTemplateViewModel;

/**
 * Abstract because setViewModel has no body here, so callers always work with the library's
 * concrete subclass for this layout id.
 */
public abstract class FragmentNewTemplateBinding extends ViewDataBinding {
  /**
   * Each view field is final, assigned exactly once in the constructor, and is never reassigned
   * afterwards.
   */
  @NonNull
  public final ImageView addHeight;

  @NonNull
  public final ImageView addLine;

  @NonNull
  public final ImageView addLineDistance;

  @NonNull
  public final ImageView addWidth;

  @NonNull
  public final ImageView arrowPager;

  @NonNull
  public final ImageView arrowType;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView build;

  @NonNull
  public final ConstraintLayout cCustomView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final ConstraintLayout clHeight;

  @NonNull
  public final ConstraintLayout clInstructType;

  @NonNull
  public final ConstraintLayout clLine;

  @NonNull
  public final ConstraintLayout clLineDistance;

  @NonNull
  public final ConstraintLayout clName;

  @NonNull
  public final ConstraintLayout clPager;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clType;

  @NonNull
  public final ConstraintLayout clWidth;

  @NonNull
  public final TextView commonly1;

  @NonNull
  public final TextView commonly2;

  @NonNull
  public final EditText editHeight;

  @NonNull
  public final EditText editLine;

  @NonNull
  public final EditText editLineDistance;

  @NonNull
  public final EditText editWidth;

  @NonNull
  public final CustomDividedView img;

  @NonNull
  public final TextView machineType;

  @NonNull
  public final TextView model;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView pagerType;

  @NonNull
  public final ImageView reduceHeight;

  @NonNull
  public final ImageView reduceLine;

  @NonNull
  public final ImageView reduceLineDistance;

  @NonNull
  public final ImageView reduceWidth;

  @NonNull
  public final SwitchCompat sw;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvInstructType;

  @Bindable
  protected NewTemplateViewModel mViewModel;

  protected FragmentNewTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addHeight, ImageView addLine, ImageView addLineDistance, ImageView addWidth,
      ImageView arrowPager, ImageView arrowType, ImageView back, TextView build,
      ConstraintLayout cCustomView, CardView card1, CardView card2, ConstraintLayout clHeight,
      ConstraintLayout clInstructType, ConstraintLayout clLine, ConstraintLayout clLineDistance,
      ConstraintLayout clName, ConstraintLayout clPager, ConstraintLayout clTitle,
      ConstraintLayout clType, ConstraintLayout clWidth, TextView commonly1, TextView commonly2,
      EditText editHeight, EditText editLine, EditText editLineDistance, EditText editWidth,
      CustomDividedView img, TextView machineType, TextView model, EditText name,
      TextView pagerType, ImageView reduceHeight, ImageView reduceLine,
      ImageView reduceLineDistance, ImageView reduceWidth, SwitchCompat sw, TextView title,
      TextView tv1, TextView tvInstructType) {
    // Must run before the field assignments as a Java rule. The local field count tells the base
    // class how many observable expressions the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.addHeight = addHeight;
    this.addLine = addLine;
    this.addLineDistance = addLineDistance;
    this.addWidth = addWidth;
    this.arrowPager = arrowPager;
    this.arrowType = arrowType;
    this.back = back;
    this.build = build;
    this.cCustomView = cCustomView;
    this.card1 = card1;
    this.card2 = card2;
    this.clHeight = clHeight;
    this.clInstructType = clInstructType;
    this.clLine = clLine;
    this.clLineDistance = clLineDistance;
    this.clName = clName;
    this.clPager = clPager;
    this.clTitle = clTitle;
    this.clType = clType;
    this.clWidth = clWidth;
    this.commonly1 = commonly1;
    this.commonly2 = commonly2;
    this.editHeight = editHeight;
    this.editLine = editLine;
    this.editLineDistance = editLineDistance;
    this.editWidth = editWidth;
    this.img = img;
    this.machineType = machineType;
    this.model = model;
    this.name = name;
    this.pagerType = pagerType;
    this.reduceHeight = reduceHeight;
    this.reduceLine = reduceLine;
    this.reduceLineDistance = reduceLineDistance;
    this.reduceWidth = reduceWidth;
    this.sw = sw;
    this.title = title;
    this.tv1 = tv1;
    this.tvInstructType = tvInstructType;
  }

  /**
   * Accepts null, which detaches the model. Whatever the implementation does, getViewModel only
   * reports what it leaves in mViewModel.
   */
  public abstract void setViewModel(@Nullable NewTemplateViewModel viewModel);

  @Nullable
  public NewTemplateViewModel getViewModel() {
    // Stays null until setViewModel stores a model, so callers must handle the empty case.
    return mViewModel;
  }

  @NonNull
  public static FragmentNewTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, then defers to the
    // four-argument overload so all inflation takes one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it. With true, the view joins root, and the binding still wraps the inflated layout.
    return ViewDataBinding.<FragmentNewTemplateBinding>inflateInternal(inflater, R.layout.fragment_new_template, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component choice as the three-argument overload, but with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the view parentless. Its top-level layout
    // attributes cannot be resolved against a container, which suits a view the caller will attach
    // later.
    return ViewDataBinding.<FragmentNewTemplateBinding>inflateInternal(inflater, R.layout.fragment_new_template, null, false, component);
  }

  public static FragmentNewTemplateBinding bind(@NonNull View view) {
    // For a hierarchy that is already inflated, for example the view a fragment already holds; no
    // new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build over the existing views. The cast
    // relies on that id mapping to this class, so view should come from fragment_new_template.
    return (FragmentNewTemplateBinding)bind(component, view, R.layout.fragment_new_template);
  }
}
