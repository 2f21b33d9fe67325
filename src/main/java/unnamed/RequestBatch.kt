/*
 * Holds an ordered, mutable batch of requests that works as a java.util.List, together with a tag,
 * a priority, an optional handler and a duplicate-free listener list. Element reads and writes go
 * straight to the backing requests list. The search and remove-by-element overrides defer to
 * AbstractList, which walks that list by index. Each instance takes a unique id from a counter
 * shared by all batches, and infos and summary are recomputed by Request on each read.
 */
package unnamed

import android.os.Handler
import java.util.AbstractList
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class RequestBatch(requests: Collection<Request>): AbstractList<Request>() {
    companion object {
        /**
         * Atomic, so batches built concurrently still get distinct ids; the first id handed out is
         * "1".
         */
        val idCounter = AtomicInteger()
    }

    constructor(vararg requests: Request) : this(requests.asList())

    var tag: String? = null
    var priority: Int = 0
    var handler: Handler? = null
    
    /**
     * Fixed at construction, so ids follow creation order, for example "1" for the first batch and
     * "2" for the second.
     */
    val id = idCounter.incrementAndGet().toString()
    /**
     * ArrayList copies the given collection, so later changes to the caller's collection do not
     * reach the batch.
     */
    val requests: MutableList<Request> = ArrayList<Request>(requests)
    val listeners: MutableList<RequestBatch.Listener> = ArrayList<RequestBatch.Listener>()
    
    /**
     * Recomputed on every read through collectInfos, with no caching.
     */
    val infos : List<RequestInfo>
        get() = collectInfos()

    fun collectInfos(): List<RequestInfo> {
        return Request.infosOf(this)
    }

    val summary : RequestSummary
        get() = createSummary()

    fun createSummary(): RequestSummary {
        return Request.summaryOf(this)
    }
    
    /**
     * Registering the same listener twice keeps one entry; the check uses the listener's equals.
     */
    fun addListener(callback : RequestBatch.Listener) {
        if(!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }

    override fun contains(element: Request): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Request): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Request): Int {
        return super.lastIndexOf(element)
    }

    /**
     * AbstractList removes the first equal element through its iterator, which ends in the
     * removeAt override below.
     */
    override fun remove(element: Request): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = requests.size

    override fun get(index: Int): Request {
        return requests[index]
    }

    override fun set(index: Int, element: Request): Request {
        return requests.set(index, element)
    }

    override fun add(index: Int, element: Request) {
        requests.add(index, element)    
    }

    override fun add(element: Request): Boolean {
        return requests.add(element)
    }

    /**
     * Clears the backing list in one call instead of AbstractList's range removal.
     */
    override fun clear() {
        requests.clear()    
    }

    override fun removeAt(index: Int): Request {
        return requests.removeAt(index)
    }

    /**
     * Extends Listener so a progress listener can be registered through addListener too.
     */
    interface ProgressListener : Listener {
        fun onProgress(batch : RequestBatch, done : Long, total : Long)
    }
    interface Listener {
        fun onStart(batch : RequestBatch)
    }
}
