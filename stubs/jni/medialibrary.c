/*
 * Stands in for libmedialibrary, the native audio/video engine (channel media session, video views,
 * frame buffers, camera push, voice file player and recorder, task queue), which can't be had here.
 * This JNI bridge has exactly the native methods that ChannelSession, MediaInterface, YVideoView,
 * RenderFrameBuffer, CameraClient (com.duowan.mobile.mediaproxy), FilePlayer, FileRecorder and
 * TaskQueue (com.duowan.mobile.media) declare, and forwards each call, on the calling thread, to the
 * static method of the same name in that class's Java stand-in in package stubs.media (instance
 * natives pass the calling object first). The stand-ins decode nothing and report media events back
 * through the app's own callbacks (ChannelSession.handleMediaEvent and the like).
 * build/prepare.sh builds it into libmedialibrary.so.
 */

#include <jni.h>
#include <stddef.h>

/* stand-in classes, by index */
static const char *const standin_names[] = {
    "stubs.media.ChannelSessionStandIn",
    "stubs.media.MediaInterfaceStandIn",
    "stubs.media.VideoViewStandIn",
    "stubs.media.RenderFrameBufferStandIn",
    "stubs.media.CameraClientStandIn",
    "stubs.media.AudioPlayerStandIn",
    "stubs.media.AudioRecorderStandIn",
    "stubs.media.TaskQueueStandIn",
};
static jclass standin_classes[8];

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

/* ChannelSession.Create() */
JNIEXPORT jlong JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_Create(JNIEnv *env, jobject self)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "Create", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;)J");
    if (standin == NULL)
        return 0;
    return (*env)->CallStaticLongMethod(env, standin, mid, self);
}

/* ChannelSession.Release(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_Release(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "Release", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.Prepare(long, int, int, int, byte[], int, int, int[]) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_Prepare(JNIEnv *env, jobject self, jlong context, jint uid, jint topSid, jint subSid, jbyteArray subSidList, jint appId, jint version, jintArray exceptSidList)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "Prepare", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JIII[BII[I)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, uid, topSid, subSid, subSidList, appId, version, exceptSidList);
}

/* ChannelSession.UnPrepare(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_UnPrepare(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "UnPrepare", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.Pause(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_Pause(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "Pause", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.Resume(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_Resume(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "Resume", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.ChangeSubChannel(long, int, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_ChangeSubChannel(JNIEnv *env, jobject self, jlong context, jint sid, jint ssid)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "ChangeSubChannel", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JII)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, sid, ssid);
}

/* ChannelSession.SwitchVoice(long, boolean) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_SwitchVoice(JNIEnv *env, jobject self, jlong context, jboolean voice)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "SwitchVoice", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JZ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, voice);
}

/* ChannelSession.IsVoiceEnabled(long) */
JNIEXPORT jboolean JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_IsVoiceEnabled(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "IsVoiceEnabled", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)Z");
    if (standin == NULL)
        return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, standin, mid, self, context);
}

/* ChannelSession.OpenMic(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_OpenMic(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "OpenMic", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.CloseMic(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_CloseMic(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "CloseMic", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.IsMicOpened(long) */
JNIEXPORT jboolean JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_IsMicOpened(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "IsMicOpened", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)Z");
    if (standin == NULL)
        return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, standin, mid, self, context);
}

/* ChannelSession.AddView(long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_AddView(JNIEnv *env, jobject self, jlong context, jlong viewContext)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "AddView", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, viewContext);
}

/* ChannelSession.RemoveView(long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_RemoveView(JNIEnv *env, jobject self, jlong context, jlong viewContext)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "RemoveView", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, viewContext);
}

/* ChannelSession.AddRenderFrameBuffer(long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_AddRenderFrameBuffer(JNIEnv *env, jobject self, jlong context, jlong pFrameBuffer)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "AddRenderFrameBuffer", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, pFrameBuffer);
}

/* ChannelSession.RemoveRenderFrameBuffer(long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_RemoveRenderFrameBuffer(JNIEnv *env, jobject self, jlong context, jlong pFrameBuffer)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "RemoveRenderFrameBuffer", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, pFrameBuffer);
}

/* ChannelSession.SetVideoConfig(long, int, int, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_SetVideoConfig(JNIEnv *env, jobject self, jlong context, jint type, jint param1, jint param2)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "SetVideoConfig", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JIII)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, type, param1, param2);
}

/* ChannelSession.SetAudioConfig(long, int, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_SetAudioConfig(JNIEnv *env, jobject self, jlong context, jint type, jint arg)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "SetAudioConfig", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JII)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, type, arg);
}

/* ChannelSession.SetCommonConfig(long, int, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_SetCommonConfig(JNIEnv *env, jobject self, jlong context, jint type, jint arg)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "SetCommonConfig", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JII)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, type, arg);
}

/* ChannelSession.SetApplicationsType(long, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_SetApplicationsType(JNIEnv *env, jobject self, jlong context, jint type)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "SetApplicationsType", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JI)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, type);
}

/* ChannelSession.signal2Media(long, int, byte[]) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_signal2Media(JNIEnv *env, jobject self, jlong context, jint signal, jbyteArray bytes)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "signal2Media", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JI[B)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, signal, bytes);
}

/* ChannelSession.OnNetworkStateChange(long, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_OnNetworkStateChange(JNIEnv *env, jobject self, jlong context, jint networkType)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "OnNetworkStateChange", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JI)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, networkType);
}

/* ChannelSession.onServiceType(long, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_onServiceType(JNIEnv *env, jobject self, jlong context, jint type)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "onServiceType", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JI)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, type);
}

/* ChannelSession.notifyPlayStatus(long, long, long, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_notifyPlayStatus(JNIEnv *env, jobject self, jlong context, jlong subProtoServiceType, jlong vsid, jint resno)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "notifyPlayStatus", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JJJI)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, subProtoServiceType, vsid, resno);
}

/* ChannelSession.onProtoLinkConnected(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_onProtoLinkConnected(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "onProtoLinkConnected", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.onServiceLinkConnected(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_onServiceLinkConnected(JNIEnv *env, jobject self, jlong contex)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "onServiceLinkConnected", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, contex);
}

/* ChannelSession.StartVideoRecord(long, long, long, byte[]) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_StartVideoRecord(JNIEnv *env, jobject self, jlong context, jlong vsid, jlong vsubsid, jbyteArray fileName)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "StartVideoRecord", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JJJ[B)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, vsid, vsubsid, fileName);
}

/* ChannelSession.StopVideoRecord(long, long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_StopVideoRecord(JNIEnv *env, jobject self, jlong context, jlong vsid, jlong vsubsid)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "StopVideoRecord", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JJJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, vsid, vsubsid);
}

/* ChannelSession.PauseVideoPlay(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_PauseVideoPlay(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "PauseVideoPlay", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.ResumeVideoPlay(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_ResumeVideoPlay(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "ResumeVideoPlay", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.SetWaterMark(long, byte[], int, int, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_SetWaterMark(JNIEnv *env, jobject self, jlong context, jbyteArray watermark, jint waterLen, jint gravity, jint transparent)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "SetWaterMark", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J[BIII)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, watermark, waterLen, gravity, transparent);
}

/* ChannelSession.changeCodeRate(long, int, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_changeCodeRate(JNIEnv *env, jobject self, jlong context, jint rate, jint index)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "changeCodeRate", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JII)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, rate, index);
}

/* ChannelSession.OpenStream(long, long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_OpenStream(JNIEnv *env, jobject self, jlong context, jlong vsid, jlong vsubsid)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "OpenStream", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JJJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, vsid, vsubsid);
}

/* ChannelSession.CloseStream(long, long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_CloseStream(JNIEnv *env, jobject self, jlong context, jlong vsid, jlong vsubsid)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "CloseStream", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JJJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, vsid, vsubsid);
}

/* ChannelSession.VideoLiveOpen(long, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_VideoLiveOpen(JNIEnv *env, jobject self, jlong context, jint blockSize)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "VideoLiveOpen", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JI)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, blockSize);
}

/* ChannelSession.VideoLiveClose(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_VideoLiveClose(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "VideoLiveClose", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.VideoLiveStart(long, int, byte[], int, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_VideoLiveStart(JNIEnv *env, jobject self, jlong context, jint fd, jbyteArray picDir, jint picDirLen, jint quality)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "VideoLiveStart", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JI[BII)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, fd, picDir, picDirLen, quality);
}

/* ChannelSession.VideoLiveStop(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_VideoLiveStop(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "VideoLiveStop", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context);
}

/* ChannelSession.SwitchCamera(long, boolean) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_SwitchCamera(JNIEnv *env, jobject self, jlong context, jboolean front)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "SwitchCamera", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JZ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, front);
}

/* ChannelSession.SetCameraTouchMode(long, boolean) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_ChannelSession_SetCameraTouchMode(JNIEnv *env, jobject self, jlong context, jboolean torchMode)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 0, &mid, "SetCameraTouchMode", "(Lcom/duowan/mobile/mediaproxy/ChannelSession;JZ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, torchMode);
}

/* MediaInterface.InitMediaLibrary(int, byte[], byte[]) */
JNIEXPORT jlong JNICALL Java_com_duowan_mobile_mediaproxy_MediaInterface_InitMediaLibrary(JNIEnv *env, jobject self, jint sdkVersion, jbyteArray libraryPath, jbyteArray dirPath)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 1, &mid, "InitMediaLibrary", "(Lcom/duowan/mobile/mediaproxy/MediaInterface;I[B[B)J");
    if (standin == NULL)
        return 0;
    return (*env)->CallStaticLongMethod(env, standin, mid, self, sdkVersion, libraryPath, dirPath);
}

/* MediaInterface.DeinitMediaLibrary() */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_MediaInterface_DeinitMediaLibrary(JNIEnv *env, jobject self)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 1, &mid, "DeinitMediaLibrary", "(Lcom/duowan/mobile/mediaproxy/MediaInterface;)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self);
}

/* MediaInterface.HandleAppBecomeForeground() */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_MediaInterface_HandleAppBecomeForeground(JNIEnv *env, jobject self)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 1, &mid, "HandleAppBecomeForeground", "(Lcom/duowan/mobile/mediaproxy/MediaInterface;)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self);
}

/* MediaInterface.HandleAppGotoBackground() */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_MediaInterface_HandleAppGotoBackground(JNIEnv *env, jobject self)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 1, &mid, "HandleAppGotoBackground", "(Lcom/duowan/mobile/mediaproxy/MediaInterface;)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self);
}

/* YVideoView.CreateView(int, int, boolean) */
JNIEXPORT jlong JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_CreateView(JNIEnv *env, jobject self, jint width, jint height, jboolean needDecode)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "CreateView", "(Lcom/duowan/mobile/mediaproxy/YVideoView;IIZ)J");
    if (standin == NULL)
        return 0;
    return (*env)->CallStaticLongMethod(env, standin, mid, self, width, height, needDecode);
}

/* YVideoView.SetSurfaceState(long, int) */
JNIEXPORT void JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_SetSurfaceState(JNIEnv *env, jobject self, jlong context, jint status)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "SetSurfaceState", "(Lcom/duowan/mobile/mediaproxy/YVideoView;JI)V");
    if (standin != NULL)
        (*env)->CallStaticVoidMethod(env, standin, mid, self, context, status);
}

/* YVideoView.ChangeSurface(long, Object) */
JNIEXPORT void JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_ChangeSurface(JNIEnv *env, jobject self, jlong context, jobject surface)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "ChangeSurface", "(Lcom/duowan/mobile/mediaproxy/YVideoView;JLjava/lang/Object;)V");
    if (standin != NULL)
        (*env)->CallStaticVoidMethod(env, standin, mid, self, context, surface);
}

/* YVideoView.ChangeFrame(long, int, int, int, int) */
JNIEXPORT void JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_ChangeFrame(JNIEnv *env, jobject self, jlong context, jint x, jint y, jint width, jint height)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "ChangeFrame", "(Lcom/duowan/mobile/mediaproxy/YVideoView;JIIII)V");
    if (standin != NULL)
        (*env)->CallStaticVoidMethod(env, standin, mid, self, context, x, y, width, height);
}

/* YVideoView.ReleaseView(long) */
JNIEXPORT void JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_ReleaseView(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "ReleaseView", "(Lcom/duowan/mobile/mediaproxy/YVideoView;J)V");
    if (standin != NULL)
        (*env)->CallStaticVoidMethod(env, standin, mid, self, context);
}

/* YVideoView.SetScaleMode(long, int) */
JNIEXPORT jboolean JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_SetScaleMode(JNIEnv *env, jobject self, jlong context, jint mode)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "SetScaleMode", "(Lcom/duowan/mobile/mediaproxy/YVideoView;JI)Z");
    if (standin == NULL)
        return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, standin, mid, self, context, mode);
}

/* YVideoView.SetRotageAngle(long, int) */
JNIEXPORT jboolean JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_SetRotageAngle(JNIEnv *env, jobject self, jlong context, jint angle)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "SetRotageAngle", "(Lcom/duowan/mobile/mediaproxy/YVideoView;JI)Z");
    if (standin == NULL)
        return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, standin, mid, self, context, angle);
}

/* YVideoView.SetClearColor(long, byte, byte, byte) */
JNIEXPORT jboolean JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_SetClearColor(JNIEnv *env, jobject self, jlong context, jbyte r, jbyte g, jbyte b)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "SetClearColor", "(Lcom/duowan/mobile/mediaproxy/YVideoView;JBBB)Z");
    if (standin == NULL)
        return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, standin, mid, self, context, r, g, b);
}

/* YVideoView.LinkToVideoStream(long, long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_LinkToVideoStream(JNIEnv *env, jobject self, jlong context, jlong groupID, jlong id)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "LinkToVideoStream", "(Lcom/duowan/mobile/mediaproxy/YVideoView;JJJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, groupID, id);
}

/* YVideoView.UnlinkFromVideoStream(long, long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_UnlinkFromVideoStream(JNIEnv *env, jobject self, jlong context, jlong groupID, jlong id)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "UnlinkFromVideoStream", "(Lcom/duowan/mobile/mediaproxy/YVideoView;JJJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, groupID, id);
}

/* YVideoView.IsLinkToVideoStream(long, long, long) */
JNIEXPORT jboolean JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_IsLinkToVideoStream(JNIEnv *env, jobject self, jlong context, jlong groupID, jlong id)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "IsLinkToVideoStream", "(Lcom/duowan/mobile/mediaproxy/YVideoView;JJJ)Z");
    if (standin == NULL)
        return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, standin, mid, self, context, groupID, id);
}

/* YVideoView.GetCurrentPictureData(long) */
JNIEXPORT jbyteArray JNICALL Java_com_duowan_mobile_mediaproxy_YVideoView_GetCurrentPictureData(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 2, &mid, "GetCurrentPictureData", "(Lcom/duowan/mobile/mediaproxy/YVideoView;J)[B");
    if (standin == NULL)
        return NULL;
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, standin, mid, self, context);
}

/* RenderFrameBuffer.createRenderFrameBufferContext(boolean) */
JNIEXPORT jlong JNICALL Java_com_duowan_mobile_mediaproxy_RenderFrameBuffer_createRenderFrameBufferContext(JNIEnv *env, jobject self, jboolean isEnableYUVRender)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 3, &mid, "createRenderFrameBufferContext", "(Lcom/duowan/mobile/mediaproxy/RenderFrameBuffer;Z)J");
    if (standin == NULL)
        return 0;
    return (*env)->CallStaticLongMethod(env, standin, mid, self, isEnableYUVRender);
}

/* RenderFrameBuffer.linkToVideoStream(long, long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_RenderFrameBuffer_linkToVideoStream(JNIEnv *env, jobject self, jlong context, jlong groupId, jlong streamId)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 3, &mid, "linkToVideoStream", "(Lcom/duowan/mobile/mediaproxy/RenderFrameBuffer;JJJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, groupId, streamId);
}

/* RenderFrameBuffer.unLinkFromVideoStream(long, long, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_RenderFrameBuffer_unLinkFromVideoStream(JNIEnv *env, jobject self, jlong context, jlong groupId, jlong streamId)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 3, &mid, "unLinkFromVideoStream", "(Lcom/duowan/mobile/mediaproxy/RenderFrameBuffer;JJJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, context, groupId, streamId);
}

/* RenderFrameBuffer.release(long) */
JNIEXPORT void JNICALL Java_com_duowan_mobile_mediaproxy_RenderFrameBuffer_release(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 3, &mid, "release", "(Lcom/duowan/mobile/mediaproxy/RenderFrameBuffer;J)V");
    if (standin != NULL)
        (*env)->CallStaticVoidMethod(env, standin, mid, self, context);
}

/* RenderFrameBuffer.renderFrame(long) */
JNIEXPORT jboolean JNICALL Java_com_duowan_mobile_mediaproxy_RenderFrameBuffer_renderFrame(JNIEnv *env, jobject self, jlong context)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 3, &mid, "renderFrame", "(Lcom/duowan/mobile/mediaproxy/RenderFrameBuffer;J)Z");
    if (standin == NULL)
        return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, standin, mid, self, context);
}

/* CameraClient.Initialize(int) */
JNIEXPORT jlong JNICALL Java_com_duowan_mobile_mediaproxy_CameraClient_Initialize(JNIEnv *env, jobject self, jint nThreads)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 4, &mid, "Initialize", "(Lcom/duowan/mobile/mediaproxy/CameraClient;I)J");
    if (standin == NULL)
        return 0;
    return (*env)->CallStaticLongMethod(env, standin, mid, self, nThreads);
}

/* CameraClient.Uninitialize(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_CameraClient_Uninitialize(JNIEnv *env, jobject self, jlong cameraCtx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 4, &mid, "Uninitialize", "(Lcom/duowan/mobile/mediaproxy/CameraClient;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, cameraCtx);
}

/* CameraClient.PushData(long, byte[], int, int, int) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_mediaproxy_CameraClient_PushData(JNIEnv *env, jobject self, jlong cameraCtx, jbyteArray data, jint length, jint width, jint height)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 4, &mid, "PushData", "(Lcom/duowan/mobile/mediaproxy/CameraClient;J[BIII)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, cameraCtx, data, length, width, height);
}

/* FilePlayer.MediaJobAudioPlayerCreate(Object, byte[], int) */
JNIEXPORT jlong JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerCreate(JNIEnv *env, jobject self, jobject player, jbyteArray filename, jint mode)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerCreate", "(Lcom/duowan/mobile/media/FilePlayer;Ljava/lang/Object;[BI)J");
    if (standin == NULL)
        return 0;
    return (*env)->CallStaticLongMethod(env, standin, mid, self, player, filename, mode);
}

/* FilePlayer.MediaJobAudioPlayerGetTotalDuration(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerGetTotalDuration(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerGetTotalDuration", "(Lcom/duowan/mobile/media/FilePlayer;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* FilePlayer.MediaJobAudioPlayerPause(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerPause(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerPause", "(Lcom/duowan/mobile/media/FilePlayer;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* FilePlayer.MediaJobAudioPlayerPlay(int, int, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerPlay(JNIEnv *env, jobject self, jint start, jint end, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerPlay", "(Lcom/duowan/mobile/media/FilePlayer;IIJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, start, end, ctx);
}

/* FilePlayer.MediaJobAudioPlayerReadUserData(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerReadUserData(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerReadUserData", "(Lcom/duowan/mobile/media/FilePlayer;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* FilePlayer.MediaJobAudioPlayerRelease(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerRelease(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerRelease", "(Lcom/duowan/mobile/media/FilePlayer;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* FilePlayer.MediaJobAudioPlayerResume(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerResume(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerResume", "(Lcom/duowan/mobile/media/FilePlayer;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* FilePlayer.MediaJobAudioPlayerSeek(int, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerSeek(JNIEnv *env, jobject self, jint position, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerSeek", "(Lcom/duowan/mobile/media/FilePlayer;IJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, position, ctx);
}

/* FilePlayer.MediaJobAudioPlayerSetAvailableFileLength(int, long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerSetAvailableFileLength(JNIEnv *env, jobject self, jint length, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerSetAvailableFileLength", "(Lcom/duowan/mobile/media/FilePlayer;IJ)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, length, ctx);
}

/* FilePlayer.MediaJobAudioPlayerStop(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FilePlayer_MediaJobAudioPlayerStop(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 5, &mid, "MediaJobAudioPlayerStop", "(Lcom/duowan/mobile/media/FilePlayer;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* FileRecorder.MediaJobAudioRecorderCreate(Object, byte[], int, int) */
JNIEXPORT jlong JNICALL Java_com_duowan_mobile_media_FileRecorder_MediaJobAudioRecorderCreate(JNIEnv *env, jobject self, jobject recorder, jbyteArray filename, jint duration, jint targetUid)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 6, &mid, "MediaJobAudioRecorderCreate", "(Lcom/duowan/mobile/media/FileRecorder;Ljava/lang/Object;[BII)J");
    if (standin == NULL)
        return 0;
    return (*env)->CallStaticLongMethod(env, standin, mid, self, recorder, filename, duration, targetUid);
}

/* FileRecorder.MediaJobAudioRecorderStart(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FileRecorder_MediaJobAudioRecorderStart(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 6, &mid, "MediaJobAudioRecorderStart", "(Lcom/duowan/mobile/media/FileRecorder;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* FileRecorder.MediaJobAudioRecorderStop(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FileRecorder_MediaJobAudioRecorderStop(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 6, &mid, "MediaJobAudioRecorderStop", "(Lcom/duowan/mobile/media/FileRecorder;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* FileRecorder.MediaJobAudioRecorderRelease(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FileRecorder_MediaJobAudioRecorderRelease(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 6, &mid, "MediaJobAudioRecorderRelease", "(Lcom/duowan/mobile/media/FileRecorder;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* FileRecorder.MediaJobAudioRecorderGetRecordDuration(long) */
JNIEXPORT jint JNICALL Java_com_duowan_mobile_media_FileRecorder_MediaJobAudioRecorderGetRecordDuration(JNIEnv *env, jobject self, jlong ctx)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 6, &mid, "MediaJobAudioRecorderGetRecordDuration", "(Lcom/duowan/mobile/media/FileRecorder;J)I");
    if (standin == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, standin, mid, self, ctx);
}

/* TaskQueue.RunTask(long, int, int, int) */
JNIEXPORT void JNICALL Java_com_duowan_mobile_media_TaskQueue_RunTask(JNIEnv *env, jobject self, jlong jobId, jint type_duration, jint type, jint arg3)
{
    static jmethodID mid;
    jclass standin = forward_to(env, (*env)->GetObjectClass(env, self), 7, &mid, "RunTask", "(Lcom/duowan/mobile/media/TaskQueue;JIII)V");
    if (standin != NULL)
        (*env)->CallStaticVoidMethod(env, standin, mid, self, jobId, type_duration, type, arg3);
}
