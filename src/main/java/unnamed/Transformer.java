package unnamed;

/**
 * @param A тип аргумента
 * @param R тип результата
 */
public interface Transformer<A, R> {
    /**
     * Turns one argument of type A into a result of type R.
     */
    R apply(A argument);
}
