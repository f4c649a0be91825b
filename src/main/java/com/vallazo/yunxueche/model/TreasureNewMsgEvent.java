/*
 * Carries one hasNewMsg flag, fixed when the event is constructed.
 */
package com.vallazo.yunxueche.model;

public class TreasureNewMsgEvent {

    private final boolean hasNewMsg;

    public TreasureNewMsgEvent(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }
}
