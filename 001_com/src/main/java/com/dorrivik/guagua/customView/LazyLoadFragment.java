/*
 * Fragment base that calls loadData once the fragment is both created and visible. Visibility can
 * be reported before or after activity creation, so both callbacks try, and the first to see both
 * flags set loads.
 */
package com.dorrivik.guagua.customView;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {

    public boolean isCreated;
    public boolean isVisibleToUser;
    public boolean isLoaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
        tryLoad();
    }

    public abstract void loadData();

    public boolean tryLoad(){
        return tryLoadIfNeeded(false);
    }

    /**
     * Passing true reloads after an earlier load, but still only while created and visible.
     */
    public boolean tryLoadIfNeeded(boolean fource){
        if (isVisibleToUser && isCreated && (!isLoaded||fource)){
            loadData();
            isLoaded = true;
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLoad();
    }
}
