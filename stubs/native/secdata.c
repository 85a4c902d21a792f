/*
 * Stand-in for the app's native signing library "secdata" (loaded by
 * com.qualerel.security.sign.SecuritySign), which no registry serves. k0(text, key) is the
 * HMAC-SHA256 of the text's UTF-8 bytes under the key's UTF-8 bytes, as lowercase hex, computed by
 * the Java runtime's javax.crypto.Mac.
 */
#include <jni.h>
#include <stdlib.h>

static jbyteArray utf8(JNIEnv *env, jstring s) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID get_bytes = (*env)->GetMethodID(env, string_class, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, get_bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL Java_com_qualerel_security_sign_SecuritySign_k0(JNIEnv *env, jclass cls, jstring text, jstring key) {
    static const char digits[] = "0123456789abcdef";
    jstring algorithm = (*env)->NewStringUTF(env, "HmacSHA256");
    jclass key_class = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jmethodID key_init = (*env)->GetMethodID(env, key_class, "<init>", "([BLjava/lang/String;)V");
    jobject secret = (*env)->NewObject(env, key_class, key_init, utf8(env, key), algorithm);
    jclass mac_class = (*env)->FindClass(env, "javax/crypto/Mac");
    jmethodID get_instance = (*env)->GetStaticMethodID(env, mac_class, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Mac;");
    jobject mac = (*env)->CallStaticObjectMethod(env, mac_class, get_instance, algorithm);
    if ((*env)->ExceptionCheck(env)) return NULL;
    (*env)->CallVoidMethod(env, mac, (*env)->GetMethodID(env, mac_class, "init", "(Ljava/security/Key;)V"), secret);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jmethodID do_final = (*env)->GetMethodID(env, mac_class, "doFinal", "([B)[B");
    jbyteArray hash = (jbyteArray) (*env)->CallObjectMethod(env, mac, do_final, utf8(env, text));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jsize n = (*env)->GetArrayLength(env, hash);
    jbyte *b = (*env)->GetByteArrayElements(env, hash, NULL);
    char *out = malloc((size_t) n * 2 + 1);
    for (jsize i = 0; i < n; i++) {
        out[2 * i] = digits[(b[i] >> 4) & 0xf];
        out[2 * i + 1] = digits[b[i] & 0xf];
    }
    out[n * 2] = 0;
    (*env)->ReleaseByteArrayElements(env, hash, b, JNI_ABORT);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
