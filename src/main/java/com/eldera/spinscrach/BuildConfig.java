package com.eldera.spinscrach;

public final class BuildConfig {
}
