/*
 * Wraps one untyped target whose role is set by the integer tag, so a single class can serve many
 * listener, builder and continuation interfaces. Each interface method casts target to the type
 * its role expects, so calling a method meant for another role throws ClassCastException. Some
 * constructors fix the tag (4 for a suspend block, 9 for an exception task, 15 for a connection
 * pool, 21 for a content-info builder, 22 for built content info). Only then() and toString()
 * branch on tag; every other method relies on the caller having built the matching variant.
 */
package wrappers

import access.LibraryAccess
import accessibility.NodeProvider
import accessibility.NodeProviderApi26
import actions.ConfirmListener
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import androidx.appcompat.view.menu.BaseMenuPresenter
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.d0_2
import app.settings.MainPresenter
import app.task.CrashlyticsController
import app.task.TaskAwaiter
import app.task.UncaughtExceptionTask
import billing.BillingClient
import billing.BillingSetupResult
import billing.ProductDetailsQuery
import billing.ProductRequest
import callbacks.ValueCallback
import callbacks.FragmentCallback
import checks.Assertions
import collectors.SafeCollector
import com.google.android.gms.internal.play_billing.t_2
import connections.ConnectionListener
import connections.ConnectionPoolImpl
import contentinfo.ContentInfoAccess
import contentinfo.ContentInfoBuilder
import contentinfo.ContentPayload
import coroutines.AwaitContinuation
import flow.FlowSink
import flow.FlowSource
import holders.ValueHolder
import inject.Factory
import inject.InstanceProvider
import inject.ProvidedInstance
import inject.ProvidedInstanceHolder
import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.HoverMenuRunnable
import providers.SettingsProvider
import records.RawRecord
import records.Record
import records.RecordException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import routes.ExchangeFinderFactory
import scheduling.JobRunner
import support.SettingsData
import rendaNor.app4k.base.helper.BillingManager
import rendaNor.app4k.base.helper.ProductsResponseListener
import rendaNor.app4k.models.MovieInfoResponse
import tasks.OnCompleteListener
import tasks.SuccessContinuation
import tasks.Task
import widget.PageChangeListener
import widget.ToolbarActionListener
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.coroutineContext

// Multi-purpose wrapper: [tag] selects which role [target] plays
class TaggedWrapper : FlowSource, Callback<MovieInfoResponse>, SuccessContinuation, ConfirmListener, Factory,
	MenuItemHoverListener, MenuPresenter.Callback, MenuBuilder.Callback, PageChangeListener, ContentInfoBuilder, ContentInfoAccess,
	OnCompleteListener {
	
	/**
	 * Fixed at construction; then(), toString() and the int-only constructor branch on it.
	 */
	@JvmField
	val tag: Int
	
	/**
	 * Mutable because convertPendingReports can replace it after construction; it stays null when
	 * the (tag, invokeImmediately) constructor is used.
	 */
	@JvmField
	var target: Any? = null
	
	constructor(tag: Int, target: Any?): super() {
		this.tag = tag
		this.target = target
	}
	
	/**
	 * Leaves target null and ignores invokeImmediately, so target must be assigned through the
	 * field before any role method is called.
	 */
	constructor(tag: Int, invokeImmediately: Boolean) {
		this.tag = tag
	}
	
	/**
	 * Builds a connection pool under tag 15; the numeric, flag and wrapper arguments go unchanged
	 * and in the same order to the exchange finder factory.
	 */
	constructor( timeout: Int, timeUnit: Int, unit: Int, perDestinationIdleTimeout: Int, send: Boolean, receive: Boolean,
	             isSSLSocket: TaggedWrapper? ) {
		tag = 15
		val taskRunner = JobRunner.INSTANCE
		val finderFactory = ExchangeFinderFactory(
			taskRunner,
			timeout,
			timeUnit,
			unit,
			perDestinationIdleTimeout,
			send,
			receive,
			isSSLSocket
		)
		
		// The pool and its finder factory share one JobRunner instance, and the pool is given
		// minutes as its time unit.
		val pool = ConnectionPoolImpl(
			taskRunner,
			TimeUnit.MINUTES,
			ConnectionListener.NONE,
			finderFactory
		)
		
		target = pool
	}
	
	/**
	 * Tag 27 gets a node provider picked by API level (26 and up get the newer class), tag 28 an
	 * insertion-ordered set, and every other tag a copy-on-write list that can be iterated while
	 * it is modified.
	 */
	constructor(tag: Int) {
		this.tag = tag
		when ( tag ) {
			27 -> target = if ( Build.VERSION.SDK_INT >= 26 ) NodeProviderApi26(this) else NodeProvider(this)
			28 -> target = LinkedHashSet<Any?>()
			else -> target = CopyOnWriteArrayList<Any?>()
		}
	}
	
	/**
	 * Tag 4: collect() runs this stored block against a wrapped sink.
	 */
	constructor(target: suspend (FlowSink) -> Unit): super() {
		this.tag = 4
		this.target = target
	}
	
	constructor(action: UncaughtExceptionTask, tag: String?): super() {
		this.tag = 9
		target = action
	}
	
	constructor(contentInfo: ContentInfo): super() {
		tag = 22
		target = contentInfo
	}
	
	/**
	 * Starts the builder role; the setters below change this builder, and build() wraps the
	 * finished object as a tag 22 instance.
	 */
	constructor(clip: ClipData, flags: Int) {
		tag = 21
		target = ContentInfo.Builder(clip, flags)
	}
	
	/**
	 * Each element is cast to RawRecord before its kind is read, so a list holding any other type
	 * throws ClassCastException.
	 */
	fun convertPendingReports(pendingReports: ArrayList<*>) {
		for ( i in pendingReports.indices ) {
			// Only records of kind 1 are converted; when several match, the last one that parses
			// ends up in target.
			if ( (pendingReports[i] as RawRecord).kind == 1 ) {
				val record = pendingReports[i] as RawRecord
				var action: Record? = null
				try {
					action = Record(record)
				} catch (e: RecordException) {
				}
				// A record that fails to parse leaves target as it was.
				if ( action != null ) target = action
			}
		}
	}
	
	override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
		// Reads the view's click listener by field name; with no listener the selection is
		// reported as not handled.
		val listener = LibraryAccess.get(target as ActionMenuView, "mOnMenuItemClickListener")
		if ( listener != null ) {
			// Walks the toolbar host's registered menu providers and returns true at the first one
			// whose check passes, otherwise false.
			for ( provider in LibraryAccess.get(LibraryAccess.get((listener as ToolbarActionListener).toolbar, "mMenuHostHelper"), "mMenuProviders") as CopyOnWriteArrayList<d0_2> ) {
				if ( provider.a.o() ) return true
			}
		}
		
		return false
	}
	
	override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
		// A submenu closes its root menu first, then the presenter's callback is told, but only if
		// one is set.
		if ( menu is SubMenuBuilder ) menu.rootMenu.close(false)
		(target as BaseMenuPresenter).callback?.onCloseMenu(menu, allMenusAreClosing)
	}
	
	/**
	 * Wraps the built ContentInfo in a new tag 22 wrapper, so the payload's getters read from the
	 * finished object.
	 */
	override fun build(): ContentPayload = ContentPayload(TaggedWrapper((target as ContentInfo.Builder).build()))
	
	override fun getSource(): Int = (target as ContentInfo).source
	
	override fun onConfirm() {
		(target as MainPresenter).addPlaylistDialog.dismiss()
	}
	
	override fun getClip(): ClipData = (target as ContentInfo).clip
	
	override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
		val root = target as BaseMenuPresenter
		// The presenter's own top-level menu does not count as a submenu opening, so false is
		// returned without calling the callback.
		if ( subMenu === LibraryAccess.get(root, "mMenu") ) return false
		(subMenu as SubMenuBuilder).item!!
		return root.callback?.onOpenSubMenu(subMenu) ?: false
	}
	
	override fun setLinkUri(linkUri: Uri?) {
		(target as ContentInfo.Builder).setLinkUri(linkUri)
	}
	
	/**
	 * Each call wraps the provider's current result in a new holder; a result that is not a
	 * ProvidedInstance fails the cast.
	 */
	override fun get(): Any? = ProvidedInstanceHolder( (target as InstanceProvider).get() as ProvidedInstance )
	
	override fun onMenuModeChange(menu: MenuBuilder) {
		(LibraryAccess.get(target as ActionMenuView, "mMenuBuilderCallback") as MenuBuilder.Callback?)?.onMenuModeChange(menu)
	}
	
	override fun setFlags(flags: Int) {
		(target as ContentInfo.Builder).setFlags(flags)
	}
	
	/**
	 * Tag 9 runs at crash time and returns a task that completes when event logging and report
	 * sending both finish. Any other tag runs at startup: it starts the same two steps without
	 * waiting for them, completes sendCompletion and returns an already-finished task.
	 */
	override fun then(result: Any?): Task {
		when ( tag ) {
			9 -> {
				val settings = result as SettingsData?
				val controller = (target as UncaughtExceptionTask).controller
				// Null settings skip sending entirely and yield a task already completed with
				// null.
				return if ( settings == null ) {
					Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
					tasks.Tasks.forResult(null)
				} else {
					tasks.Tasks.whenAll(
						Arrays.asList(
							CrashlyticsController.logAppExceptionEvents(controller),
							controller.reportingCoordinator.sendReports(null, controller.workers.worker)
						)
					)
				}
			}
			else -> {
				val settings = result as SettingsData?
				val holder = target as ValueHolder
				return if ( settings == null ) {
					Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
					tasks.Tasks.forResult(null)
				} else {
					val controller = holder.value as CrashlyticsController
					CrashlyticsController.logAppExceptionEvents(controller)
					controller.reportingCoordinator.sendReports(null, controller.workers.worker)
					controller.sendCompletion.setResult(null)
					tasks.Tasks.forResult(null)
				}
			}
		}
	}
	
	/**
	 * Finds the hovered menu among the showing cascade levels and schedules the level after it to
	 * open once a short delay has passed.
	 */
	override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
		val popup = target as CascadingMenuPopup
		val handler = popup.subMenuHoverHandler
		// Cancels every pending hover action, not only those for this menu, so only the latest
		// hover can open a submenu.
		handler.removeCallbacksAndMessages(null)
		val showingMenus = popup.showingMenus
		val size = showingMenus.size
		var i = 0
		while ( true ) {
			if ( i >= size ) {
				// The menu is not among the showing ones, so nothing is scheduled.
				i = -1
				break
			}
			if ( menu === (showingMenus[i] as CascadingMenuInfo).menu ) break
			i++
		}
		if ( i == -1 ) return
		
		// Example: with three showing menus and a hover in index 1, nextMenu is index 2; a hover
		// in index 2 gives null.
		i++
		val nextMenu = if ( i < showingMenus.size ) showingMenus[i] as CascadingMenuInfo else null
		// The menu is the token, so onItemHoverExit can cancel this post by menu; it fires 200 ms
		// after now on the uptime clock.
		handler.postAtTime(
			HoverMenuRunnable(this, nextMenu, item, menu),
			menu,
			SystemClock.uptimeMillis() + 200L
		)
	}
	
	override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
		(target as CascadingMenuPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
	}
	
	override suspend fun collect(collector: FlowSink) {
		// The caller's sink is wrapped with the current coroutine context, and the finally
		// releases it even if the block throws or is cancelled.
		val safeCollector = SafeCollector(collector, coroutineContext)
		try {
			(target as suspend (FlowSink) -> Unit).invoke(safeCollector)
		} finally {
			safeCollector.releaseIntercepted()
		}
	}
	
	override fun onStateChanged(id: Int) { }
	
	/**
	 * Resumes a suspended coroutine from a finished Task: an exception resumes it with failure,
	 * cancellation cancels it, otherwise the result resumes it.
	 */
	override fun onComplete(resultTask: Task) {
		val continuation = target as AwaitContinuation
		val exception = resultTask.exception
		if ( exception == null ) {
			// Cancellation is checked only when the task has no exception, so a cancelled task
			// that also carries one resumes with failure.
			if ( resultTask.canceled ) { continuation.cancel(null); return }
			continuation.resumeWith( Result.success(resultTask.result) )
			return
		}
		continuation.resumeWith( Result.failure(exception) )
	}
	
	/**
	 * A network failure, an unsuccessful status and an empty body all hand null to the callback,
	 * so it cannot tell them apart.
	 */
	override fun onFailure(call: Call<MovieInfoResponse>, t: Throwable) {
		val callback = target as ValueCallback
		callback.invoke(null)
	}
	override fun onResponse(call: Call<MovieInfoResponse>, response: Response<MovieInfoResponse>) {
		val details = response.body()
		val callback = target as ValueCallback
		if ( response.isSuccessful && details != null ) {
			callback.invoke( details )
		} else callback.invoke(null)
	}
	
	override fun getFlags(): Int = (target as ContentInfo).flags
	
	override fun getWrapped(): ContentInfo = target as ContentInfo
	
	override fun onSelected(id: Int) { }
	
	override fun setExtras(extras: Bundle?) {
		(target as ContentInfo.Builder).setExtras(extras)
	}
	
	override fun onScrolled(id: Int, offset: Float) { }
	
	/**
	 * Only the content-info role gets a custom string; all others use the default identity string.
	 */
	override fun toString(): String {
		return when ( tag ) {
			22 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
			else -> super.toString()
		}
	}
	
	fun getSelectedTab(id :Int): AccessibilityNodeInfoCompat? = null
	
	fun getTab(index: Int): AccessibilityNodeInfoCompat? = null
	
	/**
	 * Only clears the ready flag and logs; no reconnect is attempted here.
	 */
	fun onBillingDisconnected() {
		val o2 = target as BillingManager
		o2.ready = false
		
		Log.w("BillingManager", "Billing service disconnected. Will need to reconnect.")
	}
	
	/**
	 * Response code 0 means success; any other code leaves ready unchanged and queries nothing.
	 */
	fun onBillingSetupFinished(billingResult: BillingSetupResult) {
		val o2 = target as BillingManager
		if ( billingResult.responseCode == 0 ) {
			o2.ready = true
			Log.d("BillingManager", "Billing setup complete")
			
			val oD = ProductDetailsQuery()
			val products: List<ProductRequest> = Collections.singletonList(ProductRequest())
			
			if ( products.isEmpty() )
				throw IllegalArgumentException("Product list cannot be empty.")

			// Every request adds the same product type, so the set holds one entry and the
			// mixed-type check passes.
			val hashSet = HashSet<String>()
			for (product in products) {
				hashSet.add("inapp")
			}
			
			if ( hashSet.size > 1 )
				throw IllegalArgumentException("All products should be of the same product type.")

			oD.productList = t_2.j(products)
			
			if ( oD.productList == null )
				throw IllegalArgumentException("Product list must be set to a non empty list.")
			
			// The converted list is copied into a fresh query object, and the response goes to a
			// listener bound to the same manager.
			val params = ProductDetailsQuery()
			params.productList = oD.productList
			(o2.client as BillingClient).queryProductDetails(params, ProductsResponseListener(o2))
		}
	}
	
	/**
	 * Holds the controller's lock for the whole call, so uncaught exceptions from several threads
	 * are handled one at a time.
	 */
	fun handleUncaughtException(settingsProvider: SettingsProvider, thread: Thread, ex: Throwable) {
		val controller = target as CrashlyticsController
		synchronized( controller ) {
			val message = "Handling uncaught exception \"$ex\" from thread " + thread.name
			if ( Log.isLoggable("FirebaseCrashlytics", 3) )
				Log.d("FirebaseCrashlytics", message, null)

			Assertions.checkThread()
			
			val currentTimeMillis = System.currentTimeMillis()
			val worker = controller.workers.worker
			val task = UncaughtExceptionTask(controller, currentTimeMillis, ex, thread, settingsProvider)
			// Chaining onto the worker's tail under its lock keeps submitted work in order, and
			// the tail then moves to the new task.
			val value = synchronized( worker.lock ) {
				val next = worker.tail.continueWithTask(worker.executor, FragmentCallback(18, task))
				worker.tail = next
				next
			}
			
			try {
				// Blocks until the chained task finishes; a timeout or any other failure is logged
				// and swallowed so the handler still returns.
				TaskAwaiter.await(value)
			} catch ( e: TimeoutException ) {
				Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
			} catch ( e: Exception ) {
				Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
			}
		}
	}
	
	fun onCommand( viewId: Int, id: Int, extras: Bundle? ): Boolean = false
}
