/*
 * Prepares Android resources for a Maven build: main reads key=value arguments into the shared arg
 * map and work folder, unpacks every listed AAR, copies and rewrites the resources of the main
 * ones, links them with the app's resources through aapt, and writes the test properties. Each
 * stage keeps its output under work and skips itself when that output already exists: unpack
 * checks a marker file, each res copy checks its folder, and link compares a SHA-256 fingerprint.
 * link must run after all res copies exist, since their folders go into the aapt command.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper run by Maven (generate-sources) with the JDK's single-file launcher.
 * 1. Unpacks each AAR: its classes go to target/classes (main) or target/test-classes (test only).
 * 2. Copies each AAR's res, rewriting the few forms that Debian's aapt 10 does not accept.
 * 3. Links app res and library res with aapt into resources.ap_ and writes the app's R.java
 *    (nested classes not final) plus one R class per library package that extends it.
 * 4. Writes com/android/tools/test_config.properties for Robolectric.
 * Arguments are key=value pairs; see pom.xml.
 */
public class AndroidResources {
    /**
     * Filled by main from arguments split at the first '=', so a value may itself hold '=':
     * "workDir=a=b" maps workDir to "a=b".
     */
    static Map<String, String> arg = new HashMap<>();
    /**
     * Root of all generated files (unpacked AARs, res copies, the resource package, logs,
     * fingerprint); set by main before any other method reads it.
     */
    static Path work;

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            // An argument without '=' gives i = -1, and substring then throws.
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        work = Paths.get(arg.get("workDir"));
        Files.createDirectories(work);
        String aapt = arg.getOrDefault("aapt", "/usr/bin/aapt");
        Path framework = Paths.get(arg.getOrDefault("frameworkRes", "/usr/share/android-framework-res/framework-res.apk"));
        // Both the tool and the framework package must exist before anything is unpacked, or the
        // build stops with the install hint.
        if (!Files.isExecutable(Paths.get(aapt)) || !Files.exists(framework)) {
            throw new IllegalStateException("aapt or framework-res.apk missing: apt-get install -y aapt android-framework-res");
        }
        List<Path> mainAars = aars(arg.get("mainAars"));
        List<Path> allAars = aars(arg.get("allAars"));
        Path classes = Paths.get(arg.get("classesDir"));
        Path testClasses = Paths.get(arg.get("testClassesDir"));
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        int n = 0;
        for (Path aar : allAars) {
            // Main AARs feed the app's classes, resources and R packages; the others only add
            // classes to the test class folder. Path equality is literal, so both list files must
            // spell each path the same way.
            boolean main = mainAars.contains(aar);
            Path dir = unpack(aar, main ? classes : testClasses);
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (pkg != null && main) packages.add(pkg);
            Path res = dir.resolve("res");
            if (main && Files.isDirectory(res) && hasEntries(res)) {
                // The zero-padded index keeps the copies in list order, e.g. the first such
                // lib.aar lands in res/000-lib; n grows only for main AARs with a non-empty res
                // folder, and an existing copy is reused as is.
                Path out = work.resolve("res").resolve(String.format("%03d-%s", n++, name(aar)));
                if (!Files.exists(out)) rewriteRes(res, out);
                resDirs.add(out);
            }
        }
        link(aapt, framework, resDirs, packages);
        writeTestConfig();
    }

    static List<Path> aars(String listFile) throws IOException {
        // Paths are joined by the platform path separator (':' on Unix); a blank file yields no
        // AARs.
        String s = Files.readString(Paths.get(listFile)).trim();
        if (s.isEmpty()) return new ArrayList<>();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static String name(Path aar) {
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    private static boolean hasEntries(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.findAny().isPresent();
        }
    }

    /** Unzips the AAR once and copies its jars' classes into the given class folder. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        Path dir = work.resolve("aar").resolve(name(aar));
        Path marker = classesDir.resolve("META-INF/aar/" + name(aar));
        // Skips only when both the marker and the unpacked folder exist; the marker is written
        // last, so an unpack cut short is redone in full.
        if (Files.exists(marker) && Files.isDirectory(dir)) return dir;
        unzip(Files.newInputStream(aar), dir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        // classes.jar and every .jar under libs go into one class folder; a later jar overwrites
        // same-named entries of an earlier one.
        for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir);
        Files.createDirectories(marker.getParent());
        Files.writeString(marker, aar.toString());
        return dir;
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Normalizing lets the startsWith check catch a name that climbs out of dest with
                // ..; such entries are skipped, as are .SF signature files under META-INF.
                Path p = dest.resolve(e.getName()).normalize();
                if (!p.startsWith(dest) || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                } else {
                    Files.createDirectories(p.getParent());
                    Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package attribute anywhere in the manifest text; null when there is
        // none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Copies a library's res folder, rewriting what only aapt2 accepts. */
    static void rewriteRes(Path res, Path out) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path target = out.resolve(res.relativize(f).toString());
                Files.createDirectories(target.getParent());
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String xml = Files.readString(f, StandardCharsets.UTF_8);
                // Any values folder, qualified ones such as values-v21 included, gets the values
                // rewrites; every other XML gets the id-reference rewrite.
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                if (values) {
                    // Both id forms, self-closing and empty, become an item element: <id
                    // name="x"/> turns into <item type="id" name="x"/>.
                    xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // An attr redeclaring a platform attribute (android: prefix) loses its format
                    // attribute, whether format comes after or before the name.
                    xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    xml = xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                } else {
                    // "@id/title" becomes "@+id/title", so aapt defines an id that no values file
                    // declares.
                    xml = xml.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(target, xml, StandardCharsets.UTF_8);
            }
        }
    }

    static void link(String aapt, Path framework, List<Path> resDirs, List<String> packages) throws Exception {
        Path gen = Paths.get(arg.get("genDir"));
        Path apk = work.resolve("resources.ap_");
        Path manifest = Paths.get(arg.get("manifest"));
        Path appRes = Paths.get(arg.get("res"));
        Path assets = Paths.get(arg.get("assets"));
        // -m creates package folders under genDir for R.java; --auto-add-overlay lets later -S
        // folders add resources absent from earlier ones. App res comes first, then the library
        // copies in unpack order.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // Library res copies are not hashed; only their paths inside the command are.
        String print = fingerprint(cmd, manifest, appRes, assets);
        Path printFile = work.resolve("aapt.fingerprint");
        Path rJava = gen.resolve("com/chaofanhy/garsalor/R.java");
        // The fingerprint is written only after every library R, so a failed link reruns next
        // time.
        if (Files.exists(printFile) && Files.readString(printFile).equals(print) && Files.exists(rJava)) return;
        Files.createDirectories(gen);
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(work.resolve("aapt.log").toFile()).start();
        if (p.waitFor() != 0) {
            System.err.println(Files.readString(work.resolve("aapt.log")));
            throw new IllegalStateException("aapt failed, see " + work.resolve("aapt.log"));
        }
        // Nested classes are made non-final so each library R can subclass them; type names are
        // then read from this rewritten text.
        String r = Files.readString(rJava).replace("public static final class", "public static class");
        Files.writeString(rJava, r);
        List<String> types = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) types.add(m.group(1));
        // TreeSet drops duplicate packages and fixes the write order; the app's own package
        // already has its R.
        for (String pkg : new TreeSet<>(packages)) {
            if (pkg.equals("com.chaofanhy.garsalor")) continue;
            StringBuilder sb = new StringBuilder("package " + pkg + ";\npublic final class R { private R() {}\n");
            for (String t : types) {
                // Each library nested class inherits the app class's static fields, so a library's
                // R.string.ok and the app's R.string.ok are one constant.
                sb.append("  public static class ").append(t).append(" extends com.chaofanhy.garsalor.R.").append(t)
                        .append(" { protected ").append(t).append("() {} }\n");
            }
            Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n").toString());
        }
        Files.writeString(printFile, print);
    }

    static String fingerprint(List<String> cmd, Path... inputs) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Hashes the command, then for each existing input every regular file in sorted path
        // order, path before content; a single-file input such as the manifest hashes just itself,
        // and a missing input adds nothing.
        md.update(String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
        for (Path in : inputs) {
            if (!Files.exists(in)) continue;
            try (Stream<Path> s = Files.walk(in)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update(f.toString().getBytes(StandardCharsets.UTF_8));
                    md.update(Files.readAllBytes(f));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    static void writeTestConfig() throws IOException {
        Path dir = Paths.get(arg.get("testConfigDir")).resolve("com/android/tools");
        Files.createDirectories(dir);
        StringBuilder sb = new StringBuilder();
        sb.append("android_custom_package=com.chaofanhy.garsalor\n");
        // Paths are written absolute so the test runner finds them from any working folder; the
        // assets line is written only when that folder exists.
        sb.append("android_merged_manifest=").append(Paths.get(arg.get("manifest")).toAbsolutePath()).append('\n');
        sb.append("android_resource_apk=").append(work.resolve("resources.ap_").toAbsolutePath()).append('\n');
        Path assets = Paths.get(arg.get("assets"));
        if (Files.isDirectory(assets)) sb.append("android_merged_assets=").append(assets.toAbsolutePath()).append('\n');
        Files.writeString(dir.resolve("test_config.properties"), sb.toString());
    }
}
