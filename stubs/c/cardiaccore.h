/* Stand-in for the interface of the cardiac core's native library libcardiaccore.so: the plain C functions that
 * libinterface.so (the JNI side of com.lorrono.Ccardiacfinger.Calgorithm.Ccardiaccore) calls. */
#ifndef CARDIACCORE_H
#define CARDIACCORE_H

struct cardiac;

struct cardiac *cardiac_create(void);
void cardiac_destroy(struct cardiac *c);

/* Sizes the analysis for a pic_w x pic_h NV21 picture; returns a positive source tag. */
int cardiac_initialize(struct cardiac *c, int pic_w, int pic_h, int age, int gender);

/* One frame taken at timestamp_ms: result[0] 1 = no finger, else 0; result[1]/[2] heart rate and quality,
 * result[3]/[4] breathing rate and quality (-1 while unknown); *value the wave sample. */
void cardiac_calc(struct cardiac *c, const unsigned char *pic, long long timestamp_ms, float *value, int *result);

/* Starts the measurement over. */
void cardiac_retest(struct cardiac *c);

/* Crops and subsamples the area [x_begin, x_end) x [y_begin, y_end) of a width x height NV21 frame into dst:
 * luma pairs first, then the VU pairs, ordered by rotation (0, 90 or 270; other rotations write nothing). */
void cardiac_resize_rotate(const unsigned char *src, unsigned char *dst, int width, int height, int rotation,
                           int x_begin, int x_end, int x_gap, int y_begin, int y_end, int y_gap);

#endif
