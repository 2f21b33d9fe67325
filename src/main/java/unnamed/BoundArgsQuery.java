/*
 * Holds an SQL string with optional positional arguments and binds them to an ArgumentBinder
 * according to their Java type. bindTo passes the array to bindAll, which numbers the arguments
 * and hands each one to bindArgument. bindArgument maps each value to one of the binder's null,
 * blob, double, long or string calls.
 */
package unnamed;

public final class BoundArgsQuery implements BindableQuery {
    public final String sql;
    public final Object[] bindArgs;

    public BoundArgsQuery(String sql) {
        // A null argument array is allowed; bindAll then binds nothing.
        this(sql, null);
    }


    public BoundArgsQuery(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    public static void bindArgument(ArgumentBinder program, int index, Object arg) {
        if (arg == null) {
            program.bindNull(index);
            return;
        }
        if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float) {
            // Floats are widened and bound as doubles, because the binder has no float-specific
            // call.
            program.bindDouble(index, ((Float) arg).floatValue());
        } else if (arg instanceof Double) {
            program.bindDouble(index, ((Double) arg).doubleValue());
        } else if (arg instanceof Long) {
            program.bindLong(index, ((Long) arg).longValue());
        } else if (arg instanceof Integer) {
            program.bindLong(index, ((Integer) arg).intValue());
        } else if (arg instanceof Short) {
            program.bindLong(index, ((Short) arg).shortValue());
        } else if (arg instanceof Byte) {
            program.bindLong(index, ((Byte) arg).byteValue());
        } else if (arg instanceof String) {
            program.bindString(index, (String) arg);
        } else {
            // Boolean is the last accepted type. Any other class, such as a Character, throws
            // IllegalArgumentException, and arguments bound earlier by bindAll stay bound.
            if (!(arg instanceof Boolean)) {
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
            // true binds as 1 and false binds as 0.
            program.bindLong(index, ((Boolean) arg).booleanValue() ? 1L : 0L);
        }
    }

    public static void bindAll(ArgumentBinder program, Object[] args) {
        if (args == null) {
            return;
        }
        // Bind indices are 1-based
        for (int i = 0; i < args.length; i++) {
            bindArgument(program, i + 1, args[i]);
        }
    }

    @Override 
    public String getSql() {
        return this.sql;
    }

    @Override
    public void bindTo(ArgumentBinder program) {
        bindAll(program, this.bindArgs);
    }
}
