package unnamed;

/**
 * Storage of the experiments that the backend hands out: the DAO over them, the size of the file
 * and a flush that wipes and closes it.
 */
public interface ExperimentsStorage {
    ExperimentsDao getExperimentsDao();

    long getDatabaseSize();

    void flush();
}
