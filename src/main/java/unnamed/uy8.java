/*
 * Wraps a Java class and a module name as an n02, with f() returning the class. equals and
 * hashCode use only the class, so instances that differ only in module name are equal. toString
 * adds that Kotlin reflection is unavailable.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class uy8 implements n02 {
   public final Class<?> a;
   public final String b;

   public uy8(Class<?> jClass, String moduleName) {
      Intrinsics.checkNotNullParameter(jClass, "jClass");
      Intrinsics.checkNotNullParameter(moduleName, "moduleName");
      this.a = jClass;
      this.b = moduleName;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof uy8 && Intrinsics.areEqual(this.f(), ((uy8)other).f());
   }

   @Override
   public Class<?> f() {
      return this.a;
   }

   @Override
   public int hashCode() {
      return this.f().hashCode();
   }

   @Override
   public String toString() {
      return this.f().toString() + " (Kotlin reflection is not available)";
   }
}
