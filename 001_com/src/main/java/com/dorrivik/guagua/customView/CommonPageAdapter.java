/*
 * Pager adapter over a replaceable list of fragments that hands out a fresh item id for every
 * fragment each time the list is set. FragmentPagerAdapter looks up existing fragments by item id,
 * so the new ids stop it from reusing fragments from an earlier list. getItemPosition reports
 * removed fragments as POSITION_NONE, so the pager drops them after notifyDataSetChanged.
 */
package com.dorrivik.guagua.customView;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonPageAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public List<Integer> itemIds = new ArrayList<>();

    /**
     * This counter is never reset, so ids stay unique across calls: three fragments at
     * construction take 0 to 2, and a later list of two takes 3 and 4.
     */
    public int nextItemId = 0;

    public CommonPageAdapter(@NonNull FragmentManager fm, @NonNull List<Fragment> fragments) {
        super(fm);
        for (Fragment f : fragments) {
            this.fragments.add(f);
            itemIds.add(nextItemId++);
        }
    }

    public void setFragments(List<Fragment>fragments){
        this.fragments.clear();
        itemIds.clear();
        for (int i = 0;i < fragments.size(); i++) {
            this.fragments.add(fragments.get(i));
            itemIds.add(nextItemId++);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {

        // A fragment still in the list moves to its new index, and one that is gone is destroyed.
        if (object instanceof Fragment) {
                if (fragments.contains(object)){
                   return fragments.indexOf(object);
                }else {
                    return POSITION_NONE;
                }
        }

        return super.getItemPosition(object);
    }
}
