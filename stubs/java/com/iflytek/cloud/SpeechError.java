package com.iflytek.cloud;

// Stand-in for the iFlytek speech SDK's error (the stand-in reports none).
public class SpeechError extends Exception {
}
