#!/usr/bin/env python3
"""The Android part of the Maven build, run by maven-antrun-plugin in generate-sources.

Maven has no AAR support, so this script:
1. unpacks the library AARs that maven-dependency-plugin copied (target/aar, target/aar-test),
   running the ones still on android.support.* through Jetifier (build/Jetify.java);
2. puts their classes.jar and libs/*.jar into target/classes (target/test-classes for test AARs),
   where both compilers and surefire see them;
3. rewrites the few aapt2-era constructs of their res/ that aapt v1 does not read;
4. runs Debian's aapt over the app's res/ and the libraries' res/: R.java for the app and the
   resource package (.ap_) that Robolectric loads;
5. gives each library package a thin R whose nested classes extend the app's (field lookups then
   resolve to the app's ids, which aapt numbered once for all);
6. writes the kotlinx.android.synthetic view accessors for each layout;
7. writes com/android/tools/test_config.properties, which Robolectric reads.
Usage: android.py <basedir> <framework-res.apk> <jetifier class path>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, framework, jetifier_cp = sys.argv[1], sys.argv[2], sys.argv[3]
target = os.path.join(base, "target")
work = os.path.join(target, "android")
gen = os.path.join(target, "generated-sources", "android")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
app_package = "com.midnight.facesearch"
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
app_assets = os.path.join(base, "src", "main", "assets")
# AARs built against the old support library.
JETIFY = ("refresh-",)

shutil.rmtree(work, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(work)
os.makedirs(gen)


def unpack_jar(jar, into):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith(".class") and not name.startswith("META-INF/"):
                z.extract(name, into)
            elif name.startswith("META-INF/") and name.endswith(".kotlin_module"):
                z.extract(name, into)


libraries = []  # (package, unpacked dir)
seen = set()
for folder, into in (("aar", classes), ("aar-test", test_classes)):
    src = os.path.join(target, folder)
    if not os.path.isdir(src):
        continue
    for aar in sorted(os.listdir(src)):
        if not aar.endswith(".aar") or aar in seen:
            continue
        seen.add(aar)
        path = os.path.join(src, aar)
        if aar.startswith(JETIFY):
            jetified = os.path.join(work, "jetified-" + aar)
            subprocess.run(["java", "-XX:TieredStopAtLevel=1", "-cp", jetifier_cp, os.path.join(base, "build", "Jetify.java"),
                            path, jetified], check=True)
            path = jetified
        out = os.path.join(work, aar[:-4])
        with zipfile.ZipFile(path) as z:
            z.extractall(out)
        os.makedirs(into, exist_ok=True)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                unpack_jar(jar, into)
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        if into == classes:
            libraries.append((package, out))


def fix_library_values(text):
    # aapt v1 reads neither <id name=.../> nor a format on a redeclared android: attr.
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr format=\"[^\"]*\" (name=\"android:)", r"<attr \1", text)
    text = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    return text


def fix_library_xml(text):
    # aapt v1 wants the first mention of an id in a file to create it.
    seen_ids = set()

    def repl(m):
        plus, name = m.group(1), m.group(2)
        if plus or name not in seen_ids:
            seen_ids.add(name)
            return "@+id/" + name
        return "@id/" + name
    return re.sub(r"@(\+?)id/([A-Za-z0-9_]+)", repl, text)


res_dirs = [app_res]
for package, out in libraries:
    res = os.path.join(out, "res")
    if not os.path.isdir(res) or not any(os.scandir(res)):
        continue
    for root, _, files in os.walk(res):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(root, f)
            text = open(p, encoding="utf-8").read()
            fixed = fix_library_values(text) if os.path.basename(root).startswith("values") else fix_library_xml(text)
            if fixed != text:
                open(p, "w", encoding="utf-8").write(fixed)
    res_dirs.append(res)

ap = os.path.join(target, "resources.ap_")
cmd = ["aapt", "package", "-f", "-M", manifest, "--auto-add-overlay", "-I", framework,
       "-J", gen, "-F", ap]
for r in res_dirs:
    cmd += ["-S", r]
if os.path.isdir(app_assets):
    cmd += ["-A", app_assets]
subprocess.run(cmd, check=True)

# The app's R keeps final fields (switch needs constants) but its nested classes become extendable.
r_java = os.path.join(gen, *app_package.split("."), "R.java")
os.makedirs(os.path.dirname(r_java), exist_ok=True)
os.replace(os.path.join(gen, "R.java"), r_java)  # Debian's aapt writes it without package folders
r_text = open(r_java, encoding="utf-8").read()
r_text = r_text.replace("public static final class", "public static class")
open(r_java, "w", encoding="utf-8").write(r_text)
kinds = re.findall(r"public static class (\w+) \{", r_text)
for package, out in libraries:
    if package == app_package:
        continue
    rtxt = os.path.join(out, "R.txt")
    used = sorted({line.split()[1] for line in open(rtxt)} & set(kinds)) if os.path.isfile(rtxt) else []
    if not used:
        continue
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, app_package, k) for k in used)
    open(os.path.join(d, "R.java"), "w").write(
        "package %s;\n\n/** Library R: ids resolve through the app's R. */\npublic final class R {\n%s}\n" % (package, body))

# kotlinx.android.synthetic: one package per layout, one Activity property per view id.
ids = re.compile(r'<([\w.]+)[^<>]*?android:id="@\+id/(\w+)"', re.S)
layout_dir = os.path.join(app_res, "layout")
for layout in sorted(os.listdir(layout_dir)) if os.path.isdir(layout_dir) else []:
    name = layout[:-4]
    views = ids.findall(open(os.path.join(layout_dir, layout), encoding="utf-8").read())
    if not views:
        continue
    lines = ["package kotlinx.android.synthetic.main.%s\n" % name, "import %s.R\n" % app_package]
    for tag, vid in views:
        if tag == "include" or tag == "merge":
            tag = "View"
        if "." not in tag:
            tag = ("android.view." if tag in ("View", "ViewGroup", "ViewStub") else "android.widget.") + tag
        lines.append("val android.app.Activity.%s: %s get() = findViewById(R.id.%s)" % (vid, tag, vid))
    d = os.path.join(gen, "kotlinx", "android", "synthetic", "main", name)
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "Views.kt"), "w").write("\n".join(lines) + "\n")

config = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
open(os.path.join(config, "test_config.properties"), "w").write(
    "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n" % (ap, manifest, app_package))
