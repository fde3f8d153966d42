#!/usr/bin/env python3
"""Writes the R class of each library package with only the names of its own R.txt, numbered as in the
app's merged R.txt (aapt's full R for every library package would be hundreds of MB of sources). As in an
app module's build, the ids are constants, so that annotations such as ButterKnife's can name them.
Usage: lib-r.py APP_R_TXT OUT_DIR PACKAGE=LIB_R_TXT..."""
import os
import sys

app_rtxt, out_dir, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
values = {}
for line in open(app_rtxt):
    kind, kind_type, name, value = line.rstrip('\n').split(' ', 3)
    values[(kind_type, name)] = (kind, value)

packages = {}
for spec in libs:
    package, rtxt = spec.split('=', 1)
    names = packages.setdefault(package, {})
    for line in open(rtxt):
        if line.strip():
            kind_type, name = line.split(' ')[1:3]
            if (kind_type, name) in values:
                names.setdefault(kind_type, set()).add(name)

for package, names in packages.items():
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind_type in sorted(names):
        lines.append('    public static final class %s {' % kind_type)
        for name in sorted(names[kind_type]):
            kind, value = values[(kind_type, name)]
            if kind == 'int[]':
                lines.append('        public static int[] %s = new int[] %s;' % (name, value))
            else:
                lines.append('        public static final int %s = %s;' % (name, value))
        lines.append('    }')
    lines.append('}')
    path = os.path.join(out_dir, package.replace('.', '/'))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as out:
        out.write('\n'.join(lines) + '\n')
