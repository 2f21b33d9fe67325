/*
 * Keeps a one-to-one mapping between objects and long ids in two maps kept in step. idToObject is
 * a LongSparseArray keyed by id, and objectToId matches objects by equals and hashCode. register
 * drops stale pairings on both sides, and each remove method clears both maps.
 */
package unnamed;

import android.util.LongSparseArray;

import java.util.HashMap;
import java.util.Map;

public class ObjectIdRegistry {
    public final LongSparseArray<Object> idToObject = new LongSparseArray<>();
    public final Map<Object, Long> objectToId = new HashMap();

    public void register(Object object, long id) {
        Long oldId = this.objectToId.put(object, id);
        // Registering an object again under a new id drops its old id from idToObject.
        if (oldId != null && oldId.longValue() != id) {
            this.idToObject.remove(oldId.longValue());
        }
        // Example: with A at id 1, registering B at id 1 drops A from objectToId, and idToObject
        // then maps 1 to B.
        Object oldObject = this.idToObject.get(id);
        if (oldObject != null && !oldObject.equals(object)) {
            this.objectToId.remove(oldObject);
        }
        // LongSparseArray.append replaces the value if the id is already present.
        this.idToObject.append(id, object);
    }

    public Object getObject(long id) {
        return this.idToObject.get(id);
    }

    public Long getId(Object object) {
        return this.objectToId.get(object);
    }

    /**
     * Returns null and changes nothing when the object was never registered.
     */
    public Long removeObject(Object object) {
        Long id = this.objectToId.get(object);
        if (id != null) {
            this.idToObject.remove(id.longValue());
            this.objectToId.remove(object);
        }
        return id;
    }

    /**
     * Returns null and changes nothing when no object holds this id.
     */
    public Object removeId(long id) {
        Object object = this.idToObject.get(id);
        if (object != null) {
            this.idToObject.remove(id);
            this.objectToId.remove(object);
        }
        return object;
    }
}
