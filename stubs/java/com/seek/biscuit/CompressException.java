// Stand-in for the Biscuit image compressor's CompressException: why a compression failed.
package com.seek.biscuit;

public class CompressException extends Exception {
    public CompressException(String message) {
        super(message);
    }
}
