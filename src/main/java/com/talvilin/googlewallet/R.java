package com.talvilin.googlewallet;

public final class R {
}
