/*
 * Builds a Handler on the main Looper, preferring an asynchronous one, and wraps it in
 * HandlerContext once, when the object is first initialized. If that construction throws,
 * mainDispatcher is null.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException

object MainThreadHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainDispatcher: HandlerDispatcher? =
        runCatching {
            HandlerContext(createMainHandler(Looper.getMainLooper(), true))
        }.getOrNull()

    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createMainHandler(mainLooper: Looper, async: Boolean): Handler {
        return if (async) {
            // On P and later the static createAsync factory is invoked with a null receiver. Below
            // P the three-argument constructor is tried, and if it is absent a plain Handler is
            // returned early.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Handler.createAsync 메서드는 API 28(P)부터 추가.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, mainLooper) as Handler
            } else {
                // (Looper, Handler.Callback, boolean) 생성자가 없으면 일반 Handler를 사용
                val constructor = try {
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                } catch (e: NoSuchMethodException) {
                    return Handler(mainLooper)
                }
                constructor.newInstance(mainLooper, null, true)
            }
        } else {
            Handler(mainLooper)
        }

    }
}
