/*
 * Calls RequestDao and RxJava2RetrofitUtils directly against the TestApi server. Each test records
 * what its callbacks see in local vars and waits with TestApi.waitFor, because the paused main
 * looper delivers results only while it runs. The thread checks compare Looper.myLooper with the
 * main looper from inside the callback. Another test throws from onSuccess and counts how often
 * onFail runs. A last test checks DateUtils' date conversions.
 */
package com.dalnetix.xyrmembers

import android.os.Looper
import com.dalnetix.xyrmembers.net.Entity.LoginEntity
import com.dalnetix.xyrmembers.net.Entity.SysConfigEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.net.rxjava2_retrofit.RxJava2RetrofitUtils
import com.dalnetix.xyrmembers.net.utils.DateUtils
import com.dalnetix.xyrmembers.net.utils.GenerateParameter
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket

/** The network layer: replies and failures reach the caller on the main thread; server dates. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NetTest {
    @Before fun server() { TestApi.start() }

    @Test fun replyReachesCallBackOnMainThreadParsed() {
        val mobile = TestApi.newMobile()
        // The member gets this mobile and password, so the login below matches it.
        val uuid = TestApi.newMember(1, mobile, "654321")
        var reply: LoginEntity? = null
        var onMain = false
        RequestDao.getInstance().Login(mobile, "654321", object : CallBack<LoginEntity>() {
            override fun onSuccess(t: LoginEntity?) { onMain = Looper.myLooper() == Looper.getMainLooper(); reply = t }
            override fun onFail(e: Throwable?) {}
        })
        TestApi.waitFor { reply != null }
        assertTrue(onMain)
        // rcode 1 and a mem_uuid equal to the created member's show the JSON was parsed into
        // LoginEntity.
        assertEquals(1, reply!!.rcode)
        assertEquals(uuid, reply!!.page.content[0].mem_uuid)
    }

    @Test fun aReplyTheCallerCannotTakeReachesOnFailOnce() {
        var fails = 0
        RequestDao.getInstance().SysConfigGet(object : CallBack<SysConfigEntity>() {
            // Throwing here checks where a callback's own failure is routed.
            override fun onSuccess(t: SysConfigEntity?) { throw IllegalStateException("not the reply expected") }
            override fun onFail(e: Throwable?) { fails++ }
        })
        TestApi.waitFor { fails > 0 }
        // The extra 100 ms lets any second delivery arrive before the count is checked.
        TestApi.settle(100)
        assertEquals(1, fails)
    }

    @Test fun failedConnectionReachesOnErrorOnMainThread() {
        // A loopback port nothing listens on.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        var error: Throwable? = null
        var onMain = false
        // The request body carries an auth_id of "" and does not need to be valid, since the call
        // cannot connect.
        RxJava2RetrofitUtils.getInstance().doPost("http://127.0.0.1:$port/API/", "SysConfig/get",
            GenerateParameter.getInstance().getRequestBody(mapOf<String, Any>("auth_id" to ""), false),
            Consumer {}, Consumer { throw AssertionError("no reply expected: $it") },
            Consumer { onMain = Looper.myLooper() == Looper.getMainLooper(); error = it }, Action {})
        TestApi.waitFor { error != null }
        assertTrue(onMain)
        // The error arrives as a plain ConnectException, not wrapped in another exception.
        assertTrue(error.toString(), error is ConnectException)
    }

    @Test fun serverDatesReformatted() {
        // getString3Date parses a server date and formats it with the given pattern: a full
        // date-time is cut down to the date.
        assertEquals("2024-05-03", DateUtils.getString3Date("2024-05-03 08:09:10", DateUtils.pattern))
        // A date without a time gains midnight.
        assertEquals("2024-05-03 00:00:00", DateUtils.getString3Date("2024-05-03", "yyyy-MM-dd HH:mm:ss"))
        // Both null and the literal text null give an empty string instead of throwing.
        assertEquals("", DateUtils.getString3Date(null, DateUtils.pattern))
        assertEquals("", DateUtils.getString3Date("null", DateUtils.pattern))
        // The current date and date-time follow the same fixed-width patterns.
        assertTrue(DateUtils.getStringDateShort().matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        assertTrue(DateUtils.getStringDateTime().matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")))
    }
}
