/*
 * Executor singleton that runs each submitted task later on the main looper by posting it to one
 * shared Handler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
	INSTANCE;

	@SuppressLint("ThreadPoolCreation")
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void execute(Runnable runnable) {
		mainHandler.post(runnable);
	}

}
