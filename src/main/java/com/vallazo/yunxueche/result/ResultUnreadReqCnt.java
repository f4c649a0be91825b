/*
 * Typed payload of a Result carrying an unread count twice, as an int and as a separate text
 * string, each behind a getter.
 */
package com.vallazo.yunxueche.result;

public class ResultUnreadReqCnt extends Result<ResultUnreadReqCnt.Data> {

    public static class Data {
        private int unreadReqCnt;
        private String unreadReqCntTxt;

        public int getUnreadReqCnt() {
            return unreadReqCnt;
        }

        public String getUnreadReqCntTxt() {
            return unreadReqCntTxt;
        }
    }
}
