/*
 * Gson-filled reply to verifyOneKeyToken: msg, status and, under data, a mobile number and an
 * encrypted string.
 */
package com.synevia.dodo.data.bean;

/**
 * 一键登录 token 换取的手机号与加密数据
 */
public class SYEncryptedData {
    private String msg;
    private int status;
    private DataEntity data;

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Holds the mobile number and the encryptedData text; either is null if the reply leaves it
     * out.
     */
    public static class DataEntity {
        private String mobile;
        private String encryptedData;

        public String getMobile() {
            return mobile;
        }

        public String getEncryptedData() {
            return encryptedData;
        }
    }
}
