/*
 * Gson-filled reply to the SMS code request, holding a message and a status code.
 */
package com.synevia.dodo.data.bean;

/**
 * 获取验证码的返回
 */
public class GetSMSCodeData {
    private String msg;
    private int status;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
