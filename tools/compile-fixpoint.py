#!/usr/bin/env python3
"""Developer aid: which source files compile now? Rewrites build-excluded.txt.

Usage: tools/compile-fixpoint.py [--build-dir DIR] [--once] [PATH_PREFIX ...]

Starts from every file under src/main/java (or, with PATH_PREFIX, from the files in the build now plus the
listed files under those prefixes), compiles Kotlin (kotlinc, reading the Java sources) and then Java
(javac), drops each file that has an error, and repeats until everything left compiles. Files dropped are
written to build-excluded.txt with the first error each one gave. Runs the compilers directly (not through
Maven) for speed; it needs one `mvn -q generate-sources -Dbuild.dir=DIR` first (done here when DIR lacks it).
This only proposes a list: the build itself never drops a file.
With --once: one kotlinc round over the build plus the listed files under the prefixes, all together (files that
only compile together, such as a cycle, show their own errors), the error count per file printed and the whole
output left in DIR/kotlinc.log; build-excluded.txt is not touched.
"""
import glob, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser("~/.m2/repository")
KV = "2.2.21"
args = sys.argv[1:]
build = os.path.join(ROOT, "target-fixpoint")
if "--build-dir" in args:
    i = args.index("--build-dir"); build = os.path.abspath(args[i + 1]); del args[i:i + 2]
once = "--once" in args
if once:
    args.remove("--once")
prefixes = args
SRC = os.path.join(ROOT, "src/main/java")


def jar(path):
    hits = sorted(glob.glob(os.path.join(M2, path)))
    if not hits:
        sys.exit(f"missing {path} in ~/.m2 (run mvn once)")
    return hits[-1]


def read_list():
    out = {}
    with open(os.path.join(ROOT, "build-excluded.txt")) as f:
        for line in f:
            if line.strip() and not line.startswith("#"):
                p, _, why = line.partition("|")
                out[p.strip()] = why.strip()
    return out


def newest(*paths):
    return max([os.path.getmtime(p) for d in paths for p in glob.glob(os.path.join(ROOT, d), recursive=True)] + [0])


def prepare():
    stamp = os.path.join(build, "cp.txt")
    if os.path.exists(stamp) and newest("pom.xml", "src/main/AndroidManifest.xml", "src/main/res/**", "src/main/assets/**") > os.path.getmtime(stamp):
        os.remove(stamp)  # libraries or resources changed: make R and the class path again
        subprocess.run(["rm", "-rf", os.path.join(build, "generated-sources/r")])
    if not os.path.exists(os.path.join(build, "generated-sources/r")):
        subprocess.run(["mvn", "-B", "-q", "generate-sources", f"-Dbuild.dir={build}"], cwd=ROOT, check=True)
    cpf = os.path.join(build, "cp.txt")
    if not os.path.exists(cpf):
        subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", f"-Dmdep.outputFile={cpf}",
                        "-Dmdep.includeScope=compile", f"-Dbuild.dir={build}"], cwd=ROOT, check=True)
    cp = [p for p in open(cpf).read().strip().split(":") if p.endswith(".jar")]
    return cp + [os.path.join(build, "classes")]


def kotlinc(files, cp, out):
    ccp = ":".join(jar(p) for p in [
        f"org/jetbrains/kotlin/kotlin-compiler-embeddable/{KV}/*.jar", f"org/jetbrains/kotlin/kotlin-stdlib/{KV}/*.jar",
        f"org/jetbrains/kotlin/kotlin-script-runtime/{KV}/*.jar", "org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar",
        f"org/jetbrains/kotlin/kotlin-daemon-embeddable/{KV}/*.jar", "org/jetbrains/intellij/deps/trove4j/*/*.jar",
        "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/*.jar", "org/jetbrains/annotations/13.0/*.jar"])
    plugin = jar(f"org/jetbrains/kotlin/kotlin-serialization-compiler-plugin-embeddable/{KV}/*.jar")
    argf = os.path.join(build, "kotlinc.args")
    with open(argf, "w") as f:
        f.write("\n".join(["-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn",
                           "-Xnullability-annotations=@android.annotation:warn", f"-Xplugin={plugin}",
                           "-classpath", ":".join(cp + [jar(f"org/jetbrains/kotlin/kotlin-stdlib/{KV}/*.jar")]),
                           "-d", out, os.path.join(build, "generated-sources/r"), os.path.join(ROOT, "stubs")]
                          + files))
    r = subprocess.run(["java", "-Xmx4g", "-Xss8m", "-cp", ccp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argf],
                       capture_output=True, text=True, cwd=ROOT)
    open(os.path.join(build, "kotlinc.log"), "w").write(r.stdout + r.stderr)
    errs = {}
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r"([^:\s]+\.(?:kt|java)):(\d+):\d+: error: (.*)", line)
        if m:
            errs.setdefault(os.path.join(ROOT, m.group(1)), f"{m.group(3)} (line {m.group(2)})")
        elif line.startswith(("error: ", "exception: ")):
            errs.setdefault("?", line)
    return r.returncode, errs


def javac(files, cp, kout, out):
    rdir = os.path.join(build, "generated-sources/r")
    srcs = files + glob.glob(rdir + "/**/*.java", recursive=True) + glob.glob(ROOT + "/stubs/**/*.java", recursive=True)
    argf = os.path.join(build, "javac.args")
    with open(argf, "w") as f:
        f.write("\n".join(["-nowarn", "-Xmaxerrs", "100000", "-proc:none", "--release", "17", "-d", out,
                           "-cp", ":".join(cp + [kout, jar(f"org/jetbrains/kotlin/kotlin-stdlib/{KV}/*.jar")])] + srcs))
    r = subprocess.run(["javac", "-J-Xmx3g", "@" + argf], capture_output=True, text=True, cwd=ROOT)
    open(os.path.join(build, "javac.log"), "w").write(r.stdout + r.stderr)
    errs = {}
    for line in (r.stdout + r.stderr).splitlines():
        m = re.match(r"([^:\s]+\.java):(\d+): error: (.*)", line)
        if m:
            errs.setdefault(os.path.join(ROOT, m.group(1)), f"{m.group(3)} (line {m.group(2)})")
    return r.returncode, errs


def main():
    cp = prepare()
    excluded = read_list()
    every = sorted(os.path.relpath(p, SRC) for p in glob.glob(SRC + "/**/*", recursive=True)
                   if p.endswith((".kt", ".java")))
    if prefixes:
        cand = {p for p in every if p not in excluded or any(p.startswith(x) for x in prefixes)}
    else:
        cand = set(every)
    reasons = {p: w for p, w in excluded.items() if p not in cand}
    kout, jout = os.path.join(build, "fp-kotlin"), os.path.join(build, "fp-java")
    rnd = 0
    while True:
        rnd += 1
        files = sorted(cand)
        rc, errs = kotlinc([os.path.join(SRC, p) for p in files], cp, kout)
        bad = {os.path.relpath(p, SRC): w for p, w in errs.items() if p.startswith(SRC)}
        print(f"round {rnd}: kotlin {len(files)} files, {len(bad)} with errors", flush=True)
        if once:
            for p in sorted(bad):
                print(f"  {p} | {bad[p]}")
            if bad:
                return
        if "?" in errs and not bad:
            sys.exit("kotlinc failed: " + errs["?"])
        if bad:
            for p, w in bad.items():
                reasons[p] = "kotlin: " + w
            cand -= set(bad)
            continue
        rc, errs = javac([os.path.join(SRC, p) for p in files if p.endswith(".java")], cp, kout, jout)
        bad = {os.path.relpath(p, SRC): w for p, w in errs.items() if p.startswith(SRC)}
        print(f"round {rnd}: javac, {len(bad)} files with errors", flush=True)
        if once:
            for p in sorted(bad):
                print(f"  {p} | {bad[p]}")
            return
        if not bad:
            if rc != 0:
                print("javac failed outside src/main/java:", errs)
            break
        for p, w in bad.items():
            reasons[p] = "java: " + w
        cand -= set(bad)
    with open(os.path.join(ROOT, "build-excluded.txt"), "w") as f:
        f.write("# Files under src/main/java not in the build yet, each with the first error it gave (path | reason).\n"
                "# The build compiles src/main/java less these, plus stubs/. Shrink it as files come to compile.\n")
        for p in sorted(reasons):
            f.write(f"{p} | {reasons[p].replace('|', '/')}\n")
    print(f"in the build: {len(cand)}; left out: {len(reasons)}")


main()
