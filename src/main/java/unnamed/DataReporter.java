/*
 * Contract for handing a Bundle of measurements to a receiver.
 */
package unnamed;

import android.os.Bundle;

public interface DataReporter {
    public abstract void reportData(Bundle measurements);
}
