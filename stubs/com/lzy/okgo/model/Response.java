// Stands in for OkGo's Response (the OkGo library is not served): the converted body, or the exception that ended the request.
package com.lzy.okgo.model;

public class Response<T> {
    public T body;
    public Exception exception;

    public T body() {
        return body;
    }
}
