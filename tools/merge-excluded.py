#!/usr/bin/env python3
"""git merge driver for build-excluded.txt: a file that either side took off the list stays off.
Set up once per clone:  git config merge.excluded.driver 'python3 tools/merge-excluded.py %O %A %B'
(.gitattributes names the file). Lines: 'path | reason'; the result is sorted by path."""
import sys


def read(p):
    head, rows = [], {}
    for line in open(p):
        if line.startswith("#") or not line.strip():
            head.append(line)
        else:
            rows[line.split("|")[0].strip()] = line
    return head, rows


(_, base), (head, ours), (_, theirs) = read(sys.argv[1]), read(sys.argv[2]), read(sys.argv[3])
keep = {}
for p in set(ours) | set(theirs):
    if p in base and (p not in ours or p not in theirs):
        continue  # one side brought it into the build
    keep[p] = theirs[p] if p in theirs and theirs[p] != base.get(p) else ours.get(p, theirs.get(p))
with open(sys.argv[2], "w") as f:
    f.writelines(head + [keep[p] for p in sorted(keep)])
