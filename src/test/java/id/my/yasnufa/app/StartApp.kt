package id.my.yasnufa.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.ext.junit.runners.AndroidJUnit4
import id.my.yasnufa.app.stubs.FakeAndroidKeyStore
import id.my.yasnufa.app.stubs.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (not part of the plain test run): starts the app in Robolectric
 * through its launcher intent, with the stand-in servers serving stubs/www, lets the splash pass,
 * then prints what the main screen shows and saves it as target/main-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        FakeAndroidKeyStore.install()
        // System.getProperty gives null when -Dstub.www is not set, and File(null) then throws a
        // NullPointerException before anything starts.
        StubServer.start(File(System.getProperty("stub.www")))
        val main = launchApp()
        // The checks finish on an IO thread, so this waits until both the cached announcements and
        // a dialog exist. Otherwise the printout and the screenshot could miss them.
        idleUntil { AppPrefs.getAnnouncementsCache(main).isNotEmpty() && ShadowDialog.getLatestDialog() != null }

        println("== Nufa One: main screen ==")
        visibleTexts(main.window.decorView).forEach { println("  $it") }
        println("  [badge on Notifikasi: ${main.badgeShown(MainActivity.TAB_NOTIFIKASI)}]")
        println("== dialog ==")
        visibleTexts(latestDialog().window!!.decorView).forEach { println("  $it") }

        val screen = main.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so the decor view must already
        // have been laid out. The idle() in launchApp provides that.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/main-screen.png")
    }
}
