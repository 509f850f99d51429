package testsupport

import agencyserver.AgencyServer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.iotb.gooutdoorsBHS.R
import com.talderix.gooutdoors.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.BindException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * Starts the program as the README's start command does: the stand-in server on loopback (once per JVM,
 * left running), then MainActivity under Robolectric, and through the first-run prompt as a guest.
 */
object AppSession {

    private var server: AgencyServer? = null

    fun startServer() {
        if (server != null) return
        server = try {
            AgencyServer.start(AgencyServer.Settings())
        } catch (e: BindException) {
            null // another test class's sandbox already runs it on the same port
        }
    }

    /** Installs the manifest's Firebase start-up provider, as a phone does before the app starts; Robolectric doesn't. */
    fun startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    private var controller: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** MainActivity, started and past the sign-in prompt on its home screen. */
    fun home(): MainActivity {
        startServer()
        startProviders()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        idle()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.content) != null }
        activity.findViewById<View?>(R.id.signup_continueguest_button)?.takeIf { it.isShown }?.let {
            it.performClick()
            idle()
        }
        return activity
    }

    /**
     * Licence lookup as a guest does it: My Licenses, Add License, lookup of the server's Jordan Avery (4100231); [enrol]
     * answers the auto-login fingerprint prompt, else it is closed; dialogs left open are closed.
     */
    fun addLicence(a: MainActivity, enrol: Boolean = false) {
        val root = a.window.decorView
        tap(root, "My Licenses")
        tap(root, "Add License")
        val f = a.supportFragmentManager.findFragmentById(R.id.content) as app.ui2.LicenseLookupFragment
        f.binding.lastNameLicense.setText("07"); f.binding.licenseNumberInput.setText("04"); f.binding.dateOfBirthLicense.setText("1980")
        f.binding.dateOfBirthInput.setText("Avery"); f.binding.textView.setText("6789")
        tap(root, "License Lookup")
        waitFor { a.dataManager.findCustomerById(4100231) != null && (!enrol || ShadowBiometricPrompt.getCurrentPrompt() != null) }
        idle()
        if (enrol) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        else if (ShadowBiometricPrompt.getCurrentPrompt() != null) ShadowBiometricPrompt.cancelCurrentSession()
        idle(30)
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
    }

    /**
     * After [addLicence], a second holder by the same lookup: Riley Brooks, who shares birth date, last name and SSN
     * last four with Rowan Brooks, so her full SSN picks her; she stays non-primary. Dialogs left open are closed.
     */
    fun addSecondHolder(a: MainActivity) {
        val root = a.window.decorView
        tap(root, "Add License")
        val f = a.supportFragmentManager.findFragmentById(R.id.content) as app.ui2.LicenseLookupFragment
        f.binding.lastNameLicense.setText("03"); f.binding.licenseNumberInput.setText("15"); f.binding.dateOfBirthLicense.setText("1992")
        f.binding.dateOfBirthInput.setText("Brooks"); f.binding.textView.setText("4321")
        tap(root, "License Lookup")
        waitFor { f.childFragmentManager.fragments.any { it is app.ui2.SsnDialogFragment } }
        val ssn = f.childFragmentManager.fragments.filterIsInstance<app.ui2.SsnDialogFragment>().single()
        ssn.binding.inputEditText.setText("503-22-4321")
        ssn.binding.submitButton.performClick()
        waitFor { a.dataManager.customerAccounts.customerList.size == 2 }
        if (ShadowBiometricPrompt.getCurrentPrompt() != null) ShadowBiometricPrompt.cancelCurrentSession()
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing } }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
    }

    /** Runs [block] while the agency's server fails every request (a proxy that answers 500, after [meanwhile], stands in its way). */
    fun withServerFailing(meanwhile: () -> Unit = {}, block: () -> Unit) {
        val failing = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        failing.createContext("/") { meanwhile(); it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        val proxies = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, failing.address))
            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {}
        })
        try {
            block()
        } finally {
            ProxySelector.setDefault(proxies)
            failing.stop(0)
        }
    }

    /** Turns the phone: [home]'s activity is saved, ended and made again from what it saved; returns the new one. */
    fun rotate(): MainActivity {
        controller!!.recreate()
        idle()
        return controller!!.get()
    }

    /** Opens the side menu's item titled [title], as a tap on it does. */
    fun sideMenu(a: MainActivity, title: String) {
        val menu = a.sideMenu.menu
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }
        menu.performIdentifierAction(item.itemId, 0)
        idle()
    }

    /** Taps the bottom tab bar over tab [index]. */
    fun tab(a: MainActivity, index: Int) {
        val bar = a.findViewById<View>(R.id.nav_view)
        val x = (index + 0.5f) * bar.width / a.appConfig.config.tabItems!!.size
        val t = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, 10f, 0))
        idle()
    }

    /** Taps [text] in the open dialog that shows it, once one does. */
    fun tapDialog(text: String) {
        fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && text in texts(it.window!!.decorView) }
        org.junit.Assert.assertTrue(ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }.toString(),
            waitFor { dialog() != null })
        tap(dialog()!!.window!!.decorView, text)
    }

    /** Runs the main looper until the program's background work has had time to post back. */
    fun idle(rounds: Int = 20) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
    }

    /** The texts shown under [view], in order. */
    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /**
     * Runs the main looper until [ready] holds, for up to [seconds]: a page, a dialog or a server answer may take
     * longer on a busy machine. Returns whether it came.
     */
    fun waitFor(seconds: Int = 30, ready: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            ShadowLooper.idleMainLooper()
            if (runCatching(ready).getOrDefault(false)) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(50)
        }
    }

    /** Taps the first shown view whose text is [text] (or its nearest clickable parent), once it shows, then idles. */
    fun tap(root: View, text: String) {
        waitFor { find(root, text) != null }
        val target = find(root, text) ?: throw AssertionError("no \"$text\" on screen: ${texts(root)}")
        var v: View? = target
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: target).performClick()
        idle()
    }

    private fun find(v: View, text: String): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
