"""Keeps build/excluded-sources.txt and README's "Left out of the build" table up to date.

python3 build/sources.py [--all]
Compiles (kapt skipped) and adds every file that fails to the list, again until the build passes,
then writes each listed file's first error into the README. With --all it first empties the list,
so every file is tried again. Logs: target/sources-N.log.
"""
import re, subprocess, sys

base = subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip()
listed = f'{base}/build/excluded-sources.txt'
if '--all' in sys.argv:
    open(listed, 'w').write('')
readme = open(f'{base}/README.md').read()
# A file not tried again keeps the reason the README gives it.
reasons = {}
earlier = dict(re.findall(r'^\| (\S+) \| (.*) \|$', readme, flags=re.M))
for round_ in range(60):
    run = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dkapt.phase=none'], cwd=base, capture_output=True, text=True)
    lines = (run.stdout + run.stderr).splitlines()
    open(f'{base}/target/sources-{round_}.log', 'w').write('\n'.join(lines))
    failing = set()
    for i, line in enumerate(lines):
        found = re.search(r'target/app-src/(src/main/java/[^\s:]+\.(?:kt|java))[:\[\]\d, ()]*\s*(.*)', line)
        if found and (line.startswith('[ERROR]') or line.startswith('e:')):
            path, why = found.group(1), found.group(2).strip()
            if why == 'cannot find symbol' and i + 1 < len(lines):
                why = 'cannot find ' + lines[i + 1].replace('[ERROR]', '').replace('symbol:', '').strip()
            failing.add(path)
            if why:
                reasons.setdefault(path, why)
    if run.returncode == 0:
        break
    if not failing:
        sys.exit('the build fails outside src/main/java: see target/sources-%d.log' % round_)
    out = sorted(set(open(listed).read().split()) | failing)
    open(listed, 'w').write('\n'.join(out) + '\n')
    print(f'round {round_}: {len(failing)} failing, {len(out)} left out', flush=True)

def reason(path):
    return reasons.get(path) or earlier.get(path[len('src/main/java/'):]) or 'waits on a file that is left out'


rows = [f"| {p[len('src/main/java/'):]} | {reason(p).replace('|', '/')} |" for p in open(listed).read().split()]
head = readme[:readme.index('| file (under src/main/java) | what stops it |')]
open(f'{base}/README.md', 'w').write(head + '| file (under src/main/java) | what stops it |\n|---|---|\n' + '\n'.join(rows) + '\n')
