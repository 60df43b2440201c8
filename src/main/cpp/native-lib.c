/* HUNARMAND's native addresses: each returns the server's base URL (ending in /) from the
   environment variable HUNARMAND_SERVER_URL, so the app can be pointed at any server. */
#include <jni.h>
#include <stdlib.h>

static jstring server_url(JNIEnv *env) {
    const char *v = getenv("HUNARMAND_SERVER_URL");
    return (*env)->NewStringUTF(env, v ? v : "");
}

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_hunarmand_base_HUNARMAND_link(JNIEnv *env, jclass cls) { return server_url(env); }

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_hunarmand_base_HUNARMAND_attachments(JNIEnv *env, jclass cls) { return server_url(env); }

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_hunarmand_base_HUNARMAND_head(JNIEnv *env, jclass cls) { return server_url(env); }
