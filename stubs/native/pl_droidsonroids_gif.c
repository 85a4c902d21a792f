/*
 * Stand-in for "pl_droidsonroids_gif", the GIF decoder that android-gif-drawable (served) loads:
 * its AAR ships it only for Android devices, so the test JVM has none. This JVM has no GIF
 * decoder: every GIF source that GifInfoHandle opens fails with the library's own
 * GifIOException (OPEN_FAILED), which GifDrawable's constructors throw to the app, as they do
 * for a GIF that can't be read. No handle is ever made, so no other native method is reached.
 */
#include <jni.h>

static void refuse(JNIEnv *env) {
    jclass type = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    if (type == NULL) {
        return;
    }
    jmethodID init = (*env)->GetMethodID(env, type, "<init>", "(ILjava/lang/String;)V");
    if (init == NULL) {
        return;
    }
    jstring message = (*env)->NewStringUTF(env, "no GIF decoder on this JVM");
    jobject error = (*env)->NewObject(env, type, init, (jint) 101, message);
    if (error != NULL) {
        (*env)->Throw(env, (jthrowable) error);
    }
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openNativeFileDescriptor(JNIEnv *env, jclass c, jint fd, jlong offset) {
    (void) c; (void) fd; (void) offset;
    refuse(env);
    return 0;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_extractNativeFileDescriptor(JNIEnv *env, jclass c, jobject fd, jboolean close) {
    (void) c; (void) fd; (void) close;
    refuse(env);
    return -1;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_createTempNativeFileDescriptor(JNIEnv *env, jclass c) {
    (void) c;
    refuse(env);
    return -1;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openByteArray(JNIEnv *env, jclass c, jbyteArray bytes) {
    (void) c; (void) bytes;
    refuse(env);
    return 0;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openDirectByteBuffer(JNIEnv *env, jclass c, jobject buffer) {
    (void) c; (void) buffer;
    refuse(env);
    return 0;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openStream(JNIEnv *env, jclass c, jobject stream) {
    (void) c; (void) stream;
    refuse(env);
    return 0;
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openFile(JNIEnv *env, jclass c, jstring path) {
    (void) c; (void) path;
    refuse(env);
    return 0;
}
