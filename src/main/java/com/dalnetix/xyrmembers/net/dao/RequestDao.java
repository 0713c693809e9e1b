/*
 * Wraps each backend endpoint in one method that puts its fields into a map, adds the shared
 * auth_id, and passes the body from GenerateParameter to RxJava2RetrofitUtils.doPost together with
 * a relative path. The reply string is turned into an entity by JsonParseUtils.json2T and handed
 * to the caller's CallBack, and transport errors go to onFail; no method returns a value. Callers
 * must obtain the single instance through getInstance, which reloads the static auth_id from
 * SPUtils on every call, so each request carries the id stored at the most recent getInstance. Two
 * upload methods skip doPost and auth_id and post a multipart file straight to baseImgUrl through
 * OkHttp. Many write calls share MsmCodeGetEntity as their reply type.
 */
package com.dalnetix.xyrmembers.net.dao;

import android.util.Log;

import com.dalnetix.xyrmembers.net.Entity.AdvertEntity;
import com.dalnetix.xyrmembers.net.Entity.EvaluateEntity;
import com.dalnetix.xyrmembers.net.Entity.GoodsEntity;
import com.dalnetix.xyrmembers.net.Entity.GoodsTypeEntity;
import com.dalnetix.xyrmembers.net.Entity.HealthCareEntity;
import com.dalnetix.xyrmembers.net.Entity.LoginEntity;
import com.dalnetix.xyrmembers.net.Entity.MemberFilesGetEntity;
import com.dalnetix.xyrmembers.net.Entity.MemberGetFamilyEntity;
import com.dalnetix.xyrmembers.net.Entity.MemberGoodsEntity;
import com.dalnetix.xyrmembers.net.Entity.MemberHealthCareEntity;
import com.dalnetix.xyrmembers.net.Entity.MemberInfoEntity;
import com.dalnetix.xyrmembers.net.Entity.MemberOrderTakingEntity;
import com.dalnetix.xyrmembers.net.Entity.MemberServiceEntity;
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity;
import com.dalnetix.xyrmembers.net.Entity.PointsEntity;
import com.dalnetix.xyrmembers.net.Entity.ServiceEntity;
import com.dalnetix.xyrmembers.net.Entity.ServiceSetmealEntity;
import com.dalnetix.xyrmembers.net.Entity.ServiceSetmealInfoEntity;
import com.dalnetix.xyrmembers.net.Entity.ServiceTimesEntity;
import com.dalnetix.xyrmembers.net.Entity.SysConfigEntity;
import com.dalnetix.xyrmembers.net.callback.CallBack;
import com.dalnetix.xyrmembers.net.rxjava2_retrofit.RxJava2RetrofitUtils;
import com.dalnetix.xyrmembers.net.utils.DateUtils;
import com.dalnetix.xyrmembers.net.utils.GenerateParameter;
import com.dalnetix.xyrmembers.net.utils.JsonParseUtils;
import com.dalnetix.xyrmembers.util.L;
import com.dalnetix.xyrmembers.util.SPUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * desc   : 服务器交互类
 */
public class RequestDao {

    /**
     * Read once when the class initializes, from the JVM system property members.baseUrl, with the
     * built-in default as fallback. Because the field is static final, setting the property after
     * the class has loaded has no effect. doPost receives this base and a relative path such as
     * "Member/login" separately, so how the two are joined is decided inside RxJava2RetrofitUtils,
     * not here.
     */
    private static final String baseUrl = System.getProperty("members.baseUrl", "https://api.members.example/API/");

    /**
     * Same lookup as baseUrl but under members.baseImgUrl. Only the two upload methods use it, and
     * they join it to their path by plain string concatenation. The default ends with a slash, so
     * appending "UploadImages/img_face" adds a new last path segment. A property value without
     * that trailing slash would run the base's last segment straight into "UploadImages".
     */
    private static final String baseImgUrl = System.getProperty("members.baseImgUrl", "https://members.example/api/");

    /**
     * Static, so every caller shares one value. The literal here never reaches a request: calling
     * getInstance first initializes the class and then overwrites this field before it hands out
     * the only instance. Each request method reads the field synchronously while it builds its
     * map, so a request carries whatever the latest getInstance call stored, even when the
     * instance was obtained earlier.
     */
    private static String auth_id = "YOUR_AUTH_ID";

    /**
     * Posts account, pwd and auth_id to Member/login and parses the reply into LoginEntity for
     * callBack.onSuccess; transport errors reach callBack.onFail. Arguments are not checked, so a
     * null or empty account goes into the map as given, since HashMap accepts null values. How
     * such values are encoded is left to getRequestBody.
     */
    public void Login(String account, String pwd, final CallBack<LoginEntity> callBack) {
        // The fields are collected in a HashMap, which keeps no insertion order, so the order of
        // the puts below fixes no field order in the request; any ordering the body needs would
        // have to come from getRequestBody.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("pwd", pwd);
        map.put("auth_id", auth_id);
        // The map already holds the String that auth_id referred to at call time, so a later
        // getInstance that changes the static field cannot alter this request. The second argument
        // is false in every call in this class.
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        // doPost takes the base URL, the relative path and the body, then four handlers in a fixed
        // order: a String consumer left empty, a String consumer that parses, a Throwable consumer
        // and an empty Action. Which event drives each slot is set inside RxJava2RetrofitUtils,
        // and every method below keeps this same order, so moving the parsing code into another
        // slot would change when it runs.
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/login",
                reqBody, new Consumer<String>() {
                    // First slot: empty in every doPost call in this class. The reply is parsed
                    // only in the second String handler.
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    // Second slot: the only handler in this method that reads the reply string.
                    @Override
                    public void accept(String response) throws Exception {
                        // The raw reply goes to L.e before parsing, so a reply that json2T then
                        // rejects has still gone through this call first.
                        L.e("-==", "dd=" + response);
                        // json2T maps the reply onto LoginEntity, with false as the third
                        // argument, as in every call in this class. If it throws, the exception
                        // leaves accept and the next line never runs, so the caller gets no
                        // success for a reply that does not parse.
                        LoginEntity entity = JsonParseUtils.json2T(response, LoginEntity.class, false);
                        // The entity is passed on as json2T built it. This method does not check
                        // any status field inside it, so telling a rejected login from an accepted
                        // one is the caller's job.
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    // Third slot: forwards the Throwable unchanged to onFail. Nothing is retried,
                    // and nothing else is reported.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    // Fourth slot: an empty Action, so nothing further reaches the caller from
                    // this handler.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Logs in by openid alone at Member/login_wechart, with no account or password. The reply is
     * parsed into the same LoginEntity as Login, so callers can handle both results the same way.
     * If openid is null, it is put as a null value, and getRequestBody decides what is sent.
     */
    public void LoginWechart(String openid, final CallBack<LoginEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/login_wechart",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-==", "dd=" + response);
                        // Same order as Login: onSuccess is reached only if json2T returns without
                        // throwing.
                        LoginEntity entity = JsonParseUtils.json2T(response, LoginEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is forwarded without the getMessage print that the methods
                        // from getAdvertTopList onward add.
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Posts mobile and auth_id to MsmCode/get. The reply type, MsmCodeGetEntity, is shared by most
     * write calls in this class. A call to onSuccess only means the reply parsed; any outcome the
     * server reports inside the entity is left for the caller to read.
     */
    public void MsmCodeGet(String mobile, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MsmCode/get",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The tag names this method; MsmCodeCheck passes the same tag, so in that
                        // output the two replies cannot be told apart by tag alone.
                        L.e("-=MsmCodeGet=", "dd=" + response);
                        // A reply that does not fit MsmCodeGetEntity makes json2T throw here, so
                        // onSuccess is skipped for it.
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sends mobile and code_pin to MsmCode/check. Unlike MsmCodeCheckWechart it carries no openid,
     * and it parses into MsmCodeGetEntity rather than LoginEntity, so a successful check here
     * yields no login data.
     */
    public void MsmCodeCheck(String mobile, String code_pin, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code_pin", code_pin);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MsmCode/check",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The tag reads MsmCodeGet, not MsmCodeCheck, so the output of this
                        // handler is labelled with the other method's name.
                        L.e("-=MsmCodeGet=", "dd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Same fields as MsmCodeGet, mobile and auth_id, but posted to MsmCode/get_wechart. Only the
     * path differs, so both calls share one reply type and the same error handling.
     */
    public void MsmCodeGetWechart(String mobile, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MsmCode/get_wechart",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The tag is this method's own, so its output can be told apart from
                        // MsmCodeGet.
                        L.e("-=MsmCodeGetWechart=", "dd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Of the MsmCode calls in this class, this is the only one whose reply is parsed as
     * LoginEntity, the type Login and LoginWechart return. It sends mobile, code_pin and openid
     * together, so a caller can send the result down the same path as a login.
     */
    public void MsmCodeCheckWechart(String mobile, String code_pin, String openid, final CallBack<LoginEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code_pin", code_pin);
        map.put("openid", openid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MsmCode/check_wechart",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-=MsmCodeWechart=", "dd=" + response);
                        // Parsed as LoginEntity rather than MsmCodeGetEntity; changing this type
                        // would break callers that treat the result as a login.
                        LoginEntity entity = JsonParseUtils.json2T(response, LoginEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Registers at Member/regist with eleven caller Strings plus auth_id. None is checked, so
     * empty or null values go into the map as given. Eleven adjacent String parameters mean
     * swapped arguments still compile, so call sites must follow this exact order; mem_industry
     * comes before mem_mobile in the signature but after it in the puts below, which makes no
     * difference to the HashMap.
     */
    public void MemberRegist(String mem_name, String mem_sex, String mem_birthday, String mem_industry, String mem_mobile, String mem_region, String mem_home_address, String mem_hobby, String mem_wechat_uuid, String mem_pwd, String link_mem_mobile, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_name", mem_name);
        map.put("mem_sex", mem_sex);
        map.put("mem_birthday", mem_birthday);
        map.put("mem_mobile", mem_mobile);
        map.put("mem_industry", mem_industry);
        map.put("mem_region", mem_region);
        map.put("mem_home_address", mem_home_address);
        map.put("mem_hobby", mem_hobby);
        map.put("mem_wechat_uuid", mem_wechat_uuid);
        map.put("mem_pwd", mem_pwd);
        map.put("link_mem_mobile", link_mem_mobile);
        map.put("auth_id", auth_id);
        // The whole form, password field included, goes through the same getRequestBody path as
        // every other call.
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/regist",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The tag names this method, while the reply shares the MsmCodeGetEntity
                        // type with the MsmCode calls.
                        L.e("-=MemberRegist=", "dd=" + response);
                        // A successful parse is all that leads to onSuccess; json2T's third
                        // argument is false here as everywhere else.
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Posts mobile and auth_id to MsmCode/forget. MemberForgetpwd sends the same mobile field
     * together with a code_pin and new_pwd. Both reply with MsmCodeGetEntity.
     */
    public void MsmCodeForget(String mobile, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MsmCode/forget",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Tag is specific to this method.
                        L.e("-=MsmCodeForget=", "dd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts mobile, new_pwd and code_pin to Member/forgetpwd. The two Strings after mobile are
     * new_pwd then code_pin; passing them the other way round compiles without complaint and sends
     * a swapped request.
     */
    public void MemberForgetpwd(String mobile, String new_pwd, String code_pin, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("new_pwd", new_pwd);
        map.put("code_pin", code_pin);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/forgetpwd",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Parsed into the shared MsmCodeGetEntity; the caller reads the server's
                        // answer from it.
                        L.e("-=MemberForgetpwd=", "dd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Changes the password for the member given by mem_uuid. The signature lists new_pwd before
     * old_pwd, the reverse of the puts below, so callers must pass the new password second and the
     * old one third.
     */
    public void MemberChangepwd(String mem_uuid, String new_pwd, String old_pwd, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("old_pwd", old_pwd);
        map.put("new_pwd", new_pwd);
        map.put("mem_uuid", mem_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/changepwd",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The tag is MemberForgetpwd's, so output from this handler carries that
                        // method's name, not this one's.
                        L.e("-=MemberForgetpwd=", "dd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Takes no input but auth_id and posts to SysConfig/get, parsing into SysConfigEntity. Because
     * auth_id is whatever the latest getInstance read from SPUtils, a call made before any account
     * id is stored sends the string that getInstance produced from the default it passes.
     */
    public void SysConfigGet(final CallBack<SysConfigEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "SysConfig/get",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Raw config reply passed to L.e under this method's tag.
                        L.e("-=SysConfigGet=", "dd=" + response);
                        SysConfigEntity entity = JsonParseUtils.json2T(response, SysConfigEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts service_uuid and datetime_time to Service/times and parses ServiceTimesEntity.
     * datetime_time is a plain String: its format is whatever the caller builds, since nothing
     * here converts or checks it. The same service_uuid key is used by getServiceDetail and
     * getServiceEvaluate.
     */
    public void ServiceTimes(String service_uuid, String datetime_time, final CallBack<ServiceTimesEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("service_uuid", service_uuid);
        map.put("datetime_time", datetime_time);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Service/times",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-=ServiceTimes=", "dd=" + response);
                        // ServiceTimesEntity is used by no other method in this class.
                        ServiceTimesEntity entity = JsonParseUtils.json2T(response, ServiceTimesEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Fetches by mem_uuid from Member/mem_info into MemberInfoEntity. MemberGetMem parses into the
     * same type but posts to Member/get_mem, so the two share a reply shape while reaching
     * different paths.
     */
    public void MemberInfo(String mem_uuid, final CallBack<MemberInfoEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/mem_info",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-=MemberInfo=", "dd=" + response);
                        // Parse failure skips onSuccess, as in every doPost handler here.
                        MemberInfoEntity entity = JsonParseUtils.json2T(response, MemberInfoEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sends only mem_uuid and auth_id to Member/upgrade. The reply is the shared MsmCodeGetEntity,
     * so any result data has to come from that type.
     */
    public void MemberUpgrade(String mem_uuid, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/upgrade",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Tag names this method.
                        L.e("-=MemberUpgrade=", "dd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts mem_uuid and auth_id to Member/sign_in. Each call sends a new request, and this class
     * keeps no record of earlier sign-ins, so repeated calls all go out. Any check against repeats
     * has to happen outside this method.
     */
    public void MemberSign_in(String mem_uuid, final CallBack<MsmCodeGetEntity> callBack) {

        // 要上传的数据
        Map<String, Object> map = new HashMap<>();
        // Only the member id and the shared auth_id are sent; there is no time or location field.
        map.put("mem_uuid", mem_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/sign_in",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-=MemberSign_in=", "dd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Pages through Member/get_points_list. page and pageSize are put as Integer objects
     * (autoboxed), not Strings. For example, page 2 and pageSize 10 put the Integers 2 and 10.
     * Nothing checks the range, so zero or negative values are sent as given.
     */
    public void getMemberPointsList(int page, int pageSize, String mem_uuid, final CallBack<PointsEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("mem_uuid", mem_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/get_points_list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-=getMemberPointsList=", "dd=" + response);
                        // Parsed into PointsEntity; no other method uses this type.
                        PointsEntity entity = JsonParseUtils.json2T(response, PointsEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches the family data for mem_uuid from Member/get_family into MemberGetFamilyEntity.
     * MemberEditFamily posts to Member/edit_family and replies with the generic MsmCodeGetEntity
     * instead.
     */
    public void MemberGetFamily(String mem_uuid, final CallBack<MemberGetFamilyEntity> callBack) {

        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/get_family",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Tag names this method.
                        L.e("-=MemberGetFamily=", "dd=" + response);
                        MemberGetFamilyEntity entity = JsonParseUtils.json2T(response, MemberGetFamilyEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts to Member/edit_family one emergency contact (name, phone, relation) and three family
     * slots, each with name, phone, relation, sex and birthday. Nineteen adjacent String
     * parameters let misordered arguments compile silently, so call sites must follow this order.
     * All three family slots are put on every call; this method has no way to leave one out.
     */
    public void MemberEditFamily(String mem_uuid, String mem_ec_name1, String mem_ec_phone1, String mem_ec_relation1, String mem_family_name1, String mem_family_phone1, String mem_family_relation1, String mem_family_sex1, String mem_family_birthday1, String mem_family_name2, String mem_family_phone2, String mem_family_relation2, String mem_family_sex2, String mem_family_birthday2, String mem_family_name3, String mem_family_phone3, String mem_family_relation3, String mem_family_sex3, String mem_family_birthday3, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("mem_ec_name1", mem_ec_name1);
        map.put("mem_ec_phone1", mem_ec_phone1);
        map.put("mem_ec_relation1", mem_ec_relation1);
        // The second emergency-contact slot is always put with empty-string literals rather than
        // caller values, so this method cannot set it and sends it empty each time.
        map.put("mem_ec_name2", "");
        map.put("mem_ec_phone2", "");
        map.put("mem_ec_relation2", "");
        // The three family slots are put in the same order as the parameters, grouped by slot 1,
        // 2, 3.
        map.put("mem_family_name1", mem_family_name1);
        map.put("mem_family_phone1", mem_family_phone1);
        map.put("mem_family_relation1", mem_family_relation1);
        map.put("mem_family_sex1", mem_family_sex1);
        map.put("mem_family_birthday1", mem_family_birthday1);
        map.put("mem_family_name2", mem_family_name2);
        map.put("mem_family_phone2", mem_family_phone2);
        map.put("mem_family_relation2", mem_family_relation2);
        map.put("mem_family_sex2", mem_family_sex2);
        map.put("mem_family_birthday2", mem_family_birthday2);
        map.put("mem_family_name3", mem_family_name3);
        map.put("mem_family_phone3", mem_family_phone3);
        map.put("mem_family_relation3", mem_family_relation3);
        map.put("mem_family_sex3", mem_family_sex3);
        map.put("mem_family_birthday3", mem_family_birthday3);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/edit_family",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The edit reply uses the shared MsmCodeGetEntity, not
                        // MemberGetFamilyEntity.
                        L.e("-=MemberEditFamily=", "dd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fixes page, pageSize and ad_top as the String literals "1", "6" and "1" instead of taking
     * them from the caller. It can therefore only ask Advert/list for that one page with six per
     * page. The other list methods put page and pageSize as Integer values, so this call sends the
     * same keys as a different Java type.
     */
    public void getAdvertTopList(final CallBack<AdvertEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "6");
        map.put("auth_id", auth_id);
        map.put("ad_top", "1");
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Advert/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The tag, "-==", is shared by most methods from here on; the name inside
                        // the message string is what tells them apart.
                        L.e("-==", "getAdvertTopList=" + response);
                        AdvertEntity entity = JsonParseUtils.json2T(response, AdvertEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // From here on, error handlers print throwable.getMessage() before
                        // forwarding. The message can be null, which string concatenation prints
                        // as "null", so this line does not throw on it.
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Looks up one advert by ad_uuid at Advert/detail and parses into the same AdvertEntity as
     * getAdvertTopList, so list and detail results share one type.
     */
    public void getAdvertInfo(String ad_uuid, final CallBack<AdvertEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("auth_id", auth_id);
        map.put("ad_uuid", ad_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Advert/detail",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The message label is the generic "dd=", not this method's name.
                        L.e("-==", "dd=" + response);
                        AdvertEntity entity = JsonParseUtils.json2T(response, AdvertEntity.class, false);
                        callBack.onSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts Integer paging plus String filters hc_top and hc_name and coordinates local_long and
     * local_lat to HealthCare/list. The coordinates are not parsed or validated here, so a caller
     * without a location fix decides what strings to pass.
     */
    public void getHealthCareList(int page, int pageSize, String hc_top, String local_long, String local_lat, String hc_name, final CallBack<HealthCareEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("hc_top", hc_top);
        map.put("local_long", local_long);
        map.put("local_lat", local_lat);
        map.put("hc_name", hc_name);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "HealthCare/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-==", "getHealthCareList=" + response);
                        // HealthCareEntity is shared with getHealthCareInfo.
                        HealthCareEntity entity = JsonParseUtils.json2T(response, HealthCareEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Keyed by hc_uuid at HealthCare/detail and sends the same local_long and local_lat fields as
     * the list call, but no paging. It parses into the same HealthCareEntity.
     */
    public void getHealthCareInfo(String hc_uuid, String local_long, String local_lat, final CallBack<HealthCareEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("auth_id", auth_id);
        map.put("hc_uuid", hc_uuid);
        map.put("local_long", local_long);
        map.put("local_lat", local_lat);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "HealthCare/detail",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Tag message names this method.
                        L.e("-==", "getHealthCareInfo=" + response);
                        HealthCareEntity entity = JsonParseUtils.json2T(response, HealthCareEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Books at MemberHealthCare/add with eleven caller Strings plus auth_id. app_days and
     * app_times go as Strings in whatever format the caller makes. The key health_care_uuid
     * differs from the hc_uuid that getHealthCareInfo sends for its lookup.
     */
    public void MemberHealthCareAdd(String mem_uuid, String health_care_uuid, String mem_region, String mem_address, String app_days, String service_item, String mem_relation, String mem_health_state, String app_times, String app_mem_name, String app_mem_mobile, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("health_care_uuid", health_care_uuid);
        map.put("mem_relation", mem_relation);
        map.put("mem_health_state", mem_health_state);
        map.put("service_item", service_item);
        map.put("mem_region", mem_region);
        map.put("mem_address", mem_address);
        // mem_long and mem_lat are always empty-string literals here, unlike the caller-supplied
        // coordinates in getHealthCareList, so this call never sends a member location.
        map.put("mem_long", "");
        map.put("mem_lat", "");
        map.put("app_mem_name", app_mem_name);
        map.put("app_mem_mobile", app_mem_mobile);
        map.put("app_days", app_days);
        map.put("app_times", app_times);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberHealthCare/add",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The message label reads "MemberServicedd" rather than this method's
                        // name.
                        L.e("-==", "MemberServicedd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Lists goods at Goods/list filtered by goods_top and goods_type_uuid, with Integer page and
     * pageSize. The reply parses into GoodsEntity, the same type getGoodsDetail returns.
     */
    public void getGoodsList(int page, int pageSize, String goods_top, String goods_type_uuid, final CallBack<GoodsEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("goods_top", goods_top);
        map.put("goods_type_uuid", goods_type_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Goods/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-==", "getGoodsList=" + response);
                        // Parse failure means onSuccess never runs for this reply.
                        GoodsEntity entity = JsonParseUtils.json2T(response, GoodsEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches one item by goods_uuid from Goods/detail into GoodsEntity; unlike the list call it
     * sends no paging fields.
     */
    public void getGoodsDetail(String goods_uuid, final CallBack<GoodsEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("auth_id", auth_id);
        map.put("goods_uuid", goods_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Goods/detail",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "getGoodsDetail=" + response);
                        GoodsEntity entity = JsonParseUtils.json2T(response, GoodsEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sends four String filters (service_type_tab, service_type_uuid, service_top, service_name)
     * with Integer paging to Service/list. service_type_tab is a String here but an int in
     * getGoodsTypeList, MemberServiceSetmealAdd and MemberServiceAdd. The same key therefore
     * enters the map as different Java types depending on which method sends it.
     */
    public void getServiceList(int page, int pageSize, String service_type_tab, String service_type_uuid, String service_top, String service_name, final CallBack<ServiceEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("service_type_tab", service_type_tab);
        map.put("service_type_uuid", service_type_uuid);
        map.put("service_top", service_top);
        map.put("service_name", service_name);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Service/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-==", "getServiceList=" + response);
                        // ServiceEntity serves both this list and getServiceDetail.
                        ServiceEntity entity = JsonParseUtils.json2T(response, ServiceEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches one service by service_uuid from Service/detail into ServiceEntity. ServiceTimes and
     * getServiceEvaluate key their requests with the same service_uuid field.
     */
    public void getServiceDetail(String service_uuid, final CallBack<ServiceEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("service_uuid", service_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Service/detail",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "getServiceDetail=" + response);
                        ServiceEntity entity = JsonParseUtils.json2T(response, ServiceEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Lists at ServiceSetmeal/list by service_setmeal_name and service_type_uuid with Integer
     * paging, and parses into ServiceSetmealEntity. The detail calls use ServiceSetmealInfoEntity
     * instead.
     */
    public void getServiceSetmealList(int page, int pageSize, String service_setmeal_name, String service_type_uuid, final CallBack<ServiceSetmealEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("service_setmeal_name", service_setmeal_name);
        map.put("service_type_uuid", service_type_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "ServiceSetmeal/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-==", "getServiceSetmealList=" + response);
                        // Parse into ServiceSetmealEntity; a reply shaped for the detail type
                        // would not map the same way.
                        ServiceSetmealEntity entity = JsonParseUtils.json2T(response, ServiceSetmealEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Although a detail call, it still sends page and pageSize along with service_setmeal_uuid to
     * ServiceSetmeal/detail, and parses into ServiceSetmealInfoEntity rather than the list's
     * ServiceSetmealEntity.
     */
    public void ServiceSetmealDetail(int page, int pageSize, String service_setmeal_uuid, final CallBack<ServiceSetmealInfoEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("service_setmeal_uuid", service_setmeal_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "ServiceSetmeal/detail",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method; MemberServiceSetmealDetail reuses the same
                        // text.
                        L.e("-==", "ServiceSetmealDetail=" + response);
                        ServiceSetmealInfoEntity entity = JsonParseUtils.json2T(response, ServiceSetmealInfoEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //    /MemberServiceSetmeal/detail查询会员疗程单详情
    public void MemberServiceSetmealDetail(String service_setmeal_uuid, String mem_uuid, String ssapp_uuid, final CallBack<ServiceSetmealInfoEntity> callBack) {

        // 要上传的数据
        Map<String, Object> map = new HashMap<>();
        // Posts service_setmeal_uuid, mem_uuid and ssapp_uuid to MemberServiceSetmeal/detail with
        // no paging. It parses into the same ServiceSetmealInfoEntity as ServiceSetmealDetail, so
        // both detail paths feed one type.
        map.put("auth_id", auth_id);
        map.put("service_setmeal_uuid", service_setmeal_uuid);
        map.put("mem_uuid", mem_uuid);
        map.put("ssapp_uuid", ssapp_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberServiceSetmeal/detail",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The message reads "ServiceSetmealDetail", so output from this method and
                        // from ServiceSetmealDetail looks the same.
                        L.e("-==", "ServiceSetmealDetail=" + response);
                        ServiceSetmealInfoEntity entity = JsonParseUtils.json2T(response, ServiceSetmealInfoEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sends sixteen caller values, auth_id and two fixed empty coordinates to
     * MemberServiceSetmeal/add. order_num and service_type_tab are ints and get autoboxed;
     * service_price and order_price are Strings. No arithmetic links them here: if order_price is
     * meant to reflect order_num and service_price, the caller has to compute it. With this many
     * adjacent parameters, argument order at call sites matters.
     */
    public void MemberServiceSetmealAdd(String mem_uuid, String service_setmeal_uuid, String mem_region, String mem_address, int order_num, String app_days, String service_item, String app_times, String order_desc, String mem_relation, int service_type_tab, String mem_health_state, String app_mem_name, String app_mem_mobile, String service_price, String order_price, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("service_setmeal_uuid", service_setmeal_uuid);
        map.put("mem_relation", mem_relation);
        map.put("mem_health_state", mem_health_state);
        map.put("service_item", service_item);
        map.put("mem_region", mem_region);
        map.put("mem_address", mem_address);
        // Coordinates are always empty-string literals, as in MemberHealthCareAdd and
        // MemberServiceAdd.
        map.put("mem_long", "");
        map.put("mem_lat", "");
        // Put as an Integer object, unlike the String service_type_tab that getServiceList sends.
        map.put("service_type_tab", service_type_tab);
        map.put("app_days", app_days);
        map.put("app_times", app_times);
        map.put("app_mem_name", app_mem_name);
        map.put("app_mem_mobile", app_mem_mobile);
        map.put("order_num", order_num);
        map.put("service_price", service_price);
        map.put("order_price", order_price);
        map.put("order_desc", order_desc);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberServiceSetmeal/add",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The message label reads "MemberServiceAdd", the same text
                        // MemberServiceAdd prints.
                        L.e("-==", "MemberServiceAdd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts to MemberServiceSetmeal/list but parses into MemberServiceEntity, the type
     * getMemberServiceList uses for MemberService/list. Both take app_state as a String and put it
     * as given.
     */
    public void getMemberServiceSetmealList(int page, int pageSize, String mem_uuid, String app_state, final CallBack<MemberServiceEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("mem_uuid", mem_uuid);
        map.put("app_state", app_state);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberServiceSetmeal/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-==", "getMemberServiceSetmealList=" + response);
                        // Parsed into MemberServiceEntity, so a change to that class affects both
                        // this list and getMemberServiceList.
                        MemberServiceEntity entity = JsonParseUtils.json2T(response, MemberServiceEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts to ServiceType/list, not a Goods path, and parses into GoodsTypeEntity.
     * service_type_tab and service_type_mark are ints here and enter the map as Integers next to
     * Integer paging.
     */
    public void getGoodsTypeList(int page, int pageSize, int service_type_tab, int service_type_mark, final CallBack<GoodsTypeEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("service_type_tab", service_type_tab);
        map.put("service_type_mark", service_type_mark);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "ServiceType/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        L.e("-==", "getGoodsTypeList=" + response);
                        // Parse target is GoodsTypeEntity whatever the path.
                        GoodsTypeEntity entity = JsonParseUtils.json2T(response, GoodsTypeEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Takes app_state as an int but all_state as a String, both sent with Integer paging to
     * MemberOrderTaking/myorder. MemberHealthCareList has the same parameter list.
     */
    public void getMemberOrderTakingMyorder(int page, int pageSize, String mem_uuid, int app_state, String all_state, final CallBack<MemberOrderTakingEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("mem_uuid", mem_uuid);
        map.put("app_state", app_state);
        map.put("all_state", all_state);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberOrderTaking/myorder",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "getMemberOrderTakingMyorder=" + response);
                        MemberOrderTakingEntity entity = JsonParseUtils.json2T(response, MemberOrderTakingEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Identifies the order by mem_uuid plus ssapp_uuid. ssapp_uuid is the same key used by
     * MemberOrderTakingFinish, getMemberServiceDetail, MemberServiceChangeState, MemberServiceDel
     * and MemberServiceSetmealDetail.
     */
    public void MemberOrderTakingTaking(String mem_uuid, String ssapp_uuid, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("ssapp_uuid", ssapp_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberOrderTaking/taking",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberOrderTakingTaking=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Completes an order at MemberOrderTaking/finish. receiving_pic is taken as a String, not a
     * File, so this method uploads nothing; the upload methods here are the ones that post file
     * bytes. receiving_start_time is always put as an empty literal, while receiving_end_time is
     * filled in below.
     */
    public void MemberOrderTakingFinish(String mem_uuid, String ssapp_uuid, String receiving_pic, String receiving_desc, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("ssapp_uuid", ssapp_uuid);
        map.put("receiving_pic", receiving_pic);
        map.put("receiving_desc", receiving_desc);
        map.put("receiving_start_time", "");
        // Evaluated when this method runs, from the device clock, with the format chosen by
        // DateUtils. A request that waits before it is sent still carries the call-time stamp.
        map.put("receiving_end_time", DateUtils.getStringDateTime());
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberOrderTaking/finish",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The message label reads "MemberOrderTakingTaking", so this handler's
                        // output looks like MemberOrderTakingTaking's.
                        L.e("-==", "MemberOrderTakingTaking=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same parameter list as getMemberOrderTakingMyorder (int app_state, String all_state, Integer
     * paging) but posted to MemberHealthCare/list and parsed into MemberHealthCareEntity.
     */
    public void MemberHealthCareList(int page, int pageSize, String mem_uuid, int app_state, String all_state, final CallBack<MemberHealthCareEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("mem_uuid", mem_uuid);
        map.put("app_state", app_state);
        map.put("all_state", all_state);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberHealthCare/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message shows the entity name rather than the method name.
                        L.e("-==", "MemberHealthCareEntity=" + response);
                        MemberHealthCareEntity entity = JsonParseUtils.json2T(response, MemberHealthCareEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Keyed by mem_uuid and hcapp_uuid at MemberHealthCare/taking. It has the same shape as
     * MemberOrderTakingTaking, which uses ssapp_uuid instead.
     */
    public void MemberHealthCareTaking(String mem_uuid, String hcapp_uuid, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("hcapp_uuid", hcapp_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberHealthCare/taking",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberHealthCareTaking=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Keyed by hcapp_uuid like MemberHealthCareTaking. mem_uuid is the member who took the
     * request; receiving_desc is the assessment note.
     */
    public void MemberHealthCareFinish(String mem_uuid, String hcapp_uuid, String receiving_desc, final CallBack<MsmCodeGetEntity> callBack) {
        // Unlike MemberOrderTakingFinish, it adds no timestamps and no picture field, so only the
        // description and the two ids are sent, plus auth_id.
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("hcapp_uuid", hcapp_uuid);
        map.put("receiving_desc", receiving_desc);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberHealthCare/finish",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberHealthCareFinish=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Lists at MemberGoods/list for mem_uuid with Integer paging, parsed into MemberGoodsEntity,
     * the same type getMemberGoodsDetail returns.
     */
    public void getMemberGoodsList(int page, int pageSize, String mem_uuid, final CallBack<MemberGoodsEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("mem_uuid", mem_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberGoods/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "getMemberGoodsList=" + response);
                        MemberGoodsEntity entity = JsonParseUtils.json2T(response, MemberGoodsEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches by mgorder_uuid from MemberGoods/detail. No mem_uuid is sent, so the order id alone
     * selects the record. MemberGoodsDel uses the same key.
     */
    public void getMemberGoodsDetail(String mgorder_uuid, final CallBack<MemberGoodsEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("auth_id", auth_id);
        map.put("mgorder_uuid", mgorder_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberGoods/detail",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Parsed into MemberGoodsEntity, the list's type.
                        L.e("-==", "getMemberGoodsDetail=" + response);
                        MemberGoodsEntity entity = JsonParseUtils.json2T(response, MemberGoodsEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Places a goods order at MemberGoods/add with ten caller values. order_num is an int put as
     * an Integer; goods_price and order_price are Strings sent as given, so any total the caller
     * wants in order_price must be computed before the call. goods_name and goods_desc are sent
     * with the uuid even though goods_uuid already names the item.
     */
    public void MemberGoodsAdd(String mem_uuid, String goods_type, String mem_region, String mem_address, String goods_uuid, String goods_desc, String goods_name, int order_num, String goods_price, String order_price, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("goods_type", goods_type);
        map.put("mem_region", mem_region);
        map.put("mem_address", mem_address);
        map.put("goods_uuid", goods_uuid);
        map.put("goods_desc", goods_desc);
        map.put("goods_name", goods_name);
        map.put("order_num", order_num);
        map.put("goods_price", goods_price);
        map.put("order_price", order_price);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberGoods/add",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberGoodsAdd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Deletes by mgorder_uuid alone, with no mem_uuid, at MemberGoods/del. A mistaken id still
     * produces a request; only the reply entity tells the caller the outcome.
     */
    public void MemberGoodsDel(String mgorder_uuid, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mgorder_uuid", mgorder_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberGoods/del",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberGoodsDel=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //MemberService
    public void getMemberServiceList(int page, int pageSize, String mem_uuid, String app_state, final CallBack<MemberServiceEntity> callBack) {
        // Lists at MemberService/list for mem_uuid, with a String app_state and Integer paging.
        // The reply parses into the MemberServiceEntity that getMemberServiceSetmealList and
        // getMemberServiceDetail also use.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("mem_uuid", mem_uuid);
        map.put("app_state", app_state);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberService/list",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "getMemberServiceList=" + response);
                        MemberServiceEntity entity = JsonParseUtils.json2T(response, MemberServiceEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches by ssapp_uuid alone from MemberService/detail into MemberServiceEntity; no member id
     * is sent.
     */
    public void getMemberServiceDetail(String ssapp_uuid, final CallBack<MemberServiceEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("auth_id", auth_id);
        map.put("ssapp_uuid", ssapp_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberService/detail",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "getMemberServiceDetail=" + response);
                        MemberServiceEntity entity = JsonParseUtils.json2T(response, MemberServiceEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts mem_uuid, ssapp_uuid and app_state to MemberService/change_state. app_state is a free
     * String: this method enforces no set of allowed values, so an unexpected value is sent
     * unchanged.
     */
    public void MemberServiceChangeState(String mem_uuid, String ssapp_uuid, String app_state, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("ssapp_uuid", ssapp_uuid);
        map.put("auth_id", auth_id);
        map.put("app_state", app_state);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberService/change_state",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Reply uses the shared MsmCodeGetEntity.
                        L.e("-==", "MemberServiceChangeState=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same fields as MemberServiceSetmealAdd plus setmeal_mark (int) and
     * service_setmeal_list_uuid, eighteen caller values in all, but posted to MemberService/add.
     * Choosing between the two methods chooses the path; the shared fields are put the same way,
     * and the coordinates are again empty literals.
     */
    public void MemberServiceAdd(String mem_uuid, String service_setmeal_uuid, String mem_region, String mem_address, int order_num, String app_days, String service_item, String app_times, String order_desc, String mem_relation, int service_type_tab, String mem_health_state, String app_mem_name, String app_mem_mobile, String service_price, String order_price, int setmeal_mark, String service_setmeal_list_uuid, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("service_setmeal_uuid", service_setmeal_uuid);
        map.put("mem_relation", mem_relation);
        map.put("mem_health_state", mem_health_state);
        map.put("service_item", service_item);
        map.put("mem_region", mem_region);
        map.put("mem_address", mem_address);
        map.put("mem_long", "");
        map.put("mem_lat", "");
        map.put("service_type_tab", service_type_tab);
        map.put("app_days", app_days);
        map.put("app_times", app_times);
        map.put("app_mem_name", app_mem_name);
        map.put("app_mem_mobile", app_mem_mobile);
        map.put("order_num", order_num);
        map.put("service_price", service_price);
        map.put("order_price", order_price);
        map.put("order_desc", order_desc);
        // setmeal_mark goes in autoboxed; no range or set of values is checked here.
        map.put("setmeal_mark", setmeal_mark);
        map.put("service_setmeal_list_uuid", service_setmeal_list_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberService/add",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method, the same text MemberServiceSetmealAdd prints.
                        L.e("-==", "MemberServiceAdd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //MemberOrdersEvaluate
    public void MemberOrdersEvaluateAdd(String mem_uuid, String orders_uuid, String orders_type, String orders_desc, String evaluate_lev, String evaluate_desc, String service_uuid, final CallBack<MsmCodeGetEntity> callBack) {
        // Posts a review to MemberOrdersEvaluate/add. evaluate_lev is a String, so any rating
        // scale or range has to be enforced outside this method. orders_type tells the request
        // which kind of order orders_uuid belongs to, and service_uuid is sent as a separate
        // field.
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("orders_uuid", orders_uuid);
        map.put("orders_type", orders_type);
        map.put("orders_desc", orders_desc);
        map.put("evaluate_lev", evaluate_lev);
        map.put("evaluate_desc", evaluate_desc);
        map.put("service_uuid", service_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberOrdersEvaluate/add",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberOrdersEvaluateAdd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //    评价列表
    public void getServiceEvaluate(int page, int pageSize, String service_uuid, final CallBack<EvaluateEntity> callBack) {
        // Pages reviews for one service_uuid at Service/evaluate, parsed into EvaluateEntity. The
        // path sits under Service, not MemberOrdersEvaluate.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("auth_id", auth_id);
        map.put("service_uuid", service_uuid);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Service/evaluate",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "getServiceEvaluate=" + response);
                        EvaluateEntity entity = JsonParseUtils.json2T(response, EvaluateEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Deletes by ssapp_uuid alone at MemberService/del; no member id is sent.
     */
    public void MemberServiceDel(String ssapp_uuid, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("ssapp_uuid", ssapp_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberService/del",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberServiceDel=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sets mem_pic for mem_uuid at Member/change_face. mem_pic is a String and no file is sent
     * here; UploadImagesImgFace is the method in this class that posts the image bytes.
     */
    public void MemberChangeFace(String mem_uuid, String mem_pic, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("mem_pic", mem_pic);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/change_face",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Unlike the other doPost success handlers, this one parses without first
                        // passing the reply to L.e.
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors still get the getMessage print before forwarding.
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Uploads pFile as a multipart form to baseImgUrl plus "UploadImages/img_face" through OkHttp
     * directly. It skips RxJava2RetrofitUtils, getRequestBody and auth_id. Results come back on an
     * OkHttp background thread rather than through doPost's handlers, so a caller that updates
     * views from the callback has to switch threads itself.
     */
    public void UploadImagesImgFace(File pFile, final CallBack<MsmCodeGetEntity> callBack) {
        // A new client on each call; the client actually used is derived from it below.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // If pFile is null, no part can be added (OkHttp can't build a multipart body without
        // parts), so callBack.onFail gets the failure at once and nothing is sent.
        MultipartBody.Builder builder_pic = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //判断是否有照片
        if (pFile != null) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), pFile);
            // The form part is named "file" and carries the local file name as its filename.
            builder_pic.addFormDataPart("file", pFile.getName(), body);
        } else {
            callBack.onFail(new FileNotFoundException("no picture"));
            // Returning here means no Call is ever made, so for a null file onFail is the only
            // callback, and it runs on the caller's own thread.
            return;
        }
        //创建请求
        Request request = new Request.Builder()
                .url(baseImgUrl + "UploadImages/img_face")
                .post(builder_pic.build())
                .build();
        // The read timeout is 5000 ms, i.e. 5 seconds, while connect and write timeouts keep the
        // fresh client's defaults. A slow server reply therefore fails after 5 s without data.
        OkHttpClient client = mOkHttpClient.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; the outcome arrives later in one of the two overrides below.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Network failures, timeouts and cancellation arrive here as IOExceptions and are
                // passed on unchanged.
                callBack.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse runs for any HTTP status, so a non-2xx body is read and parsed the
                // same way. string() loads the whole body into memory and closes it.
                String json = response.body().string();

                // android.util.Log at error level with the raw upload reply.
                Log.e("==", "string==" + json);

                // If the body does not parse into MsmCodeGetEntity, the exception leaves
                // onResponse and onSuccess is not called.
                MsmCodeGetEntity entity = JsonParseUtils.json2T(json, MsmCodeGetEntity.class, false);

                // Runs on OkHttp's callback thread, not the caller's.
                callBack.onSuccess(entity);

            }
        });
    }

    public void UploadImagesMemFile(File pFile, final CallBack<MsmCodeGetEntity> callBack) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder builder_pic = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //判断是否有照片
        if (pFile != null) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), pFile);
            builder_pic.addFormDataPart("file", pFile.getName(), body);
        } else {
            // A null pFile ends the call here, synchronously, with no request made.
            callBack.onFail(new FileNotFoundException("no picture"));
            return;
        }
        //创建请求
        Request request = new Request.Builder()
                .url(baseImgUrl + "UploadImages/mem_file")
                .post(builder_pic.build())
                .build();
        // Five-second read timeout, matching the face upload.
        OkHttpClient client = mOkHttpClient.newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Transport errors are passed straight to onFail.
                callBack.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status, as in the face upload.
                String json = response.body().string();
                Log.e("==", "string==" + json);
                // A parse failure skips onSuccess.
                MsmCodeGetEntity entity = JsonParseUtils.json2T(json, MsmCodeGetEntity.class, false);

                callBack.onSuccess(entity);

            }
        });
    }

    /**
     * Records a file at MemberFiles/add. file_type is an int put as an Integer, matching the int
     * file_type that MemberFilesGet sends. mem_files is a String, so no file content travels with
     * this call; UploadImagesMemFile is the method that posts file bytes.
     */
    public void MemberFilesAdd(String mem_uuid, String mem_filename, int file_type, String mem_files, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("mem_filename", mem_filename);
        map.put("file_type", file_type);
        map.put("mem_files", mem_files);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberFiles/add",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberFilesAdd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //MemberFiles
    public void MemberFilesGet(String mem_uuid, int file_type, final CallBack<MemberFilesGetEntity> callBack) {
        // Fetches at MemberFiles/get by mem_uuid and an int file_type, parsed into
        // MemberFilesGetEntity. A file_type different from the one used when adding selects a
        // different type value in the request.
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("file_type", file_type);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "MemberFiles/get",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberFilesGet=" + response);
                        MemberFilesGetEntity entity = JsonParseUtils.json2T(response, MemberFilesGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches by mem_uuid from Member/get_mem into MemberInfoEntity, the same type MemberInfo
     * returns from Member/mem_info.
     */
    public void MemberGetMem(String mem_uuid, final CallBack<MemberInfoEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/get_mem",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberGetMem=" + response);
                        MemberInfoEntity entity = JsonParseUtils.json2T(response, MemberInfoEntity.class, false);
                        callBack.onSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Posts twenty-six caller Strings plus auth_id to Member/edit_mem. Every field is put on each
     * call, and this method has no way to leave one out, so a caller changing one field has to
     * pass values for all the others too. Adjacent String parameters of this length make swapped
     * arguments compile silently.
     */
    public void MemberEditMem(String mem_uuid, String mem_name, String mem_idno, String mem_sex, String mem_birthday, String mem_phone, String mem_mobile, String mem_education, String mem_political, String mem_marry, String mem_nationality, String mem_nation, String mem_nativeplace, String mem_regisaddress, String mem_job, String mem_company, String mem_postcode, String mem_home_address, String mem_hobby, String mem_specialty, String mem_dialect, String mem_attention_days, String mem_like_color, String mem_taboo, String mem_hate_food, String mem_region, final CallBack<MsmCodeGetEntity> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("mem_uuid", mem_uuid);
        map.put("mem_name", mem_name);
        map.put("mem_idno", mem_idno);
        map.put("mem_sex", mem_sex);
        map.put("mem_birthday", mem_birthday);
        map.put("mem_phone", mem_phone);
        map.put("mem_mobile", mem_mobile);
        map.put("mem_education", mem_education);
        map.put("mem_political", mem_political);
        map.put("mem_marry", mem_marry);
        map.put("mem_nationality", mem_nationality);
        map.put("mem_nation", mem_nation);
        map.put("mem_nativeplace", mem_nativeplace);
        map.put("mem_regisaddress", mem_regisaddress);
        map.put("mem_job", mem_job);
        map.put("mem_company", mem_company);
        map.put("mem_postcode", mem_postcode);
        map.put("mem_home_address", mem_home_address);
        map.put("mem_hobby", mem_hobby);
        map.put("mem_specialty", mem_specialty);
        map.put("mem_dialect", mem_dialect);
        map.put("mem_attention_days", mem_attention_days);
        map.put("mem_like_color", mem_like_color);
        map.put("mem_taboo", mem_taboo);
        map.put("mem_hate_food", mem_hate_food);
        map.put("mem_region", mem_region);
        // auth_id is put last, but as everywhere here the HashMap order carries no meaning.
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "Member/edit_mem",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "MemberEditMem=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * The module's code and name are sent as visit_module_code and visit_module_name.
     */
    public void SysVisitlogAdd(String visit_module_code, String visit_module_name, final CallBack<MsmCodeGetEntity> callBack) {
        // Both the mem_uuid and auth_id keys get the same static auth_id value; this method takes
        // no member id from its caller, so the id sent is whatever the last getInstance call
        // loaded.
        Map<String, Object> map = new HashMap<>();
        // auth_id holds the logged-in member's account id
        map.put("mem_uuid", auth_id);
        map.put("visit_module_code", visit_module_code);
        map.put("visit_module_name", visit_module_name);
        map.put("auth_id", auth_id);
        RequestBody reqBody = GenerateParameter.getInstance().getRequestBody(map, false);
        RxJava2RetrofitUtils.getInstance().doPost(baseUrl, "SysVisitlog/add",
                reqBody, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Message names this method.
                        L.e("-==", "SysVisitlogAdd=" + response);
                        MsmCodeGetEntity entity = JsonParseUtils.json2T(response, MsmCodeGetEntity.class, false);
                        callBack.onSuccess(entity);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("-==", "throwable=" + throwable.getMessage());
                        callBack.onFail(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Private, so the holder below creates the only instance and callers must go through
     * getInstance.
     */
    private RequestDao() {
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this nested class, and so creates the
     * instance, the first time getInstance reads instance. Class initialization runs once even
     * with concurrent callers, so one RequestDao exists per class loader.
     */
    private static class RequestDaoInnerHolder {
        public static RequestDao instance = new RequestDao();
    }

    /**
     * Besides returning the single instance, it re-reads the value stored under "accGuId" through
     * SPUtils and writes it into the static auth_id on every call. A caller that keeps the
     * returned reference and never calls getInstance again keeps sending the id loaded at that
     * point, so after the stored id changes the instance must be fetched again before the next
     * request.
     */
    public static RequestDao getInstance() {
        // The "" argument is the default SPUtils is given for a missing key, and toString() is
        // applied to whatever it returns.
        auth_id = SPUtils.get("accGuId", "").toString();
        return  RequestDao.RequestDaoInnerHolder.instance;
    }
}
