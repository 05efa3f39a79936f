/*
 * Runs blocking OkHttp calls, on the ApiConfig's shared client, against a URL fixed at
 * construction. Typed execute maps a JSON reply to a class with Gson, string execute returns raw
 * text, and download streams the body to a file. All three pass through call, which turns a
 * non-2xx status into an IOException, and each logs any failure and returns a fallback instead of
 * throwing.
 */
package com.solmelio.gansu.common.net.request;

import com.google.gson.Gson;
import com.solmelio.gansu.common.net.progress.ProgressHelper.Callbacks.ProgressListener;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.common.net.request.model.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiRequest {

    private final String url;
    private final ApiConfig apiConfig;

    public ApiRequest(String url, ApiConfig apiConfig) {
        this.url = url.startsWith("http") ? url : apiConfig.getBaseUrl() + url;
        this.apiConfig = apiConfig;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    // Never null: a failure gives a new T, whose _success is false.
    public <T> T execute(Class<T> type, HttpMethod method, Map<String, String> map, RequestParam... params) {
        // Every field enters all three builders so the body can be chosen after the loop; a null
        // map adds no fields.
        try {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> field : (map == null ? Collections.<String, String>emptyMap() : map).entrySet()) {
                query.addQueryParameter(field.getKey(), field.getValue());
                form.add(field.getKey(), field.getValue());
                multipart.addFormDataPart(field.getKey(), field.getValue());
            }
            // Only File values become multipart parts, named by the param and by the file's own
            // name.
            for (RequestParam param : params) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    multipart.addFormDataPart(param.getName(), file.getName(), RequestBody.create(file, null));
                }
            }
            Request.Builder request = new Request.Builder().url(query.build());
            // Non-GET methods, DOWNLOAD included, post to the bare URL: the multipart body for
            // POSTFILE, the form otherwise.
            if (method != HttpMethod.GET) {
                request.url(url).post(method == HttpMethod.POSTFILE ? multipart.build() : form.build());
            }
            try (Response response = call(request)) {
                // Gson gives null for an empty body, which drops through to the fallback below.
                T result = new Gson().fromJson(response.body().charStream(), type);
                if (result != null) {
                    return result;
                }
            }
        } catch (Exception e) {
            LogUtil.error("ApiRequest " + url + " " + e);
        }
        // Reached after a logged exception or a null parse alike, so callers see these cases the
        // same way.
        return new Gson().fromJson("{}", type);
    }

    /**
     * GETs url plus path and returns the body text, or null after any failure, a non-2xx status
     * included.
     */
    public String execute(String path, HttpMethod method) {
        try (Response response = call(new Request.Builder().url(url + path))) {
            return response.body().string();
        } catch (Exception e) {
            LogUtil.error("ApiRequest " + url + " " + e);
            return null;
        }
    }

    public int download(String path, HttpMethod method, RequestParam... params) {
        File file = null;
        ProgressListener listener = (bytesRead, contentLength, done) -> { };
        for (RequestParam param : params) {
            if ("file".equals(param.getName())) {
                file = (File) param.getValue();
            } else if ("callback".equals(param.getName()) && param.getValue() != null) {
                listener = (ProgressListener) param.getValue();
            }
        }
        // Resources open in order, so the file is created only after call has accepted the status.
        try (Response response = call(new Request.Builder().url(url + path));
             InputStream in = response.body().byteStream();
             FileOutputStream out = new FileOutputStream(file)) {
            long total = response.body().contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                // read is cumulative; a 79-byte body of known length read in one chunk reports
                // 79/79 false, then 79/79 true.
                listener.onProgress(read += n, total, false);
            }
            listener.onProgress(read, total, true);
            return 0;
        } catch (Exception e) {
            LogUtil.error("ApiRequest " + url + " " + e);
            // Removes a partly written file so a failed download leaves nothing behind at the
            // path.
            file.delete();
            return -1;
        }
    }

    /**
     * Closes a rejected response before throwing, e.g. HTTP 404, so no connection is left open.
     */
    private Response call(Request.Builder request) throws IOException {
        Response response = apiConfig.client.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }
}
