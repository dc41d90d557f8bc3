// Stand-in for the Biscuit image compressor's CompressListener: told the compressed file's path
// or the error, on the main thread.
package com.seek.biscuit;

public interface CompressListener {
    void onSuccess(String compressedPath);

    void onError(CompressException e);
}
