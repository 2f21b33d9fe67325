/*
 * Builds CaptureStageSet values from a list, from varargs or from the single default stage, each
 * backed by a CaptureStageList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CaptureStages {
    public static CaptureStageSet of(List<CaptureStage> stages) {
        return new CaptureStageList(stages);
    }

    public static CaptureStageSet ofVarargs(CaptureStage... captureStages) {
        return new CaptureStageList(Arrays.asList(captureStages));
    }

    public static CaptureStageSet defaultStages() {
        return CaptureStages.ofVarargs(new CaptureStage.DefaultStage());
    }

    public static final class CaptureStageList implements CaptureStageSet {
        public final List<CaptureStage> stages;

        /**
         * Rejects null or empty input and copies into an unmodifiable list, so later changes to
         * the caller's list or array never show through getStages.
         */
        public CaptureStageList(List<CaptureStage> stages) {
            if (stages == null || stages.isEmpty()) {
                throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
            }
            this.stages = Collections.unmodifiableList(new ArrayList<>(stages));
        }

        @Override
        public List<CaptureStage> getStages() {
            return stages;
        }
    }
}
