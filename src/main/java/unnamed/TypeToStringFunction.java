/*
 * A single shared function object that formats a reflection Type as a string through
 * TypeFormatting.typeToString; ParameterizedTypeImpl uses it to print type arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.lang.reflect.Type;

public final class TypeToStringFunction extends FunctionReference2 implements u55<Type, String> {
    public static final TypeToStringFunction INSTANCE = new TypeToStringFunction();

    public TypeToStringFunction() {
        super(1, TypeFormatting.class, "typeToString", "typeToString(Ljava/lang/reflect/Type;)Ljava/lang/String;", 1);
    }

    @Override
    public final String invoke(Type type) {
        Intrinsics.checkNotNullParameter(type, "");
        return TypeFormatting.typeToString(type);
    }
}
