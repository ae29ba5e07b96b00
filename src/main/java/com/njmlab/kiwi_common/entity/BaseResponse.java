package com.njmlab.kiwi_common.entity;

/**
 * The common part of every server answer: {"code":..., "msg":...}. Subclasses add their own data.
 */
public class BaseResponse {
    private int code;
    private String msg;

    public BaseResponse() {
    }

    public BaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
