/*
 * Stand-in for the plug-in's native library npcortona: the natives of script hosting
 * (ScriptThread, vrml.Field, DHandle). Each hands its call on to the Java stand-in engine
 * standin.npcortona.ScriptEngine, but for the time stamp, read from the clock.
 */
#include <jni.h>
#include <sys/time.h>

static jmethodID engine(JNIEnv *env, jclass *cls, const char *name, const char *sig)
{
    *cls = (*env)->FindClass(env, "standin/npcortona/ScriptEngine");
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, sig) : NULL;
}

static jint engine_int(JNIEnv *env, const char *name, jint a, jint b)
{
    jclass cls;
    jmethodID m = engine(env, &cls, name, b < 0 ? "(I)I" : "(II)I");
    return m ? (*env)->CallStaticIntMethod(env, cls, m, a, b) : 0;
}

JNIEXPORT jint JNICALL Java_com_valneria_plywood_ScriptThread_getScriptNodeHandle(JNIEnv *env, jobject self)
{
    jfieldID pointer = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "m_nScriptEnginePointer", "I");
    return engine_int(env, "scriptNodeHandle", (*env)->GetIntField(env, self, pointer), -1);
}

JNIEXPORT void JNICALL Java_com_valneria_plywood_ScriptThread_notifyInternalEvent(JNIEnv *env, jobject self)
{
    jclass cls;
    jmethodID m = engine(env, &cls, "notifyInternalEvent", "()V");
    if (m)
        (*env)->CallStaticVoidMethod(env, cls, m);
}

JNIEXPORT void JNICALL Java_com_valneria_plywood_ScriptThread_notifyEngineLoadingCompleted(JNIEnv *env, jobject self, jstring result)
{
    jclass cls;
    jmethodID m = engine(env, &cls, "notifyEngineLoadingCompleted", "(Ljava/lang/String;)V");
    if (m)
        (*env)->CallStaticVoidMethod(env, cls, m, result);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getFieldType(JNIEnv *env, jclass field, jint handle)
{
    return engine_int(env, "getFieldType", handle, -1);
}

JNIEXPORT jint JNICALL Java_vrml_Field_makeFieldHandle(JNIEnv *env, jclass field, jint node, jint type)
{
    return engine_int(env, "makeFieldHandle", node, type);
}

JNIEXPORT jint JNICALL Java_com_syrofen_cortona_dhandle_DHandle_cloneHandle(JNIEnv *env, jobject self, jint handle)
{
    return engine_int(env, "cloneHandle", handle, -1);
}

/* Seconds since 1970, as VRML time stamps are. */
JNIEXPORT jdouble JNICALL Java_vrml_Field_generateTimeStamp(JNIEnv *env, jobject self)
{
    struct timeval now;
    gettimeofday(&now, NULL);
    return now.tv_sec + now.tv_usec / 1e6;
}
