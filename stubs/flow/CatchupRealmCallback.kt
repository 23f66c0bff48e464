// Stand-in for kotlinx coroutines' Flow, as TaggedWrapper names it.
package flow

/** A flow whose values are collected into a CatchupChannelCallback. */
interface CatchupRealmCallback {
    suspend fun collect(collector: CatchupChannelCallback)
}
