/*
 * Gson fills code and msg from each response. A response without a code key reads as 0.
 */
package com.example.achc.achcywapptest.entity;

/**
 * 服务器应答的公共部分：code（1成功，0无数据或拒绝，9会话失效）和msg
 */
public class BaseEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
