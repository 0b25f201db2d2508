/*
 * Filter that accepts text only when the regex matches the entire sequence, because matches() is
 * used rather than find(); the dstart flag is ignored.
 */
package com.cyvalio.sdk.core.filter;

import java.util.regex.Pattern;

public class RegexFilter extends TextFilter{
    private Pattern regex;

    public RegexFilter(String rule,String pattern){
        super(rule);
        this.regex = Pattern.compile(pattern);
    }

    public RegexFilter(String rule,Pattern pattern){
        super(rule);
        this.regex = pattern;
    }

    @Override
    public boolean matches2(CharSequence source, boolean dstart) {
        return regex.matcher(source).matches();
    }
}
