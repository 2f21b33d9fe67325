/*
 * Static lookup table from integer type constants in Flags to lists of file extension strings,
 * built once when the class initializes and shared by every caller through getExtensionsByType.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class FileExtensions {
    /**
     * Keys are boxed Flags values; a type constant absent from the table has no entry here.
     */
    public static final Map<Integer, List<String>> extensionsByType;

    static {
        // Each entry pairs one Flags constant with a list made from its strings: a single string
        // for one-extension types and an array for types with several. All pairs go into one
        // map-building call. For example, the d1 entry gathers jpg, jpeg, tiff, gif, bmp, png,
        // heif and heic under one key.
        Map<Integer, List<String>> mapOf = xe7.k(
                s8d.a(Integer.valueOf(Flags.N0), l52.e("")),
                s8d.a(Integer.valueOf(Flags.O0), l52.e("")),
                s8d.a(Integer.valueOf(Flags.P0), m52.o(new String[]{"", "", "", "", "", "", ""})),
                s8d.a(Integer.valueOf(Flags.Q0), m52.o(new String[]{"", "", "", "", "", "", "", "", "", ""})),
                s8d.a(Integer.valueOf(Flags.S0), m52.o(new String[]{"", "", "", "", "", ""})),
                s8d.a(Integer.valueOf(Flags.T0), l52.e("css")),
                s8d.a(Integer.valueOf(Flags.U0), m52.o(new String[]{"", "", "", "", "", "", "", "", "", "", "", ""})),
                s8d.a(Integer.valueOf(Flags.V0), l52.e("")),
                s8d.a(Integer.valueOf(Flags.W0), l52.e("")),
                s8d.a(Integer.valueOf(Flags.X0), m52.o(new String[]{"doc", ""})),
                s8d.a(Integer.valueOf(Flags.Y0), l52.e("epub")),
                s8d.a(Integer.valueOf(Flags.Z0), l52.e("")),
                s8d.a(Integer.valueOf(Flags.a1), l52.e("")),
                s8d.a(Integer.valueOf(Flags.b1), m52.o(new String[]{"", "", "", "", "", "", ""})),
                s8d.a(Integer.valueOf(Flags.c1), l52.e("html")),
                s8d.a(Integer.valueOf(Flags.d1), m52.o(new String[]{"jpg", "jpeg", "", "tiff", "gif", "bmp", "png", "heif", "heic"})),
                s8d.a(Integer.valueOf(Flags.e1), l52.e("ini")),
                s8d.a(Integer.valueOf(Flags.f1), l52.e("")),
                s8d.a(Integer.valueOf(Flags.g1), m52.o(new String[]{"", "", "", "", "", "", "", "", "", "", ""})),
                s8d.a(Integer.valueOf(Flags.h1), l52.e("")),
                s8d.a(Integer.valueOf(Flags.i1), l52.e("")),
                s8d.a(Integer.valueOf(Flags.j1), l52.e("")),
                s8d.a(Integer.valueOf(Flags.k1), l52.e("pdf")),
                s8d.a(Integer.valueOf(Flags.l1), m52.o(new String[]{"", ""})),
                s8d.a(Integer.valueOf(Flags.m1), l52.e("")),
                s8d.a(Integer.valueOf(Flags.n1), l52.e("")),
                s8d.a(Integer.valueOf(Flags.o1), l52.e("sketch")),
                s8d.a(Integer.valueOf(Flags.p1), l52.e("txt")),
                s8d.a(Integer.valueOf(Flags.q1), l52.e("")),
                s8d.a(Integer.valueOf(Flags.r1), m52.o(new String[]{"", "", "", "", "", "", "", "", ""})),
                s8d.a(Integer.valueOf(Flags.s1), m52.o(new String[]{"", "", "", ""})),
                s8d.a(Integer.valueOf(Flags.t1), l52.e("xml")),
                s8d.a(Integer.valueOf(Flags.u1), l52.e("zip"))
        );
        // Assigned only after the whole map is built, so the field never holds a partial table.
        extensionsByType = mapOf;
    }

    /**
     * Returns the shared static instance itself, typed as a raw Map, so callers lose the Integer
     * and List<String> types and must cast entries.
     */
    public static final Map getExtensionsByType() {
        return extensionsByType;
    }
}
