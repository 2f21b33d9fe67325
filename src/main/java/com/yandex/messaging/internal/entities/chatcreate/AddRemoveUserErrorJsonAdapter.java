/*
 * Converts AddRemoveUserError to and from a JSON object with six optional keys, using Moshi. The
 * constructor resolves four value adapters: strings serve guid and code, and integers serve both
 * counts. fromJson fills six locals and clears one mask bit per key it sees. When all six keys
 * appear, it calls the plain constructor. Otherwise it calls the cached mask-taking constructor
 * through reflection, which nulls the missing fields. toJson always writes all six keys.
 */
package com.yandex.messaging.internal.entities.chatcreate;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;
import com.yandex.messaging.internal.entities.DepartmentData;
import com.yandex.messaging.internal.entities.GroupData;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AddRemoveUserErrorJsonAdapter extends JsonAdapter<AddRemoveUserError> {
    /**
     * Filled on the first read that lacks any of the six keys; volatile so the cached reference is
     * visible across threads.
     */
    private volatile Constructor<AddRemoveUserError> constructorRef;
    /**
     * Positions 0 to 5 here match the switch cases in fromJson and the bit order of the mask.
     */
    private final JsonReader.Options options;
    /**
     * Shared by guid and code.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    /**
     * Shared by department_count and group_count.
     */
    private final JsonAdapter<Integer> nullableIntAdapter;
    private final JsonAdapter<List<DepartmentData>> nullableListOfDepartmentDataAdapter;
    private final JsonAdapter<List<GroupData>> nullableListOfGroupDataAdapter;

    public AddRemoveUserErrorJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("guid", "code", "department_count", "departments", "group_count", "groups");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"guid\", \"code\",\n     \u2026 \"group_count\", \"groups\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "guid");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026      emptySet(), \"guid\")");
        this.nullableStringAdapter = adapter;
        JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.class, SetsKt.emptySet(), "departmentCount");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Int::class\u2026Set(), \"departmentCount\")");
        this.nullableIntAdapter = adapter2;
        // Types.newParameterizedType builds the List<DepartmentData> type, so Moshi can supply an
        // adapter for the list and its elements.
        JsonAdapter<List<DepartmentData>> adapter3 = moshi.adapter(Types.newParameterizedType(List.class, DepartmentData.class), SetsKt.emptySet(), "departments");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Types.newP\u2026mptySet(), \"departments\")");
        this.nullableListOfDepartmentDataAdapter = adapter3;
        JsonAdapter<List<GroupData>> adapter4 = moshi.adapter(Types.newParameterizedType(List.class, GroupData.class), SetsKt.emptySet(), "groups");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Types.newP\u2026ptySet(),\n      \"groups\")");
        this.nullableListOfGroupDataAdapter = adapter4;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public AddRemoveUserError fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Bits are cleared for properties present in the JSON
            int mask = -1;
            // All six start as null, so a key that never appears stays null even on the
            // plain-constructor path.
            String guid = null;
            String code = null;
            Integer departmentCount = null;
            List<DepartmentData> departments = null;
            Integer groupCount = null;
            List<GroupData> groups = null;
            while (reader.hasNext()) {
                // selectName returns the key's index in options, or -1 for an unknown key.
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // -2 clears bit 0. Each case clears bit n, where n is the argument's
                        // position, and a JSON null still counts as present.
                        guid = this.nullableStringAdapter.fromJson(reader);
                        mask &= -2;
                        break;
                    case 1:
                        code = this.nullableStringAdapter.fromJson(reader);
                        mask &= -3;
                        break;
                    case 2:
                        // A JSON null is accepted here and stored as null, the same as for every
                        // other key.
                        departmentCount = this.nullableIntAdapter.fromJson(reader);
                        mask &= -5;
                        break;
                    case 3:
                        departments = this.nullableListOfDepartmentDataAdapter.fromJson(reader);
                        mask &= -9;
                        break;
                    case 4:
                        groupCount = this.nullableIntAdapter.fromJson(reader);
                        mask &= -17;
                        break;
                    case 5:
                        groups = this.nullableListOfGroupDataAdapter.fromJson(reader);
                        mask &= -33;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // -64 is -1 with the low six bits cleared, meaning every key was seen. For example, an
            // object with only guid and code gives -1 & -2 & -3 = -4 and goes the reflective way.
            if (mask == -64) {
                return new AddRemoveUserError(guid, code, departmentCount, departments, groupCount, groups);
            }
            Constructor<AddRemoveUserError> constructor = this.constructorRef;
            if (constructor == null) {
                // The last two parameter types are the int mask and Moshi's marker type.
                constructor = AddRemoveUserError.class.getDeclaredConstructor(String.class, String.class, Integer.class, List.class, Integer.class, List.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "AddRemoveUserError::clas\u2026his.constructorRef = it }");
            }
            // With mask -4, bits 2 to 5 are still set, so departmentCount, departments, groupCount
            // and groups become null while guid and code keep their read values.
            Object newInstance = constructor.newInstance(guid, code, departmentCount, departments, groupCount, groups, Integer.valueOf(mask), null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (AddRemoveUserError) newInstance;
        } catch (Throwable thrown) {
            // Reflective failures such as a missing constructor are rethrown unwrapped, alongside
            // IOException.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter writer, AddRemoveUserError addRemoveUserError) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is refused here; wrapping the adapter with nullSafe() is needed to write
        // one.
        Objects.requireNonNull(addRemoveUserError, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("guid");
        // Each key is always written. A null field goes through its adapter as a JSON null, and
        // the writer's null setting decides whether it stays.
        this.nullableStringAdapter.toJson(writer, addRemoveUserError.getGuid());
        writer.name("code");
        this.nullableStringAdapter.toJson(writer, addRemoveUserError.getCode());
        writer.name("department_count");
        this.nullableIntAdapter.toJson(writer, addRemoveUserError.getDepartmentCount());
        writer.name("departments");
        this.nullableListOfDepartmentDataAdapter.toJson(writer, addRemoveUserError.getDepartments());
        writer.name("group_count");
        this.nullableIntAdapter.toJson(writer, addRemoveUserError.getGroupCount());
        writer.name("groups");
        this.nullableListOfGroupDataAdapter.toJson(writer, addRemoveUserError.getGroups());
        writer.endObject();
    }

    @Override // java.lang.Object
    public String toString() {
        // 40 is the exact length: 21 for "GeneratedJsonAdapter(", 18 for "AddRemoveUserError", and
        // 1 for ")".
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("AddRemoveUserError");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).\u2026builderAction).toString()");
        return result;
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast to T means the throwable is thrown as it is, without a runtime type
        // check.
        throw (T) thrown;
    }
}
