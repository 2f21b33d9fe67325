import java.io.IOException;
import java.nio.file.*;
import java.util.stream.Stream;

/**
 * Build step run by the pom after compiling (java build/DropAbsent.java BASEDIR): deletes from
 * target/classes the classes declared in absent-plugins/, the messenger plug-ins that this app does
 * not ship. They are compiled only so that their class providers compile; at run time they are
 * missing, as in the app, and PluginLoader reports them unavailable.
 */
public class DropAbsent {
    public static void main(String[] args) throws IOException {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path src = base.resolve("absent-plugins"), classes = base.resolve("target/classes");
        int n = 0;
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                String rel = src.relativize(f).toString();
                Path cls = classes.resolve(rel.substring(0, rel.length() - ".java".length()) + ".class");
                String name = cls.getFileName().toString().replace(".class", "");
                if (!Files.isDirectory(cls.getParent())) continue;
                try (DirectoryStream<Path> same = Files.newDirectoryStream(cls.getParent(), name + "{.class,$*.class}")) {
                    for (Path c : same) {
                        Files.delete(c);
                        n++;
                    }
                }
            }
        }
        System.out.println("[drop-absent] classes of plug-ins the app does not ship, dropped: " + n);
    }
}
