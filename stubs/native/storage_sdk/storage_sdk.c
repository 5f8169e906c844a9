/*
 * Stand-in for the storage SDK's native library storage_sdk (the USB drive's driver): JNI glue
 * only. Each NativeFunctions.nativeN hands its arguments to the static method of the same name and
 * signature in stubs.storagesdk.StandInDriveNative, which does the work over a folder.
 */
#include <jni.h>
#include <stdarg.h>

static jobject call(JNIEnv *env, const char *name, const char *sig, ...)
{
    jclass cls = (*env)->FindClass(env, "stubs/storagesdk/StandInDriveNative");
    if (cls == NULL)
        return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, cls, name, sig);
    if (method == NULL)
        return NULL;
    va_list args;
    va_start(args, sig);
    jobject result = (*env)->CallStaticObjectMethodV(env, cls, method, args);
    va_end(args);
    return result;
}

#define NATIVE(name) JNIEXPORT jobject JNICALL Java_com_galmefen_storage_1sdk_NativeFunctions_##name

NATIVE(native1)(JNIEnv *env, jclass k, jint n, jlong l1)
{
    return call(env, "native1", "(IJ)Ljava/lang/Object;", n, l1);
}

NATIVE(native2)(JNIEnv *env, jclass k, jint n, jstring s1)
{
    return call(env, "native2", "(ILjava/lang/String;)Ljava/lang/Object;", n, s1);
}

NATIVE(native3)(JNIEnv *env, jclass k, jint n, jstring s1, jlong l1)
{
    return call(env, "native3", "(ILjava/lang/String;J)Ljava/lang/Object;", n, s1, l1);
}

NATIVE(native4)(JNIEnv *env, jclass k, jint n, jstring s1, jobject o1)
{
    return call(env, "native4", "(ILjava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", n, s1, o1);
}

NATIVE(native5)(JNIEnv *env, jclass k, jint n, jint n1, jint n2, jint n3)
{
    return call(env, "native5", "(IIII)Ljava/lang/Object;", n, n1, n2, n3);
}

NATIVE(native6)(JNIEnv *env, jclass k, jint n, jstring s1, jlong l1, jbyteArray a1, jint n1, jint n2)
{
    return call(env, "native6", "(ILjava/lang/String;J[BII)Ljava/lang/Object;", n, s1, l1, a1, n1, n2);
}

NATIVE(native7)(JNIEnv *env, jclass k, jint n, jstring s1, jlong l1, jobject b1, jint n1, jint n2)
{
    return call(env, "native7", "(ILjava/lang/String;JLjava/nio/Buffer;II)Ljava/lang/Object;", n, s1, l1, b1, n1, n2);
}
