/* Stand-in for the cardiac core's native library libinterface.so: the JNI entry points of
 * com.lorrono.Ccardiacfinger.Calgorithm.Ccardiaccore that the app calls (construct, deconstruct, Initialize,
 * resizeRotate, CardiacCalc, retest), passing on to libcardiaccore.so. The arguments mean what the one caller,
 * tool/CameraManager, passes, whatever the Java declaration names them. */
#include <jni.h>

#include "cardiaccore.h"

/* Ccardiaccore is a singleton: one core per process */
static struct cardiac *core;

JNIEXPORT void JNICALL Java_com_lorrono_Ccardiacfinger_Calgorithm_Ccardiaccore_construct(JNIEnv *env, jobject self)
{
    core = cardiac_create();
}

JNIEXPORT void JNICALL Java_com_lorrono_Ccardiacfinger_Calgorithm_Ccardiaccore_deconstruct(JNIEnv *env, jobject self)
{
    cardiac_destroy(core);
    core = NULL;
}

/* (picW, picH, 1, age, gender) -> a positive source tag */
JNIEXPORT jint JNICALL Java_com_lorrono_Ccardiacfinger_Calgorithm_Ccardiaccore_Initialize(JNIEnv *env, jobject self,
        jint pic_w, jint pic_h, jint sources, jint age, jint gender)
{
    return cardiac_initialize(core, pic_w, pic_h, age, gender);
}

/* (smallPic, timestamp ms, value[1], result[5], tag) */
JNIEXPORT void JNICALL Java_com_lorrono_Ccardiacfinger_Calgorithm_Ccardiaccore_CardiacCalc(JNIEnv *env, jobject self,
        jbyteArray pic, jlong timestamp, jfloatArray value, jintArray result, jint tag)
{
    jbyte *data = (*env)->GetByteArrayElements(env, pic, NULL);
    jfloat v;
    jint r[5];

    cardiac_calc(core, (const unsigned char *)data, timestamp, &v, r);
    (*env)->ReleaseByteArrayElements(env, pic, data, JNI_ABORT);
    (*env)->SetFloatArrayRegion(env, value, 0, 1, &v);
    (*env)->SetIntArrayRegion(env, result, 0, 5, r);
}

JNIEXPORT void JNICALL Java_com_lorrono_Ccardiacfinger_Calgorithm_Ccardiaccore_retest(JNIEnv *env, jobject self,
        jint tag)
{
    cardiac_retest(core);
}

/* (src, dst, width, height, rotation, xBegin, xEnd, xGap, yBegin, yEnd, yGap) */
JNIEXPORT void JNICALL Java_com_lorrono_Ccardiacfinger_Calgorithm_Ccardiaccore_resizeRotate(JNIEnv *env, jobject self,
        jbyteArray src, jbyteArray dst, jint width, jint height, jint rotation, jint x_begin, jint x_end, jint x_gap,
        jint y_begin, jint y_end, jint y_gap)
{
    jbyte *in = (*env)->GetByteArrayElements(env, src, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, dst, NULL);

    cardiac_resize_rotate((const unsigned char *)in, (unsigned char *)out, width, height, rotation,
            x_begin, x_end, x_gap, y_begin, y_end, y_gap);
    (*env)->ReleaseByteArrayElements(env, dst, out, 0);
    (*env)->ReleaseByteArrayElements(env, src, in, JNI_ABORT);
}
