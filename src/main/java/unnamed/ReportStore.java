package unnamed;

/**
 * Where the outcomes of file downloads are reported.
 */
public interface ReportStore {
}
