/*
 * Stand-in for the plug-in's native library npcortona (the browser's engine is not to be had
 * here). Its natives do plain work or hand the call on to the Java stand-in engine in java/.
 */
#include <jni.h>
