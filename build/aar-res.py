#!/usr/bin/env python3
"""Copies the res/ folders of the unpacked AARs into one folder each, rewritten for Debian's aapt,
which predates forms that newer libraries use: the <id> tag (written here as <item type="id">), an
attribute named twice in one declare-styleable (the second is dropped), a format given to a framework
attribute there (dropped), and a layout naming an id that another layout declares (declared here too).
Arguments: the folder of unpacked AARs, the folder to write to. Prints each written res folder and
its package, one pair a line."""
import os, re, shutil, sys

aars, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)
styleable = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
attr = re.compile(r'\s*<attr\b[^>]*?name="([^"]+)"[^>]*?(/>|>.*?</attr>)', re.S)


def dedupe(match):
    seen = set()

    def keep(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return match.group(1) + attr.sub(keep, match.group(2)) + match.group(3)


for name in sorted(os.listdir(aars)):
    res = os.path.join(aars, name, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    target = os.path.join(out, name)
    shutil.copytree(res, target)
    for folder in os.listdir(target):
        for xml in os.listdir(os.path.join(target, folder)):
            path = os.path.join(target, folder, xml)
            if not xml.endswith('.xml'):
                continue
            with open(path, encoding='utf-8') as f:
                text = f.read()
            if not folder.startswith('values'):
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(text.replace('"@id/', '"@+id/'))
                continue
            text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = styleable.sub(dedupe, text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
    with open(os.path.join(aars, name, 'AndroidManifest.xml'), encoding='utf-8') as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    print(target, package)
