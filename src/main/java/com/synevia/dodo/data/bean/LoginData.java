/*
 * Gson-filled login reply: msg, status and a nested data object holding the token pair;
 * RefreshToken reuses this shape.
 */
package com.synevia.dodo.data.bean;

/**
 * 登录的返回：token 与 refreshToken
 */
public class LoginData {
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
     * The object under "data"; getData() returns null when the reply has no data field.
     */
    public static class DataEntity {
        private String token;
        private String refreshToken;

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
