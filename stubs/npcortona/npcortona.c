/*
 * Stand-in for the plug-in's native library npcortona (the browser's engine is not to be had
 * here): the natives of com.valneria.plywood.Browser that the plug-in reaches. Each does plain
 * work or hands the call on to the Java stand-in engine standin.npcortona.Engine. The renderer
 * and UI settings natives are left out.
 */
#include "standin.h"

#define ENGINE "standin/npcortona/Engine"
#define BROWSER "Lcom/valneria/plywood/Browser;"
#define NODE "Lcom/valneria/plywood/Node;"
#define STRING "Ljava/lang/String;"
#define OBJECT "Ljava/lang/Object;"
#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_valneria_plywood_Browser_##name

/* A native that asks the engine about this plug-in instance. */
#define ASK(type, name, method, result, member) NATIVE(type, name)(JNIEnv *env, jobject self) \
    { return standin_call(env, ENGINE, method, "(" BROWSER ")" result, self).member; }

/* A native that tells the engine something about this plug-in instance. */
#define TELL(name, method) NATIVE(void, name)(JNIEnv *env, jobject self) \
    { standin_call(env, ENGINE, method, "(" BROWSER ")V", self); }

ASK(jstring, registerInstance, "register", STRING, l)
ASK(jstring, getEmbedName, "embedName", STRING, l)
ASK(jint, getLastBrowserEvent, "lastEvent", "I", i)
ASK(jstring, getWorldURL0, "worldURL", STRING, l)
ASK(jobject, createVRMLFile0, "file", OBJECT, l)
ASK(jobject, createMemFile20, "memFile", OBJECT, l)
ASK(jobject, getScene0, "scene", OBJECT, l)
ASK(jfloat, getCurrentSpeed0, "speed", "F", f)
TELL(unregisterInstance, "unregister")
TELL(beginUpdate0, "beginUpdate")
TELL(endUpdate0, "endUpdate")

/* addRoute0 and deleteRoute0 */
#define ROUTE(name, method) NATIVE(void, name)(JNIEnv *env, jobject self, jobject from, jstring out, jobject to, jstring in) \
    { standin_call(env, ENGINE, method, "(" BROWSER NODE STRING NODE STRING ")V", self, from, out, to, in); }

ROUTE(addRoute0, "addRoute")
ROUTE(deleteRoute0, "deleteRoute")

NATIVE(void, setDescription0)(JNIEnv *env, jobject self, jstring description)
{
    standin_call(env, ENGINE, "setDescription", "(" BROWSER STRING ")V", self, description);
}

NATIVE(void, loadURL0)(JNIEnv *env, jobject self, jobjectArray urls, jobjectArray parameters)
{
    standin_call(env, ENGINE, "loadURL", "(" BROWSER "[" STRING "[" STRING ")V", self, urls, parameters);
}

/* The plug-in asks with id 0; the type code picks the value. */
NATIVE(jobject, createField0)(JNIEnv *env, jobject self, jint id, jint type)
{
    return standin_call(env, ENGINE, "field", "(I)" OBJECT, type).l;
}

NATIVE(jstring, getName0)(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "VRML plug-in stand-in");
}

NATIVE(jstring, getVersion0)(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "1.0");
}

/* The stand-in renders nothing, so it draws no frames. */
NATIVE(jfloat, getCurrentFrameRate0)(JNIEnv *env, jobject self)
{
    return 0;
}

NATIVE(jdouble, createTimeStamp0)(JNIEnv *env, jobject self)
{
    return standin_time();
}
