/*
 * Uploads stored ANR reports and then starts ANR monitoring. In start, only the first call gets
 * past the started flag: it uploads pending reports if settings allow, then calls
 * AnrDetector.startAnrMonitoring. reportAnrs loads every ANR report file, drops invalid ones,
 * sorts the rest with ReportComparator and posts the first few as a JSON array under
 * "anr_reports". The request callback clears reports after a successful response. Any throwable is
 * passed to CrashGuard.throwOrReraiseIfFatal instead of propagating.
 */
package unnamed

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

import org.json.JSONArray
import org.json.JSONException

internal object AnrReporter {
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun start() {
        if (CrashGuard.isObjectInitialized(AnrReporter::class.java)) return
        try {
            // getAndSet sets the flag and returns its old value, so every later call returns here.
            if (started.getAndSet(true)) {
                return
            }
            // Monitoring starts whether or not reporting is enabled; only the upload depends on
            // this setting.
            if (SdkSettings.isAnrReportingEnabled()) {
                reportAnrs()
            }
            AnrDetector.startAnrMonitoring()
        } catch (t: Throwable) {
            CrashGuard.throwOrReraiseIfFatal(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun reportAnrs() {
        if (CrashGuard.isObjectInitialized(AnrReporter::class.java)) return
        try {
            if (DataRestrictions.isRestricted()) {
                return
            }
            val anrFiles: Array<File> = ReportFiles.listAnrReportFiles()
            val collection: MutableList<ReportData> = ArrayList(anrFiles.size)
            for (file in anrFiles) {
                collection.add(ReportData.Companion.load(file))
            }

            val collection2: MutableList<ReportData> = ArrayList()
            for (report in collection) {
                if (report.isValid()) {
                    collection2.add(report)
                }
            }

            val sortedReports = collection2.sortedWith(ReportComparator)
            val sendArray = JSONArray()
            // At most five reports go out in one batch
            val range = 0 until min(sortedReports.size, 5)
            // With eight valid reports the range is 0 until 5, so the first five in sorted order
            // are sent; with three valid reports all three are sent.
            for (i in range) {
                sendArray.put(sortedReports[i])
            }

            ReportFiles.sendReports("anr_reports", sendArray, object : ApiRequest.Callback {
                override fun onCompleted(response: ApiResponse) {
                    try {
                        if (response.error == null) {
                            val json = response.jsonObject
                            // Reports are cleared only once the server confirms success
                            if (json != null && json.getBoolean("success")) {
                                for (report in sortedReports) {
                                    report.clear()
                                }
                            }
                        }
                    } catch (e: JSONException) {
                    }
                }
            })
        } catch (t: Throwable) {
            CrashGuard.throwOrReraiseIfFatal(t, AnrReporter::class.java)
        }
    }
}
