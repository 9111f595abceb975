package com.talvilin.facebook;

public final class R {
}
