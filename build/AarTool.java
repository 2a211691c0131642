/*
 * Prepares Android library archives and app resources for a build that runs the aapt command-line
 * tool directly. The unpack step merges every archive's class jars into one class folder. It also
 * copies each archive's manifest and res tree into a folder of its own, patching values XML on the
 * way. The aapt step reads those folders: it merges each library manifest into the app manifest in
 * memory, passes every res folder and library package to one aapt call, and writes a properties
 * file that points at the merged manifest and the resource package. The two steps share only that
 * folder layout, so unpack has to run first.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build tool that stands in for the Android Gradle plugin's library handling (run as a single-file program by Maven).
 *
 * <pre>
 * unpack &lt;aarDir&gt; &lt;classesOut&gt; &lt;libsOut&gt;
 *     every *.aar: classes.jar and libs/*.jar merged into classesOut; res/ and AndroidManifest.xml to libsOut/&lt;aar&gt;/
 * aapt &lt;appManifest&gt; &lt;appRes&gt; &lt;appAssets&gt; &lt;outDir&gt; &lt;libsOut&gt;...
 *     merged manifest, R.java for the app and every library package, resources.ap_, and Robolectric's test_config.properties
 * </pre>
 */
public class AarTool {
    /**
     * Matched through getAttributeNS and getNamespaceURI; they only match because the parser built
     * in aapt is namespace-aware.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * Handed to aapt with -I so that app and library resources can refer to framework resources.
     */
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * Any first argument other than "unpack" runs the aapt step. For "aapt m res assets out a b",
     * arguments from index 5 on become the library roots [a, b].
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("unpack")) {
            unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
        } else {
            aapt(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), Path.of(args[4]), Arrays.copyOfRange(args, 5, args.length));
        }
    }

    private static void unpack(Path aarDir, Path classesOut, Path libsOut) throws IOException {
        List<Path> aars;
        try (Stream<Path> files = Files.list(aarDir)) {
            // Sorting fixes the order, so when two archives hold the same class path, the later
            // file name overwrites the earlier one in classesOut.
            aars = files.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            // The library folder is the file name minus a trailing .aar, so lib-core.aar becomes
            // libsOut/lib-core.
            Path libDir = libsOut.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                // Entries other than class jars, the manifest and res/ files are read past and
                // dropped.
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    String name = entry.getName();
                    if (entry.isDirectory()) continue;
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        // The nested jar is read fully into memory and reopened as a zip of its
                        // own; readAllBytes consumes only the current entry, so the outer loop
                        // goes on with the next one.
                        copyClasses(new ZipInputStream(new ByteArrayInputStream(zip.readAllBytes())), classesOut);
                    } else if (name.equals("AndroidManifest.xml") || name.startsWith("res/")) {
                        byte[] data = zip.readAllBytes();
                        // Only files under a res/values folder, with or without qualifiers
                        // (values, values-v21), are patched; other res files are copied byte for
                        // byte.
                        if (name.startsWith("res/values") && name.endsWith(".xml")) data = rewriteValues(data);
                        write(libDir.resolve(name), data);
                    }
                }
            }
        }
    }

    private static void copyClasses(ZipInputStream jar, Path classesOut) throws IOException {
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            String name = entry.getName();
            // Skips module-info at any depth and the jar manifest; other META-INF files are
            // copied, and a later jar overwrites an earlier one's.
            if (entry.isDirectory() || name.endsWith("module-info.class") || name.equals("META-INF/MANIFEST.MF")) continue;
            write(classesOut.resolve(name), jar.readAllBytes());
        }
    }

    /** This aapt (API 29) knows neither android:lStar nor the short id declaration. */
    private static byte[] rewriteValues(byte[] data) {
        // This is plain text substitution, not XML parsing: the lStar declaration must match
        // exactly, and only self-closing id tags whose sole attribute is name change, so <id
        // name="row" /> becomes <item type="id" name="row"/>.
        String xml = new String(data, StandardCharsets.UTF_8)
                .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>")
                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    private static void write(Path target, byte[] data) throws IOException {
        // Missing parent folders are created; Files.write truncates an existing file, which is how
        // later entries replace earlier ones.
        Files.createDirectories(target.getParent());
        Files.write(target, data);
    }

    private static void aapt(Path appManifest, Path appRes, Path appAssets, Path outDir, String[] libRoots) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(appManifest.toFile());
        String appPackage = app.getDocumentElement().getAttribute("package");
        // The children of each library's application element are merged into this first
        // application element.
        Element application = (Element) app.getElementsByTagName("application").item(0);
        // Insertion-ordered and free of duplicates, so two libraries that share a package produce
        // one extra R package.
        Set<String> packages = new LinkedHashSet<>();
        // The app's res folder leads the -S list, followed by each root's library folders in
        // sorted order.
        List<String> resDirs = new ArrayList<>(List.of(appRes.toString()));
        for (String root : libRoots) {
            File[] libs = new File(root).listFiles();
            if (libs == null) continue;
            Arrays.sort(libs);
            for (File lib : libs) {
                File manifest = new File(lib, "AndroidManifest.xml");
                // A library folder with no manifest adds neither resources nor manifest entries.
                if (!manifest.exists()) continue;
                Document doc = factory.newDocumentBuilder().parse(manifest);
                String libPackage = doc.getDocumentElement().getAttribute("package");
                // Only libraries with a res folder get an R package; their manifest is merged
                // either way.
                if (new File(lib, "res").isDirectory()) {
                    resDirs.add(new File(lib, "res").getPath());
                    packages.add(libPackage);
                }
                // At the top level only uses-permission and permission elements are copied; other
                // top-level library elements are ignored.
                mergeChildren(app, app.getDocumentElement(), doc.getDocumentElement(), Set.of("uses-permission", "permission"));
                NodeList libApps = doc.getElementsByTagName("application");
                if (libApps.getLength() > 0) mergeChildren(app, application, (Element) libApps.item(0), null);
            }
        }
        // Removed so that the app's own package is not listed again in --extra-packages.
        packages.remove(appPackage);
        Files.createDirectories(outDir);
        Path merged = outDir.resolve("AndroidManifest.xml");
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(app), new StreamResult(text));
        // The placeholder is replaced in the serialized text, so it also resolves inside elements
        // copied from libraries.
        Files.writeString(merged, text.toString(StandardCharsets.UTF_8).replace("${applicationId}", appPackage));

        // -m writes R.java under package folders below -J, --auto-add-overlay lets the later -S
        // folders add new resources, and --non-constant-id emits ids that are not constants.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "-M", merged.toString(), "-I", FRAMEWORK, "-J", outDir.resolve("r").toString(),
                "-F", outDir.resolve("resources.ap_").toString(), "--extra-packages", String.join(":", packages)));
        for (String dir : resDirs) command.addAll(List.of("-S", dir));
        if (Files.isDirectory(appAssets)) command.addAll(List.of("-A", appAssets.toString()));
        Files.createDirectories(outDir.resolve("r"));
        Process process = new ProcessBuilder(command).inheritIO().start();
        // inheritIO sends aapt's output to this process's console; a non-zero exit stops the step
        // before the properties file is written.
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = outDir.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths keep the file valid whatever folder the tests run from.
        Files.writeString(config, "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + outDir.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /** Adds the library's elements to the app's; a component that is there already gets the library's children. */
    private static void mergeChildren(Document app, Element into, Element from, Set<String> only) {
        for (Node node = from.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Only element nodes count; when only is non-null, tags outside it are skipped.
            if (!(node instanceof Element element) || (only != null && !only.contains(element.getTagName()))) continue;
            // application is merged separately by the caller; uses-sdk is never copied.
            if (element.getTagName().equals("application") || element.getTagName().equals("uses-sdk")) continue;
            if ("remove".equals(element.getAttributeNS(TOOLS_NS, "node"))) continue;
            String name = element.getAttributeNS(ANDROID_NS, "name");
            // Matching is by tag plus android:name. A library activity x.A is merged into an app
            // activity x.A, not added twice.
            Element existing = findByName(into, element.getTagName(), name);
            if (existing != null) {
                // Existing permission and uses-* elements keep the app's version. Other matches
                // receive the library's children that they lack, such as a meta-data with a new
                // android:name.
                if (!element.getTagName().startsWith("uses-") && !element.getTagName().equals("permission")) {
                    mergeChildren(app, existing, element, null);
                }
                continue;
            }
            // importNode is needed because the element belongs to the library's document; the deep
            // copy brings along all descendants.
            Element copy = (Element) app.importNode(element, true);
            stripTools(copy);
            into.appendChild(copy);
        }
    }

    private static Element findByName(Element parent, String tag, String name) {
        // Elements without android:name never match, so unnamed ones such as intent-filter are
        // always appended. Only direct children are searched.
        if (name.isEmpty()) return null;
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element e && e.getTagName().equals(tag) && name.equals(e.getAttributeNS(ANDROID_NS, "name"))) return e;
        }
        return null;
    }

    private static void stripTools(Element element) {
        // Attributes are collected first and removed afterwards, because removing them while
        // indexing the attribute map would shift the later indices.
        Set<Attr> tools = new HashSet<>();
        for (int i = 0; i < element.getAttributes().getLength(); i++) {
            Attr attr = (Attr) element.getAttributes().item(i);
            // The xmlns:tools declaration has the namespace-declaration URI, not TOOLS_NS, so it
            // stays.
            if (TOOLS_NS.equals(attr.getNamespaceURI())) tools.add(attr);
        }
        for (Attr attr : tools) element.removeAttributeNode(attr);
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element child) stripTools(child);
        }
    }
}
