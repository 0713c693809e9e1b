package com.dalnetix.xyrmembers

import android.os.Looper
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import membersapi.MembersApiServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Test support: the members-api stand-in in-process, the app pointed at it, and setup calls. */
object TestApi {
    val console = ByteArrayOutputStream()
    val server: MembersApiServer = MembersApiServer.start(0, PrintStream(console, true, "UTF-8")).also {
        System.setProperty("members.baseUrl", "http://127.0.0.1:${it.port()}/API/")
        System.setProperty("members.baseImgUrl", "http://127.0.0.1:${it.port()}/api/")
        System.setProperty("wechat.apiUrl", "http://127.0.0.1:${it.port()}/")
    }
    private var lastMobile = 13900000000L + (System.nanoTime() % 1000000) * 100

    /**
     * Called before the app's code runs, so RequestDao reads the stand-in's address. Also drops
     * FileProvider's static roots, which would point into an earlier test's data folder.
     */
    fun start(): MembersApiServer {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        return server
    }

    fun smsCode(mobile: String): String =
        Regex("SMS code for $mobile: (\\S+)").findAll(console.toString("UTF-8")).last().groupValues[1]

    fun post(path: String, vararg args: Pair<String, Any>): JsonObject {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(mapOf(*args)))
        val request = Request.Builder().url("http://127.0.0.1:${server.port()}/API/$path").post(body).build()
        OkHttpClient().newCall(request).execute().use { return Gson().fromJson(it.body()!!.string(), JsonObject::class.java) }
    }

    fun newMobile() = (++lastMobile).toString()

    /** Registers a member through the SMS flow, sets its type, and returns its mem_uuid. */
    fun newMember(type: Int = 1, mobile: String = newMobile(), pwd: String = "123456", name: String = "张三"): String {
        post("MsmCode/get", "mobile" to mobile)
        post("MsmCode/check", "mobile" to mobile, "code_pin" to smsCode(mobile))
        val uuid = post("Member/regist", "mem_name" to name, "mem_sex" to "M", "mem_mobile" to mobile,
            "mem_pwd" to pwd, "mem_birthday" to "1950-01-01").get("result").asString
        if (type != 1) post("Admin/member_type", "mem_uuid" to uuid, "mem_member_type" to type)
        return uuid
    }

    /** Runs the main looper until [done] holds (replies arrive on other threads first). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > end) break
            Thread.sleep(20)
        }
        if (!done()) throw AssertionError("condition not met in 10 s")
    }

    /** Lets pending replies arrive and be delivered. */
    fun settle(ms: Long = 600) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
