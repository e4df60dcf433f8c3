#!/usr/bin/env bash
# The start command: boots the app from its launcher in Robolectric, prints the screen that shows
# and its texts, and writes target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/setup.sh
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
