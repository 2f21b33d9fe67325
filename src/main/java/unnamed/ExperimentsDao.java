package unnamed;

import com.yandex.messaging.internal.storage.experiments.ExperimentEntity;

import java.util.List;

/**
 * DAO of the experiments table. An experiment is kept once per name; storing a name again
 * replaces its row.
 */
public interface ExperimentsDao {
    long insert(ExperimentEntity experiment);

    List<ExperimentEntity> getAll();

    ExperimentEntity findByName(String name);

    int deleteAll();
}
