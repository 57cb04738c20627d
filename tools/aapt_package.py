#!/usr/bin/env python3
"""Packages src/main/res with Debian's aapt into <build directory>/app.ap_ for Robolectric.

Every resource that res/ defines is pinned, through a generated values/public.xml, to the id that
net/dravator/wdxh/activity/R.java gives its name; a resource that R.java does not name stops the build.
aapt also writes the R classes that the sources lack (net.dravator.wdxh.R, com.photo.ui.R).
Usage: aapt_package.py <framework-res.apk> <build directory>
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC_RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
ASSETS = os.path.join(ROOT, "src/main/assets")
R_JAVA = os.path.join(ROOT, "src/main/java/net/dravator/wdxh/activity/R.java")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "array": "array", "string-array": "array", "integer-array": "array", "integer": "integer",
              "bool": "bool", "drawable": "drawable"}


def given_ids():
    ids, kind = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+)", line)
        if m:
            ids[(kind, m.group(1))] = m.group(2)
    return ids


def defined(res_dir):
    found = set()
    for folder in sorted(os.listdir(res_dir)):
        kind = folder.split("-")[0]
        for name in sorted(os.listdir(os.path.join(res_dir, folder))):
            path = os.path.join(res_dir, folder, name)
            text = open(path, encoding="utf-8", errors="replace").read() if name.endswith(".xml") else ""
            if kind == "values":
                for tag, typ, res in re.findall(r'<([\w-]+)(?:\s+type="(\w+)")?\s+name="([^"]+)"', text):
                    if tag == "item" and typ:
                        found.add((typ, res))
                    elif tag in VALUE_TAGS and ":" not in res:
                        found.add((VALUE_TAGS[tag], res.replace(".", "_")))
            else:
                found.add((kind, name.split(".")[0]))
            found.update(("id", res) for res in re.findall(r"@\+id/(\w+)", text))
    return found


def main():
    target = sys.argv[2]
    res = os.path.join(target, "res")
    gen = os.path.join(target, "generated-sources/aapt")
    os.makedirs(target, exist_ok=True)
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(SRC_RES, res)
    ids = given_ids()
    entries, unpinned = [], []
    for kind, name in sorted(defined(res)):
        if (kind, name) not in ids:
            unpinned.append(f"{kind}/{name}")
            continue
        if kind == "id":
            entries.append(f'  <item type="id" name="{name}"/>')
        entries.append(f'  <public type="{kind}" name="{name}" id="{ids[(kind, name)]}"/>')
    if unpinned:
        sys.exit("res/ defines names that R.java gives no id: " + ", ".join(unpinned))
    os.makedirs(os.path.join(res, "values"), exist_ok=True)
    with open(os.path.join(res, "values/public.xml"), "w", encoding="utf-8") as out:
        out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n" + "\n".join(entries) + "\n</resources>\n")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "-m", "-J", gen, "--custom-package", "net.dravator.wdxh",
               "--extra-packages", "com.photo.ui", "-M", MANIFEST, "-S", res, "-I", sys.argv[1],
               "-F", os.path.join(target, "app.ap_"), "--auto-add-overlay"]
    if os.path.isdir(ASSETS):
        command += ["-A", ASSETS]
    subprocess.run(command, check=True)


if __name__ == "__main__":
    main()
