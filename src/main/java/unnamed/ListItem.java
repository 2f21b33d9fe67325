package unnamed;

/**
 * An item of a list that list updates (RemovedItem) refer to.
 */
public interface ListItem {
}
