/*
 * Cache holder for historic steps; its load-finished hook is empty, so loading fetches nothing.
 */
package app.mine;

import com.dorrivik.guagua.mine.api.bean.HistoricStepsBean;

import app.cache.ObservableCache;

/**
 * 历史步数数据模型
 */
public final class HistoricStepsModel extends ObservableCache<HistoricStepsBean> {

    @Override
    public void onLoadFinished() {
    }
}
