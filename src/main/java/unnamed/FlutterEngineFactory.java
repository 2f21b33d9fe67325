/*
 * Declares one method that creates a FlutterEngine for a given Context.
 */
package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;

public interface FlutterEngineFactory {
  FlutterEngine createEngine(Context context);
}
