/*
 * Holds the one Context a migration is given, usually built through Companion.forContext.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * What a database migration may need beside the database: the application context.
 */
public final class MigrationEnvironment {
    public static final Companion Companion = new Companion();
    public final Context context;

    public MigrationEnvironment(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public static final class Companion {
        public final MigrationEnvironment forContext(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // With the application context the environment does not keep the passed activity or
            // service; when that is null the given context is kept.
            return new MigrationEnvironment(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }
}
