/*
 * Stand-in for the native library metadata_extract (its exiv2 and TagLib readers): each JNI entry
 * point of com.evritia.exiv2jni.MetadataNdkWrapper hands the ParagonFile to stubs.MetadataExtract,
 * which reads it with metadata-extractor or jaudiotagger and returns the map the Kotlin side reads.
 * A Java exception thrown there reaches the caller as the native call's exception.
 */
#include <jni.h>

static jclass reader(JNIEnv *env) {
    return (*env)->FindClass(env, "stubs/MetadataExtract");
}

JNIEXPORT jobject JNICALL
Java_com_evritia_exiv2jni_MetadataNdkWrapper_readExiv2Metadata(JNIEnv *env, jobject thiz, jobject file) {
    jclass cls = reader(env);
    if (cls == NULL) return NULL;
    jmethodID read = (*env)->GetStaticMethodID(env, cls, "readExiv2Metadata",
            "(Lcom/evritia/exiv2jni/ParagonFile;)Ljava/util/HashMap;");
    if (read == NULL) return NULL;
    return (*env)->CallStaticObjectMethod(env, cls, read, file);
}

JNIEXPORT jobject JNICALL
Java_com_evritia_exiv2jni_MetadataNdkWrapper_readTagLibMetadata(JNIEnv *env, jobject thiz, jobject file,
        jstring picturePath) {
    jclass cls = reader(env);
    if (cls == NULL) return NULL;
    jmethodID read = (*env)->GetStaticMethodID(env, cls, "readTagLibMetadata",
            "(Lcom/evritia/exiv2jni/ParagonFile;Ljava/lang/String;)Ljava/util/HashMap;");
    if (read == NULL) return NULL;
    return (*env)->CallStaticObjectMethod(env, cls, read, file, picturePath);
}
