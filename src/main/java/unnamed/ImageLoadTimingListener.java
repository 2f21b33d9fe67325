/*
 * Measures image load time: onSubmit stamps the wall-clock start, and onImageSet stamps the end
 * and reports end minus start to the callback, if one is set.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public class ImageLoadTimingListener extends ControllerListenerBase {

    public long submitTime = -1;
    public long finishTime = -1;

    public LoadTimeListener callback;

    public ImageLoadTimingListener(LoadTimeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onImageSet(String str, Object obj, Animatable animatable) {
        long currentTimeMillis = System.currentTimeMillis();
        this.finishTime = currentTimeMillis;
        LoadTimeListener callback = this.callback;
        if (callback != null) {
            // With submit at 1000 ms and set at 1250 ms, the callback gets 250; if onSubmit never
            // ran, submitTime is still -1 and the value is the current time plus 1.
            callback.onLoadTime(currentTimeMillis - this.submitTime);
        }
    }

    @Override
    public void onSubmit(String str, Object obj) {
        this.submitTime = System.currentTimeMillis();
    }
}
