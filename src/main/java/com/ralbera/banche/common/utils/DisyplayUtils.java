package com.ralbera.banche.common.utils;

/**
 * Older name of DisplayUtil, still used by some screens; it inherits the same static methods.
 */
public class DisyplayUtils extends DisplayUtil {
}
