/*
 * Binding of fragment_type_model_list: search box, category chips, progress, empty text and the template grid.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.deli.R;

/**
 * Holds the five views of fragment_type_model_list as final fields that the constructor fills
 * once, so callers reach them without findViewById. An instance comes from one of the static
 * inflate or bind methods.
 */
public abstract class FragmentTypeModelListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chipGroup;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rRcv;

  @NonNull
  public final TextView tvEmpty;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The views arrive already
   * looked up and cast, in the order the subclass reads them from its bindings array.
   */
  protected FragmentTypeModelListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout chipGroup, EditText etSearch, ProgressBar progress, RecyclerView rRcv, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.etSearch = etSearch;
    this.progress = progress;
    this.rRcv = rRcv;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the new view takes root's layout
   * params but is not added to root.
   */
  @NonNull
  public static FragmentTypeModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTypeModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTypeModelListBinding>inflateInternal(inflater, R.layout.fragment_type_model_list, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view gets no layout params from a parent and the caller must add it
   * to a container.
   */
  @NonNull
  public static FragmentTypeModelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTypeModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTypeModelListBinding>inflateInternal(inflater, R.layout.fragment_type_model_list, null, false, component);
  }

  public static FragmentTypeModelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTypeModelListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that was inflated from fragment_type_model_list.
    return (FragmentTypeModelListBinding)bind(component, view, R.layout.fragment_type_model_list);
  }
}
