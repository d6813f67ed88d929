// Stands in for OkGo's Progress (the OkGo library is not served): the share of the body read so far.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
}
