// The Android part of the Maven build (JDK only; run by exec-maven-plugin in generate-sources as
// `java build-tools/AndroidBuild.java <app package> <target dir> <aapt> <framework-res.apk>`):
//  1. unzips each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes);
//  2. copies the app's and the libraries' res with the rewrites aapt v1 needs, runs aapt once
//     (target/android/resources.ap_ and R.txt);
//  3. writes the R classes into target/generated-sources/r (app: final; each library package: non-final);
//  4. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {
    /**
     * This is the working directory at launch, made absolute. src/main/res, src/main/assets, the
     * manifest and this tool's own source are all resolved from it, so the tool must be started
     * from the project root.
     */
    static final Path BASE = Path.of("").toAbsolutePath();
    /**
     * appPackage, target and work are set once at the top of main, before any other method reads
     * them. work is target/android, which holds the aapt output, the unpacked AARs and the caches.
     */
    static String appPackage;
    static Path target, work;
    /**
     * Filled before any rewriteRes call, because rewriteRes reads it when it prunes android: attrs
     * inside declare-styleable blocks.
     */
    static Set<String> publicFrameworkAttrs;
    /**
     * Holds the base names of the navigation files moved out of the app's own res; rewriting
     * library res uses a throwaway set instead. readFinalSymbols adds navigation aliases for these
     * names. Being a set, the same name found under several qualifiers is kept once.
     */
    static final Set<String> navigationNames = new TreeSet<>();

    /**
     * name is the cache key built in extract, file is the .aar itself, and dir is its unpacked
     * copy under work/aar.
     */
    record Aar(String name, Path file, Path dir) {}

    public static void main(String[] args) throws Exception {
        appPackage = args[0];
        target = Path.of(args[1]);
        work = target.resolve("android");
        String aapt = args[2];
        Path frameworkRes = Path.of(args[3]);
        // Must run before step 2, since rewriteRes in both extract and the app-res rewrite depends
        // on this set.
        publicFrameworkAttrs = publicFrameworkAttrs(aapt, frameworkRes);

        // 1. AAR classes.
        List<Path> mainFiles = readList(work.resolve("main-aars.txt"));
        List<Aar> libs = new ArrayList<>();
        for (Path file : readList(work.resolve("all-aars.txt"))) {
            // readList gives an empty list for a missing or blank file. An AAR not listed in
            // main-aars.txt is unpacked into test-classes and left out of libs, so its res never
            // reach aapt and it gets no R class.
            boolean main = mainFiles.contains(file);
            Aar aar = extract(file, target.resolve(main ? "classes" : "test-classes"));
            if (main) libs.add(aar);
        }

        // 2. Resources: the app's res first, then libraries, each before its dependencies.
        Path appRes = work.resolve("res/app");
        // The copy is cleared on each run so that files deleted from src/main/res do not linger.
        // The rewrites below edit only this copy, never the sources.
        deleteTree(appRes);
        Path srcRes = BASE.resolve("src/main/res");
        if (Files.isDirectory(srcRes)) copyTree(srcRes, appRes);
        // Makes sure the first -S directory exists even when the project has no src/main/res.
        Files.createDirectories(appRes);
        rewriteRes(appRes, navigationNames);
        // Has to follow rewriteRes, because addPinnedIds only recognises <item type="id">
        // declarations and rewriteRes turns <id> elements into that form.
        addPinnedIds(appRes);
        List<Aar> ordered = dependentsFirst(libs);
        // --auto-add-overlay lets later -S directories add new resources rather than only override
        // existing ones. --output-text-symbols writes R.txt into work, which is what step 3 reads.
        // resources.ap_ is the file the step-4 config points at.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest().toString(), "-I", frameworkRes.toString(),
                "-F", work.resolve("resources.ap_").toString(), "-J", dir(work.resolve("aapt-java")).toString(),
                "--output-text-symbols", work.toString(), "-S", appRes.toString()));
        // Only libraries that have a res directory add an -S pair, and they are added in
        // dependentsFirst order.
        for (Aar aar : ordered)
            if (Files.isDirectory(aar.dir.resolve("res"))) { cmd.add("-S"); cmd.add(aar.dir.resolve("res").toString()); }
        Path assets = BASE.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // run throws on a nonzero exit, so nothing after this line runs when aapt fails.
        run(cmd);

        // 3. R classes.
        Map<String, String> values = readFinalSymbols();
        // Stops the build before any R.java is written if aapt did not keep the ids pinned in the
        // app's public.xml.
        checkPinnedIds(values);
        Path rDir = target.resolve("generated-sources/r");
        // Cleared so that R classes for packages no longer present are dropped.
        deleteTree(rDir);
        writeR(rDir, appPackage, Files.readAllLines(work.resolve("R.txt")), true);
        Map<String, List<String>> libSymbols = new TreeMap<>();
        for (Aar aar : libs) {
            Path rTxt = aar.dir.resolve("R.txt");
            String pkg = manifestPackage(aar.dir.resolve("AndroidManifest.xml"));
            // Skips AARs that have no manifest package, that share the app's package (the app's R
            // already covers it), or whose R.txt is missing or empty. AARs with the same package
            // merge their lines here, and libraryLines removes the duplicates.
            if (pkg == null || pkg.equals(appPackage) || !Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
            libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(Files.readAllLines(rTxt));
        }
        // Every library symbol is written with the value aapt gave it in the app's R.txt, so
        // library code and app code see the same ids.
        for (var e : libSymbols.entrySet()) writeR(rDir, e.getKey(), libraryLines(e.getValue(), values), false);

        // 4. Robolectric's view of the app.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        // Kept under test-classes so the properties file sits on the test classpath at that
        // resource path.
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + manifest() + "\n"
                + "android_custom_package=" + appPackage + "\n");
        System.out.printf("android-build: %d library AARs, %d library R packages, %d app symbols%n",
                libs.size(), libSymbols.size(), values.size());
    }

    // ---- AARs ----

    static Aar extract(Path file, Path classesOut) throws IOException {
        // e.g. ~/.m2/.../androidx/core/core/1.13.0/core-1.13.0.aar -> "core.core-1.13.0"
        String name = file.getParent().getParent().getParent().getFileName() + "." + file.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = work.resolve("aar/" + name);
        // The cache key is this source file's size in bytes, so any change to the tool that alters
        // its size unpacks and rewrites every AAR again.
        String version = String.valueOf(Files.size(BASE.resolve("build-tools/AndroidBuild.java")));  // redo when this tool changes
        // The AAR is unpacked again when .done is missing or holds another key. .done is written
        // last, so an interrupted unpack is redone on the next run.
        if (!Files.exists(dir.resolve(".done")) || !Files.readString(dir.resolve(".done")).equals(version)) {
            deleteTree(dir);
            unzip(file, dir);
            // Library res get a throwaway name set, so their navigation files are moved to xml but
            // get no navigation alias in R.
            if (Files.isDirectory(dir.resolve("res"))) rewriteRes(dir.resolve("res"), new TreeSet<>());
            Files.writeString(dir.resolve(".done"), version);
        }
        // There is one stamp per AAR in each output directory. While it exists the jars are not
        // unpacked there again, so cleaning target/classes brings them back.
        Path stamp = classesOut.resolve(".aars/" + name);
        if (!Files.exists(stamp)) {
            List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
            if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path jar : jars) if (Files.exists(jar)) unzip(jar, classesOut);
            Files.createDirectories(stamp.getParent());
            Files.writeString(stamp, "");
        }
        return new Aar(name, file, dir);
    }

    // Reverse post-order over the POM dependencies: each library comes before the ones it uses.
    static List<Aar> dependentsFirst(List<Aar> libs) throws IOException {
        Map<String, Aar> byId = new HashMap<>();
        Map<Aar, List<String>> deps = new HashMap<>();
        Pattern dep = Pattern.compile("<dependency>\\s*<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>");
        for (Aar aar : libs) {
            // The POM is the .aar's sibling .pom in the Maven repository layout. Without one the
            // text is empty, so the AAR gets no id and no dependencies but still takes part in the
            // order.
            Path pom = Path.of(aar.file.toString().replaceAll("\\.aar$", ".pom"));
            String text = Files.exists(pom) ? Files.readString(pom) : "";
            // In the .../artifactId/version/file.aar layout, the grandparent directory's name is
            // the artifactId.
            String artifact = aar.file.getParent().getParent().getFileName().toString();
            Matcher self = Pattern.compile("<groupId>([^<]+)</groupId>\\s*<artifactId>" + Pattern.quote(artifact) + "</artifactId>").matcher(text);
            // The first groupId written right before this artifact's own artifactId is taken as
            // the AAR's group. When nothing matches, other libraries cannot reach this AAR as a
            // dependency.
            if (self.find()) byId.put(self.group(1).trim() + ":" + artifact, aar);
            List<String> list = new ArrayList<>();
            // Every <dependency> block is collected whatever its scope. visit follows only the ids
            // that resolve to a library in byId.
            for (Matcher m = dep.matcher(text); m.find(); ) list.add(m.group(1).trim() + ":" + m.group(2).trim());
            deps.put(aar, list);
        }
        List<Aar> order = new ArrayList<>();
        Set<Aar> seen = new HashSet<>();
        // The post-order puts each library after the ones it uses, and reversing the list puts
        // dependents first. For example, with A using B, visit(A) calls visit(B), giving [B, A],
        // which reverses to [A, B].
        for (Aar aar : libs) visit(aar, byId, deps, seen, order);
        Collections.reverse(order);
        return order;
    }

    static void visit(Aar aar, Map<String, Aar> byId, Map<Aar, List<String>> deps, Set<Aar> seen, List<Aar> order) {
        // seen.add returns false on a repeat visit, which cuts dependency cycles and keeps each
        // library in the order only once.
        if (!seen.add(aar)) return;
        for (String id : deps.get(aar)) if (byId.containsKey(id)) visit(byId.get(id), byId, deps, seen, order);
        order.add(aar);
    }

    // ---- Resource rewrites for aapt v1 ----

    static void rewriteRes(Path res, Set<String> navNames) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path d : dirs) {
            String n = d.getFileName().toString();
            // The number must be a whole qualifier. For example, "values-v31" and
            // "values-night-v30" are deleted while "drawable-v21" stays.
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(n);
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) { deleteTree(d); continue; }  // API-30+ qualifiers
            // "navigation-land" becomes "xml-land". Names are cut at the first dot, so
            // "nav_graph.xml" is recorded as "nav_graph". Files.move throws if the target
            // directory already has a file of the same name.
            if (n.startsWith("navigation")) {  // aapt v1 has no navigation type: compile as xml
                try (Stream<Path> s = Files.list(d)) { s.forEach(f -> navNames.add(f.getFileName().toString().replaceAll("\\..*", ""))); }
                Path to = res.resolve("xml" + n.substring("navigation".length()));
                Files.createDirectories(to);
                try (Stream<Path> s = Files.list(d)) { for (Path f : s.collect(Collectors.toList())) Files.move(f, to.resolve(f.getFileName())); }
                Files.delete(d);
            }
        }
        List<Path> xmls;
        // The walk runs after the moves, so moved navigation files are rewritten too.
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
        for (Path f : xmls)
            if (isValues(f)) for (Matcher m = macro.matcher(Files.readString(f)); m.find(); ) macros.put(m.group(1), m.group(2).trim());
        for (Path f : xmls) {
            String dirName = f.getParent().getFileName().toString();
            // Files under raw* directories go into the package as they are, so they are never
            // rewritten.
            if (dirName.startsWith("raw")) continue;
            String t = Files.readString(f), o = t;
            t = t.replace("@navigation/", "@xml/");
            // Five passes resolve macros that expand to other macro references, up to five levels
            // deep. An unknown macro name is left as written, so the loop ends after five passes
            // at most.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++)  // macros are aapt2-only: inline them
                t = Pattern.compile("@macro/([\\w.]+)").matcher(t).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            if (isValues(f)) {
                // The definitions are removed once every reference to them has been inlined.
                t = macro.matcher(t).replaceAll("");
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A dimen whose value ends in %, such as 50%, becomes a generic dimen item.
                t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                // Inside each declare-styleable, a self-closing android: attr is kept, reduced to
                // its name, only when the framework marks it public; otherwise it is removed. attr
                // elements that have a body are left as they are.
                t = Pattern.compile("<declare-styleable.*?</declare-styleable>", Pattern.DOTALL).matcher(t).replaceAll(m ->
                        Matcher.quoteReplacement(Pattern.compile("<attr\\s[^>]*name=\"android:(\\w+)\"[^>]*/>").matcher(m.group()).replaceAll(a ->
                                publicFrameworkAttrs.contains(a.group(1)) ? "<attr name=\"android:" + a.group(1) + "\"/>" : "")));
            } else {
                // In layouts and other non-values files, each quoted @id/ reference becomes @+id/,
                // which declares the id where it is used.
                t = t.replace("\"@id/", "\"@+id/");  // aapt v1 fails on forward id references
            }
            // Only changed files are written back.
            if (!t.equals(o)) Files.writeString(f, t);
        }
    }

    static boolean isValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

    // An id pinned in public.xml must also be defined in values.
    static void addPinnedIds(Path res) throws IOException {
        Map<String, String> pinned = pinned(res);
        StringBuilder extra = new StringBuilder();
        String allValues = "";
        // Only res/values is searched, not its qualified variants, and all of its files are joined
        // into one text.
        if (Files.isDirectory(res.resolve("values"))) try (Stream<Path> s = Files.list(res.resolve("values"))) {
            for (Path f : s.collect(Collectors.toList())) allValues += Files.readString(f);
        }
        for (String key : pinned.keySet()) {
            if (!key.startsWith("id/")) continue;
            String name = key.substring(3);
            // Both attribute orders of an id item are accepted.
            if (!Pattern.compile("<item\\s+(type=\"id\"\\s+name=\"" + name + "\"|name=\"" + name + "\"\\s+type=\"id\")").matcher(allValues).find())
                extra.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
        }
        if (extra.length() > 0)
            Files.writeString(res.resolve("values/zz_pinned_ids.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + extra + "</resources>\n");
    }

    static Map<String, String> pinned(Path res) throws IOException {
        Map<String, String> pinned = new TreeMap<>();
        Path pub = res.resolve("values/public.xml");
        if (!Files.exists(pub)) return pinned;
        // Attributes of each <public> tag are read in any order, and tags without an id attribute
        // are ignored. The key has the form "type/name", for example "id/toolbar".
        for (Matcher m = Pattern.compile("<public\\s[^>]*>").matcher(Files.readString(pub)); m.find(); ) {
            Map<String, String> a = new HashMap<>();
            for (Matcher x = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(m.group()); x.find(); ) a.put(x.group(1), x.group(2));
            if (a.containsKey("id")) pinned.put(a.get("type") + "/" + a.get("name"), a.get("id"));
        }
        return pinned;
    }

    static void checkPinnedIds(Map<String, String> values) throws IOException {
        // Reads the public.xml in the app's res copy, which is the one aapt was given.
        for (var e : pinned(work.resolve("res/app")).entrySet()) {
            // R.txt keys use a space, so "id/toolbar" is looked up as "id toolbar". Long.decode
            // reads the 0x hex form on both sides, and a missing symbol gives null and throws.
            String got = values.get(e.getKey().replace('/', ' '));
            if (got == null || Long.decode(got).longValue() != Long.decode(e.getValue()).longValue())
                throw new IllegalStateException("public.xml pins " + e.getKey() + " = " + e.getValue() + " but aapt gave " + got);
        }
    }

    static Set<String> publicFrameworkAttrs(String aapt, Path frameworkRes) throws Exception {
        Path cache = work.resolve("framework-public-attrs.txt");
        // The list is cached in work and kept until the file is removed, whichever
        // framework-res.apk is passed.
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) throw new IllegalStateException("aapt dump failed:\n" + out);
            // Collects the names of android:attr spec entries that carry exactly this flags value
            // in the dump.
            Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000").matcher(out);
            StringBuilder sb = new StringBuilder();
            while (m.find()) sb.append(m.group(1)).append('\n');
            Files.createDirectories(work);
            Files.writeString(cache, sb);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    static Path manifest() throws IOException {
        Path src = BASE.resolve("src/main/AndroidManifest.xml");
        String text = Files.readString(src);
        // If the manifest already declares a package it is used as is. Otherwise a copy with the
        // package added to the first <manifest tag is written, and it is rewritten on each call.
        if (Pattern.compile("<manifest[^>]*\\spackage=").matcher(text).find()) return src;
        Path copy = work.resolve("AndroidManifest.xml");  // aapt v1 needs the package attribute
        Files.writeString(copy, text.replaceFirst("<manifest", "<manifest package=\"" + appPackage + "\""));
        return copy;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("<manifest[^>]*\\spackage=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---- R classes ----

    // Final symbols: "type name" -> value (styleable arrays: "{ a, b }"). Navigation graphs get the
    // values of their xml resources.
    static Map<String, String> readFinalSymbols() throws IOException {
        Path rTxt = work.resolve("R.txt");
        List<String> lines = new ArrayList<>(Files.readAllLines(rTxt));
        Map<String, String> values = new LinkedHashMap<>();
        // Each R.txt line has the form "int id foo 0x…": Java type, resource type, name and value.
        // The limit of 4 keeps a styleable array "{ a, b }" in one piece, and the key becomes "id
        // foo".
        for (String l : lines) { String[] p = l.split(" ", 4); if (p.length == 4) values.put(p[1] + " " + p[2], p[3]); }
        for (String n : navigationNames)
            if (values.containsKey("xml " + n)) { lines.add("int navigation " + n + " " + values.get("xml " + n)); values.put("navigation " + n, values.get("xml " + n)); }
        // The aliases are written back so that writeR, which reads R.txt, emits them.
        Files.write(rTxt, lines);
        return values;
    }

    // A library's R.txt with the final values; styleable arrays rebuilt from the attr ids, sorted.
    static List<String> libraryLines(List<String> lines, Map<String, String> values) {
        Map<String, String> out = new TreeMap<>();
        Map<String, List<String>> arrays = new TreeMap<>();  // styleable -> its R.txt array (framework ids are real)
        Map<String, List<String[]>> entries = new TreeMap<>();  // styleable -> {attr id, entry name}
        // The LinkedHashSet drops lines duplicated by AARs that share a package.
        for (String l : new LinkedHashSet<>(lines)) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            // "{ a, b }" becomes ["a","b"]. An empty "{ }" gives [""], which the isEmpty check
            // below turns into 0x0.
            if (p[0].equals("int[]")) arrays.put(p[2], Arrays.asList(p[3].replaceAll("[{} ]", "").split(",")));
            else if (!p[1].equals("styleable")) out.put(p[1] + " " + p[2], values.getOrDefault(p[1] + " " + p[2], "0"));
        }
        for (String l : new LinkedHashSet<>(lines)) {
            // The split has no limit, so int[] lines, which contain spaces, produce more than 4
            // parts and are skipped by the length check.
            String[] p = l.split(" ");
            if (p.length != 4 || !p[0].equals("int") || !p[1].equals("styleable")) continue;
            String s = p[2];  // the longest styleable name that prefixes this entry
            // The empty loop trims the last _segment until a known array name is reached. For
            // example, "Foo_Bar_android_text" becomes "Foo_Bar_android" and then "Foo_Bar", if
            // that is an array.
            while (s.contains("_") && !arrays.containsKey(s = s.substring(0, s.lastIndexOf('_')))) { }
            if (!arrays.containsKey(s)) continue;
            List<String> array = arrays.get(s);
            int idx = Integer.parseInt(p[3]);
            String fw = idx < array.size() && !array.get(idx).isEmpty() ? array.get(idx) : "0x0";
            // A nonzero id in the library's own array is kept as it is. A zero or missing slot
            // takes the app's value for the attr named after the prefix, so "Foo_bar" in styleable
            // "Foo" looks up "attr bar".
            String id = Long.decode(fw) != 0 ? fw : values.getOrDefault("attr " + p[2].substring(s.length() + 1), "0x0");
            entries.computeIfAbsent(s, k -> new ArrayList<>()).add(new String[]{id, p[2]});
        }
        for (String s : arrays.keySet()) {
            List<String[]> list = entries.getOrDefault(s, new ArrayList<>());
            // Sorting orders the array by ascending id, and each entry's index is reset to its
            // sorted position, so index i always names array[i]. The sort is stable, so equal ids
            // keep their input order.
            list.sort(Comparator.comparingLong(e -> Long.decode(e[0])));
            out.put("styleable " + s, list.stream().map(e -> e[0]).collect(Collectors.joining(", ", "{ ", " }")));
            for (int i = 0; i < list.size(); i++) out.put("styleable " + list.get(i)[1], String.valueOf(i));
        }
        // The TreeMap orders lines by key. Values starting with "{" are written as int[].
        return out.entrySet().stream().map(e -> (e.getValue().startsWith("{") ? "int[] " : "int ") + e.getKey() + " " + e.getValue()).collect(Collectors.toList());
    }

    // The app's R has final fields (constants usable in switch); library R fields are not final.
    static void writeR(Path root, String pkg, List<String> lines, boolean constants) throws IOException {
        String mod = constants ? "final " : "";
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String l : lines) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            // There is one nested class per resource type, in name order, and fields follow the
            // input line order.
            classes.computeIfAbsent(p[1], k -> new StringBuilder()).append("    public static ").append(mod)
                    .append(p[0]).append(' ').append(p[2]).append(" = ").append(p[3]).append(";\n");
        }
        StringBuilder sb = new StringBuilder("// Generated by build-tools/AndroidBuild.java from R.txt.\npackage " + pkg + ";\n\npublic final class R {\n");
        for (var c : classes.entrySet()) sb.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
        Path file = root.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.append("}\n"));
    }

    // ---- Helpers ----

    static List<Path> readList(Path file) throws IOException {
        String text = Files.exists(file) ? Files.readString(file).trim() : "";
        // Paths are split on the platform separator, which is ':' on Unix and ';' on Windows.
        return text.isEmpty() ? List.of() : Arrays.stream(text.split(File.pathSeparator)).map(Path::of).collect(Collectors.toList());
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            // On failure the output is printed without warning lines and lines indented by eight
            // spaces, then the call throws with the command. On success the output is discarded.
            System.out.println(out.lines().filter(l -> !l.contains("warning:") && !l.startsWith("        ")).collect(Collectors.joining("\n")));
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                // Skips entries whose normalised path would fall outside to, as well as
                // module-info.class and multi-release META-INF/versions entries.
                if (!out.startsWith(to) || e.getName().endsWith("module-info.class") || e.getName().startsWith("META-INF/versions/")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Returns the path so it can be used inline while building the command.
     */
    static Path dir(Path p) throws IOException { return Files.createDirectories(p); }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order puts children before their parents, so each directory is already empty
        // when it is deleted.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
}
