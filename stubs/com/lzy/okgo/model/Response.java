// Stands in for OkGo's Response (the OkGo library is not served): the converted body.
package com.lzy.okgo.model;

public class Response<T> {
    public T body;

    public T body() {
        return body;
    }
}
