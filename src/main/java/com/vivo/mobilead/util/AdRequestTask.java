/*
 * Gathers responses from several ad sources for one request and, once every source has answered,
 * picks one winning source and reports the outcome through AdRequestCallback. onAdResponse records
 * each response together with per-source summary text and codes. When the pending counter reaches
 * zero, it removes any copy of this task posted to the main handler and runs it immediately;
 * isPending lets only the first run decide. The winner is the first of the primary source's
 * preferred ids that succeeded, otherwise a draw by priority and weight over the successful
 * sources. A separate draw over all configured items is stored as weightedId.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.util.threading.ThreadUtils2;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import com.vivo.ad.model.AdWeightedItem;
import com.vivo.mobilead.listener.AdResponseListener;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.parser.AdConstants;
import com.vivo.mobilead.util.threading.SafeRunnable;

public class AdRequestTask<T> extends SafeRunnable implements AdResponseListener {
    private AdRequestCallback callback;
    /**
     * Seeded with the number of source items and decremented once per accepted response; reaching
     * zero triggers the run.
     */
    private AtomicInteger pendingCount;
    /**
     * Cleared by the first run, after which further responses and runs do nothing.
     */
    private volatile boolean isPending = true;
    private HashMap<Integer, T> sourceItems;
    private HashMap<Integer, AdWeightedItem> adItems;
    private List<AdResponse> responses = new ArrayList<>(2);
    /**
     * Set only from the primary source's response; ids earlier in the array take precedence.
     */
    private int[] preferredIds;
    private AdResult result;
    /**
     * Both fields are replaced by every failing response, so onFailure reports the last failure
     * received, or these defaults if no source failed.
     */
    private String failureText = ByteStringDecoder.decode(new byte[]{}, 164);
    private int failureCode = 40213;
    /**
     * Seeded with a failure entry for every source and overwritten when that source responds, so a
     * source that never answers is summarised as failed.
     */
    private HashMap<Integer, String> idToKey = new HashMap<>();

    public AdRequestTask(HashMap<Integer, AdWeightedItem> adItems,
                         HashMap<Integer, T> sourceItems,
                         String adUuid,
                         String adMessage) {
        this.adItems = adItems;
        this.sourceItems = sourceItems;
        // sourceItems must not be null: its size is read here, before buildKeyMap's null check.
        this.pendingCount = new AtomicInteger(this.sourceItems.size());
        this.result = createResult(adUuid, adMessage);
        buildKeyMap(sourceItems);
    }

    // 在优先级最高（数值最小）的条目中按权重随机选取
    private void selectWinner() {
        // If every priority exceeds this starting value, or the map is empty, no item matches and
        // the result stays -1.
        int minPriority = 10000000;
        for (Map.Entry<Integer, AdWeightedItem> entry : adItems.entrySet()) {
            int priority = entry.getValue().priority;
            if (minPriority > priority) {
                minPriority = priority;
            }
        }

        List<AdWeightedItem> items = new ArrayList<>();
        float totalScore = 0.0f;
        for (Map.Entry<Integer, AdWeightedItem> entry : adItems.entrySet()) {
            AdWeightedItem item = entry.getValue();
            if (item.priority == minPriority) {
                totalScore += item.weight;
                items.add(item);
            }
        }

        int selectedId = -1;
        final int itemCount = items.size();
        if (itemCount == 1) {
            selectedId = items.get(0).id;
        } else if ((int) (totalScore * 100) > 0) {
            final int totalRange = (int) (totalScore * 100);
            final int randomScore = new Random().nextInt(totalRange);
            int cumulativeScore = 0;
            for (AdWeightedItem item : items) {
                cumulativeScore += 100 * item.weight;
                if (randomScore <= cumulativeScore) {
                    selectedId = item.id;
                    break;
                }
            }
        }

        // Drawn from every configured item regardless of which sources answered, so it can differ
        // from the winner chosen in resolveResultId.
        result.weightedId = selectedId;
    }

    public void resetPendingCount(int count) {
        // Swaps in a new counter, so responses already counted against the old one are not carried
        // over.
        this.pendingCount = new AtomicInteger(count);
    }

    @Override
    public void safelyRun() {
        if (isPending) {
            isPending = false;
            selectWinner();
            int winningAdId = resolveResultId();

            StringBuilder adEntries = new StringBuilder();
            for (Map.Entry<Integer, String> entry : idToKey.entrySet()) {
                adEntries.append(ByteStringDecoder.decode(new byte[]{}, 42)).append(entry.getValue());
            }
            // Joins every per-source text, each preceded by a decoded separator, and then removes
            // the first match of a second decoded regex from the result.
            result.sourceSummary = adEntries.toString().replaceFirst(ByteStringDecoder.decode(new byte[]{}, 54), "");

            // With no winner, onResult comes first, then onFailure with the recorded failure code
            // and text.
            if (winningAdId == -1) {
                if (callback != null) {
                    callback.onResult(result);
                    callback.onFailure(failureCode, failureText);
                }
            } else {
                result.winnerId = String.valueOf(winningAdId);
                if (callback != null) {
                    // Only the winning source's response is used. A success supplies adData and
                    // triggers onSuccess. A failure, which the fallback in resolveResultId can
                    // produce, resets selectedId to -1 and reports onFailure. If no stored
                    // response has that id, neither callback method is called.
                    for (AdResponse response : responses) {
                        if (response.getSourceId() == winningAdId) {
                            if (response.isSuccess()) {
                                result.adData = response.getAdData();
                                callback.onResult(result);
                                callback.onSuccess(winningAdId);
                            } else {
                                result.selectedId = -1;
                                callback.onResult(result);
                                callback.onFailure(failureCode, failureText);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private AdResult createResult(String adUuid, String adMessage) {
        AdResult adResult = new AdResult();
        adResult.adUuid = adUuid;
        adResult.adMessage = adMessage;
        return adResult;
    }

    /**
     * Each entry is built from the failureText current at construction time.
     */
    private void buildKeyMap(HashMap<Integer, T> sourceItems) {
        if (sourceItems != null) {
            for (Map.Entry<Integer, T> entry : sourceItems.entrySet()) {
                idToKey.put(entry.getKey(),
                        entry.getKey() + ByteXorDecoder.decode(new byte[]{106}, 80) + AdConstants.Status.FAILURE
                                + ByteStringDecoder.decode(new byte[]{}, 140)
                                + failureText);
            }
        }
    }

    /**
     * Follows the same lowest-priority weighted draw as selectWinner, but only over successful
     * responses that have a configured item. It returns -1 when none qualify, or when several tie
     * and their weights sum below 0.01.
     */
    private int pickWeightedId(List<AdResponse> responses) {
        if (responses != null && responses.size() > 0) {
            float totalScore = 0;
            int minPriority = Integer.MAX_VALUE;
            List<AdWeightedItem> items = new ArrayList<>();
            for (AdResponse response : responses) {
                AdWeightedItem item = adItems.get(response.getSourceId());
                if (response.isSuccess() && item != null) {
                    items.add(item);
                    if (minPriority > item.priority) {
                        minPriority = item.priority;
                    }
                }
            }
            if (items.size() > 0) {
                List<AdWeightedItem> priorityItems = new ArrayList<>();
                for (AdWeightedItem item : items) {
                    if (item.priority == minPriority) {
                        priorityItems.add(item);
                        totalScore += item.weight;
                    }
                }
                if (priorityItems.size() == 1) {
                    return priorityItems.get(0).id;
                } else if ((int) (totalScore * 100) > 0) {
                    int randomValue = new Random().nextInt((int) (totalScore * 100));
                    int value = 0;
                    for (AdWeightedItem item : priorityItems) {
                        value += 100 * item.weight;
                        if (randomValue <= value) {
                            return item.id;
                        }
                    }
                }
            }
        }
        return -1;
    }

    private int resolveResultId() {
        if (responses.size() > 0) {
            int finalSelection = -1;
            // Preferred ids are tried in order, and the first one with a successful response wins,
            // bypassing the weighted draw entirely.
            if (preferredIds != null && preferredIds.length > 0) {
                for (int id : preferredIds) {
                    for (AdResponse response : responses) {
                        if (response.isSuccess() && response.getSourceId() == id) {
                            finalSelection = response.getSourceId();
                            break;
                        }
                    }
                    if (finalSelection != -1) {
                        break;
                    }
                }
            }
            if (finalSelection != -1) {
                result.selectedId = finalSelection;
            } else {
                // Falls back to the weighted draw and then to the first response received, which
                // may be a failure; safelyRun turns that case into onFailure.
                result.selectedId = pickWeightedId(responses);
                if (result.selectedId == -1) {
                    result.selectedId = responses.get(0).getSourceId();
                }
            }

        }
        // With no responses at all, selectedId is returned as it was on the fresh AdResult.
        return result.selectedId;
    }

    @Override
    public void onAdResponse(AdResponse adResponse) {
        if (this.isPending) {
            // Only the primary source sets preferredIds, strategy, and any non-empty tag and uuid.
            // Strategy is copied even when it is empty.
            if (adResponse.getSourceId().intValue() == AdConstants.Source.PRIMARY.intValue()) {
                preferredIds = adResponse.getPreferredIds();
                if (!TextUtils.isEmpty(adResponse.getTag())) {
                    result.tag = adResponse.getTag();
                }
                result.strategy = adResponse.getStrategy();
                if (!TextUtils.isEmpty(adResponse.getAdUuid())) {
                    result.adUuid = adResponse.getAdUuid();
                }
            }
            String key;
            if (adResponse.isSuccess()) {
                key = adResponse.getSourceId() + ByteXorDecoder.decode(new byte[]{73}, 115) + AdConstants.Status.SUCCESS + ByteXorDecoder.decode(new byte[]{-48, -16}, 234);
            } else {
                failureText = adResponse.getMessage();
                failureCode = adResponse.getCode();
                key = adResponse.getSourceId() + ByteStringDecoder.decode(new byte[]{}, 72)
                        + AdConstants.Status.FAILURE + ByteXorDecoder.decode(new byte[]{-52}, 246) + adResponse.getMessage();
            }

            // responseCodes lists every source's code in arrival order, joined by a decoded
            // separator.
            if (TextUtils.isEmpty(this.result.responseCodes)) {
                this.result.responseCodes = String.valueOf(adResponse.getCode());
            } else {
                this.result.responseCodes = this.result.responseCodes + ByteStringDecoder.decode(new byte[]{}, 95) + adResponse.getCode();
            }
            idToKey.put(adResponse.getSourceId(), key);

            // The response is stored before the counter drops, so the run triggered below can see
            // it.
            responses.add(adResponse);
            if (this.pendingCount.decrementAndGet() == 0) {
                // 全部返回后移除已投递的任务并立即执行
                ThreadUtils2.MainHandlerHolder.getMainHandler().removeCallbacks(this);
                run();
            }
        }
    }

    public void setCallback(AdRequestCallback callback) {
        this.callback = callback;
    }

    public interface AdRequestCallback {
        void onSuccess(Integer sourceId);

        void onFailure(int code, String message);

        void onResult(AdResult adResult);
    }
}
