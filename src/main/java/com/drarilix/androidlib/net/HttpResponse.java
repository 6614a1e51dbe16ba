package com.drarilix.androidlib.net;

/**
 * The server's envelope: status 0 means success, msg is shown to the user, result carries the
 * data.
 */
public class HttpResponse<T> {

    private int status;
    private String msg;
    private T result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "HttpResponse{status=" + status + ", msg='" + msg + "', result=" + result + "}";
    }
}
