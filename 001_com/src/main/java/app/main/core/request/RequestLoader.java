package app.main.core.request;

import app.cache.CacheRepository;

/**
 * Holds the disposables of requests made outside a repository; keeps no cache.
 */
public class RequestLoader extends CacheRepository<Object> {

    @Override
    public void onDataLoaded(Object data) {
    }

    @Override
    public void onLoadFinished() {
    }
}
