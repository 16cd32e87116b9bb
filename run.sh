#!/usr/bin/env bash
# Starts MSR BLine Dashboard from the jar that "mvn package" builds. The program keeps its
# passcode, port and log files under the Windows names of Constant (C:\MSRBLineTemp\...), which
# on Linux are plain file names in the working directory: the project root here.
set -e
cd "$(dirname "$0")"
pwd_file='C:\MSRBLineTemp\DoNotModify.pwd'
# First run: the shipped passcode file opens the Create System ID window.
[ -f "$pwd_file" ] || cp src/main/resources/DoNotModify.pwd "$pwd_file"
[ -f target/msrbline.jar ] || mvn -B -q -DskipTests package
exec java -jar target/msrbline.jar "$@"
