/*
 * Base filter holding a mutable rule string; subclasses decide matches from the text and a boolean
 * flag.
 */
package com.cyvalio.sdk.core.filter;

public abstract class TextFilter {
    public String rule;

    public void setRule(String rule){
        this.rule = rule;
    }

    public String getRule(){
        return this.rule;
    }

    public TextFilter(String rule){
        this.rule = rule;
    }
    public abstract boolean matches2(CharSequence source,boolean dstart);
}
