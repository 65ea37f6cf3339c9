package com.talmetec.sdk.adload;

import android.view.ViewGroup;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.core.AdService;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.debug.annotation.DebugTrace;
import com.talmetec.sdk.view.strategy.AdStrategy;
import com.talmetec.sdk.view.strategy.ViewStrategy;

import java.util.Map;

/**
 * Ad策略宿主
 */
public interface AdStrategyHost extends StrategyHandler, AdService {

    /**
     * 获取广告承载容器
     */
    ViewGroup getAdContainer(AdClientRequest clientRequest);

    /**
     * 宿主状态变更
     */
    void handleStateChange(AdRequestContext context);

    /**
     * 创建listener
     */
    @DebugTrace(logArgs = true, logResult = true)
    StrategyHandler.Listener createListener(ViewStrategy viewStrategy);

    /**
     * 获取策略列表
     */
    Map<String, AdStrategy> getStrategies();

    /**
     * 获取策略
     */
    AdStrategy getStrategy(AdClientRequest clientRequest);

    /**
     * 保存策略
     */
    void putStrategy(AdClientRequest clientRequest, AdStrategy strategy);

    /**
     * 移除策略
     */
    void release(AdClientRequest clientRequest);

    /**
     * 创建监听回调
     */
    @DebugTrace(logArgs = true, logResult = true)
    StrategyHandler.Listener createCallback(ViewStrategy viewStrategy);

    /**
     * 预请求
     */
    void preload(AdClientRequest clientRequest);

}
