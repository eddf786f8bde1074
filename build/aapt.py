#!/usr/bin/env python3
"""Unpacks the AARs and links the app's resources with theirs, using Debian's aapt (aapt1).

Called by Maven in generate-sources:  aapt.py <project dir> <build dir>
Reads  <build dir>/aar-files/*.aar and test-aar-files/*.aar (copied there by Maven),
       src/main/res, src/main/AndroidManifest.xml.
Writes <build dir>/aars/<name>/ and test-aars/<name>/ (each AAR unpacked; Maven then puts
       their classes.jar on the class paths), <build dir>/generated-sources/r (R.java for
       the app and each library package) and <build dir>/resources.ap_ (what Robolectric
       loads as the app's resources).

aapt1 is older than the AARs' resource sources, so each library res/ is copied to
<build dir>/aar-res/ and mended there (see mend()); the unpacked AARs stay as they are.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def mend(res_dir):
    """The three changes aapt1 needs in library resources."""
    for path in glob.glob(os.path.join(res_dir, '*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = original = f.read()
        folder = os.path.basename(os.path.dirname(path))
        if folder.startswith('values'):
            # <id name="x"/> is aapt2 only.
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            # A framework attr named in a declare-styleable must not be given a format again.
            text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
        if folder.startswith('layout'):
            # aapt2 lets a layout use an id that another library declares; aapt1 wants @+id.
            text = text.replace('"@id/', '"@+id/')
        if text != original:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)


def unpack(build, files, into):
    """Each <build>/<files>/G.A.aar to <build>/<into>/G.A/."""
    shutil.rmtree(os.path.join(build, into), ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(build, files, '*.aar'))):
        name = os.path.basename(aar)[:-len('.aar')]
        with zipfile.ZipFile(aar) as z:
            z.extractall(os.path.join(build, into, name))
    os.makedirs(os.path.join(build, into), exist_ok=True)


def main(project, build):
    unpack(build, 'aar-files', 'aars')
    unpack(build, 'test-aar-files', 'test-aars')
    work = os.path.join(build, 'aar-res')
    r_src = os.path.join(build, 'generated-sources', 'r')
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(r_src, ignore_errors=True)
    os.makedirs(r_src)

    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(build, 'aars', '*'))):
        with open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        r_txt = os.path.join(aar, 'R.txt')
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0 and package not in packages:
            packages.append(package)   # the library's classes read its own R class
        res = os.path.join(aar, 'res')
        if os.path.isdir(res) and os.listdir(res):
            copy = os.path.join(work, os.path.basename(aar))
            shutil.copytree(res, copy)
            mend(copy)
            res_dirs.append(copy)

    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '--min-sdk-version', '24', '--target-sdk-version', '34',
               '-M', os.path.join(project, 'src/main/AndroidManifest.xml'),
               '-I', FRAMEWORK,
               '-J', r_src,
               '-F', os.path.join(build, 'resources.ap_'),
               '-S', os.path.join(project, 'src/main/res')]   # the first -S wins a clash
    for res in res_dirs:
        command += ['-S', res]
    assets = os.path.join(project, 'src/main/assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    if packages:
        command += ['--extra-packages', ':'.join(packages)]
    subprocess.run(command, check=True)


if __name__ == '__main__':
    main(*sys.argv[1:3])
