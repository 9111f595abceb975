package com.talvilin.googlegameservers;

public final class R {
}
