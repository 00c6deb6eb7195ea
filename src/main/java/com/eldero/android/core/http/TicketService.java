package com.eldero.android.core.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 用登录用户的 token 换取票据
 */
public interface TicketService {

    /**
     * Posts the token as one form field to the given address, which replaces the base URL.
     */
    @FormUrlEncoded
    @POST
    Call<String> getTicket(@Url String url, @Field("token") String token);
}
