/*
 * Keeps one lazily created, shared OkHttp builder and turns HttpRequest objects into RxJava
 * Observables. The setters change that builder in place, and getOkHttpClient builds a new client
 * from it on each call, so a setting only affects calls created after it. requestCall uses the
 * shared client as it is, or derives a client for one request when that request carries its own
 * timeouts or progress listeners. adapt wraps the call in CallProducer, which runs it on the first
 * positive request and emits the converted body. newObservable runs a new call on each subscribe
 * and emits the raw ResponseBody.
 */
package com.ww.http;

import com.ww.http.bean.HttpResult;
import com.ww.http.converter.ResponseConverter;
import com.ww.http.interceptor.DownloadProgressInterceptor;
import com.ww.http.interceptor.LoggingInterceptor;
import com.ww.http.core.HttpRequest;
import com.ww.http.listener.DownloadProgressListener;
import com.ww.http.listener.ProgressListener;
import com.ww.http.exception.NetworkException;
import com.ww.http.util.HttpLog;
import com.ww.http.util.SslUtils;
import com.ww.http.progress.UploadRequestBody;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class HttpClient {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile HttpClient instance;
    /**
     * Logging sink handed to LoggingInterceptor by debugEnable: text starting with "{" is
     * re-indented by 4 spaces and logged one line at a time, and anything else is logged
     * unchanged.
     */
    private LoggingInterceptor.HttpLogger logger = new LoggingInterceptor.HttpLogger() {
        @Override
        public void log(String message) {
            try {
                // pretty-print JSON bodies line by line
                if (message != null && message.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(message);
                    String jsonMessage = jsonObject.toString(4);
                    String[] result = jsonMessage.split("\n");
                    for (String s : result) {
                        HttpLog.d(s);
                    }
                } else {
                    HttpLog.d(message);
                }
            } catch (Exception e) {
                // Text that starts with "{" but does not parse, such as "{abc", ends up here and
                // is logged raw.
                HttpLog.d(message);
            }
        }
    };
    private OkHttpClient.Builder clientBuilder;

    private HttpClient() {
        clientBuilder = new OkHttpClient.Builder();
        // Defaults for every client built from this builder: the platform hostname check and
        // 60-second connect, read and write timeouts.
        clientBuilder.hostnameVerifier(new SystemHostnameVerifier())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
    }

    /**
     * Converts {@link HttpRequest} into an {@link Observable} that emits the converted response body once.
     *
     * @param httpRequest the request to run
     * @param converter   used to convert response body to specific type
     * @param <T>         the instance type of converted response
     * @return observable over the converted model object
     */
    public <T> Observable<T> adapt(HttpRequest httpRequest, final ResponseConverter<T> converter) {
        // requestCall runs when adapt is called, not on subscribe, so the Call is fixed at that
        // point; an OkHttp Call can execute only once, so subscribing a second time gets an error
        // from execute.
        return Observable.create(new CallOnSubscribe<>(requestCall(httpRequest), converter))
                .map(new Func1<HttpResult<T>, T>() {
                    @Override
                    public T call(HttpResult<T> tHttpResult) {
                        return tHttpResult.body();
                    }
                });
    }

    /**
     * Runs the request call and emits the raw response body.
     *
     * @return an observable over the {@link ResponseBody} of the response
     */
    public Observable<ResponseBody> newObservable(final HttpRequest httpRequest) {
        return Observable.create(new Observable.OnSubscribe<ResponseBody>() {
            @Override
            public void call(Subscriber<? super ResponseBody> subscriber) {
                // Runs synchronously on the subscribing thread and builds a new Call for every
                // subscription.
                if (!subscriber.isUnsubscribed()) {
                    try {
                        Response response = requestCall(httpRequest).execute();
                        // Any non-2xx response is closed and reported as NetworkException 102,
                        // whatever its HTTP status; socket timeouts become 103 and other IO errors
                        // pass through unchanged.
                        if (response != null && response.isSuccessful()) {
                            subscriber.onNext(response.body());
                        } else {
                            if (response != null) {
                                response.close();
                            }
                            subscriber.onError(new NetworkException(102));
                        }
                    } catch (IOException e) {
                        if (e instanceof SocketTimeoutException) {
                            subscriber.onError(new NetworkException(103));
                        } else {
                            subscriber.onError(e);
                        }
                    }
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Example: readTimeOut 5000 with the other values 0 and no listeners gives a derived client
     * with a 5 s read timeout and the shared builder's connect and write timeouts.
     */
    public Call requestCall(HttpRequest httpRequest) {
        Request request = httpRequest.getRequest();
        ProgressListener uploadProgressListener = httpRequest.getUploadProgressListener();
        DownloadProgressListener downloadProgressListener = httpRequest.getDownloadProgressListener();

        long readTimeOut = httpRequest.getReadTimeOut();
        long writeTimeOut = httpRequest.getWriteTimeOut();
        long connectTimeout = httpRequest.getConnectTimeout();

        Call call;
        // A value of zero or less means "use the shared client's setting", so the shared client is
        // used directly only when all three are unset and neither listener is present.
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connectTimeout <= 0 && uploadProgressListener == null && downloadProgressListener == null) {
            call = getOkHttpClient().newCall(request);
        } else {
            OkHttpClient.Builder builder = getOkHttpClient().newBuilder();
            if (readTimeOut > 0)
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0)
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connectTimeout > 0)
                builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);

            // Only requests with a body are wrapped, so an upload listener on a bodiless GET never
            // gets progress.
            if (uploadProgressListener != null) {
                RequestBody requestBody = request.body();
                if (requestBody != null) {
                    // The request is rebuilt with its original method and the wrapped body.
                    request = request.newBuilder()
                            .method(request.method(), new UploadRequestBody(requestBody, uploadProgressListener))
                            .build();
                }
            }

            if (downloadProgressListener != null) {
                // The interceptor is added only to the derived builder, so the shared builder and
                // other requests are not affected.
                builder.addNetworkInterceptor(new DownloadProgressInterceptor(downloadProgressListener));
            }

            OkHttpClient client = builder.build();
            call = client.newCall(request);
        }
        return call;
    }

    /**
     * Builds a new client from the current builder state; clients built earlier do not pick up
     * later setter changes.
     */
    public OkHttpClient getOkHttpClient() {
        return clientBuilder.build();
    }

    public HttpClient setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        clientBuilder.hostnameVerifier(hostnameVerifier);
        return this;
    }

    /**
     * Passes a null key store and password, so only the given certificate streams reach SslUtils.
     */
    public HttpClient setCertificates(InputStream... certificates) {
        SslUtils.SSLSocketFactoryHolder sslSocketFactory = SslUtils.getSslSocketFactory(null, null, certificates);
        clientBuilder.sslSocketFactory(sslSocketFactory.socketFactory, sslSocketFactory.trustManager);
        return this;
    }

    /**
     * Same as the other overload, but also passes a BKS key store stream and its password.
     */
    public HttpClient setCertificates(InputStream bksFile, String password, InputStream... certificates) {
        SslUtils.SSLSocketFactoryHolder sslSocketFactory = SslUtils.getSslSocketFactory(bksFile, password, certificates);
        clientBuilder.sslSocketFactory(sslSocketFactory.socketFactory, sslSocketFactory.trustManager);
        return this;
    }

    /**
     * Milliseconds; a positive per-request timeout in HttpRequest overrides this for that call.
     */
    public HttpClient setReadTimeOut(int timeout) {
        clientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpClient setWriteTimeOut(int timeout) {
        clientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpClient setConnectTimeout(int timeout) {
        clientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * Application interceptors run in the order they were added.
     */
    public HttpClient addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return this;
    }

    /**
     * Each call adds another LoggingInterceptor, so calling it twice logs every exchange twice.
     */
    public HttpClient debugEnable() {
        clientBuilder.addInterceptor(new LoggingInterceptor(logger));
        HttpLog.debug(true);
        return this;
    }

    /**
     * Creates a CallProducer for each subscription, so the work starts only when downstream
     * requests items and unsubscribing cancels the call.
     */
    private static final class CallOnSubscribe<T> implements Observable.OnSubscribe<HttpResult<T>> {
        private final Call call;
        private final ResponseConverter<T> converter;

        CallOnSubscribe(Call call, ResponseConverter<T> converter) {
            this.call = call;
            this.converter = converter;
        }

        @Override public void call(Subscriber<? super HttpResult<T>> subscriber) {
            CallProducer<T> callProducer = new CallProducer<>(call, converter, subscriber);
            // Registered before setProducer, because setProducer can call request at once and
            // block on the call; this order lets an unsubscribe during that call cancel it.
            subscriber.add(callProducer);
            subscriber.setProducer(callProducer);
        }
    }

    /**
     * The inherited AtomicBoolean value is the "already started" flag.
     */
    private static final class CallProducer<T> extends AtomicBoolean implements Producer, Subscription {
        private final Call call;
        private final ResponseConverter<T> converter;
        private final Subscriber<? super HttpResult<T>> subscriber;

        CallProducer(Call call, ResponseConverter<T> converter, Subscriber<? super HttpResult<T>> subscriber) {
            this.call = call;
            this.converter = converter;
            this.subscriber = subscriber;
        }

        @Override public void request(long n) {
            if (n < 0) throw new IllegalArgumentException("n < 0: " + n);
            if (n == 0) return; // Nothing to do when requesting 0.
            // compareAndSet means repeated request calls, from any thread, run execute at most
            // once.
            if (!compareAndSet(false, true)) return; // Request was already triggered.

            try {
                Response response = call.execute();
                if (response != null && response.isSuccessful()) {
                    // Exceptions thrown by the converter are caught below and reach the subscriber
                    // as onError.
                    HttpResult<T> httpResult = HttpResult.success(converter.convert(response.body()), response);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(httpResult);
                    }
                } else {
                    response.close();
                    if (!subscriber.isUnsubscribed()) {
                        // Unlike newObservable, the real HTTP status is used here, so a 404
                        // becomes NetworkException(404).
                        subscriber.onError(new NetworkException(response.code()));
                    }
                }
            } catch (Throwable t) {
                // Fatal JVM errors are rethrown instead of delivered, and the return skips
                // onCompleted after an error.
                Exceptions.throwIfFatal(t);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(t);
                }
                return;
            }
            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }

        /**
         * Unsubscribe state is the call's cancel state, so isUnsubscribed turns true as soon as
         * the call is cancelled.
         */
        @Override public void unsubscribe() {
            call.cancel();
        }

        @Override public boolean isUnsubscribed() {
            return call.isCanceled();
        }
    }

    /**
     * Hands every check to HttpsURLConnection's default verifier; the constructor installs it on
     * the shared builder.
     */
    public class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    }

    /**
     * Double-checked locking: the synchronized block runs only until the instance exists.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }
}
