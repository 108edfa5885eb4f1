/*
 * Robolectric tests for WebViewActivity. Each test opens the activity with an intent carrying the
 * URL, title and kiosk flag. No page really loads, so the tests play the WebView's part by calling
 * the activity's own WebViewClient callbacks. They then check what the activity did through
 * ShadowWebView's record of loads, reloads and scripts, and through the views, credentials and
 * lock task state it leaves behind.
 */
package id.my.yasnufa.app

import android.app.ActivityManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.ext.junit.runners.AndroidJUnit4
import id.my.yasnufa.app.stubs.FakeAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

@RunWith(AndroidJUnit4::class)
class WebViewActivityTest {

    private val url = "https://school.example/absen"

    /**
     * CredentialStore needs a JCA provider named AndroidKeyStore, which Robolectric lacks;
     * install() adds the in-memory one once and does nothing on later calls.
     */
    @Before
    fun installKeyStore() = FakeAndroidKeyStore.install()

    private fun open(kiosk: Boolean = false): WebViewActivity {
        val intent = Intent(context, WebViewActivity::class.java)
            .putExtra("extra_url", url).putExtra("extra_title", "Absen").putExtra("extra_kiosk_mode", kiosk)
        // setup() runs create, start and resume; idle() then runs posted work, so the first load
        // is already recorded.
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * The shadow loads nothing; it only records what the activity asked of the WebView: the last
     * URL loaded, how many reloads and the last evaluated script.
     */
    private val WebViewActivity.page: ShadowWebView get() = shadowOf(findViewById<WebView>(R.id.webView))

    /** What the WebView reports when [url] has loaded. */
    private fun WebViewActivity.pageLoads() = page.webViewClient.onPageFinished(findViewById(R.id.webView), url)

    private fun WebViewActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun loadsTheUrlUnderItsTitleWithProgressWhileLoading() {
        val activity = open()
        assertEquals(url, activity.page.lastLoadedUrl)
        assertEquals("Absen", activity.supportActionBar!!.title)
        // The test calls the client callbacks in the order a real load would: started, then
        // finished.
        activity.page.webViewClient.onPageStarted(activity.findViewById(R.id.webView), url, null)
        assertTrue(activity.shown(R.id.progressBar))
        activity.pageLoads()
        assertFalse(activity.shown(R.id.progressBar))

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Back has to finish the activity and set slide_in_left as the enter transition, which the
        // shadow records.
        assertEquals(R.anim.slide_in_left, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    fun failedLoadShowsTheErrorAndRetryReloads() {
        val activity = open()
        @Suppress("DEPRECATION")
        activity.page.webViewClient.onReceivedError(activity.findViewById(R.id.webView), -2, "offline", url)
        assertTrue(activity.shown(R.id.errorLayout))
        activity.findViewById<View>(R.id.btnRetry).performClick()
        assertFalse(activity.shown(R.id.errorLayout))
        // Retry counts as one reload; pull() then calls the refresh listener directly, which makes
        // a second.
        assertEquals(1, activity.page.reloadInvocations)

        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        pull(swipe)
        assertEquals(2, activity.page.reloadInvocations)
        activity.pageLoads()
        // Only the finished load stops the refresh spinner.
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun desktopModeSwitchesTheUserAgentAndReloads() {
        val activity = open()
        val settings = activity.findViewById<WebView>(R.id.webView).settings
        shadowOf(activity).clickMenuItem(R.id.action_desktop_mode)
        // The first click gives a user agent containing X11 and the second removes it; each click
        // reloads, hence the count of 2.
        assertTrue(settings.userAgentString.contains("X11"))
        shadowOf(activity).clickMenuItem(R.id.action_desktop_mode)
        assertFalse(settings.userAgentString.orEmpty().contains("X11"))
        assertEquals(2, activity.page.reloadInvocations)
    }

    @Test
    fun submittedLoginIsSavedFilledInAndForgotten() {
        val origin = "https://school.example"
        val activity = open()
        activity.pageLoads()
        (activity.page.getJavascriptInterface("NufaLogin") as WebViewActivity.LoginBridge).save("guru", "rahasia")
        assertEquals("guru" to "rahasia", CredentialStore.get(context, origin))

        activity.pageLoads()
        // On the next load the saved pair goes to the evaluated script as quoted arguments, so the
        // script ends with ("guru","rahasia").
        assertTrue(activity.page.lastEvaluatedJavascript.endsWith("(\"guru\",\"rahasia\")"))

        shadowOf(activity).clickMenuItem(R.id.action_forget_login)
        assertNull(CredentialStore.get(context, origin))
    }

    @Test
    fun kioskModeLocksTheScreenUntilTheRightPin() {
        val activity = open(kiosk = true)
        val am = activity.getSystemService(ActivityManager::class.java)
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, am.lockTaskModeState)

        activity.onBackPressedDispatcher.onBackPressed()
        // In kiosk mode, Back asks for a PIN in a dialog instead of leaving; a wrong PIN only
        // shows a toast.
        latestDialog().answer("000000")
        assertEquals("PIN salah", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        latestDialog().answer("246810")
        assertTrue(activity.isFinishing)
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, am.lockTaskModeState)
    }
}
