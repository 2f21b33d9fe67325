/*
 * Implements reflection's ParameterizedType for a raw class, an optional owner type and a list of
 * type arguments. Equality and hashing compare the raw type, the owner and the arguments, and
 * equals accepts any ParameterizedType, not just this class. The type name is built with
 * TypeFormatting.typeToString, through TypeToStringFunction for each argument.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public final class ParameterizedTypeImpl implements ParameterizedType, Type {
    public final Type[] typeArguments;
    public final Class<?> rawType;
    public final Type ownerType;

    public ParameterizedTypeImpl(Class<?> rawType, Type type, List<? extends Type> list) {
        Intrinsics.checkNotNullParameter(rawType, "rawType");
        Intrinsics.checkNotNullParameter(list, "typeArguments");
        this.rawType = rawType;
        this.ownerType = type;
        // The list is copied into a new array, so later changes to the list do not affect this
        // type.
        this.typeArguments = list.toArray(new Type[0]);
    }

    @Override 
    public Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    @Override 
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override 
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public boolean equals(Object obj) {
        // areEqual lets a null owner match only another null owner; the arguments are compared
        // element by element.
        return ((obj instanceof ParameterizedType) && Intrinsics.areEqual(this.rawType, ((ParameterizedType) obj).getRawType()) && Intrinsics.areEqual(this.ownerType, ((ParameterizedType) obj).getOwnerType()) && Arrays.equals(getActualTypeArguments(), ((ParameterizedType) obj).getActualTypeArguments())) ? true : false;
    }

    @Override
    public int hashCode() {
        int hashCode = this.rawType.hashCode();
        Type type = this.ownerType;
        // A null owner adds 0 to the XOR, so equal parts always give equal hashes.
        return hashCode ^ (type != null ? type.hashCode() : 0) ^ Arrays.hashCode(getActualTypeArguments());
    }

    @Override
    public String getTypeName() {
        StringBuilder builder = new StringBuilder();
        Type ownerType = this.ownerType;
        // A nested type prints as the owner's string, then $, then the raw type's simple name,
        // such as ending in $Entry.
        if (ownerType != null) {
            builder.append(TypeFormatting.typeToString(ownerType));
            builder.append("$");
            builder.append(this.rawType.getSimpleName());
        } else {
            builder.append(TypeFormatting.typeToString(this.rawType));
        }
        Type[] typeArguments = this.typeArguments;
        if (typeArguments.length != 0) {
            // Skipped when there are no arguments, so a type with no arguments prints without
            // angle brackets.
            ArrayJoining.joinTo(typeArguments, builder, null, "<", ">", 0, null, TypeToStringFunction.INSTANCE, 50, null);
        }
        String s = builder.toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder().apply(builderAction).toString()");
        return s;
    }

    @Override
    public String toString() {
        return getTypeName();
    }
}
