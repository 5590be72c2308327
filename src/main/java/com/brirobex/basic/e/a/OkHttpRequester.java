/*
 * Sends a request object as a JSON POST through one OkHttpClient shared by every instance, and
 * reports the outcome to an ApiCallback on the main thread. request serializes the parameter with
 * the shared JSON converter, enqueues the call and returns the caller's requestId at once. OkHttp
 * then runs onFailure or onResponse on its own thread; these log the outcome, parse the body where
 * needed and hand the result to mainHandler. The statusCode argument tells the outcome: 5 for a
 * received response, 4 for a network failure, 3 for an exception while building, parsing or
 * reporting. writeLogFile holds a routine that dumps parsed response bodies to dated folders.
 */
package com.brirobex.basic.e.a;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.brirobex.basic.log.AppLog;
import com.brirobex.basic.e.ApiCallback;
import com.brirobex.basic.e.ApiRequester;
import com.brirobex.basic.f.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequester extends BaseRequester implements ApiRequester {

    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Static, so all instances share one client together with its connection pool and threads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Bound to the main looper; every callback invocation is posted through it, so ApiCallback
     * methods run on the main thread rather than on OkHttp's worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns requestId unchanged right after enqueuing, before any reply arrives; the callback
     * receives the same id back so callers can match replies. With a null callback, outcomes are
     * only logged.
     */
    @Override
    @Deprecated
    public int request(final int requestId, final int apiCode, String url, final Class responseClass, Object param, final ApiCallback callback) {

        try {

            // Serialization runs synchronously here, so a converter failure lands in the outer
            // catch and becomes onError with status 3 instead of reaching OkHttp; an invalid url
            // in the builder below takes the same path.
            RequestBody body = RequestBody.create(jsonMediaType, JsonUtils.getConverter().toJson(param));
            Request request = new Request.Builder().url(url)
                    .addHeader("content-type", "application/json")
                    .addHeader("Accept-Encoding", "gzip")
                    .post(body)
                    .build();
            // Logs the url followed by the JSON, serializing param a second time.
            AppLog.debug("OkHttpRequester", url + JsonUtils.getConverter().toJson(param));
            Call call = httpClient.newCall(request);


            // enqueue returns immediately; exactly one of onFailure or onResponse later runs on an
            // OkHttp background thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call request, IOException e)
                {
                    try
                    {
                        if(request.request().body() != null) {

                            AppLog.debug("ApiReuqester", String.format("RESP CODE: %1$s, RESQ CODE %2$s, JSON:%3$s, EXCEPTION:%4$s",
                                    "" + "0",
                                    "" + apiCode,
                                    "" + "" + request.request().body().toString(),
                                    "" + ""));
                        }

                        if (callback != null) {
                            // Final copy so the anonymous Runnable can capture the exception.
                            final IOException _e = e;

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Status 4 marks a transport-level IOException, such as a
                                    // failed connection, as distinct from status 3, which covers
                                    // exceptions raised in this code.
                                    callback.onError(4, apiCode, requestId, _e.getMessage());
                                }
                            });
                        }
                    }
                    catch (Exception exception)
                    {
                        // Any exception thrown while logging or posting the failure is reported as
                        // status 3 instead; here the callback null check sits inside the Runnable.
                        AppLog.debug("ApiReuqester", String.format("RESP CODE: %1$s, RESQ CODE %2$s, JSON:%3$s, EXCEPTION:%4$s",
                                "" + "-1",
                                "" + apiCode,
                                "" + "" + exception.getMessage(),
                                "" + 	""));

                        final Exception _e = exception;

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError(3, apiCode, requestId, _e.getMessage());
                                }
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call request, Response response)
                {
                    try {
                        // string() reads and closes the whole body and can be called only once, so
                        // the body is kept in a local for both logging and parsing; a missing body
                        // becomes the text "null".
                        String body = (response.body() == null ? "null" : response.body().string());

                        AppLog.debug("ApiReuqester", String.format("RESP CODE: %1$s, RESQ CODE %2$s, JSON:%3$s, EXCEPTION:%4$s",
                                "" + response.code(),
                                "" + apiCode,
                                "" + "" + (body),
                                "null"));

                        // Without a callback nothing is delivered, although the body has already
                        // been consumed and logged.
                        if (callback != null) {
                            // 4018 응답은 파싱하지 않고 원문 문자열로 전달
                            if (apiCode != 4018) {

                                // Parsing happens on the background thread before posting, so a
                                // malformed body throws into the catch below and becomes onError
                                // 3. response.code() is only logged, so a non-success HTTP status
                                // that has a body is still parsed into responseClass and reported
                                // as status 5.
                                final Object result = JsonUtils.getConverter().fromJson(body, responseClass);

                                // Called only for parsed responses, with the response class's
                                // simple name as the file prefix.
                                writeLogFile(body, responseClass.getSimpleName());

                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResponse(5, apiCode, requestId, result);
                                    }
                                });
                            } else {
                                final String _body = body;

                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onCacheResponse(5, apiCode, requestId, _body);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // The body is not available in this scope, so the JSON slot is logged as
                        // "null" and the exception message fills the last slot.
                        AppLog.debug("ApiReuqester", "Response Exception -> "
                                + String.format("RESP CODE: %1$s, RESQ CODE %2$s, JSON:%3$s, EXCEPTION:%4$s",
                                "" + response.code(),
                                "" + apiCode,
                                "" + "" + "null",
                                "" + e.getMessage()));

                        final Exception _e = e;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError(3, apiCode, requestId, _e.getMessage());
                                }
                            }
                        });
                    }
                }
            });

        } catch (final Exception e) {
            // Reached only for synchronous failures before or during enqueue, such as a converter
            // error or an invalid url; the callback still gets onError 3, posted through the main
            // handler rather than called directly.
            AppLog.debug("ApiReuqester", String.format("RESP CODE: %1$s, RESQ CODE %2$s, JSON:%3$s, EXCEPTION:%4$s",
                    "" + "",
                    "" + apiCode,
                    "" + "" + e.getMessage(),
                    "" + 	(""))
            );

            mainHandler.post(new Runnable() {
                @Override
                public void run()
                {
                    if (callback != null) {
                        callback.onError(3, apiCode, requestId,  e.getMessage());
                    }
                }
            });
        }

        return requestId;
    }

    /**
     * Writes the body on a new thread so disk work stays off the OkHttp thread; everything happens
     * only when the condition below holds.
     */
    private void writeLogFile(final String result, final String name) {

        if("release".equals("beta")) {
            new Thread(new Runnable() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void run() {

                    FileOutputStream fos = null;

                    try {

                        // 파일저장 폴더 생성
                        long now = System.currentTimeMillis();
                        // The timestamp is split at '-': dates[0] is the yyyyMMdd day that names
                        // the folder, and dates[1] is the HHmmss time that names the file.
                        String date = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(now));
                        String[] dates = date.split("-");

                        // Files go into a per-day folder under dxFile on external storage; mkdirs
                        // also creates dxFile itself on first use.
                        File dirDxFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "dxFile" + File.separator + dates[0]);
                        if (!dirDxFile.exists()) {
                            dirDxFile.mkdirs();
                        }

                        // 저장된 로그폴더 4일전에 폴더 삭제
                        File dxFile = dirDxFile.getParentFile();
                        // 86400000 ms = 24 × 60 × 60 × 1000, one day; times 4 gives 345600000 ms,
                        // so deleteDate is the moment four days before now.
                        long oneDayMillis = 86400000;
                        long daysBeforeDeletion = oneDayMillis * 4;

                        long deleteDate = now - daysBeforeDeletion;

                        // listFiles returns null when dxFile cannot be listed, and the cleanup is
                        // then skipped.
                        File[] files = dxFile.listFiles();

                        if (files != null) {

                            List<File> list = new ArrayList<>();
                            list.addAll(Arrays.asList(files));

                            // The first pass deletes loose files directly under dxFile and drops
                            // them from the list, leaving only day folders; index advances only
                            // when nothing was removed, because a removal shifts the next entry
                            // into the same slot.
                            int index = 0;
                            while (list.size() > index) {
                                if (list.get(index).isFile()) {
                                    list.remove(index).delete();
                                    continue;
                                }
                                index++;
                            }

                            index = 0;

                            long deleteToDate = deleteDate;
                            // The second pass runs only while more than four folders remain,
                            // deleting those last modified before deleteDate, so at least four day
                            // folders are kept.
                            while (list.size() > 4) {
                                File file = list.get(index);
                                if (file.lastModified() < deleteToDate) {
                                    list.remove(index);
                                    file.delete();
                                } else {
                                    index++;
                                }
                            }

                        }

                        // The class simple name, with every "Response" occurrence removed, becomes
                        // the prefix; a class named LoginResponse writes Login_<HHmmss>.txt into
                        // today's folder.
                        String fileName = name.replace("Response", "");

                        // 파일 저장
                        File file = new File(dirDxFile, fileName + "_" + dates[1] + ".txt");

                        // FileOutputStream truncates by default, so a second body with the same
                        // name within the same second overwrites the first.
                        fos = new FileOutputStream(file);

                        // getBytes encodes with the platform default charset.
                        fos.write(result.getBytes());
                        fos.flush();
                        fos.close();


                    } catch (Exception e) {
                        // Closes the stream if it was opened before the failure; errors from close
                        // are printed, not rethrown.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
