/*
 * Contract for a pool of reusable objects with acquire, release and bulk fill operations.
 */
package unnamed;

public interface ObjectPool<T> {
   T acquire();

   void fill(T[] elements, int count);

   boolean release(T element);
}
