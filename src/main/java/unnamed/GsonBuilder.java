/*
 * Collects Gson settings in mutable public fields and turns them into a Gson instance in create.
 * Registered factories are kept in registration order. The create method builds a separate
 * combined list with plain factories reversed, then hierarchy factories reversed, then any date
 * adapters. It passes copies of the builder's lists and map, so later additions to the builder do
 * not reach an already built Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class GsonBuilder {
    public Excluder excluder = Excluder.g;
    public LongSerializationPolicy longSerializationPolicy = LongSerializationPolicy.DEFAULT;
    public FieldNamingStrategy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
    public final Map<Type, TypeAdapter<?>> instanceCreators = new HashMap();
    public final List<TypeAdapterFactory> factories = new ArrayList();
    public final List<TypeAdapterFactory> hierarchyFactories = new ArrayList();
    public boolean serializeNulls = false;
    public String datePattern = Gson.z;
    public int dateStyle = 2;
    public int timeStyle = 2;
    public boolean complexMapKeySerialization = false;
    public boolean generateNonExecutableJson = false;
    public boolean escapeHtmlChars = true;
    public boolean prettyPrinting = false;
    public boolean lenient = false;
    public boolean serializeSpecialFloatingPointValues = false;
    public boolean useJdkUnsafe = true;
    public ToNumberStrategy objectToNumberStrategy = Gson.B;
    public ToNumberStrategy numberToNumberStrategy = Gson.C;
    public final LinkedList<ReflectionAccessFilter> reflectionFilters = new LinkedList<>();

    /**
     * Appends a DefaultDateTypeAdapter factory and, when sqlTypesSupported is set, two more
     * factories after it. A non-blank pattern takes priority over the styles.
     */
    public final void addDateTypeAdapters(String str, int dateStyle, int theStyle, List<TypeAdapterFactory> list) {
        boolean sqlTypesSupported = com.google.gson.internal.sql.a.a;
        TypeAdapterFactory firstSqlFactory = null;
        TypeAdapterFactory dateFactory;
        TypeAdapterFactory secondSqlFactory;
        if (str != null && !str.trim().isEmpty()) {
            dateFactory = DefaultDateTypeAdapter.b.b.b(str);
            if (sqlTypesSupported) {
                firstSqlFactory = com.google.gson.internal.sql.a.c.b(str);
                secondSqlFactory = com.google.gson.internal.sql.a.b.b(str);
            } else {
                secondSqlFactory = null;
            }
        } else {
            // 2 is the default style; no adapter is added without explicit styles
            if (dateStyle == 2 || theStyle == 2) {
                return;
            }
            dateFactory = DefaultDateTypeAdapter.b.b.a(dateStyle, theStyle);
            if (sqlTypesSupported) {
                firstSqlFactory = com.google.gson.internal.sql.a.c.a(dateStyle, theStyle);
                secondSqlFactory = com.google.gson.internal.sql.a.b.a(dateStyle, theStyle);
            } else {
                secondSqlFactory = null;
            }
        }
        // When SQL support is off, the two SQL factories stay null and are never added.
        list.add(dateFactory);
        if (sqlTypesSupported) {
            list.add(firstSqlFactory);
            list.add(secondSqlFactory);
        }
    }

    public Gson create() {
        // Capacity leaves room for up to three date factories. For example, factories [A, B] and
        // hierarchyFactories [H1, H2] give [B, A, H2, H1], so the latest registration comes first
        // within its group, and date factories follow.
        ArrayList arrayList = new ArrayList(this.factories.size() + this.hierarchyFactories.size() + 3);
        arrayList.addAll(this.factories);
        Collections.reverse(arrayList);
        ArrayList arrayList2 = new ArrayList(this.hierarchyFactories);
        Collections.reverse(arrayList2);
        arrayList.addAll(arrayList2);
        addDateTypeAdapters(this.datePattern, this.dateStyle, this.timeStyle, arrayList);
        // The builder's collections are copied, and the original factory lists are passed
        // alongside the combined list.
        return new Gson(this.excluder, this.fieldNamingPolicy, new HashMap(this.instanceCreators), this.serializeNulls, this.complexMapKeySerialization, this.lenient, this.escapeHtmlChars, this.prettyPrinting, this.serializeSpecialFloatingPointValues, this.generateNonExecutableJson, this.useJdkUnsafe, this.longSerializationPolicy, this.datePattern, this.dateStyle, this.timeStyle, new ArrayList(this.factories), new ArrayList(this.hierarchyFactories), arrayList, this.objectToNumberStrategy, this.numberToNumberStrategy, new ArrayList(this.reflectionFilters));
    }

    public GsonBuilder registerTypeAdapterFactory(TypeAdapterFactory typeAdapterFactory) {
        // A null factory throws NullPointerException here rather than failing later in create;
        // returning this lets calls be chained.
        Objects.requireNonNull(typeAdapterFactory);
        this.factories.add(typeAdapterFactory);
        return this;
    }
}
