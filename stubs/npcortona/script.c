/*
 * Stand-in for the plug-in's native library npcortona: the natives of script hosting
 * (ScriptThread, vrml.Field, DHandle). Each hands its call on to the Java stand-in engine
 * standin.npcortona.ScriptEngine, but for the time stamp, read from the clock.
 */
#include "standin.h"

#define ENGINE "standin/npcortona/ScriptEngine"

JNIEXPORT jint JNICALL Java_com_valneria_plywood_ScriptThread_getScriptNodeHandle(JNIEnv *env, jobject self)
{
    jfieldID pointer = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "m_nScriptEnginePointer", "I");
    return standin_call(env, ENGINE, "scriptNodeHandle", "(I)I", (*env)->GetIntField(env, self, pointer)).i;
}

JNIEXPORT void JNICALL Java_com_valneria_plywood_ScriptThread_notifyInternalEvent(JNIEnv *env, jobject self)
{
    standin_call(env, ENGINE, "notifyInternalEvent", "()V");
}

JNIEXPORT void JNICALL Java_com_valneria_plywood_ScriptThread_notifyEngineLoadingCompleted(JNIEnv *env, jobject self, jstring result)
{
    standin_call(env, ENGINE, "notifyEngineLoadingCompleted", "(Ljava/lang/String;)V", result);
}

JNIEXPORT jint JNICALL Java_vrml_Field_getFieldType(JNIEnv *env, jclass field, jint handle)
{
    return standin_call(env, ENGINE, "getFieldType", "(I)I", handle).i;
}

JNIEXPORT jint JNICALL Java_vrml_Field_makeFieldHandle(JNIEnv *env, jclass field, jint node, jint type)
{
    return standin_call(env, ENGINE, "makeFieldHandle", "(II)I", node, type).i;
}

JNIEXPORT jint JNICALL Java_com_syrofen_cortona_dhandle_DHandle_cloneHandle(JNIEnv *env, jobject self, jint handle)
{
    return standin_call(env, ENGINE, "cloneHandle", "(I)I", handle).i;
}

JNIEXPORT jdouble JNICALL Java_vrml_Field_generateTimeStamp(JNIEnv *env, jobject self)
{
    return standin_time();
}
