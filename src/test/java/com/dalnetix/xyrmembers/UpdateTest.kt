/*
 * Checks the update flow against the server. At start, MainActivity offers a new version in a
 * MsgDialog, and on mobile data a second dialog warns before downloading. Once permissions are
 * granted, DownloadService is created and bound by hand, fetches the APK into the cache, starts an
 * installer intent and is unbound. The second test checks two things. Cancelling stores
 * showUpdateApk as false, so the next start shows no dialog. The About screen still checks on
 * demand and reports 你已经是最新版本 once the installed versionCode matches the server's.
 */
package com.dalnetix.xyrmembers

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import com.dalnetix.xyrmembers.activity.AboutActivity
import com.dalnetix.xyrmembers.activity.MainActivity
import com.dalnetix.xyrmembers.checkupdate.DownloadService
import com.dalnetix.xyrmembers.checkupdate.MsgDialog
import com.dalnetix.xyrmembers.util.SPUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The update check, silent at start and manual from About. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UpdateTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun server() { TestApi.start() }

    /**
     * The dialog appears only after a reply, so this waits until a MsgDialog is the latest dialog
     * shown.
     */
    private fun updateDialog(): MsgDialog {
        TestApi.waitFor { ShadowDialog.getLatestDialog() is MsgDialog }
        return ShadowDialog.getLatestDialog() as MsgDialog
    }

    @Test fun silentCheckAtStartDownloadsTheApkAndOpensTheInstaller() {
        // Reports a connected mobile network rather than WiFi; the test then expects the extra
        // non-WiFi warning before the download.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val offer = updateDialog()
        assertEquals("发现新版本", offer.findViewById<TextView>(R.id.tv_dialogTitle).text.toString())
        assertEquals("新版本：预约时段更清楚，订单页更流畅。", offer.findViewById<TextView>(R.id.tv_dialogContent).text.toString())
        offer.findViewById<View>(R.id.btn_dialogSubmit).performClick()
        val mobileData = ShadowDialog.getLatestDialog()
        assertTrue(mobileData.findViewById<TextView>(R.id.tv_dialogContent).text.contains("非WiFi"))
        mobileData.findViewById<View>(R.id.btn_dialogSubmit).performClick()

        // Robolectric records the permission request instead of showing a prompt, so the test
        // grants the permissions and calls the result callback itself.
        val asked = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Drops activities started so far, so the wait below can only be met by the installer.
        shadowOf(app).clearNextStartedActivities()
        // Several services may have been started; the download is the first one with a url extra.
        // If none has one, first() throws and the test fails.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.hasExtra("url") }
        assertEquals(DownloadService::class.java.name, start.component!!.className)
        // Robolectric does not run services on its own: the service is created here and its
        // command is run by hand after the binding.
        val service = Robolectric.buildService(DownloadService::class.java, start).create()
        // What the system does for the app's bindService: hand its connection the service's binder.
        val connection = shadowOf(app).boundServiceConnections.last()
        connection.onServiceConnected(ComponentName(app, DownloadService::class.java), service.get().onBind(start))
        // Runs the command only once the connection already holds the service's binder.
        service.startCommand(0, 1)

        // The download finishes off the main thread, so this waits until an activity is started.
        TestApi.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // A content uri under the app's fileprovider authority and its cache root; the bytes must
        // equal the APK file the server serves.
        assertEquals("content://${app.packageName}.fileprovider/cache/members-2.apk", installer.dataString)
        assertArrayEquals(File("stubs/members-api/data/members-api-files/members-2.apk").readBytes(), File(app.cacheDir, "members-2.apk").readBytes())
        // The app is expected to unbind its connection once the download has finished.
        assertTrue(connection in shadowOf(app).unboundServiceConnections)
    }

    @Test fun cancelSkipsTheSilentCheckAndAboutTellsTheLatestVersion() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        updateDialog().findViewById<View>(R.id.btn_dialogCancel).performClick()
        // The default true is ignored because the key is now stored.
        assertEquals(false, SPUtils.get("showUpdateApk", true))
        // Clears recorded dialogs, so the null check below sees only dialogs from the second
        // start.
        ShadowDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // settle rather than waitFor: here time has to pass with nothing appearing.
        TestApi.settle()
        assertNull(ShadowDialog.getLatestDialog())

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.tv_checkupdate).performClick()
        // The manual check still offers the update although the silent one is now turned off.
        updateDialog().findViewById<View>(R.id.btn_dialogCancel).performClick()
        // The installed build already is the server's update_mark.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 2
        // The same click now finds the installed versionCode equal to the server's and only shows
        // the toast.
        about.findViewById<View>(R.id.tv_checkupdate).performClick()
        TestApi.waitFor { ShadowToast.getTextOfLatestToast() == "你已经是最新版本" }
    }
}
