package com.dalnetix.xyrmembers.net.rxjava2_retrofit;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * POSTs a body to baseUrl + path and hands the raw reply text to the caller on the main thread.
 */
public class RxJava2RetrofitUtils {

    interface Api {
        @POST("{path}")
        Observable<String> post(@Path(value = "path", encoded = true) String path, @Body RequestBody body);
    }

    private static final RxJava2RetrofitUtils instance = new RxJava2RetrofitUtils();

    /**
     * One Retrofit service per base URL.
     */
    private final Map<String, Api> apis = new HashMap<>();

    private RxJava2RetrofitUtils() {
    }

    public static RxJava2RetrofitUtils getInstance() {
        return instance;
    }

    /**
     * doOnNext sees the reply on the io thread; onNext, onError and onComplete run on the main
     * thread.
     */
    public void doPost(String baseUrl, String path, RequestBody body, Consumer<String> doOnNext,
                       Consumer<String> onNext, Consumer<Throwable> onError, Action onComplete) {
        getApi(baseUrl).post(path, body)
                .subscribeOn(Schedulers.io())
                .doOnNext(doOnNext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onComplete);
    }

    private synchronized Api getApi(String baseUrl) {
        Api api = apis.get(baseUrl);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            apis.put(baseUrl, api);
        }
        return api;
    }
}
