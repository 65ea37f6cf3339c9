/*
 * Cache that pushes each value or error to registered ObservableListener instances on the main
 * thread. onDataLoaded and postData queue notifyData on the handler, which calls every live
 * listener. It then persists the value when a cache key exists, so data served by loadCache,
 * fallback included, is saved again with a fresh time.
 */
package app.cache;

import java.lang.ref.WeakReference;

public abstract class ObservableCache<T> extends CacheRepository<T> {

    public interface ObservableListener<T> extends CacheListener {

        void onDataChanged(ObservableCache cache, T data);

        void onError(ObservableCache cache, String error);

    }

    private void notifyError(String error) {
        for (WeakReference<CacheListener> listenerRef : listeners) {
            if (listenerRef.get() instanceof ObservableListener) {
                ObservableListener listener = (ObservableListener) listenerRef.get();
                // get() is read twice, and the referent may be collected in between, hence the
                // null check after the cast.
                if (listener != null) {
                    listener.onError(this, error);
                }
            }
        }
    }

    private void notifyData(T data) {
        for (WeakReference<CacheListener> listenerRef : listeners) {
            if (listenerRef.get() instanceof ObservableListener) {
                ObservableListener listener = (ObservableListener) listenerRef.get();
                if (listener != null) {
                    listener.onDataChanged(this, data);
                }
            }
        }

        if (getCacheKey() != null) {
            saveData(data);
        }
    }

    @Override
    public void onDataLoaded(T data) {
        postData(data);
    }

    public void postError(String error) {
        synchronized (this) {
            handler.postDelayed(() -> notifyError(error), 0);
        }
    }

    /**
     * Queued with zero delay, so delivery happens on a later main-loop turn even when called on
     * the main thread.
     */
    public void postData(T data) {
        synchronized (this) {
            handler.postDelayed(() -> notifyData(data), 0);
        }
    }

}
