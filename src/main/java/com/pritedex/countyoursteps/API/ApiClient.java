package com.pritedex.countyoursteps.API;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for ApiInterface. The base URL is the system property "api.base.url"
 * (default http://127.0.0.1:8089/); the client is rebuilt when that setting changes.
 */
public class ApiClient {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized ApiInterface getClient() {
        String baseUrl = System.getProperty("api.base.url", DEFAULT_BASE_URL);
        // Retrofit only accepts a base URL that ends with a slash.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, as Retrofit does by itself on a device
                    // (off a device it would run them on its network threads).
                    .callbackExecutor(new MainThreadExecutor())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit.create(ApiInterface.class);
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
