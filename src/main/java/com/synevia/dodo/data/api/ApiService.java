/*
 * Retrofit declarations of the backend calls, each returning an RxJava Observable;
 * HttpClientManager builds the implementation against AppConfig.apiBaseUrl. The fixed-path calls
 * post a JSON body and get a Gson-parsed bean back. The last three take their URL at call time
 * plus a token header, and return the raw body.
 */
package com.synevia.dodo.data.api;

import com.synevia.dodo.data.bean.GetSMSCodeData;
import com.synevia.dodo.data.bean.LoginData;
import com.synevia.dodo.data.bean.RefreshToken;
import com.synevia.dodo.data.bean.SYEncryptedData;
import com.synevia.dodo.data.bean.VersionData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Tag;
import retrofit2.http.Url;

/**
 * 后台接口
 */
public interface ApiService {
    @POST("api/xbz-service/app/version/check")
    Observable<VersionData> getVersionInfo(@Body RequestBody body);

    @POST("api/xbz-service/user/sms/code")
    Observable<GetSMSCodeData> getSmsCode(@Body RequestBody body);

    @POST("api/xbz-service/user/login")
    Observable<LoginData> login(@Body RequestBody body);

    @POST("api/xbz-service/user/one_key/verify")
    Observable<SYEncryptedData> verifyOneKeyToken(@Body RequestBody body);

    @POST("api/xbz-service/user/one_key/login")
    Observable<LoginData> loginByEncryptedData(@Body RequestBody body);

    @POST("api/xbz-service/user/token/refresh")
    Observable<RefreshToken> refreshToken(@Body RequestBody body);

    /**
     * Multipart upload: each list element becomes one part, and type goes in the query, e.g.
     * ?type=1.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url, @Header("token") String token, @Part List<MultipartBody.Part> files, @Query("type") int type);

    @POST
    Observable<ResponseBody> post(@Url String url, @Header("token") String token, @Body RequestBody body);

    //GET 不能带请求体，body 只作为请求的 tag
    @GET
    Observable<ResponseBody> get(@Url String url, @Header("token") String token, @Tag RequestBody body);
}
