/*
 * Stand-in helpers shared by the C files of the stand-in npcortona library (the plug-in's native
 * half is not to be had here): calls on to the Java stand-in engine, and the clock.
 */
#ifndef STANDIN_H
#define STANDIN_H

#include <jni.h>
#include <stdarg.h>
#include <string.h>
#include <sys/time.h>

/*
 * Calls the static method name, of JNI signature sig, of the Java class cls (as
 * "standin/npcortona/Engine") with the arguments that follow, and gives back its result. When
 * the class or method is missing, or the method throws, the Java exception stays pending and
 * reaches the caller of the native on its return.
 */
static inline jvalue standin_call(JNIEnv *env, const char *cls, const char *name, const char *sig, ...)
{
    jvalue r;
    va_list args;
    jmethodID m = NULL;
    jclass c = (*env)->FindClass(env, cls);

    r.j = 0;
    if (c != NULL)
        m = (*env)->GetStaticMethodID(env, c, name, sig);
    if (m == NULL)
        return r;
    va_start(args, sig);
    switch (strchr(sig, ')')[1]) {
    case 'V': (*env)->CallStaticVoidMethodV(env, c, m, args); break;
    case 'I': r.i = (*env)->CallStaticIntMethodV(env, c, m, args); break;
    case 'F': r.f = (*env)->CallStaticFloatMethodV(env, c, m, args); break;
    default: r.l = (*env)->CallStaticObjectMethodV(env, c, m, args); break;
    }
    va_end(args);
    (*env)->DeleteLocalRef(env, c);
    return r;
}

/* VRML time: seconds since 1970, from the system clock. */
static inline jdouble standin_time(void)
{
    struct timeval tv;

    gettimeofday(&tv, NULL);
    return tv.tv_sec + tv.tv_usec / 1e6;
}

#endif
