/*
 * Maps a layout resource id and the tag on a root view to the binding class for that layout. It
 * also maps tag strings back to layout ids and binding variable ids back to names. A layout id is
 * first turned into a small local number (1 to 18) through INTERNAL_LAYOUT_ID_LOOKUP, and the
 * switch in getDataBinder picks the binding by that number, then checks the view's tag against one
 * expected string. getLayoutId runs the other way, from tag to layout id, through
 * InnerLayoutIdLookup. Every layout must appear in both tables and in the switch, with the same
 * tag string, or lookups in one direction fail.
 */
package com.example.deli;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.deli.databinding.ActivityMainBindingImpl;
import com.example.deli.databinding.ActivityScanGoodsBindingImpl;
import com.example.deli.databinding.FragmentCloudModelBindingImpl;
import com.example.deli.databinding.FragmentHomeBindingImpl;
import com.example.deli.databinding.FragmentHomeSaveLableBindingImpl;
import com.example.deli.databinding.FragmentLinkBindingImpl;
import com.example.deli.databinding.FragmentMainBindingImpl;
import com.example.deli.databinding.FragmentMyBindingImpl;
import com.example.deli.databinding.FragmentMyFileBindingImpl;
import com.example.deli.databinding.FragmentMyLableBindingImpl;
import com.example.deli.databinding.FragmentNewTemplateBindingImpl;
import com.example.deli.databinding.FragmentPaperSizeBindingImpl;
import com.example.deli.databinding.FragmentPrintHistoryBindingImpl;
import com.example.deli.databinding.FragmentSaveLableBindingImpl;
import com.example.deli.databinding.FragmentSizeModelListBindingImpl;
import com.example.deli.databinding.FragmentTypeModelListBindingImpl;
import com.example.deli.databinding.ItemHomeLableTabBindingImpl;
import com.example.deli.databinding.ItemLableTabBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYSCANGOODS = 2;

  private static final int LAYOUT_FRAGMENTCLOUDMODEL = 3;

  private static final int LAYOUT_FRAGMENTHOME = 4;

  private static final int LAYOUT_FRAGMENTHOMESAVELABLE = 5;

  private static final int LAYOUT_FRAGMENTLINK = 6;

  private static final int LAYOUT_FRAGMENTMAIN = 7;

  private static final int LAYOUT_FRAGMENTMY = 8;

  private static final int LAYOUT_FRAGMENTMYFILE = 9;

  private static final int LAYOUT_FRAGMENTMYLABLE = 10;

  private static final int LAYOUT_FRAGMENTNEWTEMPLATE = 11;

  private static final int LAYOUT_FRAGMENTPAPERSIZE = 12;

  private static final int LAYOUT_FRAGMENTPRINTHISTORY = 13;

  private static final int LAYOUT_FRAGMENTSAVELABLE = 14;

  private static final int LAYOUT_FRAGMENTSIZEMODELLIST = 15;

  private static final int LAYOUT_FRAGMENTTYPEMODELLIST = 16;

  private static final int LAYOUT_ITEMHOMELABLETAB = 17;

  private static final int LAYOUT_ITEMLABLETAB = 18;

  /**
   * Initial capacity 18 matches the 18 layouts put below; keys are layout resource ids, values the
   * local numbers above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout id must map to a distinct local number; a duplicate key would overwrite the
    // earlier entry and leave one case of the switch unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_goods, LAYOUT_ACTIVITYSCANGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_model, LAYOUT_FRAGMENTCLOUDMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_save_lable, LAYOUT_FRAGMENTHOMESAVELABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_link, LAYOUT_FRAGMENTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_file, LAYOUT_FRAGMENTMYFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_lable, LAYOUT_FRAGMENTMYLABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_template, LAYOUT_FRAGMENTNEWTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paper_size, LAYOUT_FRAGMENTPAPERSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_print_history, LAYOUT_FRAGMENTPRINTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_lable, LAYOUT_FRAGMENTSAVELABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_size_model_list, LAYOUT_FRAGMENTSIZEMODELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_type_model_list, LAYOUT_FRAGMENTTYPEMODELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_lable_tab, LAYOUT_ITEMHOMELABLETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lable_tab, LAYOUT_ITEMLABLETAB);
  }

  /**
   * Builds the binding for one root view. Example: layoutId R.layout.fragment_home looks up to 4,
   * and the switch takes the LAYOUT_FRAGMENTHOME case. A view tagged "layout/fragment_home_0" then
   * yields a new FragmentHomeBindingImpl, while the same view tagged anything else throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts not in the table give 0 and skip to return null, so an unknown id is not an error
    // here and its view needs no tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched, so this fails with
      // RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 18 has a case, so a positive lookup result always returns a
      // binding or throws; none falls through to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag match is exact and case-sensitive. Calling equals on the literal means a
          // non-String tag simply fails the comparison instead of throwing.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // The message includes the received tag so a mismatch between the view and the layout id
          // can be traced.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANGOODS: {
          if ("layout/activity_scan_goods_0".equals(tag)) {
            return new ActivityScanGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOUDMODEL: {
          if ("layout/fragment_cloud_model_0".equals(tag)) {
            return new FragmentCloudModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_model is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESAVELABLE: {
          if ("layout/fragment_home_save_lable_0".equals(tag)) {
            return new FragmentHomeSaveLableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_save_lable is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINK: {
          if ("layout/fragment_link_0".equals(tag)) {
            return new FragmentLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYFILE: {
          if ("layout/fragment_my_file_0".equals(tag)) {
            return new FragmentMyFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYLABLE: {
          if ("layout/fragment_my_lable_0".equals(tag)) {
            return new FragmentMyLableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_lable is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWTEMPLATE: {
          if ("layout/fragment_new_template_0".equals(tag)) {
            return new FragmentNewTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_template is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAPERSIZE: {
          if ("layout/fragment_paper_size_0".equals(tag)) {
            return new FragmentPaperSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paper_size is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRINTHISTORY: {
          if ("layout/fragment_print_history_0".equals(tag)) {
            return new FragmentPrintHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_print_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAVELABLE: {
          if ("layout/fragment_save_lable_0".equals(tag)) {
            return new FragmentSaveLableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_lable is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIZEMODELLIST: {
          if ("layout/fragment_size_model_list_0".equals(tag)) {
            return new FragmentSizeModelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_size_model_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTYPEMODELLIST: {
          if ("layout/fragment_type_model_list_0".equals(tag)) {
            return new FragmentTypeModelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_type_model_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMELABLETAB: {
          if ("layout/item_home_lable_tab_0".equals(tag)) {
            return new ItemHomeLableTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_lable_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLABLETAB: {
          if ("layout/item_lable_tab_0".equals(tag)) {
            return new ItemLableTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lable_tab is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views; only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // The tag is checked only for known layouts, and for none of them does this method build a
    // binding: past the null-tag check it returns null in every case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a root-view tag back to its layout resource id, returning 0 for a null or
   * unrecognised tag. Example: "layout/item_lable_tab_0" returns R.layout.item_lable_tab, while
   * "layout/item_lable_tab_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // First access here loads InnerLayoutIdLookup, so its map is built only when a tag lookup is
    // first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing avoids a NullPointerException for tags missing from the
    // map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable id, using the same numbering as BR: 0 gives "_all", 1
   * gives "viewModel", and any other id gives null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on: a single base-adapters mapper, created anew on
   * each call, so the list is sized 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the reverse of BR; its keys must stay equal to the BR constants or convertBrIdToString
   * returns the wrong name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holds the reverse of the tag checks in getDataBinder: each key must be the exact string the
   * matching switch case compares against, and each value the layout id that maps to that case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_scan_goods_0", R.layout.activity_scan_goods);
      sKeys.put("layout/fragment_cloud_model_0", R.layout.fragment_cloud_model);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_save_lable_0", R.layout.fragment_home_save_lable);
      sKeys.put("layout/fragment_link_0", R.layout.fragment_link);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
      sKeys.put("layout/fragment_my_file_0", R.layout.fragment_my_file);
      sKeys.put("layout/fragment_my_lable_0", R.layout.fragment_my_lable);
      sKeys.put("layout/fragment_new_template_0", R.layout.fragment_new_template);
      sKeys.put("layout/fragment_paper_size_0", R.layout.fragment_paper_size);
      sKeys.put("layout/fragment_print_history_0", R.layout.fragment_print_history);
      sKeys.put("layout/fragment_save_lable_0", R.layout.fragment_save_lable);
      sKeys.put("layout/fragment_size_model_list_0", R.layout.fragment_size_model_list);
      sKeys.put("layout/fragment_type_model_list_0", R.layout.fragment_type_model_list);
      sKeys.put("layout/item_home_lable_tab_0", R.layout.item_home_lable_tab);
      sKeys.put("layout/item_lable_tab_0", R.layout.item_lable_tab);
    }
  }
}
