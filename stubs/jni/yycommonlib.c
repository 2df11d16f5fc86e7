/*
 * Stands in for libyycommonlib, the native common runtime that the media engine (libmedialibrary)
 * is linked against and that app.core.MediaVideoImp loads before it. No Java class declares a
 * native method of its own, so this library only has to load: it holds nothing but JNI_OnLoad.
 * build/prepare.sh builds it into libyycommonlib.so.
 */

#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}
