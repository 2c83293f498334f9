/*
 * Robolectric checks of support code that sits under the screens. One test wires the transport
 * factories from providers and checks PersistedEvent equality, and another checks that the main
 * dispatcher and the TimeDao clock behave as the app relies on. A third round-trips each data
 * class through JSON and a Parcel, and the last two drive real views: the custom toolbar, the
 * underlined header, and the main list's empty state, scroll arrow and app bar behaviour. Each
 * test starts and ends with AppTestSupport.resetDatabase, so rows seeded by one test never reach
 * another.
 */
package com.meldatro.apps.assetmanagementnote

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.time.Clock
import com.meldatro.apps.assetmanagementnote.AppTestSupport.mainFragment
import com.meldatro.apps.assetmanagementnote.AppTestSupport.waitUntil
import com.meldatro.apps.assetmanagementnote.custom.behavior.FixAppBarLayoutBehavior
import com.meldatro.apps.assetmanagementnote.custom.textview.UnderLineTextView
import com.meldatro.apps.assetmanagementnote.custom.toolbar.CustomToolbar
import com.meldatro.apps.assetmanagementnote.data.AssetData
import com.meldatro.apps.assetmanagementnote.data.CalculationData
import com.meldatro.apps.assetmanagementnote.data.FontData
import com.meldatro.apps.assetmanagementnote.data.NotificationData
import com.meldatro.apps.assetmanagementnote.data.ProductDetailsData
import com.meldatro.apps.assetmanagementnote.data.WordBookData
import com.meldatro.apps.assetmanagementnote.room.database.DatabaseManager
import com.meldatro.apps.assetmanagementnote.ui.setting.SettingActivity
import app.mainthread.MainThreadHandlers
import common.utils.JsonUtils
import entity.Note
import java.io.Serializable
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Provider
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import transport.storage.DatabaseNameFactory
import transport.storage.EventStoreConfig
import transport.storage.PersistedEvent
import transport.storage.SchedulingFactory
import transport.storage.ServiceFactory

/** The library-side parts: transport factories, main dispatcher, TimeDao, data classes, custom views. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryPartsTest {
    /**
     * The Robolectric application. It is handed to the factories as a Provider result and used to
     * open the Room database.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    /**
     * Resetting before each test clears anything left behind by a test that failed halfway.
     */
    @Before
    fun setUp() = AppTestSupport.resetDatabase()

    /**
     * Resetting afterwards as well removes rows such as the thirty seeded notes before any other
     * test class runs.
     */
    @After
    fun tearDown() = AppTestSupport.resetDatabase()

    @Test
    fun transportFactoriesBuildFromTheirProvidersAndEventsCompareByValue() {
        // The database name comes from the context the provider returns, so it reflects the
        // application's package.
        val name = DatabaseNameFactory.create(Provider { app })
        assertEquals("com.meldatro.apps.assetmanagementnote.transport.db", name.get())
        // The schema version reaches the service through a provider, and the worker's config below
        // must report it back as 4.
        val service = ServiceFactory.create(Provider { app }, name, Provider { 4 })
        val wall = Clock { 1L }
        val uptime = Clock { 2L }
        val store = object : EventStoreConfig() {}
        // This provider fails if anyone calls get on it. The worker still builds, which shows the
        // factory keeps the provider without resolving it.
        val executor = Provider<Any> { error("resolved by the worker, not by the factory") }
        val worker = SchedulingFactory.create(Provider { wall }, Provider { uptime }, Provider { store }, service, executor).get()
        // Clock and the other objects here do not override equals, so these comparisons are by
        // identity: the worker holds the very objects that were passed in.
        assertEquals(listOf(wall, uptime, store, executor), listOf(worker.wallClock, worker.uptimeClock, worker.eventStoreConfig, worker.executorProvider))
        // The worker config carries the context, name and schema version that the service factory
        // received.
        assertEquals(listOf(app, name.get(), 4), worker.workerConfig.let { listOf(it.context, it.name, it.schemaVersion) })

        val context = TransportContext()
        val event = EventInternal()
        // For Long.hashCode, (v xor (v ushr 32)).toInt(), this id gives 0x100000001 and then 1,
        // and 1L also gives 1.
        val stored = PersistedEvent(1L shl 32, context, event)
        assertEquals(stored, PersistedEvent(1L shl 32, context, event))
        assertEquals(stored.hashCode(), PersistedEvent(1L shl 32, context, event).hashCode())
        // The two hashes collide, yet the next assert shows equals still tells the ids apart, so
        // equals must compare the whole long.
        assertEquals(stored.hashCode(), PersistedEvent(1L, context, event).hashCode())
        assertNotEquals(stored, PersistedEvent(1L, context, event))
        assertNotEquals(stored, PersistedEvent(1L shl 32, TransportContext(), event))
        assertNotEquals(stored, PersistedEvent(1L shl 32, context, EventInternal()))
        // A null event is rejected when the object is built, not later when it is used.
        assertThrows(NullPointerException::class.java) { PersistedEvent(1L, context, null) }
    }

    @Test
    fun mainDispatcherRunsBlocksOnTheMainLooperAndTimeDaoGivesTheLocalTime() {
        // The dispatcher is nullable, so the test fails at this point if it was never set up.
        val dispatcher = MainThreadHandlers.mainDispatcher!!
        var ranOn: Looper? = null
        // The launch happens on a background thread, so the block has to be handed over to the
        // main looper. join only waits for the launch call, not for the block.
        thread { CoroutineScope(dispatcher).launch { ranOn = Looper.myLooper() } }.join()
        // The block runs only once the main looper gets to it, so its result is polled for.
        waitUntil { ranOn != null }
        assertSame(Looper.getMainLooper(), ranOn)
        var ranAtOnce = false
        // The test body already runs on the main looper's thread, so the immediate dispatcher runs
        // the block inside launch and the flag is set before the assert.
        CoroutineScope(dispatcher.immediate).launch { ranAtOnce = true }
        assertTrue(ranAtOnce)

        // The DAO returns the time as text. The parse below fixes its format as "yyyy-MM-dd
        // HH:mm:ss" in local time.
        val now = DatabaseManager.getDatabase(app)!!.getTimeDao().getCurrentDateTime()
        val time = LocalDateTime.parse(now, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        // abs accepts a skew in either direction. The raw string is the failure message.
        assertTrue(now, Duration.between(time, LocalDateTime.now()).abs() < Duration.ofMinutes(1))
    }

    /**
     * Checks field-by-field survival by comparing JSON text, so the data classes need no equals.
     * One path is JSON out, back in and out again; the other is a Parcel copy written out as JSON.
     * The sample must be Parcelable or Serializable, or the cast fails.
     */
    private fun <T : Any> assertRoundTrips(sample: T, type: TypeReference<T>) {
        val json = JsonUtils.getInstance()!!
        val text = json.toJson(sample)
        assertEquals(text, json.toJson(json.fromJson(text, type)))
        val parcel = Parcel.obtain()
        if (sample is Parcelable) parcel.writeParcelable(sample, 0) else parcel.writeSerializable(sample as Serializable)
        // Writing leaves the position at the end, so it is rewound before the read.
        parcel.setDataPosition(0)
        // The sample's own class loader lets readParcelable find the concrete class.
        val copy: Any? = if (sample is Parcelable) parcel.readParcelable<Parcelable>(sample.javaClass.classLoader) else parcel.readSerializable()
        assertEquals(text, json.toJson(copy!!))
        parcel.recycle()
    }

    @Test
    fun dataClassesSurviveJsonAndParcelAndCalculationsDropZeroRows() {
        // A priced row: 100 × 2 = 200.
        val row = AssetData().apply { name = "A"; unitPrice = 100.0; quantity = 2.0; price = 200.0 }
        val calculation = CalculationData().apply {
            // The second row has a unit price but no quantity set.
            averageUnitPriceList = arrayListOf(row, AssetData().apply { unitPrice = 50.0 })
            unitPrice = 100.0; quantity = 2.0; price = 200.0; rateOfReturn = 1.5
        }
        // Making the JSON changes the object as well: after this call the calculation's own list
        // has lost the unquantified row, as well as the saved text.
        val saved = calculation.toJsonString()
        assertEquals(listOf(100.0), calculation.averageUnitPriceList.map { it.unitPrice })
        assertEquals(listOf(100.0), JsonUtils.getInstance()!!.fromJson(saved, object : TypeReference<CalculationData>() {})
            .averageUnitPriceList.map { it.unitPrice })

        assertRoundTrips(row, object : TypeReference<AssetData>() {})
        // After the trimming above, the calculation that is round-tripped holds a single row.
        assertRoundTrips(calculation, object : TypeReference<CalculationData>() {})
        assertRoundTrips(FontData().apply { type = "serif"; name = "noto"; resourceName = "font_noto"; select = 1 }, object : TypeReference<FontData>() {})
        assertRoundTrips(NotificationData().apply { title = "T"; message = "M"; from = "f"; priority = 1; photoUrl = "p"; timeStamp = 9L; channelId = "news" },
            object : TypeReference<NotificationData>() {})
        // This one holds a map, so a map field has to survive both JSON and the Parcel.
        assertRoundTrips(ProductDetailsData().apply { productId = "remove_ads"; title = "No ads"; oneTimePurchaseOfferDetails = hashMapOf("formattedPrice" to "$1") },
            object : TypeReference<ProductDetailsData>() {})
        assertRoundTrips(WordBookData().apply { word = "yield"; meaning = "return" }, object : TypeReference<WordBookData>() {})
    }

    @Test
    fun toolbarBackStylesAndTheUnderline() {
        // setup() runs the activity to resumed, giving a themed context for the toolbars and an
        // inflated binding for the header.
        val setting = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup().get()
        // Each backKeyStyle value paired with the drawable id the toolbar must resolve it to.
        val styles = mapOf("back" to 2131230929, "black_back" to 2131230930, "white_back" to 2131230931,
            "white_bg_black_back" to 2131231213, "black_bg_white_back" to 2131231145, "close" to 2131230935,
            "black_close" to 2131230936, "white_close" to 2131230937, "white_bg_black_close" to 2131231214,
            "black_bg_white_close" to 2131231146)
        for ((style, icon) in styles) {
            // The attribute set carries only backKeyStyle, so the icon choice depends on nothing
            // else.
            val toolbar = CustomToolbar(setting, Robolectric.buildAttributeSet().addAttribute(R.attr.backKeyStyle, style).build())
            // The style is the message, so a failure names the style that mapped wrongly.
            assertEquals(style, icon, toolbar.backKeyResId)
            // Enabling home-as-up must actually put the chosen icon on the toolbar, not just
            // record the id.
            toolbar.setDisplayHomeAsUpEnabled(true)
            assertNotNull(style, toolbar.navigationIcon)
        }

        val header = setting.binding.monetizationSection.getChildAt(0) as UnderLineTextView
        // The width is exactly 200 px. A height spec of 0 is UNSPECIFIED, so the view picks its
        // own height.
        header.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0)
        header.layout(0, 0, 200, header.measuredHeight)
        // NATIVE graphics mode makes the draw produce real pixels that can be read back.
        val bitmap = Bitmap.createBitmap(200, header.measuredHeight, Bitmap.Config.ARGB_8888)
        header.draw(Canvas(bitmap))
        // getLineBounds returns the baseline of the first line. The underline is expected 10 px
        // below it.
        val lineY = header.getLineBounds(0, null) + 10
        // The mask drops alpha, so only the RGB of the pixel has to match the colour resource.
        assertEquals(ContextCompat.getColor(setting, 2131100587) and 0xFFFFFF, bitmap.getPixel(150, lineY) and 0xFFFFFF)
        // The bitmap starts fully transparent, so 0 two pixels lower means the line is no thicker
        // than that.
        assertEquals(0, bitmap.getPixel(150, lineY + 2))
    }

    @Test
    fun mainScreenEmptyStateAppBarFlingStopAndScrollArrow() {
        val notes = DatabaseManager.getDatabase(app)!!.getNoteDao()
        // The default CalculationData already holds a first row, which is filled in as 10 × 1.
        val json = CalculationData().apply { averageUnitPriceList[0].apply { unitPrice = 10.0; quantity = 1.0 } }.toJsonString()
        // Thirty notes are more than a 640 px window shows, so the list can scroll. All are in
        // group 1 and all are "stock".
        repeat(30) { notes.insertNote(Note().apply { groupId = 1; name = "Note $it"; assetType = "stock"; resultJson = json }) }
        val main = AppTestSupport.startApp()
        val b = mainFragment(main).binding!!
        val list = b.noteRecyclerView
        // The adapter fills asynchronously after start, so the test waits for the rows.
        waitUntil { list.adapter!!.itemCount >= 30 }
        assertEquals(View.GONE, list.emptyBinding!!.root.visibility)
        // No note is crypto, so this filter leaves the list empty and brings up the empty view.
        // Switching back to All hides it again.
        b.radioCrypto.performClick()
        waitUntil { list.emptyBinding!!.root.visibility == View.VISIBLE }
        b.radioAll.performClick()
        waitUntil { list.emptyBinding!!.root.visibility == View.GONE }

        // The decor view is measured and laid out at 360×640 by hand, so the list has real bounds
        // for scrollBy.
        main.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
            layout(0, 0, 360, 640)
        }
        // Scrolling down shows the arrow. Scrolling back by twice as far clamps at the top, and
        // there the arrow goes away.
        list.scrollBy(0, 3000)
        assertEquals(View.VISIBLE, b.scrollArrow.visibility)
        list.scrollBy(0, -6000)
        assertEquals(View.GONE, b.scrollArrow.visibility)

        assertTrue((b.appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior is FixAppBarLayoutBehavior)
        // Up at the fully open edge: a fling (non-touch) is stopped there, a finger drag is not.
        for (type in listOf(ViewCompat.TYPE_TOUCH, ViewCompat.TYPE_NON_TOUCH)) {
            assertTrue(list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, type))
            // dy of −20 asks to move further up while the list is at the top and the app bar is
            // fully open.
            list.dispatchNestedPreScroll(0, -20, IntArray(2), null, type)
            // A false result means the behaviour ended the nested scroll and dropped the parent.
            assertEquals(type == ViewCompat.TYPE_TOUCH, list.hasNestedScrollingParent(type))
        }
    }
}
