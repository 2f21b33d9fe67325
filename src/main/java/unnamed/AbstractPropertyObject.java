/*
 * Base for script-style objects that act both as values and as callables, identified by a name and
 * holding a map of properties. setProperty writes to the map and getProperty reads it, with
 * JsValue.UNDEFINED for absent keys. callMethod answers toString from the name and passes any
 * other method name to PropertyHelpers.callFunction together with this object. Subclasses supply
 * invoke.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractPropertyObject implements JsValue, JsCallable {

  public final Map properties;
  public final String name;

  public AbstractPropertyObject(String name) {
    this.properties = new HashMap();
    this.name = name;
  }

  @Override
  public final Double toNumber() {
    return Double.NaN;
  }

  @Override
  public final boolean hasProperty(String key) {
    return this.properties.containsKey(key);
  }

  @Override
  public final boolean equals(Object o) {
    if(this == o) {
      return true;
    } else if(!(o instanceof AbstractPropertyObject)) {
      return false;
    } else {
      AbstractPropertyObject that = (AbstractPropertyObject)o;
      // Two objects with equal non-null names are equal even when their properties differ. A null
      // name is equal only to the same instance, which matches the 0 that hashCode returns for it.
      return this.name != null?this.name.equals(that.name):false;
    }
  }

  @Override
  public final Boolean toBoolean() {
    return Boolean.TRUE;
  }

  @Override
  public JsValue self() {
    return this;
  }

  @Override
  public final int hashCode() {
    return this.name != null?this.name.hashCode():0;
  }

  @Override
  public final void setProperty(String key, JsValue value) {
    // Null is never stored. It deletes the key, so hasProperty then reports false and getProperty
    // returns UNDEFINED.
    if(value == null){
      this.properties.remove(key);
    } else {
      this.properties.put(key, value);
    }
  }

  @Override
  public final JsValue getProperty(String key) {
    return (JsValue)(this.properties.containsKey(key)?(JsValue)this.properties.get(key): JsValue.UNDEFINED);
  }

  @Override
  public final Iterator keys() {
    return PropertyHelpers.keyIterator(this.properties);
  }

  public abstract JsValue invoke(CallContext callContext, List list);

  @Override
  public final JsValue callMethod(String methodName, final CallContext context, final List args) {
    // toString is answered before any property lookup, so a property stored under "toString" is
    // never called through this method.
    if("toString".equals(methodName)) {
      return new StringValue(this.name);
    } else {
      JsValue  property =  new StringValue(methodName);
      return PropertyHelpers.callFunction(this, property, context, args);
    }
  }

  public final String getName() {
    return name;
  }

  @Override
  public final String getClassName() {
    return name;
  }


}
