/*
 * Stand-in for the app's native crypto library "tacb_ccdreyfpgth" (loaded by
 * com.qualerel.crypto.Crypto), which no registry serves. Each encrypt/decrypt pair is AES-128
 * (ECB, PKCS#5 padding) under its own key: the first 16 bytes of SHA-256 over "crypto:" and the
 * pair's name (common, track, http; trainhy and auth only encrypt). The work is done by the Java
 * runtime's javax.crypto.Cipher. A null input gives null, and so does data that does not decrypt.
 */
#include <jni.h>
#include <stdio.h>

static jbyteArray utf8(JNIEnv *env, jstring s) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID get_bytes = (*env)->GetMethodID(env, string_class, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, s, get_bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static jobject key_for(JNIEnv *env, const char *name) {
    char label[64];
    snprintf(label, sizeof label, "crypto:%s", name);
    jclass md_class = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID get_instance = (*env)->GetStaticMethodID(env, md_class, "getInstance", "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jobject md = (*env)->CallStaticObjectMethod(env, md_class, get_instance, (*env)->NewStringUTF(env, "SHA-256"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jmethodID digest = (*env)->GetMethodID(env, md_class, "digest", "([B)[B");
    jbyteArray hash = (jbyteArray) (*env)->CallObjectMethod(env, md, digest, utf8(env, (*env)->NewStringUTF(env, label)));
    jclass key_class = (*env)->FindClass(env, "javax/crypto/spec/SecretKeySpec");
    jmethodID key_init = (*env)->GetMethodID(env, key_class, "<init>", "([BIILjava/lang/String;)V");
    return (*env)->NewObject(env, key_class, key_init, hash, 0, 16, (*env)->NewStringUTF(env, "AES"));
}

/* mode 1 encrypts, 2 decrypts */
static jbyteArray aes(JNIEnv *env, const char *name, jint mode, jbyteArray data) {
    if (data == NULL) return NULL;
    jobject key = key_for(env, name);
    if (key == NULL) return NULL;
    jclass cipher_class = (*env)->FindClass(env, "javax/crypto/Cipher");
    jmethodID get_instance = (*env)->GetStaticMethodID(env, cipher_class, "getInstance", "(Ljava/lang/String;)Ljavax/crypto/Cipher;");
    jobject cipher = (*env)->CallStaticObjectMethod(env, cipher_class, get_instance, (*env)->NewStringUTF(env, "AES/ECB/PKCS5Padding"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cipher_class, "init", "(ILjava/security/Key;)V");
    (*env)->CallVoidMethod(env, cipher, init, mode, key);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jmethodID do_final = (*env)->GetMethodID(env, cipher_class, "doFinal", "([B)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, cipher, do_final, data);
}

#define ENCRYPT(fn, name) \
    JNIEXPORT jbyteArray JNICALL Java_com_qualerel_crypto_Crypto_##fn(JNIEnv *env, jclass cls, jstring text) { \
        return text == NULL ? NULL : aes(env, name, 1, utf8(env, text)); \
    }
#define DECRYPT(fn, name) \
    JNIEXPORT jbyteArray JNICALL Java_com_qualerel_crypto_Crypto_##fn(JNIEnv *env, jclass cls, jbyteArray data) { \
        jbyteArray clear = aes(env, name, 2, data); \
        if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return NULL; } \
        return clear; \
    }

ENCRYPT(encrypt, "common")
DECRYPT(decrypt, "common")
ENCRYPT(encryptTrack, "track")
DECRYPT(decryptTrack, "track")
ENCRYPT(encryptHttp, "http")
DECRYPT(decryptHttp, "http")
ENCRYPT(encryptTrainHy, "trainhy")
ENCRYPT(encryptAuth, "auth")
