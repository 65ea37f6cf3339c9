/*
 * Holds the sports layout's eleven id-mapped views as final, non-null fields: a progress bar,
 * eight SportCoinViews, a calories label and a list. The constructor assigns each field once and
 * the values never change afterward.
 */
package com.dorrivik.guagua.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.guagua.sports.SportCoinView;

/**
 * The sports page: the day's calories with their progress bar, eight sport coins and the
 * list of sports.
 */
public abstract class FragmentSportsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar sportCaloriesPgBar;

  /**
   * The eight coin fields share one type, so only their constructor position tells them apart; the
   * Impl passes sportGoldN from slot N+2.
   */
  @NonNull
  public final SportCoinView sportGold1;

  @NonNull
  public final SportCoinView sportGold2;

  @NonNull
  public final SportCoinView sportGold3;

  @NonNull
  public final SportCoinView sportGold4;

  @NonNull
  public final SportCoinView sportGold5;

  @NonNull
  public final SportCoinView sportGold6;

  @NonNull
  public final SportCoinView sportGold7;

  @NonNull
  public final SportCoinView sportGold8;

  /**
   * Filled from slot 1, the first id in the Impl's map.
   */
  @NonNull
  public final TextView sportTotalCalories;

  @NonNull
  public final RecyclerView sportsListView;

  /**
   * Parameters are in alphabetical field order: sportCaloriesPgBar first, then sportGold1 to
   * sportGold8, sportTotalCalories and sportsListView.
   */
  public FragmentSportsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar sportCaloriesPgBar,
      SportCoinView sportGold1,
      SportCoinView sportGold2,
      SportCoinView sportGold3,
      SportCoinView sportGold4,
      SportCoinView sportGold5,
      SportCoinView sportGold6,
      SportCoinView sportGold7,
      SportCoinView sportGold8,
      TextView sportTotalCalories,
      RecyclerView sportsListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sportCaloriesPgBar = sportCaloriesPgBar;
    this.sportGold1 = sportGold1;
    this.sportGold2 = sportGold2;
    this.sportGold3 = sportGold3;
    this.sportGold4 = sportGold4;
    this.sportGold5 = sportGold5;
    this.sportGold6 = sportGold6;
    this.sportGold7 = sportGold7;
    this.sportGold8 = sportGold8;
    this.sportTotalCalories = sportTotalCalories;
    this.sportsListView = sportsListView;
  }
}
