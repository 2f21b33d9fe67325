/*
 * Orders reports by delegating to ReportData.compareWith.
 */
package unnamed

internal object ReportComparator : Comparator<ReportData> {
    // java.util.Comparator
    override fun compare(o1: ReportData, o2: ReportData): Int {
        return o1.compareWith(o2)
    }
}
