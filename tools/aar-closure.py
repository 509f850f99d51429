#!/usr/bin/env python3
"""Print a flat, Gradle-style (highest version wins) dependency list for Android libraries.

Usage: tools/aar-closure.py G:A:V [G:A:V ...] > fragment.xml

Why: Google's POMs often name AAR dependencies without <type>aar</type> (Maven then asks
for a .jar that does not exist) and pin sibling modules with strict ranges like [2.6.1],
so Maven's own transitive resolution of AARs fails or picks too-old versions (nearest wins).
This walks the POMs of AAR artifacts only (jar POMs are fine for Maven), applies each POM's
dependencyManagement as Gradle-like constraints, and prints <dependency> lines:
AARs with a *:* exclusion (the list is complete), jars without (Maven resolves their deps).
POMs are read from ~/.m2 and fetched with `mvn dependency:get` when missing.
"""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"
BASE = "https://repo.maven.apache.org/maven2"

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:  # qualifiers: alpha < beta < rc < release(numeric)
            q = {"alpha": 0, "beta": 1, "rc": 2}.get(re.sub(r"\d+", "", p.lower()), 1)
            out.append((0, q, p))
    return out + [(1, 0, "")]  # release > anything with a qualifier at the same position

def norm(v):
    v = (v or "").strip()
    m = re.match(r"^[\[(]\s*([^,\])]*)", v)
    return m.group(1).strip() if m else v

def pom_path(g, a, v):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")

def load_pom(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        os.makedirs(os.path.dirname(p), exist_ok=True)
        url = f"{BASE}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
        subprocess.run(["curl", "-sfo", p, url], check=True)
    return ET.parse(p).getroot()

def served(g, a, v):
    """v if the registry serves it, else the nearest served version above it (else the highest)."""
    if os.path.exists(pom_path(g, a, v)) or subprocess.run(
            ["curl", "-sfIo", "/dev/null", f"{BASE}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"]).returncode == 0:
        return v
    meta = subprocess.run(["curl", "-sf", f"{BASE}/{g.replace('.', '/')}/{a}/maven-metadata.xml"],
                          capture_output=True, text=True).stdout
    have = sorted(re.findall(r"<version>([^<]+)</version>", meta), key=vkey)
    up = [x for x in have if vkey(x) >= vkey(v) and not re.search(r"alpha|beta|rc", x)]
    pick = up[0] if up else have[-1]
    print(f"{g}:{a}:{v} not served, taking {pick}", file=sys.stderr)
    return pick

def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

def deps(root, section):
    parent = root.find(NS + section) if section == "dependencies" else root.find(f"{NS}dependencyManagement/{NS}dependencies")
    for d in (parent if parent is not None else []):
        yield d

def main(roots):
    want = {}      # ga -> version
    packaging = {}
    done = {}      # ga -> version already expanded
    constraints = {}
    for r in roots:
        g, a, v = r.split(":")[:3]
        want[(g, a)] = v
    changed = True
    while changed:
        changed = False
        for ga, v in list(want.items()):
            if done.get(ga) == v:
                continue
            v = want[ga] = served(ga[0], ga[1], v)
            done[ga] = v
            root = load_pom(ga[0], ga[1], v)
            packaging[ga] = text(root, "packaging") or "jar"
            if packaging[ga] != "aar":
                continue  # Maven resolves jar dependencies itself
            for d in deps(root, "dependencyManagement"):
                if (text(d, "scope") or "") == "import":
                    continue
                cga, cv = (text(d, "groupId"), text(d, "artifactId")), norm(text(d, "version"))
                if cv and "$" not in cv and (cga not in constraints or vkey(cv) > vkey(constraints[cga])):
                    constraints[cga] = cv
            for d in deps(root, "dependencies"):
                if (text(d, "scope") or "compile") not in ("compile", "runtime") or text(d, "optional") == "true":
                    continue
                dga, dv = (text(d, "groupId"), text(d, "artifactId")), norm(text(d, "version"))
                if not dv or "$" in dv:
                    continue
                if dga not in want or vkey(dv) > vkey(want[dga]):
                    want[dga] = dv
                    changed = True
        for ga, cv in constraints.items():
            if ga in want and vkey(cv) > vkey(want[ga]):
                want[ga] = cv
                changed = True
    excl = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
    for ga in sorted(want, key=lambda x: (packaging.get(x) != "aar", x)):
        g, a = ga
        if g == "org.jetbrains.kotlin" and a.startswith("kotlin-stdlib"):
            continue  # the pom declares kotlin-stdlib at ${kotlin.version}
        if packaging.get(ga) == "aar":
            print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{want[ga]}</version><type>aar</type>{excl}</dependency>")
        else:
            print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{want[ga]}</version></dependency>")

if __name__ == "__main__":
    main(sys.argv[1:])
