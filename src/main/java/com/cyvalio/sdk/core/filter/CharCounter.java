/*
 * Abstract counter: subclasses decide how a character sequence is counted.
 */
package com.cyvalio.sdk.core.filter;

public abstract class CharCounter {
    public abstract int count(CharSequence str);
}
