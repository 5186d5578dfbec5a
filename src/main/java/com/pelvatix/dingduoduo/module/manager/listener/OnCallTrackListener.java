/*
 * Both callbacks key the action by track id; only the call also carries the number to dial.
 */
package com.pelvatix.dingduoduo.module.manager.listener;

/**
 * CallTrackDialog: call the tracked customer, or save the track result and the leader's opinion.
 */
public interface OnCallTrackListener {

    void onCall(long trackId, String phone);

    void onSave(long trackId, String trackResult, String leadersOpinions);
}
