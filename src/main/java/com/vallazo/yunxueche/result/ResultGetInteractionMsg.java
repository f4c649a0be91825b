/*
 * Typed payload of a Result pairing a list of InteractionMsg records with a takenId string, both
 * exposed through getters only.
 */
package com.vallazo.yunxueche.result;

import com.vallazo.yunxueche.model.InteractionMsg;

import java.util.List;

public class ResultGetInteractionMsg extends Result<ResultGetInteractionMsg.Data> {

    public static class Data {
        private List<InteractionMsg> msgs;
        private String takenId;

        public List<InteractionMsg> getMsgs() {
            return msgs;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
