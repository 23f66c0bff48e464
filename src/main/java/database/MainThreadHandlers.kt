package database

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandlers {
	companion object {
		@Volatile
		private var choreographer: Choreographer? = null
		
		/** The main thread's dispatcher; null when it could not be built. */
		@JvmField
		val dispatcher: HandlerDispatcher?
		
		init {
			// Built once when the class loads; a failure leaves no dispatcher
			dispatcher = runCatching {
				HandlerDispatcher(createAsyncHandler(Looper.getMainLooper()), false)
			}.getOrNull()
		}
		
		@JvmStatic
		fun createAsyncHandler(looper: Looper): Handler {
			// On API 28 and later the public Handler.createAsync factory is looked up and called
			// through reflection, giving a handler whose messages are asynchronous.
			return if ( Build.VERSION.SDK_INT >= 28 ) {
				Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke( null, looper ) as Handler
			} else {
				// Before API 28 the constructor taking (Looper, Callback, Boolean) is used with
				// true for async; if it is not present, a plain synchronous Handler is returned.
				try {
					Handler::class.java
						.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
						.newInstance(looper, null, true)
				} catch (e: NoSuchMethodException) {
					return Handler(looper)
				}
			}
		}
	}
}
