/*
 * Declares a Retrofit interface whose methods fetch JSON, returned as RxJava Observables or a
 * Call, either from grid.php relative to the configured base URL or from a URL the caller passes
 * in.
 */
package com.garvatia.web_service;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Each argument becomes one query parameter, and Retrofit leaves out any parameter whose value
     * is null.
     */
    @GET(GET_HOME_DATA)
    public abstract Observable<Response<JsonObject>> getFoodData(
        @Query("page") String page,
        @Query("type") String type,
        @Query("lang") String lang,
        @Query("appname") String appName,
        @Query("android") String android,
        @Query("n2021") String n2021);

    /**
     * Uses the same path as getFoodData and also sends the data and datanew parameters.
     */
    @GET(GET_HOME_DATA)
    public abstract Observable<Response<JsonObject>> getFoodDataPremium(
        @Query("page") String page,
        @Query("type") String type,
        @Query("lang") String lang,
        @Query("appname") String appName,
        @Query("data") String data,
        @Query("datanew") String dataNew,
        @Query("android") String android,
        @Query("n2021") String n2021);

    /**
     * Sends only page, type, lang and appname.
     */
    @GET(GET_HOME_DATA)
    public abstract Observable<Response<JsonObject>> getFood(
        @Query("page") String page,
        @Query("type") String type,
        @Query("lang") String lang,
        @Query("appname") String appName);

    /**
     * The path comes from the argument, and an absolute URL here overrides the base URL.
     */
    @GET()
    public abstract Observable<Response<JsonObject>> getMainHomeData(@Url String url);

    /**
     * Returns a Call that starts nothing until the caller executes or enqueues it.
     */
    @GET()
    public abstract Call<JsonObject> getDataFromUrl(@Url String url);


    public static final String APP_BASE_URL = "https://api.example/RIA/";
    /**
     * Points to the same path as GET_HOME_DATA.
     */
    public static final String GET_FEATURED = "grid.php";
    public static final String GET_HOME_DATA = "grid.php";
}
