#!/bin/bash
# Installs what the build and the stand-ins need from Debian (aapt, framework-res, Apertium) and
# starts the ad-server and translation stand-ins in the background, unless they are running.
set -e
cd "$(dirname "$0")"
packages="aapt android-framework-res apertium apertium-eng-spa"
if ! dpkg -s $packages > /dev/null 2>&1; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q $packages
fi
mkdir -p target
for server in adserver:8765 translator:8766; do
    name=${server%:*} port=${server#*:}
    if ! (echo > /dev/tcp/localhost/$port) 2> /dev/null; then
        setsid nohup python3 stubs/$name.py > target/$name.log 2>&1 < /dev/null &
        for i in $(seq 50); do (echo > /dev/tcp/localhost/$port) 2> /dev/null && break; sleep 0.2; done
    fi
done
