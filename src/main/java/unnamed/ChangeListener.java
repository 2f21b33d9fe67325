/*
 * Receives an item of type K when it is added, removed or changed.
 */
package unnamed;

public abstract interface ChangeListener<K>
{
  public abstract void onAdded(K paramK);
  
  public abstract void onRemoved(K paramK);
  
  public abstract void onChanged(K paramK);
}
