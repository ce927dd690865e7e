/*
 * The Android part of the Maven build, in place of the Android Gradle plugin. Run by
 * exec-maven-plugin before compiling:
 *   java build-tools/AndroidBuild.java <basedir> <target> <strict types: all, none or a list>
 * 1. puts the classes of every AAR (listed by dependency:build-classpath) on the class path:
 *    main AARs into target/classes, test-only AARs into target/test-classes;
 * 2. compiles the resources of the AARs, of stubs/<lib>/res and of src/main/res with aapt2 and
 *    links them, with src/main/AndroidManifest.xml and src/main/assets, against Debian's
 *    framework-res.apk (API 29) plus the few newer framework attrs the libraries name;
 * 3. pins every id the checked-in R.java files give and fails when the table differs from them
 *    (and, for the strict types, when a name is missing);
 * 4. writes and compiles the libraries' R classes with the table's ids;
 * 5. writes com/android/tools/test_config.properties, where Robolectric finds it all.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

public class AndroidBuild {
    /**
     * Linked as the base include. Attrs it lacks come from newerFrameworkAttrs() as a second -I.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * The checked-in R classes whose ids are pinned and compared. readRJava reads them line by
     * line, so each field must sit on its own line in the form the FIELD and ARRAY patterns match.
     */
    static final String[] APP_R = {
            "src/main/java/io/melvaro/bochaoyue/R.java",
            "src/main/java/io/melvaro/support/R.java",
            "src/main/java/io/melvaro/umeng/R.java"};
    /** Framework attrs newer than API 29 that the libraries' resources name, with their public ids. */
    static final String[][] NEWER_ATTRS = {
            {"lStar", "0x01010647"},
            {"windowSplashScreenBackground", "0x0101062c"},
            {"windowSplashScreenAnimatedIcon", "0x0101062d"},
            {"windowSplashScreenAnimationDuration", "0x0101062e"},
            {"windowSplashScreenBrandingImage", "0x0101062f"},
            {"windowSplashScreenIconBackgroundColor", "0x01010630"}};

    /**
     * Set at the start of main before any helper runs. unpack, stubLibs, newerFrameworkAttrs and
     * writeLibraryR resolve their paths against these, so none of them can be called before main
     * sets them.
     */
    static Path base, target, work;

    /**
     * pkg is null when the manifest is absent or has no package attribute. rTxt is null for stubs,
     * so writeLibraryR takes their R names from the res file names instead.
     */
    record Lib(String name, String pkg, Path res, Path rTxt) {}

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        // A type named here turns a missing R.java name into an error, and "all" covers every
        // type. A value such as "none" matches no type, so missing names are only counted.
        Set<String> strict = new HashSet<>(Arrays.asList(args[2].split(",")));

        work = target.resolve("android");
        Files.createDirectories(work);

        List<Path> mainAars = readList(work.resolve("aar-main.txt"));
        List<Path> testAars = readList(work.resolve("aar-test.txt"));
        // An AAR on both lists is unpacked only into classes. The Lib returned for a test-only AAR
        // is discarded, so its resources are never linked and it gets no R class.
        testAars.removeAll(mainAars);
        List<Lib> libs = new ArrayList<>();
        for (Path aar : mainAars) libs.add(unpack(aar, target.resolve("classes")));
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));
        libs.addAll(stubLibs());

        // compile the resources
        List<String> flats = new ArrayList<>();
        for (Lib lib : libs) {
            if (lib.res == null || !Files.isDirectory(lib.res)) continue;
            Path flat = work.resolve("flat/" + lib.name + ".zip");
            // An AAR's flat archive is reused once it exists. Stub resources are recompiled on
            // every run, so edits to them reach the table.
            if (lib.name.startsWith("stub-") || !Files.exists(flat)) compile(lib.res, flat);
            flats.add(flat.toString());
        }
        Path appRes = base.resolve("src/main/res");
        Path appFlat = work.resolve("flat/app.zip");
        Files.deleteIfExists(appFlat);
        if (Files.isDirectory(appRes)) {
            compile(appRes, appFlat);
            flats.add(appFlat.toString());
        }

        // the app's manifest with the placeholders Gradle would fill
        Map<String, Map<String, Long>> pinned = new TreeMap<>();
        Map<String, String> styleables = new TreeMap<>();
        // All three R.java files feed one map per type. A name found in more than one file keeps
        // the id of the last file read.
        for (String r : APP_R) readRJava(base.resolve(r), pinned, styleables);
        String manifestText = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(manifestText);
        // appId both fills ${applicationId} in the manifest and prefixes every stable-id line.
        String appId = pm.find() ? pm.group(1) : "";
        Path manifest = work.resolve("AndroidManifest.xml");
        Files.writeString(manifest, manifestText.replace("${applicationId}", appId));

        // pin the ids of the checked-in R classes
        Map<String, String> realNames = realNames(appRes);
        StringBuilder ids = new StringBuilder();
        // Each line reads appId:type/name = 0xid. An R.java name such as style Theme_App is turned
        // back into Theme.App when the app's values files declare it that way, since aapt2 matches
        // stable ids by the real resource names.
        pinned.forEach((type, names) -> names.forEach((name, id) -> ids.append(appId).append(':').append(type)
                .append('/').append(realNames.getOrDefault(type + "/" + name, name))
                .append(" = 0x").append(Long.toHexString(id)).append('\n')));
        Path stableIds = work.resolve("stable-ids.txt");
        Files.writeString(stableIds, ids);

        Path apk = work.resolve("resources.apk");
        Path rTxt = work.resolve("R.txt");
        // --auto-add-overlay lets each -R archive add new resources, not only override existing
        // ones. The -R archives go in list order, libraries and stubs first and the app last, so
        // on a conflict the later archive wins.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "--manifest", manifest.toString(),
                "-I", FRAMEWORK, "-I", newerFrameworkAttrs().toString(), "--auto-add-overlay",
                "--no-version-vectors", "--stable-ids", stableIds.toString(),
                "--output-text-symbols", rTxt.toString(), "-o", apk.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) link.addAll(List.of("-A", assets.toString()));
        for (String f : flats) link.addAll(List.of("-R", f));
        run(link);

        // compare the table with R.java
        Map<String, Long> table = new HashMap<>();
        Map<String, String> tableArrays = new HashMap<>();
        Map<String, Long> tableIndex = new HashMap<>();
        // The R.txt of the linked table is split three ways: ids keyed by type/name, styleable
        // arrays keyed by name[], and styleable indexes keyed by the bare name.
        readRTxt(rTxt, table, tableArrays, tableIndex);
        List<String> errors = new ArrayList<>();
        // Counts absent names. These block the build only for strict types, while an id that is
        // present with a different value always does.
        int missing = 0;
        for (var e : pinned.entrySet()) {
            for (var n : e.getValue().entrySet()) {
                String key = e.getKey() + "/" + n.getKey();
                Long id = table.get(key);
                if (id == null) {
                    missing++;
                    if (strict.contains("all") || strict.contains(e.getKey())) errors.add("missing " + key);
                } else if (!id.equals(n.getValue())) {
                    errors.add(key + " is 0x" + Long.toHexString(id) + ", R.java has 0x" + Long.toHexString(n.getValue()));
                }
            }
        }
        for (var s : styleables.entrySet()) {
            // Arrays are compared as normalized hex lists. An index is compared as decimal text,
            // so an absent index reads as the string "null", which is why both forms are checked
            // below.
            String have = s.getKey().endsWith("[]") ? tableArrays.get(s.getKey()) : String.valueOf(tableIndex.get(s.getKey()));
            boolean strictType = strict.contains("all") || strict.contains("styleable");
            // Outside strict mode an absent styleable is only counted. In strict mode it falls
            // through and is reported as differing from R.java.
            if ((have == null || have.equals("null")) && !strictType) { missing++; continue; }
            if (!s.getValue().equals(have)) errors.add("styleable " + s.getKey() + " is " + have + ", R.java has " + s.getValue());
        }
        if (missing > 0) System.out.println("AndroidBuild: " + missing + " names of R.java are not in the resources yet");
        if (!errors.isEmpty()) {
            errors.forEach(x -> System.err.println("AndroidBuild: " + x));
            throw new IllegalStateException(errors.size() + " resource ids differ from the checked-in R.java files");
        }

        // Runs only after the table matched, so library R classes are never written from ids that
        // disagree with the checked-in ones.
        writeLibraryR(libs, table, tableArrays, tableIndex, rTxt);

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // An assets directory is always configured, so an empty one is created when the app has
        // none.
        Path mergedAssets = Files.isDirectory(assets) ? assets : Files.createDirectories(work.resolve("assets"));
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_merged_assets=" + mergedAssets
                + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=io.melvaro.bochaoyue\n");
    }

    static List<Path> readList(Path file) throws IOException {
        if (!Files.exists(file)) return new ArrayList<>();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return new ArrayList<>();
        // The list is one line joined by the platform path separator; for example, a.aar:b.aar on
        // Unix gives two paths. A missing or blank file gives an empty list.
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
    }

    /** Copies an AAR's classes.jar and libs/*.jar into classes; keeps its res, R.txt and manifest. */
    static Lib unpack(Path aar, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = work.resolve("aar/" + name);
        // The marker is named after the classes directory, for example .unpacked-classes, so the
        // same AAR tracks main and test unpacking separately. Unpacking is redone when either the
        // marker or the output directory is gone.
        Path done = dir.resolve(".unpacked-" + classes.getFileName());
        if (!Files.exists(done) || !Files.exists(classes)) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                String cn = c.getName();
                                // Every jar's manifest and signature files would land on the same
                                // paths in the shared directory, so they are skipped.
                                if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                                Path out = classes.resolve(cn);
                                Files.createDirectories(out.getParent());
                                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path out = dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            // An AAR with no res, R.txt or manifest leaves dir uncreated, and the marker needs
            // that directory.
            Files.createDirectories(dir);
            Files.writeString(done, "");
        }
        // Read on every call, whether the AAR was unpacked now or earlier. A missing manifest
        // gives a null pkg.
        String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
        return new Lib(name, pkg, dir.resolve("res"), dir.resolve("R.txt"));
    }

    /** stubs/<lib>/res with stubs/<lib>/AndroidManifest.xml naming the package of its R. */
    static List<Lib> stubLibs() throws IOException {
        List<Lib> out = new ArrayList<>();
        Path stubs = base.resolve("stubs");
        if (!Files.isDirectory(stubs)) return out;
        try (Stream<Path> dirs = Files.list(stubs)) {
            // Sorted so stubs are linked in the same name order on every run. The stub- prefix on
            // their names is what makes main recompile them each time.
            for (Path d : dirs.sorted().collect(Collectors.toList())) {
                if (Files.isDirectory(d.resolve("res")) && Files.exists(d.resolve("AndroidManifest.xml"))) {
                    out.add(new Lib("stub-" + d.getFileName(), packageOf(d.resolve("AndroidManifest.xml")), d.resolve("res"), null));
                }
            }
        }
        return out;
    }

    static String packageOf(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void compile(Path res, Path flat) throws Exception {
        Files.createDirectories(flat.getParent());
        // The old archive is removed first, so a failed compile leaves nothing for the exists
        // check in main to reuse.
        Files.deleteIfExists(flat);
        run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", flat.toString()));
    }

    /** A tiny package "android" holding the framework attrs newer than framework-res.apk. */
    static Path newerFrameworkAttrs() throws Exception {
        Path apk = work.resolve("framework-newer.apk");
        // Built once per work directory, so a change to NEWER_ATTRS takes effect only after the
        // old apk is removed.
        if (Files.exists(apk)) return apk;
        Path dir = work.resolve("framework-newer");
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder xml = new StringBuilder("<resources>\n");
        for (String[] a : NEWER_ATTRS) xml.append("  <attr name=\"").append(a[0]).append("\"/>\n  <public type=\"attr\" name=\"")
                .append(a[0]).append("\" id=\"").append(a[1]).append("\"/>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), xml.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        compile(dir.resolve("res"), dir.resolve("res.zip"));
        // -x links the package under the framework's package id, which the fixed public ids need.
        // The compiled archive is passed as a plain input, not as an overlay.
        run(List.of("aapt2", "link", "-x", "--manifest", dir.resolve("AndroidManifest.xml").toString(),
                dir.resolve("res.zip").toString(), "-o", apk.toString()));
        return apk;
    }

    static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
    /**
     * Matches only lines holding one field in hex or decimal, for example public static int
     * app_name = 0x7f0f0001;
     */
    static final Pattern FIELD = Pattern.compile("public static int (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
    static final Pattern ARRAY = Pattern.compile("public static int\\[\\] (\\w+) = \\{([^}]*)};");

    static void readRJava(Path file, Map<String, Map<String, Long>> ids, Map<String, String> styleables) throws IOException {
        String type = null;
        for (String line : Files.readAllLines(file)) {
            Matcher c = CLASS.matcher(line), f = FIELD.matcher(line), a = ARRAY.matcher(line);
            if (c.find()) type = c.group(1);
            else if (a.find()) styleables.put(a.group(1) + "[]", normalize(a.group(2)));
            else if (f.find()) {
                // Styleable indexes are kept as decimal text, for example "3", to compare with
                // String.valueOf of the table's index. Every other field is stored under its
                // enclosing class name as the type.
                if (type.equals("styleable")) styleables.put(f.group(1), String.valueOf(Long.decode(f.group(2))));
                else ids.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), Long.decode(f.group(2)));
            }
        }
    }

    static String normalize(String list) {
        // Gives both sources one spelling: " 0x7F01, 12 " becomes "0x7f01,0xc", and empty items
        // left by a trailing comma are dropped.
        return Arrays.stream(list.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .map(s -> "0x" + Long.toHexString(Long.decode(s))).collect(Collectors.joining(","));
    }

    static void readRTxt(Path file, Map<String, Long> ids, Map<String, String> arrays, Map<String, Long> index) throws IOException {
        for (String line : Files.readAllLines(file)) {
            // A line splits into kind, type, name and value, for example int attr colorFoo
            // 0x7f040001. For int[] lines the braces and spaces stay in the fourth part until they
            // are stripped.
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            if (p[0].equals("int[]")) arrays.put(p[2] + "[]", normalize(p[3].replaceAll("[{}]", "")));
            else if (p[1].equals("styleable")) index.put(p[2], Long.decode(p[3]));
            else ids.put(p[1] + "/" + p[2], Long.decode(p[3]));
        }
    }

    /** type/name as R.java spells it (dots as underscores) to the resource's real name. */
    static Map<String, String> realNames(Path res) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (!Files.isDirectory(res)) return out;
        // Keeps only names that contain a dot and no colon; every other name stays as R.java
        // spells it. An item element is taken as an id.
        Pattern named = Pattern.compile("<(style|attr|string|color|dimen|item)\\b[^>]*\\bname=\"([^\":]+\\.[^\"]*)\"");
        try (Stream<Path> files = Files.walk(res)) {
            // Only files directly under a values or values-qualifier directory are read.
            for (Path f : files.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = named.matcher(Files.readString(f));
                while (m.find()) {
                    String type = m.group(1).equals("item") ? "id" : m.group(1);
                    out.put(type + "/" + m.group(2).replace('.', '_'), m.group(2));
                }
            }
        }
        return out;
    }

    /** Each library's R class: the names of its R.txt (or its res files) with the table's values. */
    static void writeLibraryR(List<Lib> libs, Map<String, Long> table, Map<String, String> arrays, Map<String, Long> index, Path rTxt) throws Exception {
        Path stamp = work.resolve("library-r.stamp");
        // Changes when the hash of R.txt's text or the list of library names changes. An equal key
        // skips both writing and compiling.
        String key = Files.readString(rTxt).hashCode() + "/" + libs.stream().map(Lib::name).collect(Collectors.joining(","));
        Path rOut = target.resolve("classes");
        if (Files.exists(stamp) && Files.readString(stamp).equals(key)) return;
        Map<String, Map<String, TreeSet<String>>> byPackage = new TreeMap<>();
        for (Lib lib : libs) {
            // Packages under the app's own prefix are skipped, because their R classes are the
            // checked-in APP_R files. Libraries that share a package all fill one R class.
            if (lib.pkg == null || lib.pkg.startsWith("io.melvaro.")) continue;
            Map<String, TreeSet<String>> names = byPackage.computeIfAbsent(lib.pkg, k -> new TreeMap<>());
            if (lib.rTxt != null && Files.exists(lib.rTxt)) {
                for (String line : Files.readAllLines(lib.rTxt)) {
                    String[] p = line.split(" ", 4);
                    // Only names are taken from R.txt, with arrays stored as name[]. The values
                    // come from the linked table, so they match the ids the app was linked with.
                    if (p.length == 4) names.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[0].equals("int[]") ? p[2] + "[]" : p[2]);
                }
            } else if (lib.res != null) {
                try (Stream<Path> files = Files.walk(lib.res)) {
                    files.filter(Files::isRegularFile).forEach(f -> {
                        // The type is the directory name before the first dash, and the name is
                        // the file name before its first dot. For example,
                        // res/drawable-hdpi/ic_x.9.png gives drawable/ic_x. Values files are
                        // skipped, so a stub's strings or styles get no field.
                        String type = f.getParent().getFileName().toString().split("-")[0];
                        if (!type.equals("values")) names.computeIfAbsent(type, k -> new TreeSet<>())
                                .add(f.getFileName().toString().replaceAll("\\..*$", ""));
                    });
                }
            }
        }
        Path src = work.resolve("r-src");
        // Cleared so that R sources of packages no longer present are not left in r-src.
        deleteTree(src);
        List<File> sources = new ArrayList<>();
        for (var p : byPackage.entrySet()) {
            if (p.getValue().isEmpty()) continue;
            StringBuilder java = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
            for (var t : p.getValue().entrySet()) {
                java.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String name : t.getValue()) {
                    if (name.endsWith("[]")) {
                        String v = arrays.get(name);
                        // Names absent from the linked table are left out of the generated class.
                        if (v != null) java.append("    public static int[] ").append(name, 0, name.length() - 2).append(" = {").append(v).append("};\n");
                    } else if (t.getKey().equals("styleable")) {
                        Long v = index.get(name);
                        if (v != null) java.append("    public static int ").append(name).append(" = ").append(v).append(";\n");
                    } else {
                        Long v = table.get(t.getKey() + "/" + name);
                        // Fields are public static int but not final, as in the checked-in R.java,
                        // so javac does not inline their values into other classes. Ids are
                        // written in hex, while styleable indexes are written in decimal.
                        if (v != null) java.append("    public static int ").append(name).append(" = 0x").append(Long.toHexString(v)).append(";\n");
                    }
                }
                java.append("  }\n");
            }
            Path file = src.resolve(p.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n"));
            sources.add(file.toFile());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            Files.createDirectories(rOut);
            // Compiled straight into target/classes next to the AAR classes. The stamp is written
            // only after success, so a failed compile is retried on the next run.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", rOut.toString(), "-nowarn", "--release", "17"), null,
                    fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("library R classes did not compile");
        }
        Files.writeString(stamp, key);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            // Reverse path order puts children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout and read in full before waitFor, so a noisy tool cannot
        // stall on a full pipe. The output is printed only on failure, and the exception names the
        // first three words of the command.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, Math.min(3, cmd.size()))));
        }
    }
}
