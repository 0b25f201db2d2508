/*
 * Filter whose result ignores the text and returns the negation of dstart.
 */
package com.cyvalio.sdk.core.filter;

public class InvertedFilter extends TextFilter {

    public InvertedFilter(String rule){
        super(rule);
    }

    @Override
    public boolean matches2(CharSequence source,boolean dstart) {
        return !dstart;
    }
}
