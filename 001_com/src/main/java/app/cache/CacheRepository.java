/*
 * Base for a cache of one typed value kept as JSON in DataStore. loadCache reads the stored JSON
 * and hands the parsed value, or a fallback, to onDataLoaded. It then signals onLoadFinished, and
 * saveData writes the value back with a timestamp. Listeners are held through weak references in a
 * queue that subclasses also read. RxJava disposables collected for a subclass are released by
 * clear.
 */
package app.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.lanxi.base.model.BaseCachedData;

import app.prefs.DataStore;
import app.util.GsonUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CacheRepository<T> {

    /**
     * Main-thread handler; ObservableCache posts its listener callbacks through it, so they run on
     * the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives the weak references whose listener has been garbage-collected, so addListener can
     * drop them from listeners.
     */
    public ReferenceQueue<CacheListener> refQueue = new ReferenceQueue<>();
    /**
     * A concurrent queue lets notify loops iterate while addListener changes it. Here, addListener
     * is the only place that removes entries, and it removes only collected ones.
     */
    public ConcurrentLinkedQueue<WeakReference<CacheListener>> listeners = new ConcurrentLinkedQueue<>();
    public BaseCachedData<T> cachedData;
    public CompositeDisposable disposables;

    public CacheRepository() {
        // cachedData is created only when a subclass supplies a key, and saveData depends on it.
        // getCacheKey runs here before subclass fields are assigned, so it must not rely on them.
        if (getCacheKey() != null) {
            cachedData = new BaseCachedData<>();
        }
    }

    public abstract void onDataLoaded(T data);

    public abstract void onLoadFinished();

    public void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }

        // Created lazily on the first non-null disposable.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Overrides must call super so collected disposables are disposed. A disposed
     * CompositeDisposable disposes anything added later, and addDisposable only recreates it when
     * it is null.
     */
    @CallSuper
    public void clear() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }



    /**
     * There are three outcomes. With no key, only onLoadFinished runs. If the stored "data" entry
     * parses to non-null, onDataLoaded gets it and the method returns. Otherwise the fallback
     * JSON, if any, is parsed and passed on before onLoadFinished.
     */
    public void loadCache() {
        if (getCacheKey() != null) {
            String cachedJson = DataStore.getInstance().getString(getCacheKey());
            // An empty or missing entry skips parsing and goes straight to the fallback.
            if (!TextUtils.isEmpty(cachedJson)) {
                try {
                    JSONObject cachedObj = new JSONObject(cachedJson);
                    String dataJson = cachedObj.getString("data");
                    T data = GsonUtils.fromJson(dataJson,getDataType());
                    if (data != null) {
                        onDataLoaded(data);
                        // When shouldRefresh returns false, the caller gets cached data but no
                        // finish signal.
                        if (shouldRefresh()) {
                            onLoadFinished();
                        }
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (getFallbackJson() != null) {
                onDataLoaded(GsonUtils.fromJson(getFallbackJson(), getDataType()));
            }
        }

        onLoadFinished();
    }

    /**
     * Under the instance lock, it first purges references already enqueued as collected. An
     * identity check then adds each listener only once. Each reference is tied to refQueue, so its
     * collection is noticed on a later call.
     */
    public void addListener(CacheListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            Reference<? extends CacheListener> ref;
            while ((ref = refQueue.poll()) != null) {
                listeners.remove(ref);
            }

            for (WeakReference<CacheListener> r : listeners) {
                if (r.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener, refQueue));
        }
    }

    public void register(CacheListener listener) {
        addListener(listener);
    }

    /**
     * Stamps the current time and writes the whole cachedData wrapper as JSON under getCacheKey.
     * It needs a non-null key, since cachedData exists only then.
     */
    public void saveData(T data) {
        cachedData.data = data;
        cachedData.updateTimeInMills = System.currentTimeMillis();
        DataStore.getInstance().putString(getCacheKey(), GsonUtils.toJson(cachedData));
    }

    /**
     * The default means no fallback value when the cache is empty or unreadable.
     */
    public String getFallbackJson() {
        return null;
    }

    /**
     * The default null turns persistence off: loadCache then only reports finish.
     */
    public String getCacheKey() {
        return null;
    }

    /**
     * Must return the Gson type of T whenever a key is set, because loadCache parses with it.
     */
    public Type getDataType() {
        return null;
    }

    /**
     * The default true makes loadCache call onLoadFinished even after serving cached data.
     */
    public boolean shouldRefresh() {
        return true;
    }

    /**
     * Marker type; ObservableCache narrows it to listeners with callbacks.
     */
    public interface CacheListener {

    }


}
