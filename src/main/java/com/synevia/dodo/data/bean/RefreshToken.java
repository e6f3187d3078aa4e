package com.synevia.dodo.data.bean;

/**
 * 刷新 token 的返回：与登录的返回相同，新的 token 与 refreshToken
 */
public class RefreshToken extends LoginData {
}
