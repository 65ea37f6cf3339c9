/*
 * Base view model that keeps its screen in a WeakReference, so a view model that outlives the
 * screen does not hold it in memory. getView and getListener return null before attachUi, after
 * detachUi, and once the screen has been collected.
 */
package com.lanxi.base.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

/**
 * Holds the model and a weak reference to the attached screen (the view), which reaches the results.
 */
public class MvvmBaseViewModel<V, M> extends ViewModel {
    protected M model;
    private WeakReference<V> mUiRef;

    public MvvmBaseViewModel() {
    }

    public void attachUi(V view) {
        mUiRef = new WeakReference<>(view);
    }

    public V getView() {
        return mUiRef == null ? null : mUiRef.get();
    }

    public V getListener() {
        return getView();
    }

    public void detachUi() {
        if (mUiRef != null) {
            mUiRef.clear();
            mUiRef = null;
        }
    }

    /**
     * setValue must be called on the main thread, so createLiveData must be called there too.
     */
    protected <T> MutableLiveData<T> createLiveData(T value) {
        MutableLiveData<T> liveData = new MutableLiveData<>();
        liveData.setValue(value);
        return liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        detachUi();
    }
}
