/*
 * Stands in for libsignalsdk, the native signalling SDK behind com.bratevik.jni.YYSdk, which can't
 * be had here. This JNI bridge has exactly the native methods that YYSdk declares and forwards each
 * call, on the calling thread, to the static method of the same name in the Java stand-in
 * stubs.signal.SignalSdkStandIn (instance natives pass the YYSdk object first). The stand-in
 * answers through YYSdk.onEvent. build/prepare.sh builds it into libsignalsdk.so.
 */

#include <jni.h>
#include <stddef.h>

/* stand-in classes, by index */
static const char *const standin_names[] = {
    "stubs.signal.SignalSdkStandIn",
};
static jclass standin_classes[1];

/*
 * Finds the stand-in class through the class loader of the calling app class (Class.forName with
 * that loader), so the lookup works whatever loader the app runs in (Robolectric's sandbox loader
 * included). The class and each method id are cached on first use: the library is loaded by one
 * class loader only. Returns NULL with a Java exception pending when the stand-in or the method
 * is missing; the native then returns and the caller gets that exception.
 */
static jclass forward_to(JNIEnv *env, jclass caller, int idx, jmethodID *mid, const char *name, const char *sig)
{
    if (standin_classes[idx] == NULL) {
        jclass class_class = (*env)->FindClass(env, "java/lang/Class");
        jmethodID get_loader = (*env)->GetMethodID(env, class_class, "getClassLoader", "()Ljava/lang/ClassLoader;");
        jmethodID for_name = (*env)->GetStaticMethodID(env, class_class, "forName",
                "(Ljava/lang/String;ZLjava/lang/ClassLoader;)Ljava/lang/Class;");
        jobject loader = (*env)->CallObjectMethod(env, caller, get_loader);
        jstring class_name = (*env)->NewStringUTF(env, standin_names[idx]);
        jobject found = (*env)->CallStaticObjectMethod(env, class_class, for_name, class_name, JNI_TRUE, loader);
        if ((*env)->ExceptionCheck(env) || found == NULL)
            return NULL;
        standin_classes[idx] = (jclass) (*env)->NewGlobalRef(env, found);
    }
    if (*mid == NULL) {
        *mid = (*env)->GetStaticMethodID(env, standin_classes[idx], name, sig);
        if (*mid == NULL)
            return NULL;
    }
    return standin_classes[idx];
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}

/* YYSdk.InitSDK() */
JNIEXPORT void JNICALL Java_com_bratevik_jni_YYSdk_InitSDK(JNIEnv *env, jobject self)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "InitSDK", "(Lcom/bratevik/jni/YYSdk;)V");
    if (standin != NULL)
        (*env)->CallStaticVoidMethod(env, standin, mid, self);
}

/* YYSdk.DeInitSDK() */
JNIEXPORT void JNICALL Java_com_bratevik_jni_YYSdk_DeInitSDK(JNIEnv *env, jclass cls)
{
    static jmethodID mid;
    jclass standin = forward_to(env, cls, 0, &mid, "DeInitSDK", "()V");
    if (standin != NULL)
        (*env)->CallStaticVoidMethod(env, standin, mid);
}

/* YYSdk.sendRequest(int, int, byte[]) */
JNIEXPORT jint JNICALL Java_com_bratevik_jni_YYSdk_sendRequest(JNIEnv *env, jclass cls, jint serviceType, jint reqType, jbyteArray data)
{
    static jmethodID mid;
    jclass standin = forward_to(env, cls, 0, &mid, "sendRequest", "(II[B)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, serviceType, reqType, data);
}

/* YYSdk.getRow(int, int, int) */
JNIEXPORT jbyteArray JNICALL Java_com_bratevik_jni_YYSdk_getRow(JNIEnv *env, jclass cls, jint serviceType, jint reqType, jint rowId)
{
    static jmethodID mid;
    jclass standin = forward_to(env, cls, 0, &mid, "getRow", "(III)[B");
    if (standin == NULL)
        return NULL;
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, standin, mid, serviceType, reqType, rowId);
}

/* YYSdk.getAllRows(int, int) */
JNIEXPORT jbyteArray JNICALL Java_com_bratevik_jni_YYSdk_getAllRows(JNIEnv *env, jclass cls, jint serviceType, jint reqType)
{
    static jmethodID mid;
    jclass standin = forward_to(env, cls, 0, &mid, "getAllRows", "(II)[B");
    if (standin == NULL)
        return NULL;
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, standin, mid, serviceType, reqType);
}

/* YYSdk.queryInfo(int, int, int) */
JNIEXPORT jbyteArray JNICALL Java_com_bratevik_jni_YYSdk_queryInfo(JNIEnv *env, jclass cls, jint serviceType, jint cmd, jint flag)
{
    static jmethodID mid;
    jclass standin = forward_to(env, cls, 0, &mid, "queryInfo", "(III)[B");
    if (standin == NULL)
        return NULL;
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, standin, mid, serviceType, cmd, flag);
}
