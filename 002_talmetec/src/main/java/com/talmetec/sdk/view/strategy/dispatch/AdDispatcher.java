/*
 * Holds a process-wide ordered list of ad strategies and hands them out one at a time in
 * round-robin order. addAd appends a strategy once, keyed by its hash code. nextAd walks forward
 * from the node after the last one returned and skips invalid nodes. It prunes those through
 * removeInvalidAds, which renumbers positions so each node's position equals its list index. The
 * public methods are synchronized on the singleton, and currentNode marks where the next search
 * resumes.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import android.app.Activity;
import android.util.Log;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.support.AdCompatUtils;
import com.talmetec.sdk.view.strategy.AdStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：广告渲染调度器
 * <p>
 */
public class AdDispatcher {

    static final AdDispatcher INSTANCE = new AdDispatcher();
    /**
     * Holds hash codes of added strategies so that a repeat is refused; removeInvalidAds does not
     * remove entries from this map.
     */
    private final Map<Integer, Integer> adIndexMap = new HashMap<>();
    private final List<AdNode> adNodes = new ArrayList<>();
    private volatile AdNode currentNode = null;

    public static AdDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T nextAd() {
        if (adNodes.size() == 0) {
            AdLog.log("ADCLCDSPTCHER", "exposedAdViewList = " + adNodes.size());
            return null;
        }
        AdNode adNode = null;
        AdStrategy adStrategy = null;
        // Example: with three nodes and the last one returned at position 2, index becomes 3,
        // exceeds size minus one and wraps to 0.
        int index = currentNode != null ? currentNode.position + 1 : 0;
        AdLog.log("ADCLCDSPTCHER", "DPCH NXIDX = " + index);
        if (index > adNodes.size() - 1) {
            index = 0;
        }
        boolean needClear = false;
        int startIndex = index;
        // The scan runs from startIndex to the end of the list. Invalid nodes are skipped and
        // flagged for pruning, and the first valid node becomes current and has its show count
        // incremented.
        for (index = startIndex; index < adNodes.size(); index++) {
            adNode = adNodes.get(index);
            if (!adNode.isValid()) {
                needClear = true;
                continue;
            }
            currentNode = adNode;
            adNode.recordShow();
            adStrategy = adNode.ad;
            AdLog.log("ADCLCDSPTCHER", "FD IDX = " + index);
            break;
        }
        if (needClear) {
            removeInvalidAds(null);
            // When the scan found nothing valid, this falls back to the first node left after
            // pruning; this path records no show.
            if (adStrategy == null) {
                adNode = firstNode();

                if (adNode != null && adNode.isValid()) {
                    currentNode = adNode;
                    adStrategy = adNode.ad;
                    AdLog.log("ADCLCDSPTCHER", "US FIST");
                }
            }
        }
        return (T) adStrategy;
    }

    private AdNode firstNode() {
        return adNodes.size() > 0 ? adNodes.get(0) : null;
    }

    public synchronized boolean addAd(AdStrategy ad) {
        boolean result = false;
        if (ad != null) {
            // Duplicates are judged by AdCompatUtils.getHashCode, so two strategies with equal
            // values count as one and the second call returns false.
            int adHashCode = AdCompatUtils.getHashCode((Object) ad);
            if (adIndexMap.containsKey(adHashCode)) {
                AdLog.log("ADCLCDSPTCHER", "ADD EIT");
            } else {
                AdNode adNode = new AdNode();
                adNode.ad = ad;
                adNode.timestamp = System.currentTimeMillis();
                adNode.position = adNodes.size();

                Log.i("ADCLCDSPTCHER", "add ad string = " + ad.getAdString());
                AdLog.log("ADCLCDSPTCHER", "adNode.index = " + adNode.position);
                adNodes.add(adNode);
                adIndexMap.put(adHashCode, adHashCode);
                result = true;
            }
        }
        return result;

    }


    /**
     * With a null activity, every invalid node is removed. Otherwise only invalid nodes whose
     * strategy's Activity has the same class name as the given one are removed.
     */
    public synchronized void removeInvalidAds(Activity activity) {
        if (adNodes.size() > 0) {
            AdLog.log("ADCLCDSPTCHER", "RVUNIABLE ETR");
            List<AdNode> wasteAds = new ArrayList<>();
            for (AdNode node : adNodes) {
                Activity attachedActivity = node.ad.getActivity();
                boolean isAttachActivity = true;
                if (activity == null) {
                    isAttachActivity = true;
                } else {
                    isAttachActivity = attachedActivity != null && activity != null && attachedActivity.getClass().getName().equals(activity.getClass().getName());
                }

                boolean isWastedAd = !node.isValid() && isAttachActivity;
                if (isWastedAd) {
                    wasteAds.add(node);
                }

            }

            if (wasteAds.size() > 0) {
                Log.i("ADCLCDSPTCHER", "WLRV SE = " + wasteAds.size());
                adNodes.removeAll(wasteAds);
                if (adNodes.size() > 0) {
                    for (int i = 0; i < adNodes.size(); i++) {
                        // Survivors are renumbered so that positions match indexes again, which
                        // nextAd relies on when it resumes from currentNode.
                        adNodes.get(i).position = i;
                    }
                } else {
                    currentNode = null;
                }

            }
            AdLog.log("ADCLCDSPTCHER", "RVUNIABLE FL SE = " + adNodes.size());
        }
    }

    static public class AdNode {
        public AdStrategy ad;
        public long timestamp;
        public int showCount;
        public int position;

        public boolean isValid() {
            boolean adIsValid = AdCompatUtils.isValid(ad);
            boolean valid = showCount >= 0 && position >= 0 &&
                    adIsValid;

            return valid;
        }

        public void recordShow() {
            this.showCount++;
        }

    }
}
