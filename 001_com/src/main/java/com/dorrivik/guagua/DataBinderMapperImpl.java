/*
 * Turns Android layout resource ids and root-view tags into concrete ViewDataBinding objects for
 * this module's 26 layouts, and hands other modules' layouts to four library mappers. A layout id
 * is first turned into a small local index through layoutResIds. The single-view getDataBinder
 * then switches on that index and compares the root view's tag string to choose the binding class,
 * so the tag must match exactly. getLayoutId goes the other way, from a tag string to a layout id,
 * through InnerLayoutIdLookup, and convertBrIdToString turns a binding variable id into its name
 * through InnerBrLookup. All three tables are static and are filled in static initializers when
 * their class loads.
 */
package com.dorrivik.guagua;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorrivik.guagua.databinding.ActivityBodyDataBindingImpl;
import com.dorrivik.guagua.databinding.ActivityBrowserBindingImpl;
import com.dorrivik.guagua.databinding.ActivityBrowserInputBindingImpl;
import com.dorrivik.guagua.databinding.ActivityCheckInRecordBindingImpl;
import com.dorrivik.guagua.databinding.ActivityFeedbackBindingImpl;
import com.dorrivik.guagua.databinding.ActivityGuaguakaBindingImpl;
import com.dorrivik.guagua.databinding.ActivityHistoricStepsBindingImpl;
import com.dorrivik.guagua.databinding.ActivityHomeBindingImpl;
import com.dorrivik.guagua.databinding.ActivityImmediatelyWithdrawLogBindingImpl;
import com.dorrivik.guagua.databinding.ActivityLoginMainBindingImpl;
import com.dorrivik.guagua.databinding.ActivityMobileLoginBindingImpl;
import com.dorrivik.guagua.databinding.ActivityMyInfoCenterBindingImpl;
import com.dorrivik.guagua.databinding.ActivitySettingsBindingImpl;
import com.dorrivik.guagua.databinding.ActivityWelcomeBindingImpl;
import com.dorrivik.guagua.databinding.FragmentBrowserBindingImpl;
import com.dorrivik.guagua.databinding.FragmentGameCenterBindingImpl;
import com.dorrivik.guagua.databinding.FragmentGuaguakaBindingImpl;
import com.dorrivik.guagua.databinding.FragmentMineBindingImpl;
import com.dorrivik.guagua.databinding.FragmentMoneyBindingImpl;
import com.dorrivik.guagua.databinding.FragmentNewSportBindingImpl;
import com.dorrivik.guagua.databinding.FragmentSportsBindingImpl;
import com.dorrivik.guagua.databinding.FragmentWalkNewBindingImpl;
import com.dorrivik.guagua.databinding.LayoutChargeBindingImpl;
import com.dorrivik.guagua.databinding.LayoutChargeBindingXhdpiImpl;
import com.dorrivik.guagua.databinding.ViewChargingBindingImpl;
import com.dorrivik.guagua.databinding.ViewEnergyBindingImpl;
import com.dorrivik.guagua.databinding.ViewMakeMoneyHeaderBindingImpl;
import com.dorrivik.haha.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout has to appear in three places that are kept in step by hand: an index in
 * layoutResIds, a case in getDataBinder, and its tag strings in InnerLayoutIdLookup. Adding a
 * layout to only one of them makes lookups fall through to null or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local index used in getDataBinder's switch.
  public static final SparseIntArray layoutResIds = new SparseIntArray(26);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
    // reads 0 as "not one of this module's layouts". For example, a layout id owned by a
    // dependency module gives 0, and the method returns null instead of throwing.
    layoutResIds.put(R.layout.activity_body_data, 1);
    layoutResIds.put(R.layout.activity_browser, 2);
    layoutResIds.put(R.layout.activity_browser_input, 3);
    layoutResIds.put(R.layout.activity_check_in_record, 4);
    layoutResIds.put(R.layout.activity_feedback, 5);
    layoutResIds.put(R.layout.activity_guaguaka, 6);
    layoutResIds.put(R.layout.activity_historic_steps, 7);
    layoutResIds.put(R.layout.activity_home, 8);
    layoutResIds.put(R.layout.activity_immediately_withdraw_log, 9);
    layoutResIds.put(R.layout.activity_login_main, 10);
    layoutResIds.put(R.layout.activity_mobile_login, 11);
    layoutResIds.put(R.layout.activity_my_info_center, 12);
    layoutResIds.put(R.layout.activity_settings, 13);
    layoutResIds.put(R.layout.activity_welcome, 14);
    layoutResIds.put(R.layout.fragment_browser, 15);
    layoutResIds.put(R.layout.fragment_game_center, 16);
    layoutResIds.put(R.layout.fragment_guaguaka, 17);
    layoutResIds.put(R.layout.fragment_mine, 18);
    layoutResIds.put(R.layout.fragment_money, 19);
    layoutResIds.put(R.layout.fragment_new_sport, 20);
    layoutResIds.put(R.layout.fragment_sports, 21);
    layoutResIds.put(R.layout.fragment_walk_new, 22);
    layoutResIds.put(R.layout.layout_charge, 23);
    layoutResIds.put(R.layout.view_charging, 24);
    layoutResIds.put(R.layout.view_energy, 25);
    layoutResIds.put(R.layout.view_make_money_header, 26);
  }

  /**
   * A new list of four mappers is built on every call. Their layouts are not in layoutResIds, so
   * this class's getDataBinder returns null for them and they must be resolved by one of these
   * mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lanxi.base.DataBinderMapperImpl());
    result.add(new com.lanxi.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Works in two stages. The layout id picks a case, and within that case the root view's tag
   * string picks the implementation class, which is then built around the view. Every case either
   * returns a binding or throws, so null comes back only when layoutId is not one of the 26 ids in
   * layoutResIds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutResIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this module. Views inflated from
      // other modules' layouts therefore reach the final return null whatever their tag.
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error, not a miss: a RuntimeException is thrown
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_body_data_0".equals(tag)) {
            return new ActivityBodyDataBindingImpl(bindingComponent, view);
          }
          // A tag that names another layout fails here. For example, a view tagged
          // "layout/activity_browser_0" passed with activity_body_data's id throws
          // IllegalArgumentException, and the message carries the received tag.
          throw new IllegalArgumentException("The tag for activity_body_data is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_browser_0".equals(tag)) {
            return new ActivityBrowserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_browser_input_0".equals(tag)) {
            return new ActivityBrowserInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_browser_input is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_check_in_record_0".equals(tag)) {
            return new ActivityCheckInRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_in_record is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_guaguaka_0".equals(tag)) {
            return new ActivityGuaguakaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_guaguaka is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_historic_steps_0".equals(tag)) {
            return new ActivityHistoricStepsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_historic_steps is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_immediately_withdraw_log_0".equals(tag)) {
            return new ActivityImmediatelyWithdrawLogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_immediately_withdraw_log is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_login_main_0".equals(tag)) {
            return new ActivityLoginMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_main is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_mobile_login_0".equals(tag)) {
            return new ActivityMobileLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_login is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_my_info_center_0".equals(tag)) {
            return new ActivityMyInfoCenterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_info_center is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_browser_0".equals(tag)) {
            return new FragmentBrowserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browser is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_game_center_0".equals(tag)) {
            return new FragmentGameCenterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game_center is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_guaguaka_0".equals(tag)) {
            return new FragmentGuaguakaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guaguaka is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_money_0".equals(tag)) {
            return new FragmentMoneyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_money is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_new_sport_0".equals(tag)) {
            return new FragmentNewSportBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_sport is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_sports_0".equals(tag)) {
            return new FragmentSportsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sports is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_walk_new_0".equals(tag)) {
            return new FragmentWalkNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_walk_new is invalid. Received: " + tag);
        }
        // layout_charge is the only layout with two accepted tags, each selecting its own class.
        // "layout/layout_charge_0" gives LayoutChargeBindingImpl.
        case  23: {
          if ("layout/layout_charge_0".equals(tag)) {
            return new LayoutChargeBindingImpl(bindingComponent, view);
          }
          // The "layout-xhdpi/" prefix names the xhdpi resource folder. A view inflated from that
          // variant carries this tag and gets LayoutChargeBindingXhdpiImpl, while its layout id is
          // the same R.layout.layout_charge.
          if ("layout-xhdpi/layout_charge_0".equals(tag)) {
            return new LayoutChargeBindingXhdpiImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_charge is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/view_charging_0".equals(tag)) {
            return new ViewChargingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_charging is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/view_energy_0".equals(tag)) {
            return new ViewEnergyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_energy is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/view_make_money_header_0".equals(tag)) {
            return new ViewMakeMoneyHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_make_money_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every switch case returns or throws.
    return null;
  }

  /**
   * Takes an array of root views. Only the first view's tag is checked, and only for a layout id
   * in layoutResIds. There is no switch here, so every path that does not throw ends in null, for
   * all 26 layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is read only when at least
    // one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutResIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view method, a known layout whose first view has no tag throws instead of
      // returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it maps a tag string to the layout resource id it
   * belongs to. A null tag and an unknown tag both give 0. Both layout_charge tags,
   * "layout/layout_charge_0" and "layout-xhdpi/layout_charge_0", resolve to
   * R.layout.layout_charge.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an absent key. The null is turned into 0 before the Integer is
    // unboxed into the int return, which would otherwise throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a binding variable id and returns its name. For example, 7 gives "viewModel". Ids
   * outside 0 to 7 return null, because SparseArray.get returns null for a missing key, and
   * callers get that null unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Id 0 is "_all" and ids 1 to 7 follow in alphabetical order of the variable names. The keys are
   * contiguous, and the initial capacity of 8 equals the entry count.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // The "_all" entry sits at id 0, ahead of the named variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "bodyData");
      sKeys.put(2, "cardTips");
      sKeys.put(3, "mineInfo");
      sKeys.put(4, "myInfo");
      sKeys.put(5, "phoneLoginData");
      sKeys.put(6, "signTips");
      sKeys.put(7, "viewModel");
    }
  }

  /**
   * Holds 27 entries for 26 layouts because layout_charge is reachable through two tags. The keys
   * are the same literals getDataBinder compares with equals, so a tag changed in one place but
   * not the other breaks either the reverse lookup or binding creation.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Every tag here has the form folder, slash, layout name, then "_0". The value is the
      // R.layout id that layoutResIds maps to a local index.
      sKeys.put("layout/activity_body_data_0", R.layout.activity_body_data);
      sKeys.put("layout/activity_browser_0", R.layout.activity_browser);
      sKeys.put("layout/activity_browser_input_0", R.layout.activity_browser_input);
      sKeys.put("layout/activity_check_in_record_0", R.layout.activity_check_in_record);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_guaguaka_0", R.layout.activity_guaguaka);
      sKeys.put("layout/activity_historic_steps_0", R.layout.activity_historic_steps);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_immediately_withdraw_log_0", R.layout.activity_immediately_withdraw_log);
      sKeys.put("layout/activity_login_main_0", R.layout.activity_login_main);
      sKeys.put("layout/activity_mobile_login_0", R.layout.activity_mobile_login);
      sKeys.put("layout/activity_my_info_center_0", R.layout.activity_my_info_center);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/fragment_browser_0", R.layout.fragment_browser);
      sKeys.put("layout/fragment_game_center_0", R.layout.fragment_game_center);
      sKeys.put("layout/fragment_guaguaka_0", R.layout.fragment_guaguaka);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_money_0", R.layout.fragment_money);
      sKeys.put("layout/fragment_new_sport_0", R.layout.fragment_new_sport);
      sKeys.put("layout/fragment_sports_0", R.layout.fragment_sports);
      sKeys.put("layout/fragment_walk_new_0", R.layout.fragment_walk_new);
      sKeys.put("layout/layout_charge_0", R.layout.layout_charge);
      // This second key for layout_charge maps to the same resource id as the previous line, so
      // getLayoutId cannot tell which variant a tag came from. Only getDataBinder separates them,
      // by choosing the class.
      sKeys.put("layout-xhdpi/layout_charge_0", R.layout.layout_charge);
      sKeys.put("layout/view_charging_0", R.layout.view_charging);
      sKeys.put("layout/view_energy_0", R.layout.view_energy);
      sKeys.put("layout/view_make_money_header_0", R.layout.view_make_money_header);
    }
  }
}
