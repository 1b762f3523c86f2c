/*
 * Splits a security's trades into bull and bear sides, each divided into retail, block and
 * ultra-block buckets. Every bucket is an MDSBullBearQueueItemResp bound from its own key.
 */
package ttl.android.winvest.api.mds.ttl.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MDSTradeDistributionResp extends MDSMessageBaseResp {

    /**
     * Any bucket the server omits stays null, so callers must check each of the six getters on its
     * own.
     */
    @JsonProperty(required = false, value = "bearBlock")
    private MDSBullBearQueueItemResp BearBlock;

    @JsonProperty(required = false, value = "bearRetail")
    private MDSBullBearQueueItemResp BearRetail;

    @JsonProperty(required = false, value = "bearUltraBlock")
    private MDSBullBearQueueItemResp BearUltraBlock;

    @JsonProperty(required = false, value = "bullBlock")
    private MDSBullBearQueueItemResp BullBlock;

    @JsonProperty(required = false, value = "bullRetail")
    private MDSBullBearQueueItemResp BullRetail;

    @JsonProperty(required = false, value = "bullUltraBlock")
    private MDSBullBearQueueItemResp BullUltraBlock;

    /**
     * The getters return the bound objects themselves, and no totals are computed across buckets.
     */
    public MDSBullBearQueueItemResp getBearBlock() { return BearBlock; }

    public MDSBullBearQueueItemResp getBearRetail() { return BearRetail; }

    public MDSBullBearQueueItemResp getBearUltraBlock() { return BearUltraBlock; }

    public MDSBullBearQueueItemResp getBullBlock() { return BullBlock; }

    public MDSBullBearQueueItemResp getBullRetail() { return BullRetail; }

    public MDSBullBearQueueItemResp getBullUltraBlock() { return BullUltraBlock; }

}
