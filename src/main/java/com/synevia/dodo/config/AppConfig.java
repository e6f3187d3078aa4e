package com.synevia.dodo.config;

/**
 * 应用配置
 */
public class AppConfig {
    //友盟 AppKey
    public static final String appId = "YOUR_UMENG_APP_KEY";
    //后台接口地址，取自系统属性 dodo.api.baseUrl
    public static String apiBaseUrl = System.getProperty("dodo.api.baseUrl", "http://localhost:8090/");
}
