/*
 * Stand-in for the Cocos2d-x engine's native side (libcocos2djs.so): it implements the native
 * methods that the project declares, the way the game's C++ would, by handing each call to
 * org.cocos2dx.lib.EngineCalls.record(name, args...), which prints and keeps it.
 */
#include <jni.h>
#include <stdio.h>

static void record(JNIEnv *env, const char *name, int count, jstring a, jstring b) {
    jclass calls = (*env)->FindClass(env, "org/cocos2dx/lib/EngineCalls");
    jmethodID method = (*env)->GetStaticMethodID(env, calls, "record",
                                                 "(Ljava/lang/String;[Ljava/lang/String;)V");
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jobjectArray args = (*env)->NewObjectArray(env, count, string, NULL);
    if (count > 0) (*env)->SetObjectArrayElement(env, args, 0, a);
    if (count > 1) (*env)->SetObjectArrayElement(env, args, 1, b);
    (*env)->CallStaticVoidMethod(env, calls, method, (*env)->NewStringUTF(env, name), args);
}

static jstring number(JNIEnv *env, jint value) {
    char text[16];
    snprintf(text, sizeof text, "%d", (int) value);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT void JNICALL Java_com_jalveren_socket_JalverenSocketJNI_onHeartBeatWithSign(JNIEnv *env, jclass cls, jint sign) {
    record(env, "JalverenSocketJNI.onHeartBeatWithSign", 1, number(env, sign), NULL);
}

JNIEXPORT void JNICALL Java_com_jalveren_socket_JalverenSocketJNI_onConnectedWithSign(JNIEnv *env, jclass cls, jint sign) {
    record(env, "JalverenSocketJNI.onConnectedWithSign", 1, number(env, sign), NULL);
}

JNIEXPORT void JNICALL Java_com_jalveren_socket_JalverenSocketJNI_onDisconnectedWithSign(JNIEnv *env, jclass cls, jint sign) {
    record(env, "JalverenSocketJNI.onDisconnectedWithSign", 1, number(env, sign), NULL);
}

JNIEXPORT void JNICALL Java_com_jalveren_socket_JalverenSocketJNI_onErrorWithSign(JNIEnv *env, jclass cls, jint sign) {
    record(env, "JalverenSocketJNI.onErrorWithSign", 1, number(env, sign), NULL);
}

JNIEXPORT void JNICALL Java_com_jalveren_socket_JalverenSocketJNI_onReceiveDataWithData(JNIEnv *env, jclass cls, jint sign, jstring data) {
    record(env, "JalverenSocketJNI.onReceiveDataWithData", 2, number(env, sign), data);
}

JNIEXPORT void JNICALL Java_com_jalveren_gamesdk_bridge_FYJNI_httpRespNative(JNIEnv *env, jclass cls, jstring request, jstring response) {
    record(env, "FYJNI.httpRespNative", 2, request, response);
}

JNIEXPORT void JNICALL Java_com_jalveren_gamesdk_bridge_FYJNI_callNativeMethodAyscResp(JNIEnv *env, jclass cls, jstring request, jstring response) {
    record(env, "FYJNI.callNativeMethodAyscResp", 2, request, response);
}
