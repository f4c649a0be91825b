/*
 * Holds the user's club counts (clubs, topics, unread interaction messages and unread friend
 * messages), each as an int and as a ready-made text form, plus the topic plate configuration. It
 * has only getters.
 */
package com.vallazo.yunxueche.model;

public class UserClubInfo {

    private int userTotalClubCnt;
    private String userTotalClubCntTxt;
    private int totalTopicCnt;
    private String totalTopicCntTxt;
    private int unreadInteractionMsgCnt;
    private String unreadInteractionMsgCntTxt;
    private int unreadFriendMsgCnt;
    private String unreadFriendMsgCntTxt;
    /**
     * A nested object carrying the current config value and the ConfigOption list to choose from.
     */
    private TopicPlateConfig topicPlateConfig;

    public int getUserTotalClubCnt() {
        return userTotalClubCnt;
    }

    public String getUserTotalClubCntTxt() {
        return userTotalClubCntTxt;
    }

    public int getTotalTopicCnt() {
        return totalTopicCnt;
    }

    public String getTotalTopicCntTxt() {
        return totalTopicCntTxt;
    }

    public int getUnreadInteractionMsgCnt() {
        return unreadInteractionMsgCnt;
    }

    public String getUnreadInteractionMsgCntTxt() {
        return unreadInteractionMsgCntTxt;
    }

    public int getUnreadFriendMsgCnt() {
        return unreadFriendMsgCnt;
    }

    public String getUnreadFriendMsgCntTxt() {
        return unreadFriendMsgCntTxt;
    }

    public TopicPlateConfig getTopicPlateConfig() {
        return topicPlateConfig;
    }
}
