/*
 * Typed payload of a Result holding a list of Friend records and a takenId string; both fields
 * have getters only.
 */
package com.vallazo.yunxueche.result;

import com.vallazo.yunxueche.model.Friend;

import java.util.List;

public class ResultGetFriends extends Result<ResultGetFriends.Data> {

    public static class Data {
        private List<Friend> friends;
        private String takenId;

        public List<Friend> getFriends() {
            return friends;
        }

        public String getTakenId() {
            return takenId;
        }
    }
}
