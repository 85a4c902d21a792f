/*
 * Stand-in for the app's native library "encryption" that
 * com.velralio.hotel.network.framework.encrypt.HotelNetEncryptUtils loads at class load. No
 * registry serves it. The app calls none of its native methods (requests are encrypted by the
 * Java methods of HotelNetEncryptUtils), so this library only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
