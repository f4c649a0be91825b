/*
 * Holds no fields; only its type carries meaning.
 */
package com.vallazo.yunxueche.model;

public class TopicRefreshEvent {
}
