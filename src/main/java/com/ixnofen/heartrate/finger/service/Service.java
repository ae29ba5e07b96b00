/*
 * Callback contract reporting completion, error and progress, each with a code and payload.
 */
package com.ixnofen.heartrate.finger.service;

public class Service {
    public interface IStatus {
        void onComplete(int code, Object msg);
        void onError(int code, Object msg);
        void onProgress(int code, Object msg);
    }
}
