/*
 * Runs as a single-file program: main sets the base and target paths in two static fields, then
 * copies the sources, unpacks the AARs and links the resources, in that order. link depends on
 * what unpackAars returns, one {name, package, res dir, R.txt} array per library, for its -S list
 * and for the per-library R classes. Both later steps skip work already done. An AAR with a stamp
 * file in target/classes is not unpacked again. The link is skipped when resources.ap_ is newer
 * than all its inputs. Any I/O error or failed aapt run ends the build with an exception.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by the pom before compiling (java build/Prepare.java BASEDIR):
 * 1. copies the sources of src/main/java that build/left-out.txt does not name to target/generated-sources/src;
 * 2. unpacks each AAR of target/aars: its classes into target/classes, its resources into target/aar-res;
 * 3. links the app's and the libraries' resources with Debian's aapt into target/resources.ap_;
 * 4. writes the R classes: each library's with its own symbols, the app's packages with all of them.
 */
public class Prepare {
    /**
     * Passed to aapt with -I as the platform resource table that android: references in the app's
     * and libraries' resources resolve against.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Packages of this code that use an R class of the app's resources. */
    static final List<String> APP_R_PACKAGES = List.of("app.host", "unnamed", "com.yandex.passport",
            "com.yandex.messaging", "com.yandex.passport.social.facebook");

    /**
     * Set once by main before any other method runs; every other method resolves its paths against
     * them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        copySources();
        List<String[]> libs = unpackAars();
        link(libs);
    }

    static void copySources() throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(base.resolve("build/left-out.txt"))) {
            // One path per line, relative to src/main/java: text after # is dropped and blank
            // lines are ignored.
            String p = line.replaceAll("#.*", "").trim();
            if (!p.isEmpty()) out.add(p);
        }
        Path src = base.resolve("src/main/java"), dst = target.resolve("generated-sources/src");
        // The destination is wiped first so that a file newly listed in left-out.txt, or deleted
        // from src, does not linger from an earlier build.
        deleteTree(dst);
        int n = 0;
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                // An entry excludes the file itself or everything below it as a directory: for
                // entry a/b, both a/b and a/b/C.java are left out, but a/bc/D.java is not, because
                // the prefix test adds a trailing slash.
                if (out.stream().anyMatch(p -> rel.equals(p) || rel.startsWith(p.endsWith("/") ? p : p + "/"))) continue;
                Path d = dst.resolve(rel);
                Files.createDirectories(d.getParent());
                Files.copy(f, d);
                n++;
            }
        }
        System.out.println("[prepare] sources in the build: " + n);
    }

    /** Returns, for each AAR with resources, {name, package, res dir, R.txt}. */
    static List<String[]> unpackAars() throws IOException {
        List<String[]> libs = new ArrayList<>();
        Path aars = target.resolve("aars");
        // With no aars directory the list is empty, and link then runs over the app's resources
        // plus an empty ids file.
        if (!Files.isDirectory(aars)) return libs;
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> list;
        // Sorted so that the libraries, and with them the -S order given to aapt, come out the
        // same in every run.
        try (Stream<Path> s = Files.list(aars)) { list = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar-res/" + name);
            Path stamp = classes.resolve(".aar-" + name + ".done"); // with the classes it unpacked: a clean of target/classes unpacks again
            // Without a stamp, the library's old resource directory is removed before unpacking,
            // so no files from an earlier AAR of the same name remain.
            if (!Files.exists(stamp)) {
                deleteTree(dir);
                Files.createDirectories(dir);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String en = e.getName();
                        if (e.isDirectory()) continue;
                        // Classes from classes.jar and from every jar under libs/ all land in one
                        // target/classes tree; a class present in two jars keeps the copy unpacked
                        // last.
                        if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
                            unjar(zip.getInputStream(e), classes);
                        } else if (en.startsWith("res/") || en.equals("R.txt") || en.equals("AndroidManifest.xml")) {
                            Path d = dir.resolve(en);
                            Files.createDirectories(d.getParent());
                            byte[] data = zip.getInputStream(e).readAllBytes();
                            if (en.startsWith("res/values") && en.endsWith(".xml")) data = fixValues(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                            Files.write(d, data);
                        }
                    }
                }
                // The stamp is created only after the whole AAR was unpacked, so an exception
                // midway leaves none and the next run unpacks that AAR again.
                Files.createFile(stamp);
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            // An AAR without res or a manifest contributes classes only and no list entry; so does
            // one whose manifest has no package="..." attribute.
            if (!Files.isDirectory(dir.resolve("res")) || !Files.exists(manifest)) continue;
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) libs.add(new String[]{name, m.group(1), dir.resolve("res").toString(), dir.resolve("R.txt").toString()});
        }
        return libs;
    }

    /**
     * Rewrites library values XML: a bare <id name="x"/> becomes <item type="id" name="x"/>, and
     * the format attribute is removed from any <attr> naming an android: attribute, whether format
     * comes after or before name.
     */
    static String fixValues(String s) {
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        return s;
    }

    static void unjar(InputStream in, Path to) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Kotlin module files (META-INF/*.kotlin_module) let Kotlin see the top-level functions of -ktx AARs.
            boolean module = e.getName().startsWith("META-INF/") && e.getName().endsWith(".kotlin_module");
            // Only .class entries are copied, apart from the Kotlin module files; directories and
            // all other META-INF content are skipped.
            if (!module && (e.isDirectory() || !e.getName().endsWith(".class") || e.getName().startsWith("META-INF/"))) continue;
            Path d = to.resolve(e.getName());
            Files.createDirectories(d.getParent());
            Files.copy(z, d, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Writes an ids resource, checks whether linking can be skipped, runs aapt over the app and
     * library resources, then writes the R sources from aapt's text symbol table.
     */
    static void link(List<String[]> libs) throws Exception {
        Path res = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_"), symbols = target.resolve("aapt");
        // Library layouts use @id/x before any @+id/x: declare every id of every library up front.
        Set<String> ids = new TreeSet<>();
        for (String[] lib : libs) {
            Path rtxt = Paths.get(lib[3]);
            if (!Files.exists(rtxt)) continue;
            // An R.txt line reads "int id name value", so field 2 of the split is the id name; the
            // TreeSet drops ids that several libraries share.
            for (String l : Files.readAllLines(rtxt)) if (l.startsWith("int id ")) ids.add(l.split(" ")[2]);
        }
        // The file sits under aar-res/ids/res/values, so idsRes.getParent() (aar-res/ids/res) is
        // passed to aapt as one more resource directory.
        Path idsRes = target.resolve("aar-res/ids/res/values");
        Files.createDirectories(idsRes);
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("ids.xml"), idsXml.append("</resources>\n"));

        long newest = newest(res) ;
        newest = Math.max(newest, Files.getLastModifiedTime(manifest).toMillis());
        newest = Math.max(newest, newest(target.resolve("aars")));
        if (Files.exists(base.resolve("src/main/assets"))) newest = Math.max(newest, newest(base.resolve("src/main/assets")));
        Path rDir = target.resolve("generated-sources/r");
        // The R sources must exist as well, so a run whose generated-sources/r was removed links
        // again instead of compiling without R classes.
        if (Files.exists(apk) && Files.getLastModifiedTime(apk).toMillis() > newest && Files.isDirectory(rDir)) {
            System.out.println("[prepare] resources up to date");
            return;
        }
        Files.createDirectories(symbols);
        Path gen = target.resolve("aapt-gen");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", 
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", symbols.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // The app's res comes first in the -S list, then the libraries in sorted order, then the
        // ids directory; aapt gives earlier directories precedence over later ones.
        cmd.add("-S"); cmd.add(res.toString());
        for (String[] lib : libs) { cmd.add("-S"); cmd.add(lib[2]); }
        cmd.add("-S"); cmd.add(idsRes.getParent().toString());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any existing R source is deleted.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The linked table: type -> name -> line of R.txt.
        Map<String, Map<String, String>> table = new HashMap<>();
        for (String l : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = l.split(" ", 4);
            // Keyed by resource type and then by name, with the whole line kept. For "int[]
            // styleable Foo { 0x1, 0x2 }", the limit of 4 keeps "{ 0x1, 0x2 }" intact as field 3.
            table.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], l);
        }
        // Old R sources are removed first, so a package no longer among the libraries leaves no
        // stale R class.
        deleteTree(rDir);
        Set<String> done = new HashSet<>();
        for (String pkg : APP_R_PACKAGES) {
            writeR(rDir, pkg, table);
            done.add(pkg);
        }
        for (String[] lib : libs) {
            // done.add fails for a package already written, so a library sharing its package with
            // the app or with an earlier library gets no R class of its own.
            if (!done.add(lib[1]) || !Files.exists(Paths.get(lib[3]))) continue;
            Map<String, Map<String, String>> own = new HashMap<>();
            for (String l : Files.readAllLines(Paths.get(lib[3]))) {
                String[] f = l.split(" ", 4);
                if (f.length < 3) continue;
                // Values come from the linked table, not from the library's own R.txt, so the ids
                // match resources.ap_; symbols aapt did not link are left out.
                String linked = table.getOrDefault(f[1], Map.of()).get(f[2]);
                if (linked != null) own.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], linked);
            }
            writeR(rDir, lib[1], own);
        }
        System.out.println("[prepare] resources linked, R classes written");
    }

    /**
     * Emits one nested class per type, sorted by type name, each field an int or int[] whose
     * initializer is field 3 of its line, copied verbatim.
     */
    static void writeR(Path rDir, String pkg, Map<String, Map<String, String>> table) throws IOException {
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\n/** Written by build/Prepare.java from aapt's symbol table. */\npublic final class R {\n");
        for (String type : new TreeSet<>(table.keySet())) {
            sb.append("  public static final class ").append(type).append(" {\n");
            for (String line : table.get(type).values()) {
                String[] f = line.split(" ", 4);
                if (f[0].equals("int[]")) {
                    sb.append("    public static final int[] ").append(f[2]).append(" = ").append(f[3]).append(";\n");
                } else {
                    sb.append("    public static final int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
                }
            }
            sb.append("  }\n");
        }
        Path d = rDir.resolve(pkg.replace('.', '/'));
        Files.createDirectories(d);
        Files.writeString(d.resolve("R.java"), sb.append("}\n"));
    }

    static long newest(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            // The walk includes the directory itself; a missing directory gives 0, so it never
            // makes the resources look stale.
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
