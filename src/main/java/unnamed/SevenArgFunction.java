/*
 * Typed marker for functions with seven parameters that return R; it declares nothing beyond
 * FunctionBase.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;

public interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> extends FunctionBase<R> {
}
