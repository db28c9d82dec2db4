/*
 * Sends asynchronous GET requests through one shared OkHttp client. The request address joins the
 * build-time server URL, the fixed API prefix and the caller's relative path.
 */
package com.brineto.baker_tilly.RESTClient;

import com.brineto.baker_tilly.kg.BuildConfig;

import java.util.List;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class BakerTillyRestClient {
  private static final String BASE_URL = "/api/v2/";

  private static OkHttpClient client = new OkHttpClient();

  public static void get(
      String url, List<Header> headers, Callback responseHandler) {
    Request.Builder builder = new Request.Builder().url(getAbsoluteUrl(url));
    if (headers != null) {
      for (Header header : headers) {
        builder.addHeader(header.key, header.value);
      }
    }
    Request request = builder.build();
    // enqueue returns at once; the callback runs later on an OkHttp worker thread.
    client.newCall(request).enqueue(responseHandler);
  }

  private static String getAbsoluteUrl(String relativeUrl) {
    return BuildConfig.SERVER_URL + BASE_URL + relativeUrl;
  }
}
