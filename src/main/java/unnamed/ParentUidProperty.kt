/*
 * Declares the property keyed "parent-uid", whose value is a Uid.
 */
package unnamed

public object ParentUidProperty : Property<Uid>("parent-uid")
