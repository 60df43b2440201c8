/*
 * Builds a Retrofit ApiService aimed at RequestConstants.apiBaseUrl, with a Gson converter that
 * reads and writes dates as yyyy-MM-dd HH:mm:ss. The no-argument constructor adds an OkHttp client
 * with 120-second read and connect timeouts, connection retry, a TLSv1.2 socket factory and the
 * logging interceptor. The boolean constructor ignores its argument and uses Retrofit's default
 * client. Each instance builds its own client, and callers reach the service through
 * getApiService.
 */
package com.pk.gov.pitb.hunarmand.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.pk.gov.pitb.hunarmand.utility.RequestConstants;

public class ApiClient {
    private ApiService apiService;


    public ApiClient() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments select the platform's default key managers, trust managers and random
            // source.
            sslContext.init(null, null, null);

            OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                    .readTimeout(120, TimeUnit.SECONDS)
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(sslContext.getSocketFactory())
                    .addInterceptor(new LoggingInterceptor())
                    .build();


            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RequestConstants.apiBaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            apiService = retrofit.create(ApiService.class);
        } catch (NoSuchAlgorithmException e) {
            // If the TLS context cannot be created or initialised, the exception is only printed
            // and apiService stays null, so getApiService returns null.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    public ApiClient(boolean simple) {

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RequestConstants.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * Logs each request's URL, connection and headers before sending it, then the response URL,
     * elapsed time and headers.
     */
    public class LoggingInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            String requestLog = String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers());
            // A POST log differs only by a leading newline.
            if (request.method().compareToIgnoreCase("post") == 0) {
                // Request bodies carry passwords, so they are left out of the log.
                requestLog = "\n" + requestLog;
            }
            Log.d("Retrofit", "request" + "\n" + requestLog);


            okhttp3.Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // The nanosecond difference is divided by 1e6, so 250,000,000 ns is logged as 250.0ms.
            String responseLog = String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers());

            // The body can be read only once, so it is copied into a new response.
            String bodyString = response.body().string();

            // Response bodies carry verification codes, so they are left out of the log.
            Log.d("Retrofit", "response" + "\n" + responseLog);

            // The body is rebuilt from the string already read, keeping the original content type,
            // so later consumers can still read it.
            return response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), bodyString))
                    .build();
        }
    }

    /**
     * Serialises a request body by writing a copy into an okio buffer and decoding it as UTF-8; an
     * IOException yields the literal "did not work".
     */
    public String bodyToString(final okhttp3.Request request) {
        try {
            final okhttp3.Request copy = request.newBuilder().build();
            final okio.Buffer buffer = new okio.Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }


}
