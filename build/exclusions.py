#!/usr/bin/env python3
"""Staged build helper (a "$" in a name is written "?", since Maven reads "$$" as "$"): compiles every source with javac, moves the first commit's files that fail
(directly or through an excluded file) onto the pom's exclusion list, and repeats until the rest
compiles. Errors in files written after the first commit are printed, never excluded.
Run after `mvn generate-sources`:  python3 build/exclusions.py"""
import os, re, subprocess, sys, tempfile
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", "57334bb", "src/main/java"],
                           capture_output=True, text=True).stdout.split())
subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt"],
               check=True, stdout=subprocess.DEVNULL)
cp = open("target/cp.txt").read().strip() + ":target/classes"
srcs = []
for d in ["src/main/java", "stubs/libs", "target/generated-sources/r"]:
    for dp, _, fs in os.walk(d):
        srcs += [os.path.join(dp, f) for f in fs if f.endswith(".java")]
excluded = set()
while True:
    files = [s for s in srcs if s not in excluded]
    with tempfile.TemporaryDirectory() as out:
        with open(out + "/args", "w") as a:
            a.write("\n".join(files))
        r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "-proc:none",
                            "-d", out, "-cp", cp, "@" + out + "/args"], capture_output=True, text=True)
    bad = {m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error", r.stderr, re.M)}
    bad = {os.path.relpath(b) for b in bad}
    own = [b for b in bad if b not in first]
    if own:
        print("errors in files outside the first commit:\n" + "\n".join(sorted(own)))
        print("\n".join(l for l in r.stderr.splitlines() if any(l.startswith(o) for o in own))[:20000])
        sys.exit(1)
    if not bad:
        break
    excluded |= bad
    print(f"excluded {len(excluded)}", file=sys.stderr)
pom = open("pom.xml").read()
items = "".join(f"            <exclude>{os.path.relpath(e, 'src/main/java').replace('$', '?')}</exclude>\n" for e in sorted(excluded))
pom = re.sub(r"(<!-- EXCLUDED-START[^\n]*\n).*?(\s*<!-- EXCLUDED-END)", lambda m: m.group(1) + items.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(excluded)} excluded, {len([f for f in first if f.endswith('.java')]) - len(excluded)} of the first commit built")
