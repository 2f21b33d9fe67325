/*
 * Reads the pool size once, at class load, from a system property, with 2097152 as the default.
 */
package unnamed;

public final class JsonPoolConfig {
    public static final int poolSize;

    static {
        Object result;
        try {
            Result.Companion companion = Result.b;
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            Intrinsics.e(property, "getProperty(\"kotlinx.ser…lization.json.pool.size\")");
            // Any throwable from reading or parsing the property is caught into the result, so
            // class loading never fails.
            result = Result.b(tcc.k(property));
        } catch (Throwable throwable) {
            Result.Companion companion = Result.b;
            result = Result.b(ResultKt.a(throwable));
        }
        Integer num = (Integer) (Result.g(result) ? null : result);
        // A failed result or a null parse gives 2097152.
        poolSize = num != null ? num.intValue() : 2097152;
    }

    public static final int getPoolSize() {
        return poolSize;
    }
}
