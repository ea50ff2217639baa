"""Rewrites a copied library res folder into what aapt 1 reads: <id> tags become items,
@macro references take their macro's value, android: attributes lose a redeclared format,
a percentage dimen becomes a fraction item, and API 31's android:lStar goes."""
import os, re, sys

root = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
for path in files:
    text = open(path, encoding='utf-8').read()
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[name] = value.strip()
for path in files:
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'<attr name="android:lStar"\s*/>|android:lStar="[^"]*"', '', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
# aapt 1 does not see an @+id declared further down the file it is used in: declare them all.
ids = set()
for path in files:
    ids.update(re.findall(r'"@\+?id/([\w.]+)"', open(path, encoding='utf-8').read()))
if ids:
    os.makedirs(os.path.join(root, 'values'), exist_ok=True)
    with open(os.path.join(root, 'values', 'aapt1_ids.xml'), 'w', encoding='utf-8') as out:
        out.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
