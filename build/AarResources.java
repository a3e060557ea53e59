/*
 * Unpacks each library archive in the folder given first, copies the classes from its classes.jar
 * and from every jar in its libs folder into the shared class folder, and patches its res folder
 * in place. It then runs a single aapt package command over the app's res folder and every library
 * res folder, with all of them as sources. Library packages that ship a non-empty R.txt are passed
 * as extra packages, so aapt also generates their R classes. A nonzero aapt exit code throws,
 * which fails the build step.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun-plugin: unpacks the AARs that maven-dependency-plugin copied, puts their classes on
 * the class path (target/classes), rewrites the aapt2-only syntax in their res/ folders for Debian's aapt v1, and runs
 * aapt, which generates R for the app and every library package and the resource APK that Robolectric reads.
 * Arguments: aarDir unpackDir classesDir appRes manifest assets frameworkRes genDir apkOut
 */
public class AarResources {
    public static void main(String[] a) throws Exception {
        Path aarDir = Paths.get(a[0]), unpack = Paths.get(a[1]), classes = Paths.get(a[2]);
        Files.createDirectories(classes);
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting keeps the archive order stable across runs, so the -S flags come out in the
            // same order each time, and so do class files that later jars overwrite.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (Path aar : aars) {
            // A file named "foo-1.0.aar" is unpacked into the folder "foo-1.0".
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpack.resolve(name);
            // An archive is unpacked only when its folder is missing, so a rerun reuses the
            // earlier unpacking and patched resources; deleting that folder forces a redo.
            boolean fresh = !Files.isDirectory(dir);
            if (fresh) {
                unzip(Files.newInputStream(aar), dir, null);
                Path jar = dir.resolve("classes.jar");
                // Entries named exactly module-info.class are left out of every jar; any other
                // class from a later jar replaces an earlier one with the same path.
                if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes, "module-info.class");
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path lib : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) {
                            unzip(Files.newInputStream(lib), classes, "module-info.class");
                        }
                    }
                }
                Path res = dir.resolve("res");
                // fixRes runs only on a fresh unpack, because it deletes folders and rewrites
                // files in place.
                if (Files.isDirectory(res)) fixRes(res);
            }
            // Res folders are collected on every run, whether or not the archive was just
            // unpacked.
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) resDirs.add(res.toString());
            Path rtxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            // A library adds its package only when it has a non-empty R.txt and a manifest; the
            // first package="..." attribute is taken by regex, without XML parsing.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // The argument indexes map to aapt flags: 4 the manifest for -M, 6 the framework resources
        // for -I, 7 the R output folder for -J, 8 the resource APK for -F, and 3 the app's own res
        // as the first -S.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", a[4], "-I", a[6], "-J", a[7], "-F", a[8], "-S", a[3]));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(Paths.get(a[5]))) { cmd.add("-A"); cmd.add(a[5]); }
        // The app's own package is dropped from the extra list, since aapt already writes R for
        // the manifest's package.
        packages.remove("mic.app.gastosdiarios");
        // The TreeSet has already sorted the packages and merged duplicates; they are joined with
        // colons, e.g. "a.b:c.d".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // The -J folder is created before aapt runs, so it exists when aapt writes R into it.
        Files.createDirectories(Paths.get(a[7]));
        // inheritIO sends aapt's output and errors to the build log.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    /**
     * Writes every entry of the stream under the folder to, and closes the stream at the end. skip
     * names one entry path to leave out; null skips nothing, because equals(null) is false.
     */
    static void unzip(InputStream in, Path to, String skip) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().equals(skip)) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path would land outside the target folder, e.g.
                // "../x", is passed over.
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // The copy reads only the current entry's bytes from the zip stream and replaces
                // any file already at that path.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The seven rewrites of aapt2-only syntax that aapt v1 rejects. */
    static void fixRes(Path res) throws IOException {
        // Works in two passes: the first goes over the top-level folders, removing -v30-and-up
        // folders and collecting macro definitions; the second rewrites every remaining XML file.
        List<Path> folders;
        try (Stream<Path> s = Files.list(res)) { folders = s.collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path folder : folders) {
            Matcher q = Pattern.compile("-v(\\d+)").matcher(folder.getFileName().toString());
            // "values-v31" yields 31 and is deleted with all its files; "values-v21" is kept. The
            // first "-v" followed by digits in the folder name decides.
            if (q.find() && Integer.parseInt(q.group(1)) >= 30) { delete(folder); continue; }
            if (folder.getFileName().toString().startsWith("values")) {
                for (Path f : list(folder)) {
                    // Macros from every values file go into one map, with their text trimmed; a
                    // later definition with the same name replaces an earlier one.
                    Matcher m = macro.matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String x = Files.readString(f), y = x;
                String folder = f.getParent().getFileName().toString();
                if (folder.startsWith("values")) {
                    // Both the self-closing and the empty-element forms of <id> become <item
                    // type="id">.
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // A format attribute is dropped from android: attr references, whether it
                    // comes after the name or before it.
                    y = y.replaceAll("(<attr name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
                    y = y.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
                    // A dimen whose text ends in %, e.g. <dimen name="x">50%</dimen>, becomes
                    // <item type="dimen" format="fraction" name="x">50%</item>.
                    y = y.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    // Macro definitions are removed from values files only after the first pass
                    // has collected them.
                    y = macro.matcher(y).replaceAll("");
                    // References to android:lStar are renamed to a local attr android_lStar, which
                    // is declared as a float right after the first <resources tag in the same
                    // file.
                    if (y.contains("<attr name=\"android:lStar\"/>")) {
                        y = y.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\"/>");
                        y = y.replaceFirst("<resources([^>]*)>", "<resources$1><attr name=\"android_lStar\" format=\"float\"/>");
                    }
                }
                // In layouts, @id/ references become @+id/, so the id is created wherever it is
                // used.
                if (folder.startsWith("layout")) y = y.replace("=\"@id/", "=\"@+id/");
                // Macro uses are replaced in every XML file, both as a whole quoted attribute
                // value and as element text; each key matches only between quotes or between > and
                // <.
                for (Map.Entry<String, String> e : macros.entrySet()) {
                    y = y.replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
                    y = y.replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
                }
                // Only changed files are written back, so untouched files keep their timestamps.
                if (!y.equals(x)) Files.writeString(f, y);
            }
        }
    }

    static List<Path> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.collect(Collectors.toList()); }
    }

    /**
     * Reverse order puts children before their parents, e.g. "a/b/c" before "a/b" before "a", so
     * each directory is already empty when it is deleted.
     */
    static void delete(Path p) throws IOException {
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
