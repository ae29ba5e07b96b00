/* Stand-in for the cardiac core's native library libcardiaccore.so: the fingertip pulse algorithm as plain C
 * functions (see cardiaccore.h), called by libinterface.so.
 *
 * A finger on the lens with the torch on gives a bright, strongly red, fairly uniform frame. While one is seen, the
 * mean brightness (Y) of each frame is resampled to FS Hz over the frames' timestamps (linearly between frames).
 * The pulse is the last 8 s of it minus its centred 1 s running mean. Its period is the shortest lag in 0.33..1.5 s
 * (180..40 bpm) where it correlates with itself nearly as well as at the best one, at least MIN_R; the same must hold
 * at the farthest repetition within two thirds of the window, which also gives the period finely. Breathing moves
 * the baseline or the pulse amplitude: both are taken over up to 36 s through a running mean over one beat (twice,
 * which leaves out the pulse) and searched the same way in 1.5..10 s (40..6 per minute); the one that repeats better
 * wins, if it swings by MIN_SWING of the pulse at least. The quality of a rate is the share of the cycles needed
 * (HEART_BEATS, BREATHS) seen since the rhythm has been steady, up to 100; a rhythm looked for over its whole range
 * and not found is not steady. A frame with no finger starts the measurement over. */
#include <math.h>
#include <stdlib.h>
#include <string.h>

#include "cardiaccore.h"

#define FS 25.0                 /* resampling rate, Hz */
#define BUF_LEN 900             /* 36 s at FS: three of the slowest breaths */
#define HEART_WIN 200           /* 8 s at FS */
#define HEART_MIN 40            /* per minute */
#define HEART_MAX 180
#define RESP_MIN 6
#define RESP_MAX 40
#define MAX_LAG 252             /* FS * 60 / RESP_MIN and 2 more, so a peak at the slowest rate is seen as one */
#define MIN_R 0.5               /* least self-correlation at the period */
#define MIN_SWING 0.05          /* least breathing swing (rms), as a share of the pulse's mean swing */
#define HARMONIC_R 0.85         /* a shorter period wins when it correlates this nearly as well as the best */
#define HEART_BEATS 20
#define BREATHS 5

/* finger: a bright, strongly red (V well above 128 and above U), fairly uniform frame */
#define BRIGHT_MIN 40.0
#define RED_MIN 30.0
#define RED_OVER_BLUE 50.0
#define SPREAD_MAX 20.0

struct rhythm {
    double since_ms;            /* steady since; cycles are counted from here */
    int rate;                   /* per minute, -1 while unknown */
    int quality;                /* 0..100, -1 while unknown */
};

struct cardiac {
    int tag;
    int w, h;
    int finger;                 /* the measurement runs (a finger was on the last frame) */
    double next_ms;             /* time of the next resampled point */
    double last_ms, last_y;     /* the previous frame */
    float buf[BUF_LEN];         /* brightness at FS, oldest first */
    int n;
    float wave;
    double heart_period;        /* samples, 0 while unknown */
    struct rhythm heart, resp;
    float t1[BUF_LEN], t2[BUF_LEN], t3[BUF_LEN];
};

static void reset(struct cardiac *c)
{
    c->finger = 0;
    c->n = 0;
    c->wave = 0;
    c->heart_period = 0;
    c->heart.rate = c->heart.quality = -1;
    c->resp.rate = c->resp.quality = -1;
}

struct cardiac *cardiac_create(void)
{
    struct cardiac *c = calloc(1, sizeof(struct cardiac));
    reset(c);
    return c;
}

void cardiac_destroy(struct cardiac *c)
{
    free(c);
}

int cardiac_initialize(struct cardiac *c, int pic_w, int pic_h, int age, int gender)
{
    (void)age;
    (void)gender;
    c->w = pic_w;
    c->h = pic_h;
    reset(c);
    return ++c->tag;
}

void cardiac_retest(struct cardiac *c)
{
    reset(c);
}

/* NV21: the Y plane, then V,U pairs. Sets *bright to the mean Y. */
static int finger_on(const struct cardiac *c, const unsigned char *pic, double *bright)
{
    int ny = c->w * c->h, nc = ny / 2, i;
    double sy = 0, syy = 0, sv = 0, su = 0, my, var, mv, mu;

    for (i = 0; i < ny; i++) {
        sy += pic[i];
        syy += (double)pic[i] * pic[i];
    }
    for (i = 0; i + 1 < nc; i += 2) {
        sv += pic[ny + i];
        su += pic[ny + i + 1];
    }
    my = sy / ny;
    var = syy / ny - my * my;
    mv = sv / (nc / 2);
    mu = su / (nc / 2);
    *bright = my;
    return my >= BRIGHT_MIN && mv - 128 >= RED_MIN && mv - mu >= RED_OVER_BLUE
            && var <= SPREAD_MAX * SPREAD_MAX;
}

static void push(struct cardiac *c, double y)
{
    if (c->n == BUF_LEN) {
        memmove(c->buf, c->buf + 1, (BUF_LEN - 1) * sizeof(float));
        c->n--;
    }
    c->buf[c->n++] = (float)y;
}

/* out[i] = mean of x[i .. i+len-1]; returns the count of outputs */
static int running_mean(const float *x, int n, int len, float *out)
{
    double s = 0;
    int i;

    if (len < 1 || n < len)
        return 0;
    for (i = 0; i < len; i++)
        s += x[i];
    out[0] = (float)(s / len);
    for (i = 1; i + len <= n; i++) {
        s += x[i + len - 1] - x[i - 1];
        out[i] = (float)(s / len);
    }
    return n - len + 1;
}

/* removes the least-squares line */
static void detrend(float *x, int n)
{
    double st = 0, sx = 0, stt = 0, stx = 0, d, slope, icpt;
    int i;

    if (n < 2)
        return;
    for (i = 0; i < n; i++) {
        st += i;
        sx += x[i];
        stt += (double)i * i;
        stx += i * (double)x[i];
    }
    d = n * stt - st * st;
    slope = (n * stx - st * sx) / d;
    icpt = (sx - slope * st) / n;
    for (i = 0; i < n; i++)
        x[i] -= (float)(icpt + slope * i);
}

static double rms(const float *x, int n)
{
    double s = 0;
    int i;

    for (i = 0; i < n; i++)
        s += (double)x[i] * x[i];
    return n > 0 ? sqrt(s / n) : 0;
}

/* correlation of x with itself shifted by lag */
static double lag_corr(const float *x, int n, int lag)
{
    double sa = 0, sb = 0, saa = 0, sbb = 0, sab = 0, va, vb;
    int m = n - lag, i;

    for (i = 0; i < m; i++) {
        double a = x[i], b = x[i + lag];
        sa += a;
        sb += b;
        saa += a * a;
        sbb += b * b;
        sab += a * b;
    }
    va = m * saa - sa * sa;
    vb = m * sbb - sb * sb;
    if (va <= 0 || vb <= 0)
        return 0;
    return (m * sab - sa * sb) / sqrt(va * vb);
}

/* the top of the correlation peak at lag l, between the samples (c: the correlations at l-1, l, l+1) */
static double peak_top(int l, const double *c)
{
    double den = c[0] - 2 * c[1] + c[2];

    return den < 0 ? l + 0.5 * (c[0] - c[2]) / den : l;
}

/* The period of x in samples (fractional), looked for in lag_min..lag_max, or 0 when no lag correlates MIN_R.
 * *r is the correlation at it; *complete is set when x is long enough to try every lag up to lag_max. */
static double period(const float *x, int n, int lag_min, int lag_max, double *r, int *complete)
{
    double corr[MAX_LAG + 2], near[7], best = 0, p;
    int top = lag_max < n / 3 ? lag_max : n / 3, l, reps, centre, j, k;

    *complete = n / 3 >= lag_max;
    *r = 0;
    if (top < lag_min)
        return 0;
    for (l = lag_min - 1; l <= top + 1; l++)
        corr[l] = lag_corr(x, n, l);
    for (l = lag_min; l <= top; l++)
        if (corr[l] >= corr[l - 1] && corr[l] >= corr[l + 1] && corr[l] > best)
            best = corr[l];
    if (best < MIN_R)
        return 0;
    /* the shortest lag that repeats nearly as well, so a multiple of the period is not taken for it */
    for (l = lag_min; l <= top; l++)
        if (corr[l] >= corr[l - 1] && corr[l] >= corr[l + 1] && corr[l] >= HARMONIC_R * best)
            break;
    *r = corr[l];
    p = peak_top(l, corr + l - 1);
    /* a rhythm repeats: the farthest repetition of the period within two thirds of x must correlate too; it gives
     * the period more finely */
    reps = (int)(2.0 * n / 3 / p);
    if (reps < 2)
        reps = 2;
    centre = (int)lround(reps * p);
    for (j = 0; j < 7; j++)
        near[j] = lag_corr(x, n, centre - 3 + j);
    k = 1;
    for (j = 2; j < 6; j++)
        if (near[j] > near[k])
            k = j;
    if (near[k] < MIN_R) {
        *r = 0;
        return 0;
    }
    return peak_top(centre - 3 + k, near + k - 1) / reps;
}

static void update(struct rhythm *rh, double per, int complete, int lo, int hi, int needed, double now)
{
    double rate = per > 0 ? 60.0 * FS / per : 0, cycles;

    if (lround(rate) >= lo && lround(rate) <= hi) {
        rh->rate = (int)lround(rate);
        cycles = (now - rh->since_ms) / 60000.0 * rate;
        rh->quality = cycles >= needed ? 100 : (int)(100 * cycles / needed);
        return;
    }
    /* looked for over the whole range and not found: the rhythm is not steady, count again from now */
    if (complete)
        rh->since_ms = now;
    rh->rate = -1;
    rh->quality = -1;
}

static void analyse(struct cardiac *c, double now)
{
    int n = c->n, win = n < HEART_WIN ? n : HEART_WIN, m, k, p, i, complete, complete_a;
    const float *x = c->buf;
    double s = 0, swing = 0, per, per_a, r, r_a;

    /* the wave: the newest brightness minus the mean of the last second */
    k = n < (int)FS ? n : (int)FS;
    for (i = n - k; i < n; i++)
        s += x[i];
    c->wave = (float)(x[n - 1] - s / k);

    /* pulse: the last 8 s minus their centred 1 s running mean, lightly smoothed */
    m = running_mean(x + n - win, win, (int)FS, c->t1);
    for (i = 0; i < m; i++)
        c->t2[i] = x[n - win + i + (int)FS / 2] - c->t1[i];
    m = running_mean(c->t2, m, 3, c->t1);
    per = period(c->t1, m, (int)(60 * FS / HEART_MAX), (int)ceil(60 * FS / HEART_MIN) + 2, &r, &complete);
    update(&c->heart, per, complete, HEART_MIN, HEART_MAX, HEART_BEATS, now);
    c->heart_period = c->heart.rate > 0 ? per : 0;

    /* breathing: the baseline and the pulse amplitude (the rectified pulse), each through a running mean over one
     * beat twice, which leaves out the pulse; whichever repeats better, if it moves by MIN_SWING of the pulse */
    p = (int)lround(c->heart_period > 0 ? c->heart_period : FS);
    m = running_mean(x, n, p, c->t1);
    for (i = 0; i < m; i++) {
        c->t2[i] = fabsf(x[i + p / 2] - c->t1[i]);
        swing += c->t2[i];
    }
    swing = m > 0 ? swing / m : 0;
    k = running_mean(c->t1, m, p, c->t3);
    detrend(c->t3, k);
    per = period(c->t3, k, (int)(60 * FS / RESP_MAX), (int)ceil(60 * FS / RESP_MIN) + 2, &r, &complete);
    if (rms(c->t3, k) < MIN_SWING * swing)
        r = 0;
    k = running_mean(c->t2, m, p, c->t1);
    k = running_mean(c->t1, k, p, c->t3);
    detrend(c->t3, k);
    per_a = period(c->t3, k, (int)(60 * FS / RESP_MAX), (int)ceil(60 * FS / RESP_MIN) + 2, &r_a, &complete_a);
    if (rms(c->t3, k) < MIN_SWING * swing)
        r_a = 0;
    per = r >= r_a ? (r > 0 ? per : 0) : per_a;
    update(&c->resp, per, complete, RESP_MIN, RESP_MAX, BREATHS, now);
}

void cardiac_calc(struct cardiac *c, const unsigned char *pic, long long timestamp_ms, float *value, int *result)
{
    double now = (double)timestamp_ms, y, f;
    int added = 0;

    if (!finger_on(c, pic, &y)) {
        reset(c);
        *value = 0;
        result[0] = 1;
        result[1] = result[2] = result[3] = result[4] = -1;
        return;
    }
    if (!c->finger) {
        /* the finger is placed: the measurement starts with this frame */
        c->finger = 1;
        c->next_ms = c->last_ms = now;
        c->last_y = y;
        c->heart.since_ms = c->resp.since_ms = now;
    }
    /* resample: points at FS between the previous frame and this one, linearly */
    while (c->next_ms <= now) {
        f = now > c->last_ms ? (c->next_ms - c->last_ms) / (now - c->last_ms) : 1;
        push(c, c->last_y + (y - c->last_y) * f);
        c->next_ms += 1000.0 / FS;
        added = 1;
    }
    if (now > c->last_ms) {
        c->last_ms = now;
        c->last_y = y;
    }
    if (added)
        analyse(c, now);

    *value = c->wave;
    result[0] = 0;
    result[1] = c->heart.rate;
    result[2] = c->heart.quality;
    result[3] = c->resp.rate;
    result[4] = c->resp.quality;
}

void cardiac_resize_rotate(const unsigned char *src, unsigned char *dst, int width, int height, int rotation,
                           int x_begin, int x_end, int x_gap, int y_begin, int y_end, int y_gap)
{
    int frame_size = width * height, out = 0, x, y, index, x_last;

    if (rotation == 90) {
        for (x = x_begin; x < x_end; x += x_gap) {
            for (y = y_begin; y < y_end; y += y_gap) {
                index = width * y + x;
                dst[out++] = src[index];
                dst[out++] = src[index + width];
            }
            for (y = y_begin; y < y_end; y += y_gap) {
                index = width * y + x + 1;
                dst[out++] = src[index];
                dst[out++] = src[index + width];
            }
        }
        for (x = x_begin; x < x_end; x += x_gap) {
            for (y = y_begin / 2; y < y_end / 2; y += y_gap / 2) {
                index = width * y + frame_size + x;
                dst[out++] = src[index];
                dst[out++] = src[index + 1];
            }
        }
    } else if (rotation == 270) {
        x_last = x_end - x_gap;
        for (x = x_last; x >= x_begin; x -= x_gap) {
            for (y = y_begin; y < y_end; y += y_gap) {
                index = width * y + x + 1;
                dst[out++] = src[index];
                dst[out++] = src[index + width];
            }
            for (y = y_begin; y < y_end; y += y_gap) {
                index = width * y + x;
                dst[out++] = src[index];
                dst[out++] = src[index + width];
            }
        }
        for (x = x_last; x >= x_begin; x -= x_gap) {
            for (y = y_begin / 2; y < y_end / 2; y += y_gap / 2) {
                index = width * y + frame_size + x;
                dst[out++] = src[index];
                dst[out++] = src[index + 1];
            }
        }
    } else if (rotation == 0) {
        for (y = y_begin; y < y_end; y += y_gap) {
            for (x = x_begin; x < x_end; x += x_gap) {
                index = width * y + x;
                dst[out++] = src[index];
                dst[out++] = src[index + 1];
            }
            for (x = x_begin; x < x_end; x += x_gap) {
                index = width * y + x;
                dst[out++] = src[index + width];
                dst[out++] = src[index + 1 + width];
            }
        }
        for (y = y_begin / 2; y < y_end / 2; y += y_gap / 2) {
            for (x = x_begin; x < x_end; x += x_gap) {
                index = width * y + frame_size + x;
                dst[out++] = src[index];
                dst[out++] = src[index + 1];
            }
        }
    }
}
