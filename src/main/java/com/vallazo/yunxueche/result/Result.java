/*
 * Maps the server's reply envelope; getFriendlyMessage() returns the message field, and subclasses
 * fix T to type the data.
 */
package com.vallazo.yunxueche.result;

/**
 * 描述: 服务器返回 {"success": bool, "message": "...", "data": ...}
 */
public class Result<T> {

    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getFriendlyMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
