/*
 * Stand-in for the risk-control SDK's native library "duncode" (loaded by
 * com.qualerel.secguard.DunCode), which no registry serves. It signs with HMAC-SHA256 under the
 * app key (the package name until setAppKey is called), and makes the device fingerprint and the
 * client id from SHA-256 digests of the device build, the package and the given values. The
 * digests are computed by the Java runtime's javax.crypto.Mac and java.security.MessageDigest.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *app_key = NULL;

static jstring to_hex(JNIEnv *env, jbyteArray bytes) {
    static const char digits[] = "0123456789abcdef";
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyte *b = (*env)->GetByteArrayElements(env, bytes, NULL);
    char *out = malloc((size_t) n * 2 + 1);
    for (jsize i = 0; i < n; i++) {
        out[2 * i] = digits[(b[i] >> 4) & 0xf];
        out[2 * i + 1] = digits[b[i] & 0xf];
    }
    out[n * 2] = 0;
    (*env)->ReleaseByteArrayElements(env, bytes, b, JNI_ABORT);
    jstring s = (*env)->NewStringUTF(env, out);
    free(out);
    return s;
}

static jbyteArray utf8(JNIEnv *env, jstring s) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID get_bytes = (*env)->GetMethodID(env, string_class, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, get_bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

/* SHA-256 of the text, as lowercase hex. */
static jstring sha256_hex(JNIEnv *env, jstring text) {
    jclass md_class = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID get_instance = (*env)->GetStaticMethodID(env, md_class, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jobject md = (*env)->CallStaticObjectMethod(env, md_class, get_instance, (*env)->NewStringUTF(env, "SHA-256"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jmethodID digest = (*env)->GetMethodID(env, md_class, "digest", "([B)[B");
    jbyteArray result = (jbyteArray) (*env)->CallObjectMethod(env, md, digest, utf8(env, text));
    if ((*env)->ExceptionCheck(env)) return NULL;
    return to_hex(env, result);
}

static jstring package_name(JNIEnv *env, jobject context) {
    jclass context_class = (*env)->GetObjectClass(env, context);
    jmethodID get_package = (*env)->GetMethodID(env, context_class, "getPackageName", "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, context, get_package);
}

static jstring build_fingerprint(JNIEnv *env) {
    jclass build_class = (*env)->FindClass(env, "android/os/Build");
    jfieldID field = (*env)->GetStaticFieldID(env, build_class, "FINGERPRINT", "Ljava/lang/String;");
    jstring value = (jstring) (*env)->GetStaticObjectField(env, build_class, field);
    return value != NULL ? value : (*env)->NewStringUTF(env, "");
}

/* a + "|" + b + "|" + c, any of them may be NULL */
static jstring join3(JNIEnv *env, jstring a, jstring b, jstring c) {
    jstring parts[3] = {a, b, c};
    size_t total = 3;
    const char *chars[3];
    for (int i = 0; i < 3; i++) {
        chars[i] = parts[i] != NULL ? (*env)->GetStringUTFChars(env, parts[i], NULL) : "";
        total += strlen(chars[i]);
    }
    char *buf = malloc(total);
    snprintf(buf, total, "%s|%s|%s", chars[0], chars[1], chars[2]);
    for (int i = 0; i < 3; i++) {
        if (parts[i] != NULL) (*env)->ReleaseStringUTFChars(env, parts[i], chars[i]);
    }
    jstring s = (*env)->NewStringUTF(env, buf);
    free(buf);
    return s;
}

JNIEXPORT jboolean JNICALL Java_com_qualerel_secguard_DunCode_initialization(JNIEnv *env, jclass cls, jobject context) {
    return context != NULL ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_qualerel_secguard_DunCode_setup(JNIEnv *env, jclass cls, jobject context, jstring cfg) {
    return cfg != NULL ? 0 : 5;
}

JNIEXPORT jint JNICALL Java_com_qualerel_secguard_DunCode_setAppKey(JNIEnv *env, jclass cls, jstring key) {
    if (key == NULL) return 1;
    const char *chars = (*env)->GetStringUTFChars(env, key, NULL);
    free(app_key);
    app_key = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, key, chars);
    return 0;
}

/* HMAC-SHA256 of the data under the app key, as lowercase hex. */
JNIEXPORT jstring JNICALL Java_com_qualerel_secguard_DunCode_nativeSign(JNIEnv *env, jclass cls, jobject context, jbyteArray data) {
    jstring key = app_key != NULL ? (*env)->NewStringUTF(env, app_key) : package_name(env, context);
    jclass key_class = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jmethodID key_init = (*env)->GetMethodID(env, key_class, "<init>", "([BLjava/lang/String;)V");
    jstring algorithm = (*env)->NewStringUTF(env, "HmacSHA256");
    jobject secret = (*env)->NewObject(env, key_class, key_init, utf8(env, key), algorithm);
    jclass mac_class = (*env)->FindClass(env, "javax/crypto/Mac");
    jmethodID get_instance = (*env)->GetStaticMethodID(env, mac_class, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Mac;");
    jobject mac = (*env)->CallStaticObjectMethod(env, mac_class, get_instance, algorithm);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jmethodID init = (*env)->GetMethodID(env, mac_class, "init", "(Ljava/security/Key;)V");
    (*env)->CallVoidMethod(env, mac, init, secret);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jmethodID do_final = (*env)->GetMethodID(env, mac_class, "doFinal", "([B)[B");
    jbyteArray result = (jbyteArray) (*env)->CallObjectMethod(env, mac, do_final, data != NULL ? data : (*env)->NewByteArray(env, 0));
    if ((*env)->ExceptionCheck(env)) return NULL;
    return to_hex(env, result);
}

JNIEXPORT jstring JNICALL Java_com_qualerel_secguard_DunCode_getDp(JNIEnv *env, jclass cls, jobject context) {
    return sha256_hex(env, join3(env, build_fingerprint(env), package_name(env, context), NULL));
}

JNIEXPORT jstring JNICALL Java_com_qualerel_secguard_DunCode_getDp2(JNIEnv *env, jclass cls, jobject context, jstring chan) {
    return sha256_hex(env, join3(env, build_fingerprint(env), package_name(env, context), chan));
}

/* 32 hex characters: the first half of SHA-256 over the package and the install's random id. */
JNIEXPORT jstring JNICALL Java_com_qualerel_secguard_DunCode_cid(JNIEnv *env, jclass cls, jobject context, jstring package, jstring uuid) {
    jstring hex = sha256_hex(env, join3(env, package, uuid, NULL));
    if (hex == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, hex, NULL);
    char cid[33];
    memcpy(cid, chars, 32);
    cid[32] = 0;
    (*env)->ReleaseStringUTFChars(env, hex, chars);
    return (*env)->NewStringUTF(env, cid);
}
