// Stand-in for the androidx data-binding runtime (not served): base of the generated bindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding extends BaseObservable {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final LiveData<?>[] mLiveData;
    private final Observer<?>[] mObservers;
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind;
    /**
     * Rebinds are posted to a main-looper Handler here; the library schedules them on the
     * Choreographer's next frame.
     */
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLiveData = new LiveData<?>[localFieldCount];
        mObservers = new Observer<?>[localFieldCount];
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /**
     * This stub keeps the binding as the view's plain tag, which getBinding reads back; the
     * library stores it under its own tag id and leaves the plain tag free.
     */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * This stub only runs executeBindings; the library also blocks re-entrant calls and forwards
     * to a containing binding.
     */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) return;
            if (mLifecycleOwner != null && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;
            mPendingRebind = true;
        }
        sHandler.post(mRebindRunnable);
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) return;
        mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mLiveData.length; i++) {
            LiveData<?> liveData = mLiveData[i];
            if (liveData != null) {
                unregister(i);
                register(i, liveData);
            }
        }
        if (lifecycleOwner != null) {
            // The start observer is never removed from a previous owner here, unlike the library,
            // which removes it before attaching to the new owner.
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_START) executePendingBindings();
            });
        }
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        if (mLiveData[localFieldId] == observable) return false;
        unregister(localFieldId);
        if (observable != null) register(localFieldId, observable);
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void register(final int localFieldId, final LiveData<?> liveData) {
        mLiveData[localFieldId] = liveData;
        if (mLifecycleOwner == null) return;
        Observer observer = value -> {
            if (onFieldChange(localFieldId, liveData, 0)) requestRebind();
        };
        mObservers[localFieldId] = observer;
        liveData.observe(mLifecycleOwner, observer);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void unregister(int localFieldId) {
        if (mLiveData[localFieldId] != null && mObservers[localFieldId] != null) {
            ((LiveData) mLiveData[localFieldId]).removeObserver((Observer) mObservers[localFieldId]);
        }
        mLiveData[localFieldId] = null;
        mObservers[localFieldId] = null;
    }

    /**
     * The includes argument is ignored, so included layouts are not bound; the library binds them
     * from IncludedLayouts, which here has an empty body.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) return;
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            index = parseTagInt(tag, tag.lastIndexOf('_') + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            index = parseTagInt(tag, "binding_".length());
        } else if (viewsWithIds != null && view.getId() > 0) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseTagInt(String tag, int start) {
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            value = value * 10 + (tag.charAt(i) - '0');
        }
        return value;
    }

    static ViewDataBinding getBinding(View view) {
        return view != null && view.getTag() instanceof ViewDataBinding ? (ViewDataBinding) view.getTag() : null;
    }

    public static class IncludedLayouts {
    }
}
