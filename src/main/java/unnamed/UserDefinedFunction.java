/*
 * A named function of the script language, holding its parameter names, its body statements and
 * the scope it was defined in. invoke runs the body in a fresh child of that defining scope and
 * evaluates the arguments in the caller's scope. self returns a copy with its own lists that
 * shares the same scope.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserDefinedFunction extends AbstractPropertyObject {
  public final List argNames;
  public final List statements;
  public Scope scope;

  public UserDefinedFunction(UserDefinedFunction other) {
    super(other.name);
    // The lists are copied, so changes to one function's lists don't reach the other. The
    // statement objects and the scope are shared.
    this.argNames = new ArrayList(other.argNames.size());
    this.argNames.addAll(other.argNames);
    this.statements = new ArrayList(other.statements.size());
    this.statements.addAll(other.statements);
    this.scope = other.scope;
  }

  public UserDefinedFunction(String name, List argValues, List statements, Scope scope) {
    super(name);
    this.argNames = new ArrayList();
    this.scope = scope;
    if (!argValues.isEmpty()) {
      Iterator iterator = argValues.iterator();

      while (iterator.hasNext()) {
        Value argValue = (Value) iterator.next();
        // Each parameter name is the string form of its value.
        this.argNames.add(argValue.asString());
      }
    }

    this.statements = new ArrayList(statements);
  }

  @Override
  public final Value invoke(Scope callerScope, List args) {
    Scope localScope = this.scope.createChild();

    for (int i = 0; i < this.argNames.size(); ++i) {
      // Missing arguments are declared UNDEFINED, and extra arguments are never evaluated. For
      // parameters (a, b) with one argument, b is UNDEFINED.
      if (i < args.size()) {
        localScope.declare((String) this.argNames.get(i), callerScope.evaluate((Value) args.get(i)));
      } else {
        localScope.declare((String) this.argNames.get(i), Value.UNDEFINED);
      }
    }

    Iterator iterator = this.statements.iterator();

    while (iterator.hasNext()) {
      Value statement = (Value) iterator.next();
      Value result = localScope.evaluate(statement);
      // An Unevaluated result is evaluated once more, in the local scope.
      if (result instanceof Unevaluated) {
        result = localScope.evaluate(result);
      }

      // The first ReturnValue ends the call. If the body runs out, the result is UNDEFINED.
      if (result instanceof ReturnValue) {
        return ((ReturnValue) result).getValue();
      }
    }

    return Value.UNDEFINED;
  }

  @Override
  public final Value self() {
    return new UserDefinedFunction(this);
  }
}
