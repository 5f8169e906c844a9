package com.galmefen.storage_sdk.files;

public final class BuildConfig {
}
