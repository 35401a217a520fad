/*
 * Generic wrapper that pairs an error code with a payload whose type T is chosen by the code that
 * parses the response.
 */
package com.join.mgps.dto;

/**
 * Envelope of every account server answer: error 0 means success, data holds the payload.
 */
public class AccountResultMainBean<T> {

    private int error;
    private T data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
